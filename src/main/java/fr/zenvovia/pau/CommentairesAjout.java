/*
 * Serves as the second pager page of Commentaires: a form with name, subject and comment fields
 * whose button sends the comment to the backend. It reads classe, NodeID, myIntent and aq from the
 * host activity, so it only works inside Commentaires. After a successful post, the OK button
 * restarts the host activity with its original intent so the list is fetched again; a server-side
 * refusal shows the server's message.
 */
package fr.zenvovia.pau;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentairesAjout extends Fragment implements View.OnClickListener{
	
	Commentaires activity;
	View vue;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        //On récupère l'activity principale
        activity = (Commentaires)getActivity();
        View rootView = inflater.inflate(R.layout.commentaires_ajout, container, false);
                     
        Button b = (Button)rootView.findViewById(R.id.commentaire_ajout_button);
        b.setOnClickListener(this);
        
      //On change la couleur du bouton : rouge pour un annuaire, orange pour un evenement
        if(activity.classe.equalsIgnoreCase("evenement")){
        	b.setBackgroundResource(R.drawable.orange_button);
        }
        
        if(activity.classe.equalsIgnoreCase("annuaire")){
        	b.setBackgroundResource(R.drawable.red_button);
        }
        
        // Kept so onClick can find the form fields later.
        vue = rootView;
        
        return rootView;
    }
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) { 
    		case R.id.commentaire_ajout_button: //Envoyer
    			
    			//On récupère le contenu des champs
    			String nom = ((EditText)vue.findViewById(R.id.commentaires_ajout_nom)).getText().toString();
    			String sujet = ((EditText)vue.findViewById(R.id.commentaires_ajout_sujet)).getText().toString();
    			String commentaire = ((EditText)vue.findViewById(R.id.commentaires_ajout_commentaire)).getText().toString();
    			
    			// All three fields are required; a single empty field shows a dialog and nothing
    			// is sent. Whitespace-only text counts as filled.
    			if(nom.equalsIgnoreCase("") || sujet.equalsIgnoreCase("") || commentaire.equalsIgnoreCase("")){
    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
					alertDialogBuilder.setTitle("Erreur");
					alertDialogBuilder.setCancelable(false);
					
					alertDialogBuilder
						.setMessage("Tous les champs sont obligatoires")
						.setPositiveButton("Retour", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int id) {								
								dialog.cancel();
							}
						});
    			
					AlertDialog alertDialog = alertDialogBuilder.create();
	   				alertDialog.show();
	   				
    			}else{
					//On execute l'appel Ajax
					String url = "http://backend.example/app/comment/add/"+activity.NodeID+"/"+sujet+"/"+nom+"/"+commentaire;
					
					try {
						// Each value is URL-encoded as UTF-8 and placed as a path segment, for
						// example NodeID 42 and subject "Bon concert" give
						// .../add/42/Bon+concert/...; since Java always supports UTF-8, the
						// unencoded URL above is only kept if encoding throws.
						url = "http://backend.example/app/comment/add/"+activity.NodeID+"/"+URLEncoder.encode(sujet,"UTF-8")+"/"+URLEncoder.encode(nom,"UTF-8")+"/"+URLEncoder.encode(commentaire,"UTF-8");
					} catch (UnsupportedEncodingException e1) {						
						e1.printStackTrace();
					}
					
					activity.aq.ajax(url, JSONObject.class, -1L, new AjaxCallback<JSONObject>() {	

						@Override
						public void callback(String url, JSONObject json, AjaxStatus status) {
			      		
							// The response counts as a reply when either a JSON object arrived or
							// the status is 200; only when both fail is the connection popup
							// shown.
							if (json != null || status.getCode() == 200) {
							      							
			      				try {
			      					
			      					//On récupère la réponse du serveur Ajax
			      					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			     					// The title defaults to Erreur and is replaced only when
			     					// Resultat is "1".
			     					alertDialogBuilder.setTitle("Erreur");
			     					alertDialogBuilder.setCancelable(false);
			    					
			     					if(json.getString("Resultat").equalsIgnoreCase("1")){
			     						alertDialogBuilder.setTitle("Commentaire valid\u00e9");
			     						
			     						alertDialogBuilder
			     							.setMessage("Votre commentaire a bien \u00e9t\u00e9 ajout\u00e9. Celui-ci sera visible d'ici quelques instants")
			     							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			     								
			     								@Override
			     								public void onClick(DialogInterface dialog, int id) {																		
			     									// Finishing and restarting with myIntent reopens the
			     									// screen for the same NodeID, so the comment list is
			     									// requested again.
			     									activity.finish();
			     									startActivity(activity.myIntent);
			     								}
			     							});
			     						
			     					}else{
			     						// For any other Resultat the dialog shows the server's
			     						// Erreur text; a missing key throws JSONException and no
			     						// dialog appears.
			     						alertDialogBuilder
			     							.setMessage(json.getString("Erreur"))
			     							.setPositiveButton("Retour", new DialogInterface.OnClickListener() {
			     								
			     								@Override
			     								public void onClick(DialogInterface dialog, int id) {								
			     									dialog.cancel();
			     								}
			     							});
			     					}
			    			
			     					AlertDialog alertDialog = alertDialogBuilder.create();
			    	   				alertDialog.show();
			      			
			      				} catch (JSONException e) {
			      					e.printStackTrace();
			      				}
							} else {
								//On affiche un popup d'erreur
								activity.displayConnectionError(activity);
							}
						}
					});  				
    			}
    		break;
    		default:
    			
    		break;
		} 
	}
}
