// Stand-in for the Google Maps Android API.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	String title;
	String snippet;

	// The stand-in draws no map, so a marker's position is not kept
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
