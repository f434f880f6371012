/*
 * Lists schools from a JSON array fetched over HTTP and opens Menu for the chosen one. The AQuery
 * callback builds listItem from each element's Titre and NodeID and binds the titles to the
 * ListView. Only then does it install the click listener, which reads NodeID back from listItem by
 * position.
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

public class Ecoles extends CustomMenuActivity {

	Context context;
	Activity activity;
	
	ListView liste;
	
	ArrayList<HashMap<String,String>> listItem;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoles);
        
        getActionBar().setTitle("MENUS DES CANTINES");
        
       	context = getApplicationContext();
		activity = this;
		
		liste = (ListView)findViewById(R.id.ecoles_liste);

    	// The empty titre2 hides the second title line, leaving a single heading.
    	changeTopTitle(this, "CHOIX DE L'ÉCOLE", "", R.drawable.picto_cantine);
        
        String url = "http://prod.vendor.example/app/convert/json/61";
		
		aq = new AQuery(this);
		// 3600000 ms is one hour, the expiry AQuery applies to a cached response for this URL.
		aq.ajax(url, JSONArray.class, 3600000L, new AjaxCallback<JSONArray>() {
			  @Override
			  public void callback(String url, JSONArray json, AjaxStatus status) {
			    // The error dialog, whose OK finishes this activity, appears only when no JSON
			    // arrived and the status is not 200.
			    if(json == null && status.getCode() != 200){
		        	displayConnectionError(activity);
		        } else {							
					listItem = new ArrayList<HashMap<String,String>>();
					HashMap<String,String> map;	
					
					// getString throws JSONException for an element without Titre or NodeID. The
					// catch only logs it, so in that case no adapter or click listener is set.
					try {
						for (int i = 0; i < json.length();i++){
							map = new HashMap<String,String>();
							map.put("Titre", json.getJSONObject(i).getString("Titre"));
							map.put("NodeID", json.getJSONObject(i).getString("NodeID"));
							listItem.add(map);
						}
	
						SimpleAdapter mSchedule = new SimpleAdapter (context, listItem, R.layout.item_simple, 
								new String[] {"Titre"}, 
								new int[] {R.id.item_simple_titre});
						liste.setAdapter(mSchedule);
	
						liste.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					    	public void onItemClick(AdapterView<?> a, View v, int position, long id){
					    		Intent starPage = new Intent(context, Menu.class);
					    		// The NodeID string is parsed to int here, so a non-numeric value
					    		// throws NumberFormatException.
					    		starPage.putExtra("NodeID", Integer.parseInt(listItem.get(position).get("NodeID")));
					    		startActivity(starPage);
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
