// Stand-in for the Google Maps Android API: a support Fragment whose view is a plain container
// holding its one GoogleMap's markers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Draws no map, only a scrolling list of marker rows.
		ScrollView scroll = new ScrollView(getActivity());
		LinearLayout markers = new LinearLayout(getActivity());
		markers.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(markers);
		map = new GoogleMap(markers);
		return scroll;
	}

	public GoogleMap getMap() {
		return map;
	}
}
