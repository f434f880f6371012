/*
 * A FragmentActivity counterpart of CustomActivity's title and error helpers, with Up navigation
 * closing the screen. changeTopTitle fills the shared top title views of the activity it is given.
 * displayConnectionError shows a blocking dialog whose OK always finishes that activity.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

public class CustomFragmentActivity extends FragmentActivity {
    
	AQuery aq;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Pairs with onOptionsItemSelected, which answers android.R.id.home with finish().
        getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem aItem)
    {
       switch (aItem.getItemId())
       {
          case android.R.id.home:
             finish();
             return true;
          default:
             return super.onOptionsItemSelected(aItem);
       }
    }
    

    /**
     * When titre1 and titre2 are both empty, the whole title block is hidden. A lone titre1 is
     * restyled as a single line: medium text appearance, 11 px of top and bottom padding, and grey
     * text. The picto is set in every case.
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
	    		texte.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
	    		texte.setPadding(0,11,0,11);
	    		texte.setTextColor(Color.parseColor("#747474"));
	    	}
    	}
    	ImageView image = (ImageView) activity.findViewById(R.id.top_title_picto);
        image.setImageResource(drawable);
    }
    
    /**
     * Not cancellable, with a fixed title and the erreur_connexion message. OK finishes the
     * activity passed in, which need not be this one.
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

}
