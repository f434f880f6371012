/*
 * Stand-in for Google Play services maps, which are not served by any registry (a renderer and a
 * device service): services are always available, and the map draws nothing but keeps what the
 * app gives it: the camera, the markers added and the info-window listener.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
