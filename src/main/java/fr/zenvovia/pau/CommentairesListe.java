/*
 * Serves as the first pager page of Commentaires. It turns the host's comment array into rows of
 * subject, author and text and shows them with a count and an add-comment button tinted orange or
 * red by the host's class.
 */
package fr.zenvovia.pau;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;

public class CommentairesListe extends Fragment{
	
	Commentaires activity;
	ArrayList<HashMap<String,String>> listItem;
	ListView liste;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//On récupère l'activity principale
        activity = (Commentaires)getActivity();
        View rootView = inflater.inflate(R.layout.commentaires_liste, container, false);
        
        Button b = (Button)rootView.findViewById(R.id.ajout_commentaire);
        
      //On change la couleur du bouton : rouge pour un annuaire, orange pour un evenement
        if(activity.classe.equalsIgnoreCase("evenement")){
        	b.setBackgroundResource(R.drawable.orange_button);
        }
        
        if(activity.classe.equalsIgnoreCase("annuaire")){
        	b.setBackgroundResource(R.drawable.red_button);
        }
        
        //On remplit le nombre de commentaires
        if(activity.nombreCommentaires > 0){
        	TextView nbComments = (TextView)rootView.findViewById(R.id.commentaires_nombre);
        	nbComments.setText(activity.nombreCommentaires+" commentaires");
        }
        
        //On défini la liste des commentaires
        liste = (ListView)rootView.findViewById(R.id.commentaires_liste);
        listItem = new ArrayList<HashMap<String,String>>();
        
		// A JSONException stops the loop, but the rows built so far are still shown because the
		// adapter is set after the catch.
		try {
		
		      for (int i=0; i<activity.commentaires.length(); i++) {
		      	   HashMap<String,String> map = new HashMap<String, String>(); 
  				   map.put("Sujet",activity.commentaires.getJSONObject(i).getString("Sujet"));
  				   // The author gets a "de " prefix and French-locale upper case, so "lecteur" is
  				   // shown as "de LECTEUR".
  				   map.put("Auteur","de "+activity.commentaires.getJSONObject(i).getString("Auteur").toUpperCase(Locale.FRANCE));
  				   map.put("Commentaire", activity.commentaires.getJSONObject(i).getString("Commentaire"));
  				   listItem.add(map);
		      }
		      
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
		// Keys map in order to the three TextViews of item_commentaire: Sujet, Auteur,
		// Commentaire.
		SimpleAdapter mSchedule = new SimpleAdapter(activity.getApplicationContext(), listItem, R.layout.item_commentaire, new String[]{"Sujet","Auteur","Commentaire"}, new int[]{R.id.item_commentaire_sujet,R.id.item_commentaire_auteur,R.id.item_commentaire_commentaire});	
		liste.setAdapter(mSchedule);				
        
        return rootView;

	}
}
