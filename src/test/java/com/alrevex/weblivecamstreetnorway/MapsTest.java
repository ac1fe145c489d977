/*
 * Follows the Map button end to end: the intent MainActivity builds is fed to Maps, the markers
 * are counted in the map fragment's view, one marker's info window is opened and clicked to reach
 * ViewCam, and the back button finishes Maps. It relies on this build's GoogleMap, whose markers
 * are clickable text rows in a LinearLayout and whose info window is inserted as that layout's
 * first child.
 */
package com.alrevex.weblivecamstreetnorway;

import static com.alrevex.weblivecamstreetnorway.MainActivityTest.idle;
import static com.alrevex.weblivecamstreetnorway.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	@Test
	public void theMapShowsEveryCameraAndOpensOne() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		activity.findViewById(R.id.bt_map).performClick();
		Intent mapIntent = shadowOf(activity).getNextStartedActivity();
		Maps maps = Robolectric.buildActivity(Maps.class, mapIntent).setup().get();
		View map = maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		// Takes first children down to the marker list, since the fragment's view wraps it in a
		// ScrollView.
		while (!(map instanceof LinearLayout)) {
			map = ((ViewGroup) map).getChildAt(0);
		}
		ViewGroup markers = (ViewGroup) map;
		// One row per usable camera: 360, since the Map button's read is not distinct.
		assertEquals(360, markers.getChildCount());

		// Row 99 is the hundredth camera; its info window is added at index 0, ahead of the rows,
		// so child 0 is now that window.
		markers.getChildAt(99).performClick();
		View infoWindow = markers.getChildAt(0);
		assertEquals("NO0100", text(infoWindow, R.id.title));
		// The snippet is the camera's zone, a dash, then its description.
		assertEquals("Akershus - Cities camera 28, Akershus", text(infoWindow, R.id.snippet));
		infoWindow.performClick();
		// Clicking the window runs Maps' info-window listener, which starts ViewCam with that
		// camera's picture URL.
		Intent viewCam = shadowOf(maps).getNextStartedActivity();
		assertEquals(ViewCam.class.getName(), viewCam.getComponent().getClassName());
		assertEquals("http://webcam.invalid/NO0100.jpg", viewCam.getStringExtra("imageurl"));

		maps.findViewById(R.id.bt_goback).performClick();
		assertTrue(maps.isFinishing());
	}
}
