/*
 * Provides a settings screen with two controls. A switch stores a "notifs" boolean in the default
 * shared preferences, reading true when nothing is stored yet. A button clears AQuery's bitmap and
 * file caches, then confirms with a dialog.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;

public class Preferences extends CustomActivity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.preferences);

		getActionBar().setTitle("Préférences");
		activity = this;
		changeTopTitle(this, "Préférences", "", R.drawable.tab_setting, "standard" );
		
		Switch notifs = (Switch) findViewById(R.id.switch1);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A single editor from the same default preferences is kept and reused for every toggle.
		editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		
		boolean hasNotif = prefs.getBoolean("notifs", true);
		notifs.setChecked(hasNotif);
		notifs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editor.putBoolean("notifs", isChecked);
				// commit writes synchronously, so the new value is stored before the listener
				// returns.
				editor.commit();
			}
			
		});
		
		Button clearcache = (Button) findViewById(R.id.button1);
		clearcache.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// BitmapAjaxCallback.clearCache empties the in-memory bitmap cache, while
				// cleanCacheAsync removes cached files in the background. The dialog can therefore
				// appear before the file cleanup has finished.
				BitmapAjaxCallback.clearCache();
				AQUtility.cleanCacheAsync(activity);
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( activity );
				alertDialogBuilder.setTitle( "Vider les caches" );
				// setCancelable(false) means only the OK button closes the dialog; its empty
				// handler relies on the dialog dismissing itself after a button press.
				alertDialogBuilder
						.setMessage("Les caches ont bien été vidés.")
						.setCancelable(false)
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {

							}
						});
	
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			
			});

	}
}
