/*
 * Drives the whole app under Robolectric with the bundled database: the first category's grid at
 * start, a category then a zone change, opening ViewCam from a grid cell or a name, ImageLoader's
 * stub-then-image sequence, and the CamFragment and Maps helpers that skip rows holding the text
 * null. Fragment commits and posted work run only when the main looper is idled, so each step that
 * changes a selection is followed by idle(). The static idle and text helpers are shared with
 * MapsTest.
 */
package com.alrevex.weblivecamstreetnorway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void startApp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// The category spinner picks its first item after layout and the fragment commit is
		// posted, so without idling no fragment would be shown yet.
		idle();
	}

	static void idle() {
		// Runs everything queued on the main looper, including fragment commits and ImageLoader's
		// posted setImageBitmap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private CamFragment shownFragment() {
		return (CamFragment) activity.getFragmentManager().findFragmentById(R.id.container);
	}

	private static View cell(CamFragment fragment, int position) {
		// Asks the adapter for a fresh cell with no view to recycle, so a row's bound text can be
		// read without laying out the grid.
		return fragment.grid.getAdapter().getView(position, null, fragment.grid);
	}

	@Test
	public void startsOnTheFirstCategorysCameras() {
		CamFragment fragment = shownFragment();
		// 72 cells match the first category's 72 usable cameras, checked in order from Cam 1 to
		// Cam 72.
		assertEquals(72, fragment.grid.getCount());
		assertEquals("Cam 1", text(cell(fragment, 0), R.id.name));
		assertEquals("Roads camera 1, Oslo", text(cell(fragment, 0), R.id.itemDescription));
		assertEquals("Cam 72", text(cell(fragment, 71), R.id.name));
		// The category's zones, each once
		assertEquals(11, fragment.cityspinner.getCount());
	}

	@Test
	public void choosingACategoryThenAZoneChangesTheGrid() {
		((Spinner) activity.findViewById(R.id.spinner_category)).setSelection(1);
		idle();
		CamFragment fragment = shownFragment();
		// The second category also has 72 cameras, so the first description, not the count, shows
		// that the grid changed.
		assertEquals(72, fragment.grid.getCount());
		assertEquals("Cities camera 1, Finnmark", text(cell(fragment, 0), R.id.itemDescription));

		// Picking a zone filters the grid: 33 of the category's 72 cameras, each description
		// ending in the zone's name.
		fragment.cityspinner.setSelection(1);
		idle();
		assertEquals("Møre og Romsdal", fragment.cityspinner.getSelectedItem());
		assertEquals(33, fragment.grid.getCount());
		for (int i = 0; i < 33; i++) {
			assertTrue(text(cell(fragment, i), R.id.itemDescription).endsWith(", Møre og Romsdal"));
		}
	}

	@Test
	public void aCameraOpensInViewCam() {
		CamFragment fragment = shownFragment();
		// performItemClick runs the grid's item listener on the third cell, which starts an
		// activity carrying that camera's picture URL.
		fragment.grid.performItemClick(cell(fragment, 2), 2, 2);
		Intent gridClick = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://webcam.invalid/NO0003.jpg", gridClick.getStringExtra("imageurl"));

		cell(fragment, 4).findViewById(R.id.name).performClick();
		// Read from the application's shadow, whereas the grid click is read from the activity's.
		Intent nameClick = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(ViewCam.class.getName(), nameClick.getComponent().getClassName());
		assertEquals("http://webcam.invalid/NO0005.jpg", nameClick.getStringExtra("imageurl"));

		// Built from the grid click's own intent, so the WebView should load the third camera's
		// URL.
		ViewCam viewCam = Robolectric.buildActivity(ViewCam.class, gridClick).setup().get();
		WebView webView = (WebView) viewCam.findViewById(R.id.webViewCam);
		assertEquals("http://webcam.invalid/NO0003.jpg", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getBuiltInZoomControls());
		viewCam.findViewById(R.id.bt_gobackviewcam).performClick();
		// The back button finishes ViewCam rather than starting another activity.
		assertTrue(viewCam.isFinishing());
	}

	@Test
	public void imageLoaderShowsTheStubThenTheDownloadedImage() throws Exception {
		// A 7 by 5 PNG in the cache dir gives a file: URL that ImageLoader can open with no
		// network, and its width of 7 shows when the download has replaced the stub.
		File picture = new File(activity.getCacheDir(), "cam.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageLoader loader = new ImageLoader(activity);
		ImageView image = new ImageView(activity);

		loader.DisplayImage(picture.toURI().toString(), image);
		assertEquals(R.drawable.stub, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The download runs on a pool thread, so the loop polls up to 250 times 20 ms apart, about
		// five seconds, idling the main looper each time to run the posted bitmap.
		for (int i = 0; i < 250 && image.getDrawable().getIntrinsicWidth() != 7; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(7, image.getDrawable().getIntrinsicWidth());

		// A recycled view showing a picture that can't be had gets the stub
		loader.DisplayImage(new File(activity.getCacheDir(), "none.png").toURI().toString(), image);
		// The missing file makes openStream throw, getBitmap returns null, and the stub set at
		// once by DisplayImage stays.
		assertEquals(R.drawable.stub, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rowsHoldingTheTextNullAreLeftOut() {
		// Two of the four rows hold the text null; with the cursor on its last row, both helpers
		// must give the two real zones in row order.
		MatrixCursor cursor = new MatrixCursor(new String[] {"listzone"});
		for (String zone : new String[] {"null", "Oslo", "null", "Agder"}) {
			cursor.addRow(new Object[] {zone});
		}
		cursor.moveToLast();
		CamFragment fragment = new CamFragment();
		assertEquals(2, fragment.dim_vett_tab(0, cursor, 0));
		assertArrayEquals(new String[] {"Oslo", "Agder"}, fragment.string_vett_tab_null(new String[2], cursor, 0));
		// Maps declares the same two helpers as CamFragment and is held to the same results.
		Maps maps = new Maps();
		assertEquals(2, maps.dim_vett_tab(0, cursor, 0));
		assertArrayEquals(new String[] {"Oslo", "Agder"}, maps.string_vett_tab_null(new String[2], cursor, 0));
	}
}
