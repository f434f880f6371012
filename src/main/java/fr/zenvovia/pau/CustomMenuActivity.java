/*
 * Base for screens built on MenuActivity, giving them the top title helpers, a connection-error
 * dialog, and links to the legal page and an external site. onCreate stores this activity in act,
 * which showMentionsLegales uses as its Intent context, so that link needs onCreate to have run.
 * The changeTopTitle overloads build on the four-argument one, then recolour and embolden the same
 * title views.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

public class CustomMenuActivity extends MenuActivity {

	/**
	 * Passes the title_bar_slide string resource to the superclass constructor.
	 */
	public CustomMenuActivity() {
        super(R.string.title_bar_slide);
    }
	
	Activity act;
	AQuery aq;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        act = this;
        setSlidingActionBarEnabled(true);
        
    }
	
   

    /**
     * When both titles are empty, the title block is hidden. An empty titre2 hides only the second
     * line. The picto is always set.
     */
    public void changeTopTitle (Activity activity, String titre1, String titre2, int drawable){
    	if (titre1.equalsIgnoreCase("") && titre2.equalsIgnoreCase("")){
    		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.top_title_titles);
    		layout.setVisibility(View.GONE);
    	}else{
	    	TextView texte = (TextView) activity.findViewById(R.id.top_title_texte1);
	    	TextView texte2 = (TextView) activity.findViewById(R.id.top_title_texte2);
	    	texte.setText(titre1);
	    	if (!titre2.equalsIgnoreCase("")){
	    		texte2.setText(titre2);
	    	}else{
	    		texte2.setVisibility(View.GONE);
	    	}
    	}
    	ImageView image = (ImageView) activity.findViewById(R.id.top_title_picto);
        image.setImageResource(drawable);
    }
    
    /**
     * Besides applying the colours, this version makes the first title bold. Colour strings go
     * through Color.parseColor, which throws IllegalArgumentException for a format it cannot read.
     */
    public void changeTopTitle (Activity activity, String titre1, String titre2, int drawable, String background, String textColor){    	
    	changeTopTitle(activity, titre1, titre2, drawable);
    	TextView texte = (TextView) activity.findViewById(R.id.top_title_texte1);
		texte.setTextColor(Color.parseColor(textColor));
		texte.setTypeface(null, Typeface.BOLD);
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.top_title_titles);
		layout.setBackgroundColor(Color.parseColor(background));
    }
    
    /**
     * The dialog cannot be cancelled, so OK, which always finishes the given activity, is the only
     * exit.
     */
    public void displayConnectionError (final Activity activity){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
 
		// set title
		alertDialogBuilder.setTitle("Problème de connexion");
 
		// set dialog message
		alertDialogBuilder
			.setMessage(R.string.erreur_connexion)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						activity.finish();
					}
				  });
 
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();
    }
    
    /**
     * Opens PageStandard with a fixed NodeID extra, using act, set in onCreate, as the context.
     */
    public void showMentionsLegales(View v){
		Intent myIntent = new Intent(act, PageStandard.class);
		myIntent.putExtra("NodeID", 119);
		startActivity(myIntent);
	}
	
	public void showZenvovia(View v){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"));
		startActivity(browserIntent);
	}
	
	/**
	 * Always draws "L'AGENDA" first. Only "plan" and "standard", with case ignored, redraw over
	 * it, and titre1 is shown only for "standard". The colour steps search this activity's views
	 * rather than the activity argument. Both lines end bold for every Type.
	 */
	public void changeTopTitle (Activity activity, String titre1, String titre2, int drawable, String Type){    	
    	changeTopTitle (activity, "L'AGENDA", titre2, R.drawable.picto_agenda);
    	
    	if (Type.equalsIgnoreCase("plan")){
    		changeTopTitle (activity, "AUTOUR DE MOI", titre2, R.drawable.picto_map);
    		LinearLayout bloc = (LinearLayout) findViewById(R.id.top_title_titles);
    		bloc.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		TextView text = (TextView) findViewById(R.id.top_title_texte1);
    		text.setTextColor(Color.parseColor("#353535"));
    		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
    		text1.setTextColor(Color.parseColor("#353535"));
    	}
    	if (Type.equalsIgnoreCase("standard")){
    		changeTopTitle (activity, titre1, titre2, R.drawable.picto_standard);
    		LinearLayout bloc = (LinearLayout) findViewById(R.id.top_title_titles);
    		bloc.setBackgroundColor(Color.parseColor("#5F5F5F"));
    		TextView text = (TextView) findViewById(R.id.top_title_texte1);
    		text.setTextColor(Color.parseColor("#ffffff"));
    		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
    		text1.setTextColor(Color.parseColor("#ffffff"));
    	}
    	TextView text = (TextView) findViewById(R.id.top_title_texte1);
		text.setTypeface(null, Typeface.BOLD);
		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
		text1.setTypeface(null, Typeface.BOLD);
    }
}
