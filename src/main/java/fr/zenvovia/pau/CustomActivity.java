/*
 * Base activity for screens with a shared top title block, a connection-error dialog and text
 * resizing from the action bar. onCreate stores the instance in the static act, which changeSize,
 * showMentionsLegales and getSharedPreferences read later, so those need onCreate to have run
 * first. Subclasses set mainLayout and mainNodeID. The font menu items walk mainLayout through
 * changeSize and then step textResized between default, decreased and increased. The
 * changeTopTitle overloads build on one another: the four-argument one fills the texts and picto,
 * and the others call it and then recolour the same views.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

public class CustomActivity extends Activity {
    
	/**
	 * Read by the OK listener of displayConnectionError when the button is pressed, not when the
	 * dialog is built.
	 */
	boolean finish;
	
	/**
	 * Static, so it holds whichever instance last ran onCreate.
	 */
	static Activity act;
	AQuery aq;
	
	/**
	 * A subclass must set this before a font menu item is chosen, because changeSize walks it
	 * directly.
	 */
	LinearLayout mainLayout;
	String Type;
	/**
	 * Sent as the NodeID extra when the comment item opens Commentaires.
	 */
	int mainNodeID;
	/**
	 * Resize state: 0 is the default size, otherwise textDecreased or textIncreased. changeSize
	 * reads it before onOptionsItemSelected updates it.
	 */
	int textResized = 0;
	final int textDecreased = 1;
	final int textIncreased = 2;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        act = this;
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
    }
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	

    /**
     * When titre1 and titre2 are both empty, the whole title block is hidden. Otherwise an empty
     * titre2 hides only the second line. The picto is set in every case. Null titles throw
     * NullPointerException from equalsIgnoreCase.
     */
    public void changeTopTitle (Activity activity, String titre1, String titre2, int drawable){
    	if (titre1.equalsIgnoreCase("") && titre2.equalsIgnoreCase("")){
    		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.top_title_titles);
    		layout.setVisibility(View.GONE);
    	}else{
	    	TextView texte = (TextView) activity.findViewById(R.id.top_title_texte1);
	    	texte.setText(titre1);
	    	TextView texte2 = (TextView) activity.findViewById(R.id.top_title_texte2);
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
     * Both colour strings go through Color.parseColor, which throws IllegalArgumentException for a
     * format it cannot read.
     */
    public void changeTopTitle (Activity activity, String titre1, String titre2, int drawable, String background, String textColor){    	
    	changeTopTitle(activity, titre1, titre2, drawable);
    	TextView texte = (TextView) activity.findViewById(R.id.top_title_texte1);
		texte.setTextColor(Color.parseColor(textColor));
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.top_title_titles);
		layout.setBackgroundColor(Color.parseColor(background));
    }
    
    /**
     * Always draws "L'AGENDA" with the agenda picto first, then each matching Type redraws over
     * it, with case ignored. An unmatched Type keeps that default, and titre1 is shown only for
     * "standard". The colour steps look views up on this activity rather than on the activity
     * argument.
     */
    public void changeTopTitle (Activity activity, String titre1, String titre2, int drawable, String Type){    	
    	changeTopTitle (activity, "L'AGENDA", titre2, R.drawable.picto_agenda);
    	if (Type.equalsIgnoreCase("send")){
    		changeTopTitle (activity, "JE PARTAGE SUR...", titre2, R.drawable.picto_agenda);
    	}
    	
    	if (Type.equalsIgnoreCase("une")){
    		changeTopTitle (activity, "À LA UNE", titre2, R.drawable.picto_une);
    		LinearLayout bloc = (LinearLayout) findViewById(R.id.top_title_titles);
    		bloc.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		TextView text = (TextView) findViewById(R.id.top_title_texte1);
    		text.setTextColor(Color.parseColor("#FC155B"));
    		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
    		text1.setTextColor(Color.parseColor("#353535"));
    		
    	}
    	if (Type.equalsIgnoreCase("plan")){
    		changeTopTitle (activity, "AUTOUR DE MOI", titre2, R.drawable.picto_map);
    		LinearLayout bloc = (LinearLayout) findViewById(R.id.top_title_titles);
    		bloc.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		TextView text = (TextView) findViewById(R.id.top_title_texte1);
    		text.setTextColor(Color.parseColor("#353535"));
    		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
    		text1.setTextColor(Color.parseColor("#353535"));
    	}
    	if (Type.equalsIgnoreCase("annuaire")){
    		changeTopTitle (activity, "INFOS PRATIQUES", titre2, R.drawable.picto_informations);
    		LinearLayout bloc = (LinearLayout) findViewById(R.id.top_title_titles);
    		bloc.setBackgroundColor(Color.parseColor("#FCCA29"));
    		TextView text = (TextView) findViewById(R.id.top_title_texte1);
    		text.setTextColor(Color.parseColor("#FFFFFF"));
    		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
    		text1.setTextColor(Color.parseColor("#191D2D"));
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
    	// Runs after every branch, so both lines are bold for any Type, including the default.
    	TextView text = (TextView) findViewById(R.id.top_title_texte1);
		text.setTypeface(null, Typeface.BOLD);
		TextView text1 = (TextView) findViewById(R.id.top_title_texte2);
		text1.setTypeface(null, Typeface.BOLD);
    }
    
    /**
     * An empty titre gets a fixed French title. An empty message gets the erreur_connexion string
     * and also sets finish, so only the default message closes the activity when OK is pressed.
     * The dialog cannot be cancelled, which leaves OK as the only way out.
     */
    public void displayConnectionError (final Activity activity, String titre, String message){

		// Reset on each call, so a finish left set by an earlier default-message call does not
		// carry over.
		finish = false;
    	if (titre.equalsIgnoreCase("")){
    		titre = "Problème de connexion";
    	}
    	if (message.equalsIgnoreCase("")){
    		message = getResources().getString(R.string.erreur_connexion);
    		finish = true;
    	}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
 
		alertDialogBuilder.setTitle(titre);
 
		alertDialogBuilder
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						if (finish){
							activity.finish();
						}
					}
				  });
 
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem aItem)
    {
       // Returns true for home and for every handled item. Unknown ids go to the superclass.
       switch (aItem.getItemId())
       {
          case android.R.id.home:
             finish();
             return true;
          // The event is consumed without action: break leads to the final return true.
          case R.id.action_share:
        	  break;
          case R.id.action_comment:
	          Intent comment;
			comment = new Intent(getApplicationContext(), Commentaires.class);
	  		comment.putExtra("NodeID", mainNodeID);
	  		startActivity(comment);
	  		break;
	  		
  		  // changeSize runs before the state changes, so it picks sizes from the old state. From
  		  // default, text goes to 30 (60 on tablets) and the state becomes increased. From
  		  // decreased, text goes to 20 and the state returns to default.
  		  case R.id.action_fontmore:
  			changeSize(mainLayout, 1);
  			if (textResized == 0){
  				textResized = textIncreased;
  			}else if (textResized == textDecreased){
  				textResized = 0;
  			}
  			break;
  			
  		  // From default, text goes to 10 (20 on tablets) and the state becomes decreased. From
  		  // increased, text goes to 20 and the state returns to default.
  		  case R.id.action_fontless:
  			changeSize(mainLayout, 0);
  			if (textResized==0){
  				textResized = textDecreased;
  			}else if (textResized == textIncreased){
  				textResized = 0;
  			}
  			break;
  			
          default:
             return super.onOptionsItemSelected(aItem);
       }
       return true;
    }
    
    // transform: 0 shrinks the text, any other value enlarges it
    public void changeSize(LinearLayout layout, int transform){
    	
    	// These are scaled-pixel sizes for TextView.setTextSize. On tablets and small tablets, as
    	// reported by Utils using the static act, every size is doubled.
    	float taille_10 = 10;
		float taille_20 = 20;
		float taille_30 = 30;
		float taille_40 = 40;
		if (Utils.isTablet(act) || Utils.isSmallTablet(act)){
			taille_10 = 20;
			taille_20 = 40;
			taille_30 = 60;
			taille_40 = 80;
		}

    	// Only nested LinearLayouts are recursed into, so TextViews inside other ViewGroup types
    	// keep their size.
    	for (int i=0; i < layout.getChildCount(); i++){
	    	if (layout.getChildAt(i) instanceof TextView){
	    		TextView txt = (TextView) layout.getChildAt(i);

	    		// This branch has no decreased case, so shrinking while already decreased leaves
	    		// TextViews as they are.
	    		if (transform == 0){
		    		if (textResized == 0){
		    			txt.setTextSize(taille_10);
		    		}
		    		if (textResized == textIncreased){
		    			txt.setTextSize(taille_20);
		    		}
	    		}else{
		    		if (textResized == 0){
		    			txt.setTextSize(taille_30);
		    		}
		    		if (textResized == textDecreased){
		    			txt.setTextSize(taille_20);
		    		}
		    		if (textResized == textIncreased){
		    			txt.setTextSize(taille_40);
		    		}
		    	}
	    	}
	    	// WebViews take a default font size in CSS pixels that ignores the tablet doubling:
	    	// 10 when decreased, 30 when increased, and 20 when back to the default.
	    	if (layout.getChildAt(i) instanceof WebView){
	    		WebView wv = (WebView) layout.getChildAt(i);
    			WebSettings webSettings = wv.getSettings();
	    		if (transform == 0){
		    		if (textResized == 0){
		    			webSettings.setDefaultFontSize(10);
		    		}
		    		if (textResized == textDecreased){
		    			webSettings.setDefaultFontSize(10);
		    		}
		    		if (textResized == textIncreased){
		    			webSettings.setDefaultFontSize(20);
		    		}
	    		}else{
		    		if (textResized == 0){
		    			webSettings.setDefaultFontSize(30);
		    		}
		    		if (textResized == textDecreased){
		    			webSettings.setDefaultFontSize(20);
		    		}
		    		if (textResized == textIncreased){
		    			webSettings.setDefaultFontSize(30);
		    		}
		    	}
	    	}
	    	if (layout.getChildAt(i) instanceof LinearLayout){
	    		changeSize((LinearLayout) layout.getChildAt(i), transform);
	    	}
    	}
    }
    

	/**
	 * Opens PageStandard with a fixed NodeID extra, using the static act as the Intent context.
	 */
	public void showMentionsLegales(View v){
		Intent myIntent = new Intent(act, PageStandard.class);
		myIntent.putExtra("NodeID", 119);
		startActivity(myIntent);
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it.
	 */
	public void showZenvovia(View v){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"));
		startActivity(browserIntent);
	}
	
	/**
	 * Returns the app's default preferences, obtained through the static act, so every caller
	 * shares one preference file.
	 */
	public SharedPreferences getSharedPreferences(){
		return PreferenceManager.getDefaultSharedPreferences(act);
	}

}
