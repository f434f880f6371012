/*
 * Stand-in for Google Play services maps, which are not served by any registry (a renderer and a
 * device service): services are always available, and the map draws nothing but keeps what the
 * app gives it: the camera, the markers added and the info-window listener.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final LatLng position;
	private final String title;

	public Marker(LatLng position, String title) {
		this.position = position;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
