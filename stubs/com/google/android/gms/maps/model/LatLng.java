// Stand-in for the Google Maps Android API: a place, which this stand-in does not draw or keep.
package com.google.android.gms.maps.model;

public final class LatLng {

	/**
	 * Keeps neither coordinate here, unlike the Maps API's LatLng.
	 */
	public LatLng(double latitude, double longitude) {
	}
}
