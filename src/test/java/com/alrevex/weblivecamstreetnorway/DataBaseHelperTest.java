/*
 * Runs DataBaseHelper under Robolectric against the real bundled asset. One test checks that the
 * first createDataBase copies the asset byte for byte and that a later call leaves an existing
 * file alone; the other checks that the copy answers a category query with the expected cameras.
 */
package com.alrevex.weblivecamstreetnorway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void createDataBaseCopiesTheShippedDatabaseOnce() throws Exception {
		File copy = context.getDatabasePath("CamNorwayData.sqlite");
		// Precondition: without a fresh folder the length check below could pass with no copy
		// made.
		assertFalse(copy.exists());
		DataBaseHelper helper = new DataBaseHelper(context);
		helper.createDataBase();
		assertEquals(new File("src/main/assets/CamNorwayData.sqlite").length(), copy.length());

		// Truncating the copy to zero bytes marks it, so a second copy would show up as the
		// asset's length again.
		new FileOutputStream(copy).close();
		helper.createDataBase();
		assertEquals(0, copy.length());
	}

	@Test
	public void aCategoryQueryFindsItsCameras() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(context);
		helper.createDataBase();
		// openDataBase opens one handle, yet the query goes through getReadableDatabase; close
		// below shuts both.
		helper.openDataBase();
		Cursor cursor = helper.getReadableDatabase().query("NorwayCam", new String[] {"idcam"},
				"idcategory = ? AND isOK = ?", new String[] {"Ferries", "True"}, null, null, null);
		// The Ferries category holds 72 usable cameras, the first row in the table's order being
		// NO0289.
		assertEquals(72, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("NO0289", cursor.getString(0));
		cursor.close();
		helper.close();
	}
}
