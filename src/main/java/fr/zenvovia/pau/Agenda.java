/*
 * Offers four fixed date ranges and opens AgendaN2 for the one tapped, passing its range code and
 * its label. The rows are built in onCreate without any network request, and the click handler
 * reads them back by position.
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

import java.util.ArrayList;
import java.util.HashMap;

public class Agenda extends CustomMenuActivity {
	Context context;
	Activity activity;
	ListView liste;
	ArrayList<HashMap<String, String>> listItem;

	String Extra;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda);
		getActionBar().setTitle("L'AGENDA");
		context = getApplicationContext();
		activity = this;
		liste = (ListView) findViewById(R.id.agenda_liste);
		changeTopTitle(this, "L'AGENDA", "", R.drawable.picto_agenda, "#1A1A1A", "#FFFFFF");
		Extra = getIntent().getStringExtra("Extra");

		// Each row pairs a label with a range code that AgendaN2 matches case-insensitively:
		// "soir", "we", "semaine" or "mois".
		listItem = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Titre", "Aujourd'hui");
		map.put("Extra", "soir");
		listItem.add(map);

		map = new HashMap<String, String>();
		map.put("Titre", "Ce week-end");
		map.put("Extra", "we");
		listItem.add(map);
		
		map = new HashMap<String, String>();
		map.put("Titre", "Dans la semaine");
		map.put("Extra", "semaine");
		listItem.add(map);

		map = new HashMap<String, String>();
		map.put("Titre", "Ce mois-ci");
		map.put("Extra", "mois");
		listItem.add(map);

		// Only the label is shown; the code stays in the map for the click handler.
		SimpleAdapter mSchedule = new SimpleAdapter(context, listItem, R.layout.item_simple, new String[] { "Titre" }, new int[] { R.id.item_simple_titre });
		liste.setAdapter(mSchedule);
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent intent = new Intent(context, AgendaN2.class);
				// The label goes along as "ExtraTitre", which AgendaN2 shows as its list header.
				intent.putExtra("Extra", listItem.get(position).get("Extra"));
				intent.putExtra("ExtraTitre", listItem.get(position).get("Titre"));
				startActivity(intent);
			}
		});

	}

}
