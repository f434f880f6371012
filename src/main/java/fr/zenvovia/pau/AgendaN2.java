/*
 * Lists the events of one date range chosen on the Agenda screen. onCreate reads the range code
 * and label, adds the label as a header row and fetches every event; the callback turns the code
 * into a start and end time in seconds, keeps the events whose span overlaps that window and binds
 * them to the list. The header shifts every row position by one, which the click handler undoes
 * before opening Evenement.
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
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaN2 extends CustomActivity {
	Context context;
	Activity activity;
	ListView liste;
	ArrayList<HashMap<String, String>> listItem;
	/**
	 * The callback calls equalsIgnoreCase on this code, so each launch must supply "Extra".
	 */
	String Extra;
	Intent myIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda);
		getActionBar().setTitle("L'AGENDA");

		myIntent = getIntent();
		Extra = myIntent.getStringExtra("Extra");
		context = getApplicationContext();
		activity = this;
		liste = (ListView) findViewById(R.id.agenda_liste);
		
		// Added as a header before setAdapter, as older Android versions require; it takes list
		// position 0.
		View header = getLayoutInflater().inflate(R.layout.top_agenda_liste, null);
		TextView header_title = (TextView)header.findViewById(R.id.top_agenda_liste_title);
		header_title.setText(myIntent.getStringExtra("ExtraTitre"));
		liste.addHeaderView(header);
		
		changeTopTitle(this, "L'AGENDA", "", R.drawable.picto_agenda, "#1A1A1A", "#FFFFFF");

		String url = "http://www.pau.fr/cms_exportEvenement.php?all=1";

		aq = new AQuery(this);
		// Replies are cached for up to one hour (expiry in milliseconds).
		aq.ajax(url, JSONObject.class, 3600000, new AjaxCallback<JSONObject>() {
			@SuppressWarnings("deprecation")
			public void callback(String url, JSONObject json, AjaxStatus status) {

				if (json == null && status.getCode() != 200) {
					displayConnectionError(activity, "", "");
				} else {
					listItem = new ArrayList<HashMap<String, String>>();
					try {
						JSONArray events = json.getJSONArray("aEvenements");

						Calendar c = Calendar.getInstance();
						// An unrecognised code leaves both at 0, so only events whose span touches
						// instant 0 pass the test.
						int startDate = 0;
						int endDate = 0;

						if (Extra.equalsIgnoreCase("mois")) {
							// Calendar milliseconds are divided by 1000 and cast to int so they
							// compare with the feed's start and end values, which are parsed as
							// ints.
							startDate = (int) (Utils.firstDayOfMonth(c).getTimeInMillis() / 1000L);
							endDate = (int) (Utils.lastDayOfMonth(c).getTimeInMillis() / 1000L);
						} else if (Extra.equalsIgnoreCase("semaine")) {
							startDate = (int) (Utils.firstDayOfWeek(c).getTimeInMillis() / 1000L);
							endDate = (int) (Utils.lastDayOfWeek(c).getTimeInMillis() / 1000L);
						} else if (Extra.equalsIgnoreCase("we")) {
							startDate = (int) (Utils.firstDayOfWeekEnd(c).getTimeInMillis() / 1000L);
							endDate = (int) (Utils.lastDayOfWeekEnd(c).getTimeInMillis() / 1000L);
						} else if (Extra.equalsIgnoreCase("soir")) {
							startDate = (int) (Utils.firstOfDate(c).getTimeInMillis() / 1000L);
							endDate = (int) (Utils.lastOfDate(c).getTimeInMillis() / 1000L);
						}

						// For any code other than "we" the last clause of the test is true, so the
						// overlap tests alone decide.
						for (int i = 0; i < events.length(); i++) {
							// A non-numeric value throws NumberFormatException, which the
							// JSONException handler does not catch.
							int startEvent = Integer.parseInt(events.getJSONObject(i).getString("EVP_DATEDEBUT"));
							int endEvent = Integer.parseInt(events.getJSONObject(i).getString("EVP_DATEFIN"));

							// Take a window of 100 to 200. An event from 150 to 300 is kept by the
							// second test, one from 50 to 300 by the first, and one from 50 to 150
							// by the third. One from 50 to 80 overlaps none and is left out.
							if ((
									(startEvent <= startDate && endDate <= endEvent ) || 
									(startDate <= startEvent && startEvent <= endDate) ||
									(startDate <= endEvent && endEvent <= endDate))
									&&
									(!Extra.equalsIgnoreCase("we") || startEvent >= startDate || endEvent >= startDate)
								) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("Titre", events.getJSONObject(i).getString("EVT_LIBELLE"));
								map.put("Date", events.getJSONObject(i).getString("EVP_DATE_STR"));
								map.put("Image", events.getJSONObject(i).getString("EVT_IMAGE_LISTE_URL"));
								map.put("NodeID", events.getJSONObject(i).getString("ID_EVENEMENT"));
								listItem.add(map);
							}
						}

						// Same bindings as the featured list: title, date and image.
						SimpleAdapter mSchedule = new SimpleAdapterImage(context, listItem, R.layout.item_agenda, new String[] { "Titre", "Date", "Image" }, new int[] { R.id.item_agenda_titre, R.id.item_agenda_date, R.id.item_agenda_image });
						liste.setAdapter(mSchedule);
						liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> a, View v, int position, long id) {
								// Position 0 is the header and is ignored; tapping the first event
								// gives position 1, which maps to listItem index 0.
								if(position > 0){
									Intent intent = new Intent(context, Evenement.class);
									intent.putExtra("NodeID", Integer.parseInt(listItem.get(position-1).get("NodeID")));
									intent.putExtra("Type", "agenda");
									// The range label is forwarded to the event screen.
									intent.putExtra("ExtraTitre", myIntent.getStringExtra("ExtraTitre"));
									startActivity(intent);
								}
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
