/*
 * Lists featured events from the city's event export and opens Evenement for a tapped row.
 * onCreate starts the request; the callback turns each entry of "aEvenements" into a map in
 * listItem, binds those maps to the list with SimpleAdapterImage and sets the click handler. The
 * handler looks rows up in listItem by position, so the list and the adapter share one order.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Actualites extends CustomMenuActivity {
	Context context;
	Activity activity;
	ListView liste;
	/**
	 * Rows in adapter order; replaced by each reply.
	 */
	ArrayList<HashMap<String, String>> listItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actualites);
		getActionBar().setTitle("À LA UNE");
		// Application context, used for the adapter and the launch intents.
		context = getApplicationContext();
		activity = this;
		liste = (ListView) findViewById(R.id.actualites_liste);
		changeTopTitle(this, "À LA UNE", "", R.drawable.picto_une, "#FFFFFF", "#FB145A");

		String url = "http://www.pau.fr/cms_exportEvenement.php?EVT_ALAUNE=1";

		aq = new AQuery(this);
		// Replies are cached for up to one hour (expiry in milliseconds).
		aq.ajax(url, JSONObject.class, 3600000, new AjaxCallback<JSONObject>() {
			@SuppressWarnings("deprecation")
			public void callback(String url, JSONObject json, AjaxStatus status) {

				if (json == null && status.getCode() != 200) {
					displayConnectionError(activity);
				} else {
					listItem = new ArrayList<HashMap<String, String>>();
					try {
						// A missing "aEvenements" or a missing field in any event throws and
						// aborts the whole list, so no adapter is set.
						JSONArray events = json.getJSONArray("aEvenements");
						for (int i = 0; i < events.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Titre", events.getJSONObject(i).getString("EVT_LIBELLE"));
							map.put("Date", events.getJSONObject(i).getString("EVP_DATE_STR"));
							map.put("Image", events.getJSONObject(i).getString("EVT_IMAGE_LISTE_URL"));
							// The id is kept as text and parsed to an int only on tap; a
							// non-numeric id throws NumberFormatException at that point.
							map.put("NodeID", events.getJSONObject(i).getString("ID_EVENEMENT"));
							listItem.add(map);
						}

						// Keys bind to views in order: Titre to the title, Date to the date, Image
						// to the image; NodeID is not shown.
						SimpleAdapter mSchedule = new SimpleAdapterImage(context, listItem, R.layout.item_agenda, new String[] { "Titre", "Date", "Image" }, new int[] { R.id.item_agenda_titre, R.id.item_agenda_date, R.id.item_agenda_image });
						liste.setAdapter(mSchedule);
						liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> a, View v, int position, long id) {
								Intent intent = new Intent(context, Evenement.class);
								// This list has no header, so position indexes listItem directly.
								intent.putExtra("NodeID", Integer.parseInt(listItem.get(position).get("NodeID")));
								intent.putExtra("Type", "une");
								startActivity(intent);
							}
						});

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

}
