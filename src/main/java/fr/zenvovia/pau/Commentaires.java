/*
 * Hosts the comment screen for one node. It fetches the node's title, class and comment array as
 * one JSON object, stores them in package-visible fields, then builds a two-page ViewPager with
 * CommentairesListe at index 0 and CommentairesAjout at index 1. Both fragments read this
 * activity's fields, such as classe, and the pager is created only after those fields are filled.
 * ajoutCommentaire and retourListeCommentaires switch between the two pages.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commentaires extends CustomFragmentActivity {
    
	Activity activity;
	Context context;
	JSONArray commentaires;
	Intent myIntent;
	/**
	 * Starts empty so fragments comparing it never see null; it stays empty if parsing fails
	 * before Classe is read.
	 */
	String classe = "";
	int NodeID, nombreCommentaires;
	
	// An object of PagerAdapter
	private PagerAdapter mPagerAdapter;
	private ViewPager pager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentaires);
        getActionBar().setTitle("\u00c0 LA UNE");
        activity = this;
        context = getApplicationContext();
        
        //On récupère les informations transmises
        myIntent = getIntent();
        // Defaults to 0 when the caller sends no NodeID.
        NodeID = myIntent.getIntExtra("NodeID",0);
     		
   		String url = "http://backend.example/app/convert/json/"+NodeID+"/comments";
   		
   		aq = new AQuery(this);
   		aq.ajax(url, JSONObject.class, 3600 * 1000, new AjaxCallback<JSONObject>() {	

   			@Override
   			public void callback(String url, JSONObject json, AjaxStatus status) {
      		
   				if (json == null && status.getCode() != 200) {
   					//On affiche un popup d'erreur  
   					displayConnectionError(activity);
   				}else{	
      							
      				try {
      					
      					//On affiche le titre de l'article
						TextView texte = (TextView)findViewById(R.id.commentaires_titre);
        				// Any missing key from here on throws JSONException, which skips the rest
        				// of this block, including the pager setup.
        				texte.setText(json.getString("Titre"));
        				
        				// Only "evenement" and "annuaire" (in any case) change the bar title; any
        				// other class keeps the title set in onCreate.
        				classe = json.getString("Classe");
        				
        				//On change l'intitulé de la barre noire
         		    	if(classe.equalsIgnoreCase("evenement")){
         		    		getActionBar().setTitle("L'AGENDA");
         		    	}
         		    	
         		    	if(classe.equalsIgnoreCase("annuaire")){
         		    		getActionBar().setTitle("LES ANNUAIRES");
         		    	}
        								
        				//On remplit le tableau des commentaires
      					commentaires = json.getJSONArray("Commentaires");
        				nombreCommentaires = commentaires.length();
      					
      			//On créé une liste de fragment
     			List<Fragment> fragments = new Vector<Fragment>();
     					
     			//On ajoute les 2 fragments
     			fragments.add(Fragment.instantiate(context, CommentairesListe.class.getName()));
     			fragments.add(Fragment.instantiate(context, CommentairesAjout.class.getName()));
     					
     			//On donne la liste de fragment à l'adapteur
     			mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
     					
     			pager = (ViewPager) findViewById(R.id.commentaires_viewpager);
     			pager.setAdapter(mPagerAdapter);       
     			
      		} catch (JSONException e) {
      			e.printStackTrace();
      		}
      			
   				}
   			}
   		});
    }
    
    /**
     * pager is only assigned once the response has been parsed; page 1 is the comment form.
     */
    public void ajoutCommentaire(View view) {
    	pager.setCurrentItem(1);
    }
    
    /**
     * Page 0 is the comment list.
     */
    public void retourListeCommentaires(View view) {
    	pager.setCurrentItem(0);
    }    
}
