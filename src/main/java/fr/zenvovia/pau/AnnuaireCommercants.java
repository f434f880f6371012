/*
 * Lists the directory entries of a fixed node and opens the matching screen for a tapped one. The
 * callback turns each element of the reply array into a map of title, node id and type, binds only
 * the titles to the list and sets a click handler. Directory-type entries open AnnuairesN2 with
 * the entry title as "SuperTitre"; any other type opens Annuaire.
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

public class AnnuaireCommercants extends CustomMenuActivity {
	Context context;
	Activity activity;
	ListView liste;
	ArrayList<HashMap<String, String>> listItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.annuaires);
		getActionBar().setTitle("INFOS PRATIQUES");
		context = getApplicationContext();
		activity = this;
		liste = (ListView) findViewById(R.id.annuaires_liste);
		changeTopTitle(this, "INFOS PRATIQUES", "", R.drawable.picto_informations, "#FCCA29", "#FFFFFF");

		String url = "http://pau-prod.zenvovia.fr/app/convert/json/210";

		aq = new AQuery(this);
		// This reply is read as a top-level JSON array, unlike the object replies of the other
		// screens; cached up to one hour.
		aq.ajax(url, JSONArray.class, 3600000, new AjaxCallback<JSONArray>() {

			public void callback(String url, JSONArray json, AjaxStatus status) {
				if (json == null && status.getCode() != 200)
					displayConnectionError(activity);
				else {
					listItem = new ArrayList<HashMap<String, String>>();
					try {
						// Each element needs "Titre", "NodeID" and "Type"; any missing field
						// aborts the whole list.
						for (int i = 0; i < json.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Titre", json.getJSONObject(i).getString("Titre"));
							map.put("NodeID", json.getJSONObject(i).getString("NodeID"));
							map.put("Type", json.getJSONObject(i).getString("Type"));
							listItem.add(map);
						}

						// Only the title is shown; type and node id stay in the map for the click
						// handler.
						SimpleAdapter mSchedule = new SimpleAdapter(context, listItem, R.layout.item_simple, new String[] { "Titre" }, new int[] { R.id.item_simple_titre });
						liste.setAdapter(mSchedule);
						liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> a, View v, int position, long id) {
								Intent intent;
								// Matching ignores case, so a type of "Annuaire" also opens
								// AnnuairesN2.
								if (listItem.get(position).get("Type").equalsIgnoreCase("annuaire") || listItem.get(position).get("Type").equalsIgnoreCase("annuaire_non_auto")) {
									intent = new Intent(context, AnnuairesN2.class);
									intent.putExtra("SuperTitre", listItem.get(position).get("Titre"));
								} else
									intent = new Intent(context,
											Annuaire.class);
								// The node id is added after the branch, so both target screens
								// receive it.
								intent.putExtra("NodeID", Integer.parseInt(listItem.get(position).get("NodeID")));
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
