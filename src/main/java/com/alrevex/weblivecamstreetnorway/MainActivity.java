/*
 * Opens on a spinner of camera categories read from the bundled database; choosing one replaces
 * the container with a new CamFragment given that category under the "edttext" argument. The Map
 * button reads six columns for every usable camera and passes each column to Maps as a String
 * array extra. Both reads go through readCameras, which copies the database if needed, queries it
 * and closes it again, so no handle is held between reads.
 */
package com.alrevex.weblivecamstreetnorway;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.io.IOException;

/**
 * Starts the app: the category picker, the Map button and the chosen category's cameras.
 */
public class MainActivity extends Activity {

	// Database
	public DataBaseHelper myDbHelper;
	// Maps reads these extras; index i of each is the same camera
	static final String[] MAP_EXTRAS = {"urlcam", "norwayzone", "infocam", "latd", "longt", "idcam"};
	/**
	 * Parallel to MAP_EXTRAS: column c goes out under extra name c, so both arrays must keep the
	 * same length and order; description is sent as infocam, latitude as latd.
	 */
	static final String[] MAP_COLUMNS = {"urlcam", "norwayzone", "description", "latitude", "longitude", "idcam"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// A distinct read of a single column, so [0] is the list of category names, each once, in
		// the order the query returns them; no ORDER BY is given.
		final String[] categories = readCameras(true, new String[] {"idcategory"})[0];
		Spinner categoryspinner = (Spinner) findViewById(R.id.spinner_category);
		categoryspinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories));
		// The spinner selects the first category after its first layout, which shows its cameras
		categoryspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
				Bundle bundle = new Bundle();
				// pos indexes categories directly because the adapter was built from that same
				// array.
				bundle.putString("edttext", categories[pos]);
				CamFragment fragment = new CamFragment();
				fragment.setArguments(bundle);
				// replace drops the previous category's fragment; commit runs later on the main
				// looper, which is why the tests idle it before looking.
				getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		Button btnMap = (Button) findViewById(R.id.bt_map);
		btnMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Not distinct, so each row is one camera and index i lines up across all six
				// arrays.
				String[][] cameras = readCameras(false, MAP_COLUMNS);
				Intent in = new Intent(MainActivity.this, Maps.class);
				for (int c = 0; c < MAP_EXTRAS.length; c++) {
					in.putExtra(MAP_EXTRAS[c], cameras[c]);
				}
				startActivity(in);
			}
		});
	}

	// Reads the columns of the cameras whose isOK is "True", one array a column
	private String[][] readCameras(boolean distinct, String[] columns) {
		// A new helper on every read; createDataBase copies the asset only when no file exists
		// yet.
		myDbHelper = new DataBaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// A failed copy ends the app with an Error instead of passing the checked exception
			// on.
			throw new Error("Unable to create database");
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		// Only rows whose isOK text is exactly True are read; the value is bound as a query
		// argument.
		Cursor cursor = db.query(distinct, "NorwayCam", columns, "isOK = ?", new String[] {"True"}, null, null, null, null);
		// Column-major and sized from getCount before iterating: values[c][r] is column c of row
		// r, so two rows of three columns give a 3 by 2 array.
		String[][] values = new String[columns.length][cursor.getCount()];
		while (cursor.moveToNext()) {
			for (int c = 0; c < columns.length; c++) {
				// getString(c) follows the order of columns because the query projects exactly
				// those columns in that order.
				values[c][cursor.getPosition()] = cursor.getString(c);
			}
		}
		cursor.close();
		// Closes the handle getReadableDatabase opened; the copied strings need no open database.
		myDbHelper.close();
		return values;
	}
}
