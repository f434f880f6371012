/*
 * Fetches the JSON document for the intent's node id and turns each entry of its "Menus" array
 * into a MenuDetail page inside a ViewPager. The AQuery callback runs after onCreate has returned,
 * so pager and mPagerAdapter are only set once a successful response has been parsed. MoveNext and
 * MovePrevious, used as view click handlers, page through the result after that. The pager opens
 * on the menu whose "DateCompare" equals today's date, or on the last menu if none matches. A null
 * result or a non-200 status shows the shared connection error instead.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends CustomFragmentActivity {
	private Activity activity;
	private Context context;
	private PagerAdapter mPagerAdapter;
	private ViewPager pager;
	/**
	 * Index the pager opens on; the callback overwrites it before calling setCurrentItem.
	 */
	private int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		this.getActionBar().setTitle("MENUS DES CANTINES");
		
		activity = this;
		context = getApplicationContext();
		
		// Falls back to node 0 when the intent carries no "NodeID" extra.
		int NodeID = getIntent().getIntExtra("NodeID", 0);
        String url = "http://api.example/app/convert/json/"+NodeID;
		aq = new AQuery(this);
		// 3600000L is the cache lifetime in milliseconds, so a cached response up to one hour old
		// is reused.
		aq.ajax(url, JSONObject.class, 3600000L, new AjaxCallback<JSONObject>() {
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if((json == null) || (status.getCode() != 200)) {
					displayConnectionError(activity);	
				}else {
					try {		
						changeTopTitle(activity, json.getString("Titre"), "", R.drawable.picto_cantine );
						
						List<Fragment> fragments = new Vector<Fragment>();
						
						JSONArray menus = json.getJSONArray("Menus");
						// The default start page is the last menu, so with three menus and no date
						// match the pager opens on index 2.
						currentPage = menus.length()-1;
						for(int i = 0; i<menus.length(); i++) {
							Bundle bundle = new Bundle();
							bundle.putString("DateJourTexte", menus.getJSONObject(i).getJSONObject("Dates").getString("JourTexte"));
							bundle.putString("DateJour", menus.getJSONObject(i).getJSONObject("Dates").getString("Jour"));
							bundle.putString("DateMois", menus.getJSONObject(i).getJSONObject("Dates").getString("Mois"));
							bundle.putString("DateAnnee", menus.getJSONObject(i).getJSONObject("Dates").getString("Annee"));
							bundle.putString("Bloc1", menus.getJSONObject(i).getString("bloc_1"));
							bundle.putString("Bloc2", menus.getJSONObject(i).getString("bloc_2"));
							bundle.putString("Bloc3", menus.getJSONObject(i).getString("bloc_3"));
							bundle.putString("Gouter", menus.getJSONObject(i).getString("gouter"));
							// MenuDetail only checks whether the "First" and "Last" keys are
							// present, then hides the matching arrow; a single menu gets both
							// keys.
							if(i == 0) {
								bundle.putString("First", "First");
							}
							if(i == (menus.length()-1)) {
								bundle.putString("Last", "Last");
							}
							
							fragments.add(Fragment.instantiate(context, MenuDetail.class.getName(), bundle));
							
							//Today Date
							  SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.FRANCE);
							  Date date = new Date();
							
							if (dateFormat .format(date).equalsIgnoreCase(menus.getJSONObject(i).getString("DateCompare"))) {
								currentPage = i;
							}
						}	
						
						// The adapter is built only after the loop, so every fragment exists
						// before the pager first asks for a page.
						mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
						pager = (ViewPager)findViewById(R.id.cantine_viewpager);
						pager.setAdapter(mPagerAdapter);							
						pager.setCurrentItem(currentPage);
					} catch (JSONException e) {
						// A missing key stops parsing here, and the pager is never given an
						// adapter.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	public void MoveNext(View view) {
		// The +1 guard keeps the index below getCount, so the last page stays put.
		if((pager.getCurrentItem()+1) < mPagerAdapter.getCount()) {
			pager.setCurrentItem(pager.getCurrentItem()+1);
		}
	}
	public void MovePrevious(View view) {
		// The same guard at the other end keeps the index at 0 or above.
		if((pager.getCurrentItem()-1) >= 0) {
			pager.setCurrentItem(pager.getCurrentItem()-1);
		}
	}
	

}
