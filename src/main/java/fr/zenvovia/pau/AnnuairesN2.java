/*
 * Shows one level of a directory tree. It reads NodeID (default 85) and SuperTitre from the
 * starting intent, fetches that node's children as a JSON array and lists their titles under a
 * header row showing SuperTitre. Tapping a directory-typed child opens another AnnuairesN2 for
 * that node, so levels stack as new activities; any other child opens Annuaire with this screen's
 * SuperTitre. The added header shifts every list position by one relative to listItem.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AnnuairesN2 extends CustomActivity {
	
	ArrayList<HashMap<String,String>> listItem;
	ListView liste;
	Activity activity;
	Context context;
	/**
	 * Kept so the click listener can forward this screen's SuperTitre to Annuaire.
	 */
	Intent myIntent;
    
	@Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);  		
   		setContentView(R.layout.annuaires);
   		getActionBar().setTitle("INFOS PRATIQUES");
   		
   		myIntent = getIntent();
   		
   		context = getApplicationContext();
   		activity = this;
   		liste = (ListView)findViewById(R.id.annuaires_liste);
		
		//On affiche les autres informations
		View header = this.getLayoutInflater().inflate(R.layout.top_infos_liste, null);		
		TextView header_title = (TextView)header.findViewById(R.id.top_agenda_liste_title);
		header_title.setText(myIntent.getStringExtra("SuperTitre"));		
		// Added before setAdapter, so the header takes position 0 and the data rows start at
		// position 1.
		liste.addHeaderView(header);
		
		// Without the extra, the same fixed node as Annuaires is fetched.
		int NodeID = myIntent.getIntExtra("NodeID", 85);
   		    		    		
   		//On définit la propriété du menu
   		changeTopTitle(this,"INFOS PRATIQUES","",R.drawable.picto_informations,"#FCCA29","#FFFFFF");
   		
   		String url = "http://backend.example/app/convert/json/"+NodeID;

   		aq = new AQuery(this);
   		aq.ajax(url, JSONArray.class, 3600 * 1000, new AjaxCallback<JSONArray>() {	

   			@Override
   			public void callback(String url, JSONArray json, AjaxStatus status) {
      		
   				// The popup appears only when the array is null and the status is not 200; any
   				// other case is parsed.
   				if (json == null && status.getCode() != 200) {
   					//On affiche un popup d'erreur  
   					displayConnectionError(activity,"","");
   				}else{	
      							
   					listItem = new ArrayList<HashMap<String,String>>();
      				try {
      					for (int i=0; i<json.length(); i++) {
      						HashMap<String,String> map = new HashMap<String, String>(); 
      						
      						//On met la 1ere lettre du titre en majuscule
      						String titre = json.getJSONObject(i).getString("Titre");
            				// The empty-string guard keeps substring(0,1) from throwing on an
            				// empty title; for example "mairie" becomes "Mairie" while "" stays as
            				// is.
            				if(!titre.equalsIgnoreCase("")) titre = titre.substring(0,1).toUpperCase()+titre.substring(1);      						
            				
      						map.put("Titre", titre);            				
            				map.put("NodeID", json.getJSONObject(i).getString("NodeID"));            				
            				map.put("Type", json.getJSONObject(i).getString("Type"));
            				listItem.add(map);
      					}
      					SimpleAdapter mSchedule = new SimpleAdapter(context, listItem,R.layout.item_simple,new String[]{"Titre"}, new int[]{R.id.item_simple_titre});	
      					liste.setAdapter(mSchedule);
      					
      					//On affiche le détail
      					liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      						@Override
      						public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
      							
      							// Position 0 is the header and is ignored; position 1 reads
      							// listItem index 0, position 2 reads index 1, and so on.
      							if(position > 0){
	      							Intent intent;
	      							
	      							if(listItem.get(position-1).get("Type").equalsIgnoreCase("annuaire") || listItem.get(position-1).get("Type").equalsIgnoreCase("annuaire_non_auto")){
	      								intent = new Intent(context, AnnuairesN2.class);
	      								intent.putExtra("SuperTitre",listItem.get(position-1).get("Titre"));
	      							}else{
	      								// An element_annuaire row and a row of any other type both
	      								// open Annuaire with the SuperTitre this screen received,
	      								// not the row's own title.
	      								if(listItem.get(position-1).get("Type").equalsIgnoreCase("element_annuaire")){
	      									intent = new Intent(context, Annuaire.class);
	      									intent.putExtra("SuperTitre", myIntent.getStringExtra("SuperTitre"));
		      							}else{
		      								intent = new Intent(context, Annuaire.class);
		      								intent.putExtra("SuperTitre", myIntent.getStringExtra("SuperTitre"));
		      							}
	      							}
	      							
	      												
	      							// Every branch above assigns intent; the NodeID string must
	      							// parse as an integer.
	      							intent.putExtra("NodeID",Integer.parseInt(listItem.get(position-1).get("NodeID")));
	      							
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
