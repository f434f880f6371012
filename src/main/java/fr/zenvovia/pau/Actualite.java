/*
 * Shows one news item fetched as JSON by node id: onCreate starts the request, and its callback
 * fills the title view and the HTML body and stores the title and link for sharing.
 * onCreateOptionsMenu inflates the action menu, and onOptionsItemSelected turns a share press into
 * a text send built from those stored fields. The share fields hold empty strings until the
 * callback has run, so sharing before the reply arrives sends empty text.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class Actualite extends CustomActivity {
	/**
	 * Title and link read by the share action; they start empty rather than null.
	 */
	String shareTitre = "";
	String shareContent = "";
	Activity activity;
	android.view.Menu menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actualite);
		getActionBar().setTitle("À LA UNE");
		activity = this;
		mainLayout = (LinearLayout) findViewById(R.id.mainview);

		// A missing extra gives 0, and node 0 is then requested.
		int NodeID = getIntent().getIntExtra("NodeID", 0);
		mainNodeID = NodeID;
		String url = "http://pau-prod.zenvovia.fr/app/convert/json/" + NodeID;

		aq = new AQuery(this);
		// The third argument is AQuery's expiry in milliseconds, so a cached reply up to one hour
		// old is reused instead of refetched.
		aq.ajax(url, JSONObject.class, 3600000, new AjaxCallback<JSONObject>() {

			public void callback(String url, JSONObject json,
					AjaxStatus status) {
				if (json == null && status.getCode() != 200)
					displayConnectionError(activity, "", "");
				else {
					try {
						TextView texte = (TextView) findViewById(R.id.actualite_titre);
						// A missing "Titre" throws here and skips the rest of the block, leaving
						// no body and no top title; "Lien" uses optString, so a missing link
						// becomes "".
						shareTitre = json.getString("Titre");
						texte.setText(shareTitre);
						shareContent = json.optString("Lien");
						WebView webview = (WebView) findViewById(R.id.actualite_webview);
						// The body goes through Utils.getHTML before being loaded as UTF-8 HTML.
						webview.loadDataWithBaseURL("", Utils.getHTML(json.getString("Contenu")), "text/html", "UTF-8", "");
						changeTopTitle(activity, "" ,"", R.drawable.picto_une);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_share:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitre);
			// The chooser lets the user pick the target app; the link is the text and the title is
			// the subject.
			startActivity(Intent.createChooser(sharingIntent, "Partager l'information"));

			return true;

		default:
			// Items other than share go to the superclass handler.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actions, menu);
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}
}
