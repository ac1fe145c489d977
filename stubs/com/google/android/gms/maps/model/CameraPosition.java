// Stand-in for the Google Maps Android API: where the map looks, which this stand-in does not draw.
package com.google.android.gms.maps.model;

public final class CameraPosition {

	CameraPosition() {
	}

	public static final class Builder {

		/**
		 * These setters ignore their values here; the Maps API builder keeps them.
		 */
		public Builder target(LatLng location) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public Builder bearing(float bearing) {
			return this;
		}

		public Builder tilt(float tilt) {
			return this;
		}

		public CameraPosition build() {
			return new CameraPosition();
		}
	}
}
