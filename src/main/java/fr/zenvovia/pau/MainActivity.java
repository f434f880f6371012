/*
 * Shows the featured events from the feed as swipeable pages on the home screen. The feed is
 * fetched once with AQuery. Each element of its "aEvenements" array becomes one HomeImage fragment
 * holding a title, a date string, an image URL and an event id, in feed order. The fragments are
 * then handed to a PagerAdapter on the ViewPager.
 */
package fr.zenvovia.pau;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page: the à la une events, one HomeImage page each, behind the side menu.
 */
public class MainActivity extends CustomMenuActivity {
	ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getActionBar().setTitle("ACCUEIL");
		pager = (ViewPager) findViewById(R.id.home_viewpager);

		// The feed that Actualites lists.
		String url = "http://www.pau.fr/cms_exportEvenement.php?EVT_ALAUNE=1";

		aq = new AQuery(this);
		// The third argument is AQuery's cache expiry in milliseconds: 3600000 ms is one hour, so
		// a second opening within the hour can be answered from the cache.
		aq.ajax(url, JSONObject.class, 3600000, new AjaxCallback<JSONObject>() {
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// A null object covers both a failed request and a body that is not JSON, so both
				// show the same connection error.
				if (json == null || status.getCode() != 200) {
					displayConnectionError(act);
				} else {
					List<Fragment> fragments = new Vector<Fragment>();
					try {
						JSONArray events = json.getJSONArray("aEvenements");
						for (int i = 0; i < events.length(); i++) {
							HomeImage page = new HomeImage();
							page.setTitre(events.getJSONObject(i).getString("EVT_LIBELLE"));
							page.setDate(events.getJSONObject(i).getString("EVP_DATE_STR"));
							page.setVisuel(events.getJSONObject(i).getString("EVT_IMAGE_FICHE_URL"));
							page.setNode(events.getJSONObject(i).getString("ID_EVENEMENT"));
							fragments.add(page);
						}
						// The adapter is set only after every event has been read. A key missing
						// from any one event throws first, so the pager gets no pages at all, not
						// just fewer.
						pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
					} catch (JSONException e) {
						// A malformed feed is only printed here: no error dialog is shown, and the
						// pager is left empty.
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void showPreferences(View v) {
		startActivity(new Intent(this, Preferences.class));
	}
}
