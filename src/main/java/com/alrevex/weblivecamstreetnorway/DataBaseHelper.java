/*
 * Gives the app read access to a prebuilt SQLite camera database. createDataBase copies the
 * bundled asset byte for byte into the app's database path, and openDataBase opens that copy
 * read-only. Neither openDataBase nor the base class's getReadableDatabase copies anything, so
 * callers run createDataBase first. The version is fixed at 1 and onCreate and onUpgrade do
 * nothing, so the copied file's tables are used as they stand.
 */
package com.alrevex.weblivecamstreetnorway;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the camera database shipped in the assets, copied once to the app's database path.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "CamNorwayData.sqlite";
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	// Copies the shipped database unless a copy is already in the database path
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing file is kept as is, even an empty one, so the asset is copied only where no
		// copy exists yet.
		if (dbFile.exists()) {
			return;
		}
		// The databases folder may not exist before the first database is opened; mkdirs makes it,
		// and its result is not checked.
		dbFile.getParentFile().mkdirs();
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		OutputStream myOutput = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
		} finally {
			myOutput.close();
			myInput.close();
		}
	}

	public void openDataBase() throws SQLException {
		// The path matches the one createDataBase writes to, so the copy must exist first;
		// OPEN_READONLY makes writes through myDataBase fail.
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		// myDataBase stays null when openDataBase was never called, as in MainActivity, which
		// reads through getReadableDatabase instead; super.close then shuts that handle.
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
