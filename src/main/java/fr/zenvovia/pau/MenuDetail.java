/*
 * Builds one day's menu page from the argument bundle that Menu fills in. It hides the left arrow
 * on the first page and the right arrow on the last page, then writes the date lines and the three
 * course blocks. A tap on the snack row swaps which of two text views is visible, and GouterShowed
 * records which one is showing.
 */
package fr.zenvovia.pau;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuDetail extends Fragment {
	/**
	 * Starts false to match the layout state set below, where the second snack text is hidden; it
	 * is not saved, so a recreated view starts over.
	 */
	private boolean GouterShowed = false;
	private TextView gouter_texte_1;
	private TextView gouter_texte_2;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.menu_detail, container, false);
		
		// The arguments must be non-null, which holds when the fragment is created through
		// Fragment.instantiate with a bundle, as Menu does.
		Bundle bundle = getArguments();
		
		if(bundle.containsKey("First")) {
			ImageView img = (ImageView) rootView.findViewById(R.id.cantine_fleche_gauche);
			img.setVisibility(View.GONE);
		}
		if(bundle.containsKey("Last")) {
			ImageView img = (ImageView) rootView.findViewById(R.id.cantine_fleche_droite);
			img.setVisibility(View.GONE);
		}
		
		TextView dateJourView = (TextView) rootView.findViewById(R.id.menu_detail_date1);
		// Missing keys fall back to "", so an empty bundle shows just the joining space.
		dateJourView.setText(bundle.getString("DateJourTexte", "")+" "+bundle.getString("DateJour", ""));
		TextView dateMoisView = (TextView) rootView.findViewById(R.id.menu_detail_date2);
		dateMoisView.setText(bundle.getString("DateMois", "")+" "+bundle.getString("DateAnnee", ""));
		
		TextView bloc1View = (TextView) rootView.findViewById(R.id.menu_detail_bloc1);
		bloc1View.setText(bundle.getString("Bloc1", ""));
		TextView bloc2View = (TextView) rootView.findViewById(R.id.menu_detail_bloc2);
		bloc2View.setText(bundle.getString("Bloc2", ""));
		TextView bloc3View = (TextView) rootView.findViewById(R.id.menu_detail_bloc3);
		bloc3View.setText(bundle.getString("Bloc3", ""));
		gouter_texte_1 = (TextView) rootView.findViewById(R.id.menu_detail_gouter_texte1);
		gouter_texte_2 = (TextView) rootView.findViewById(R.id.menu_detail_gouter_texte2);
		gouter_texte_2.setText(bundle.getString("Gouter", ""));
		// Hidden so that the first tap, with GouterShowed still false, takes the else branch and
		// reveals it.
		gouter_texte_2.setVisibility(View.GONE);
		
		LinearLayout gouter = (LinearLayout) rootView.findViewById(R.id.menu_detail_gouter);
		gouter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap hides one view and shows the other, keeping exactly one visible and the
				// flag in step with them.
				if(GouterShowed) {
					gouter_texte_1.setVisibility(View.VISIBLE);
					gouter_texte_2.setVisibility(View.GONE);
					GouterShowed = false;
				}else {
					gouter_texte_2.setVisibility(View.VISIBLE);
					gouter_texte_1.setVisibility(View.GONE);
					GouterShowed = true;
				}
			}
	    });
		
		return rootView;

	}
}
