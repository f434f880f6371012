/*
 * Shows one information page fetched as JSON by node id, with its title in a text view and its
 * HTML body in a web view. onCreate sets the top title and starts the request; the callback stores
 * the title and link in the share fields, then fills both views.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class Annuaire extends CustomActivity {
	String shareTitre = "";
	String shareContent = "";
	Activity activity;
	android.view.Menu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.annuaire);
		getActionBar().setTitle("INFOS PRATIQUES");
		activity = this;
		mainLayout = (LinearLayout) findViewById(R.id.mainview);
		
		Intent myIntent = getIntent();
		// A missing extra gives 0, and node 0 is then requested.
		int NodeID = myIntent.getIntExtra("NodeID", 0);
		mainNodeID = NodeID;
		// Annuaires and AnnuaireCommercants launch this screen without "SuperTitre": the screen's
		// own heading stands in for it.
		changeTopTitle(this, myIntent.hasExtra("SuperTitre") ? myIntent.getStringExtra("SuperTitre") : "INFOS PRATIQUES", "", R.drawable.picto_informations, "#FCCA29", "#FFFFFF");
		String url = "http://pau-prod.zenvovia.fr/app/convert/json/" + NodeID;
		aq = new AQuery(this);
		// Replies are cached for up to one hour (expiry in milliseconds).
		aq.ajax(url, JSONObject.class, 3600000, new AjaxCallback<JSONObject>() {

			public void callback(String url, JSONObject json,
					AjaxStatus status) {
				if (json == null && status.getCode() != 200)
					displayConnectionError(activity, "", "");
				else {
					try {
						// Both share fields are set before any view is touched. A page without
						// "Lien" gets an empty link.
						shareTitre = json.getString("Titre");
						shareContent = json.optString("Lien");

						TextView texte = (TextView) findViewById(R.id.actualite_titre);
						// A missing "Titre" has already thrown above, so this line runs only when
						// it exists; a missing "Contenu" throws after the title is shown, leaving
						// the body empty.
						texte.setText(json.getString("Titre"));
						WebView webview = (WebView) findViewById(R.id.actualite_webview);
						webview.loadDataWithBaseURL("", Utils.getHTML(json.getString("Contenu")), "text/html", "UTF-8", "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}
}
