/*
 * Shows a Google map centred on coordinates taken from string resources, then pins each event in a
 * JSON feed that has a latitude. Tapping a pin's info window opens Evenement for that event.
 * Nothing is set up and no request is sent unless Google Play services reports SUCCESS.
 * eventMarkerMap is filled in the ajax callback and read in onInfoWindowClick, so only markers
 * added by that callback can be resolved to an event. The activity registers itself as the map's
 * info window listener.
 */
package fr.zenvovia.pau;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanInteractif extends CustomMenuActivity implements GoogleMap.OnInfoWindowClickListener {
	private static GoogleMap mMap;
	private static Double latitude, longitude;
	Activity activity;
	Context context;
	private LocationManager mlocManager;
	private LocationListener mlocListener;
	private Location parkingLocation = new Location("reverseGeocoded");
	/**
	 * Maps each marker to its event's ID_EVENEMENT string; it is created before the request so the
	 * callback can fill it.
	 */
	private HashMap<Marker, String> eventMarkerMap;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.plan_interactif);

		getActionBar().setTitle("AUTOUR DE MOI");
		activity = this;
		context = getApplicationContext();

		changeTopTitle(activity, "AUTOUR DE MOI", "", R.drawable.picto_agenda, "plan" );
		
	    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());   

	    // Any other status skips the whole block, so the map and eventMarkerMap are never
	    // initialised.
	    if(status==ConnectionResult.SUCCESS) {
		    
		    getSlidingMenu().setTouchModeAbove(0);
			
	     	SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_map);
		 
	 		// The resource strings must parse as doubles, or Double.parseDouble throws a
	 		// NumberFormatException before the map is set up.
	 		Double latitude = Double.parseDouble( getResources().getString(R.string.coordonnees_mairie_latitude)) ;
	 		Double longitude = Double.parseDouble( getResources().getString(R.string.coordonnees_mairie_longitude) );
	 		
	     	mMap = supportMapFragment.getMap();
	     	mMap.setOnInfoWindowClickListener(this);
	    	mMap.getUiSettings().setZoomControlsEnabled(true);
			
	      	 // The camera centres on those resource coordinates at zoom level 12.
	      	 mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 12));
			
	 		 String url = "http://www.events.example/cms_exportEvenement.php?all=1";  
	 		 aq = new AQuery(this);
	 		 
	 		 eventMarkerMap = new HashMap<Marker, String>();
	 		 
	 		 // The feed is cached for 3600000 ms, which is one hour.
	 		 aq.ajax(url, JSONObject.class, 3600000L, new AjaxCallback<JSONObject>() {
	 			public void callback(String url, JSONObject json, AjaxStatus status) {
	 				
	 				if((json == null) || (status.getCode() != 200)) {
	 					displayConnectionError(activity);	
	 				}else {
	 					try {
	 						
	 						JSONArray events = json.getJSONArray("aEvenements");
	 						for(int i = 0; i<events.length(); i++) {
	 							String elementLatitude = events.getJSONObject(i).getString("ANN_LATITUDE");
	 							String elementLongitude = events.getJSONObject(i).getString("ANN_LONGITUDE");
	 							String elementTitre = events.getJSONObject(i).getString("EVT_LIBELLE");
	 							String elementNode = events.getJSONObject(i).getString("ID_EVENEMENT");
	 								
	 							// Events with an empty latitude get no marker. A non-empty
	 							// latitude is taken to come with a numeric longitude, since both
	 							// go through Double.parseDouble.
	 							if(!elementLatitude.equalsIgnoreCase("")) {
		 							Marker matchMarker = mMap.addMarker(new MarkerOptions()
		 															.position( new LatLng(Double.parseDouble(elementLatitude), Double.parseDouble(elementLongitude)) )
		 															.title(elementTitre) );
		 							
		 							// Stores the event id against the exact Marker instance that
		 							// the map returns, which is the same object passed back to
		 							// onInfoWindowClick.
		 							eventMarkerMap.put(matchMarker, elementNode);
	 							}
	 						}								
	 								
	 					} catch (JSONException e) {
	 						e.printStackTrace();
	 					}
	 				}
	 			}
	 		 });
	     }
	}

	/**
	 * Looks up the tapped marker's event id and starts Evenement with it parsed as an int under
	 * "NodeID", tagged with Type "plan". The id string must be a valid integer.
	 */
	public void onInfoWindowClick(Marker m) {
		String node = eventMarkerMap.get(m);
		
		Intent intent = new Intent(context, Evenement.class);
		intent.putExtra("NodeID", Integer.parseInt(node));
		intent.putExtra("Type", "plan");
		startActivity(intent);
	}
}
