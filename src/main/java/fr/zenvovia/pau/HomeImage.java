/*
 * A FragmentNode page for the front-page list that shows the node's image with a progress bar
 * while it loads, plus its title and date; all three come from values set on the fragment before
 * onCreateView runs.
 */
package fr.zenvovia.pau;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;

public class HomeImage extends FragmentNode {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.activity_main_actualite, container, false);
		
		AQuery imageQ = new AQuery(getActivity(), rootView).id(R.id.home_une_image).progress(R.id.progressBar);
		// Image cached in memory and on disk; targetWidth 0 keeps the full size.
		imageQ.image(getVisuel(),true,true,0,0,null,-1);
		
		TextView texte = (TextView)rootView.findViewById(R.id.home_une_titre);
		texte.setText(getTitre());
		
		texte = (TextView)rootView.findViewById(R.id.home_une_date);
		texte.setText(getDate());
		
		return rootView;
	}
}
