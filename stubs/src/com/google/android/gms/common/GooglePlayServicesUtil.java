/*
 * Stand-in for Google Play services maps, which are not served by any registry (a renderer and a
 * device service): services are always available, and the map draws nothing but keeps what the
 * app gives it: the camera, the markers added and the info-window listener.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
