/*
 * Loads the JSON page for a node id and shows its "Contenu" HTML with tappable links. It uses node
 * 119 when the intent has no extra, the same value the side menu sends for the legal notice entry.
 * Once the response arrives, the placeholder action bar title is replaced with the page's "Titre"
 * in upper case.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class PageStandard extends CustomMenuActivity {	
	Activity activity;
	
	@Override
  	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.page_standard);

		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setTitle("MENTIONS LÉGALES");
		
		activity = this;
		
        int NodeID = getIntent().getIntExtra("NodeID", 119);
        String url = "http://api.example/app/convert/json/"+NodeID;
		aq = new AQuery(this);
		// The cache lifetime is 3600000 ms, so a response fetched within the last hour is reused.
		aq.ajax(url, JSONObject.class, 3600000L, new AjaxCallback<JSONObject>() {
			public void callback(String url, JSONObject json, AjaxStatus status) {
				
				// A null result or a non-200 status leaves the placeholder content and shows the
				// connection error.
				if((json == null) || (status.getCode() != 200)) {
					displayConnectionError(activity);	
				}else {
					try { 
						
						
						changeTopTitle(activity, json.getString("Titre"), "", R.drawable.picto_agenda, "standard" );
						getActionBar().setTitle( json.getString("Titre").toUpperCase() );
						
						TextView texte = (TextView) findViewById(R.id.evenement_contenu);
						// Without LinkMovementMethod, links created by Html.fromHtml would show
						// but not respond to taps.
						texte.setMovementMethod(LinkMovementMethod.getInstance());
						texte.setText(Html.fromHtml(json.getString("Contenu")));
		

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});	
	}

}
