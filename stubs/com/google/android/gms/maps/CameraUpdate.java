// Stand-in for the Google Maps Android API: a camera move, which this stand-in does not draw.
package com.google.android.gms.maps;

public final class CameraUpdate {

	/**
	 * Carries no move in this stub, unlike the Maps API, whose updates hold the camera change to
	 * apply.
	 */
	CameraUpdate() {
	}
}
