/*
 * Builds the side navigation list. Each row carries an ID constant and the simple class name of
 * the activity hosting the fragment. A tap maps the row's ID to the activity to open, and the
 * adapter highlights the row whose ID corresponds to that host name. When the host is not
 * MainActivity, it is finished before the new screen starts, so navigation replaces the current
 * screen instead of stacking on it. From MainActivity the sliding menu is closed instead.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;

public class SampleListFragment extends ListFragment {

	/**
	 * These values are what onListItemClick switches on and getView compares against, so they must
	 * stay distinct.
	 */
	static final int ID_ACCUEIL = 0 ;
	static final int ID_UNES = 1 ;
	static final int ID_MENUS = 2 ;
	static final int ID_SIGNALER = 3 ;
	static final int ID_AGENDA = 4 ;
	static final int ID_ANNUAIRE = 5 ;
	static final int ID_PLAN = 6 ;
	static final int ID_INFORMATIONS = 7 ;
	static final int ID_MENTIONS = 8 ;
	
	private SampleAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null root, so the list layout is not attached here and the ListFragment
		// puts it in place.
		View rootView = inflater.inflate(R.layout.list, null);		
		return rootView;		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The rows are built here, not in onCreateView, because each one needs getActivity(). Each
		// row records getLocalClassName(), which getView later uses to decide highlighting.
		adapter = new SampleAdapter(getActivity());
		// The sixth argument, activeColor, is a drawable resource id that getView uses as the
		// background of the highlighted row.
		adapter.add(new SampleItem("ACCUEIL", R.drawable.menu_accueil, ID_ACCUEIL, getActivity().getLocalClassName(), "#DEDEE0", R.drawable.menu_gauche_bg_accueil, getActivity() ));
		adapter.add(new SampleItem("À LA UNE", R.drawable.menu_une, ID_UNES, getActivity().getLocalClassName(), "#0199CB", R.drawable.menu_gauche_bg_une, getActivity() ));
		adapter.add(new SampleItem("L'AGENDA", R.drawable.menu_agenda, ID_AGENDA, getActivity().getLocalClassName(), "#FFB400", R.drawable.menu_gauche_bg_agenda, getActivity() ));
		adapter.add(new SampleItem("AUTOUR DE MOI", R.drawable.menu_plan, ID_PLAN, getActivity().getLocalClassName(), "#AA449A", R.drawable.menu_gauche_bg_plan, getActivity() ));
		adapter.add(new SampleItem("INFOS PRATIQUES", R.drawable.menu_informations, ID_INFORMATIONS, getActivity().getLocalClassName(), "#CACACC", R.drawable.menu_gauche_bg_informations, getActivity() ));
		adapter.add(new SampleItem("MENTIONS LÉGALES", R.drawable.menu_mentions, ID_MENTIONS, getActivity().getLocalClassName(), "#FFFFFF", R.drawable.menu_gauche_bg_mentions, getActivity() ));

		setListAdapter(adapter);
		
	}
	
	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {
		
		SampleItem item = adapter.getItem(position);
		Intent myIntent = null ;
		
		// Finishing a non-main host before startActivity drops it from the back stack, so pressing
		// back does not return to it.
		if(!getActivity().getLocalClassName().equalsIgnoreCase("MainActivity")) {
			getActivity().finish();
		}else{
			// When the host's local class name is "MainActivity", it must be a MenuActivity, or
			// this cast throws.
			MenuActivity act = (MenuActivity) getActivity();
			if(act.getSlidingMenu().isMenuShowing()) {
				act.getSlidingMenu().toggle();
			}
		}
		
        switch (item.ID) {
        case ID_UNES:
        	myIntent = new Intent(getActivity(), Actualites.class );
        	break;
        case ID_MENUS:
        	myIntent = new Intent(getActivity(), Ecoles.class );
        	break;
        case ID_AGENDA:
        	myIntent = new Intent(getActivity(), Agenda.class );
        	myIntent.putExtra("Extra", "selectDate");
        	break;
        case ID_ANNUAIRE:
        	myIntent = new Intent(getActivity(), AnnuaireCommercants.class );
        	break;
        case ID_PLAN:
        	myIntent = new Intent(getActivity(), PlanInteractif.class );
        	break;
        case ID_INFORMATIONS:
        	myIntent = new Intent(getActivity(), Annuaires.class );
        	break;
        case ID_MENTIONS:
        	myIntent = new Intent(getActivity(), PageStandard.class );
        	// Node 119 is also PageStandard's fallback node id.
        	myIntent.putExtra("NodeID", 119);
        	break;
        // ID_ACCUEIL and any other unmatched ID land here with no intent. A non-main host has
        // already been finished above, which returns the user to the screen beneath it.
        default:
        	if(!adapter.getItem(position).currentActivity.equalsIgnoreCase("MainActivity")) {
        		getActivity().finish();
        	}
            break;
        }
        
        if(myIntent != null) {
        	startActivity(myIntent);
        }
	}
	
	/**
	 * Holds one row's data. The host class name, the host activity and the highlight drawable are
	 * copied into every item so getView can work from the item alone.
	 */
	private class SampleItem {
		public String tag;
		public int iconRes,ID, activeColor;
		public String currentActivity, leftColor;
		public Activity activity;
		public SampleItem(String tag, int iconRes, int ID, String currentActivity, String leftColor, int activeColor, Activity activity) {
			this.tag = tag; 
			this.iconRes = iconRes; 
			this.ID = ID;
			this.currentActivity = currentActivity;
			this.leftColor = leftColor;
			this.activeColor = activeColor;
			this.activity = activity;
		}
	}

	public class SampleAdapter extends ArrayAdapter<SampleItem> {

		public SampleAdapter(Context context) {
			super(context, 0);
			
		}

		/**
		 * Rows are reused through convertView. Each branch therefore sets the background, text
		 * colour and padding, so no setting from a previous row carries over.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconRes);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).tag);
		
			// A row is highlighted when its recorded host name matches the screen its ID opens.
			// For example, on Agenda only the L'AGENDA row (ID_AGENDA) qualifies.
			if(((getItem(position).currentActivity.equalsIgnoreCase("MainActivity")) && getItem(position).ID == ID_ACCUEIL )|| ((getItem(position).currentActivity.equalsIgnoreCase("Actualites")) && getItem(position).ID == ID_UNES ) || 
					((getItem(position).currentActivity.equalsIgnoreCase("Agenda")) && getItem(position).ID == ID_AGENDA) ||
					((getItem(position).currentActivity.equalsIgnoreCase("AnnuaireCommercants")) && getItem(position).ID == ID_ANNUAIRE  )||
					((getItem(position).currentActivity.equalsIgnoreCase("Ecoles")) && getItem(position).ID == ID_MENUS) ||
					((getItem(position).currentActivity.equalsIgnoreCase("PlanInteractif")) && getItem(position).ID == ID_PLAN  )||
					((getItem(position).currentActivity.equalsIgnoreCase("SignalerProbleme")) && getItem(position).ID == ID_SIGNALER )||
					((getItem(position).currentActivity.equalsIgnoreCase("Annuaires")) && getItem(position).ID == ID_INFORMATIONS ) ||
					((getItem(position).currentActivity.equalsIgnoreCase("PageStandard")) && getItem(position).ID == ID_MENTIONS )
			){
	    
				LinearLayout bgview = (LinearLayout) convertView.findViewById(R.id.row_bg);
				bgview.setBackgroundResource(getItem(position).activeColor);
				
				title.setTextColor(Color.WHITE);
				
				// The plan row is the one highlighted row with dark text and a separate active
				// icon.
				if((getItem(position).currentActivity.equalsIgnoreCase("PlanInteractif")) && getItem(position).ID == ID_PLAN ) {
					title.setTextColor(Color.parseColor("#363636"));
					icon.setImageResource(R.drawable.menu_plan_active);
				}
				
				// 45 raw pixels is the phone default. Tablets use 23, and if isSmallTablet also
				// returns true it runs last, so 13 wins.
				bgview.setPadding(0, 45, 0, 45);
				
				if( Utils.isTablet(getItem(position).activity) ) bgview.setPadding(0, 23, 0, 23);
				if( Utils.isSmallTablet(getItem(position).activity) ) bgview.setPadding(0, 13, 0, 13);
			}else{
				// A recycled row may have been the highlighted one: it gets back row.xml's look.
				LinearLayout bgview = (LinearLayout) convertView.findViewById(R.id.row_bg);
				bgview.setBackgroundResource(0);
				title.setTextColor(Color.parseColor("#DDDDDD"));
				// 10 dp is converted to pixels here, unlike the highlighted padding above, which
				// is given in raw pixels.
				int padding = AQUtility.dip2pixel(getContext(), 10);
				bgview.setPadding(padding, padding, padding, padding);
			}
			
			return convertView;
		}

	}

}
