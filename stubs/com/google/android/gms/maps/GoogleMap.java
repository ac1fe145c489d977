// Stand-in for the Google Maps Android API, which needs Google Play services and its renderer:
// markers are plain clickable rows in the map's view, and an info window is a view shown there.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	public static final int MAP_TYPE_HYBRID = 4;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public static final class UiSettings {
		public void setMyLocationButtonEnabled(boolean enabled) {
		}
	}

	private final ViewGroup view;
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private int markerCount;
	private Marker shownMarker;
	private View infoWindow;

	GoogleMap(ViewGroup view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		// Adds a text row to the fragment's view instead of drawing a marker as the Maps API does;
		// clicking the row shows the info window.
		final Marker marker = new Marker(this, "m" + markerCount++, options);
		TextView row = new TextView(view.getContext());
		row.setText(marker.getTitle());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				marker.showInfoWindow();
			}
		});
		view.addView(row);
		return marker;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void animateCamera(CameraUpdate update) {
	}

	/** Called by Marker.showInfoWindow: the marker counts as shown once the adapter has returned. */
	public void showInfoWindow(final Marker marker) {
		hideInfoWindow(shownMarker);
		// Throws if no adapter is set or both methods return null, where the Maps API shows its
		// default window.
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.addView(window, 0);
		infoWindow = window;
		shownMarker = marker;
	}

	public void hideInfoWindow(Marker marker) {
		if (marker != null && marker == shownMarker) {
			view.removeView(infoWindow);
			infoWindow = null;
			shownMarker = null;
		}
	}

	public boolean isInfoWindowShown(Marker marker) {
		return marker == shownMarker;
	}
}
