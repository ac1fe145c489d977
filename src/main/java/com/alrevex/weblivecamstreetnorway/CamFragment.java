/*
 * Shows a grid of street cameras for one category read from the NorwayCam table, and lets a zone
 * spinner replace the grid with the cameras of another zone. onCreateView prepares the database,
 * queries rows whose idcategory matches the "edttext" argument and whose isOK is "True", copies
 * the url and description columns into arrays, and passes them to PopulateNEWListView, which
 * builds the LazyAdapter and the click handler. CityOnItemSelectedListener repeats the query by
 * norwayzone and rebuilds the grid the same way. The helpers read one cursor column into an array
 * by walking positions from 0 until moveToPosition fails.
 */
package com.alrevex.weblivecamstreetnorway;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * My CamFragment Class  
 */
public class CamFragment extends Fragment {
//------------------VARIABLE DECLARATION----------------------------------------------------------
	//GridView
	GridView grid;
	// Database 
	public DataBaseHelper myDbHelper;
	final public String DatabaseName = "CamNorwayData.sqlite";
	/**
	 * Static, so every instance shares one handle; each query reassigns it from the helper before
	 * using it.
	 */
	public static SQLiteDatabase db;
	
	//String[] Array
	String[] arraylink;
	String[] arraydesc;
	String[] arrayCity;
	
	LazyAdapter lzadapter;
	/**
	 * Rows currently shown in the grid; replaced on every PopulateNEWListView call, so the click
	 * listener always indexes the list that is on screen.
	 */
	public ArrayList<HashMap<String, String>> maplink;
	/**
	 * Category id taken from the "edttext" argument and used as the idcategory filter.
	 */
	public  String filtra;

	// Variables
	Spinner cityspinner;     // Create spinner object
	TextView citytxt;	     // Create TextView txt object city
	Resources res;
	
	//Adapter
	ArrayAdapter<String> cityspinneradapter; //Create adapter for city
	//	Constants
	static final String KEY_CAM = "NAME"; 
	static final String KEY_THUMB_URL = "thumb_url";
	static final String KEY_DESCR = "DESCRIPTION";
	String VoceProvSelezionata;
	static final String PHOTO = "PHOTO";
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(
				R.layout.fragment_city, container, false);
		
		//DATABASE
		myDbHelper = new DataBaseHelper(getActivity());
		// A createDataBase failure becomes an Error, so the view cannot be built without the
		// database; an SQLException from openDataBase is passed on unchanged.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		try {
			// Opens the file by name with write-ahead logging and closes it at once; any
			// SQLException here is ignored.
			db= getActivity().openOrCreateDatabase(DatabaseName, Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
			db.close();
		} catch (SQLException sqle) {
		}
		
		myDbHelper.close();
		
		//--------CATCH THE CATEGORY PASSED IN THE ARGUMENTS----------------
		
		String strtext=getArguments().getString("edttext");
		// The fragment must be created with arguments holding "edttext"; without an arguments
		// bundle getArguments() returns null and this line throws.
		filtra=strtext;
		
		myDbHelper.openDataBase();
		db=myDbHelper.getReadableDatabase();	
		
//--------------READ OUT FROM DATABASE------------------------------------------------------------	
		
		String []FROM = {"idrecord","idcategory", "norwayzone", "idcam", "urlcam", "urlcampreview", "description", "latitude", "longitude","isOK","listzone"};
		// Both values are bound as parameters; isOK is stored as the text "True", not as a
		// boolean.
		String where = "idcategory" + " = ?"+ " AND " + "isOK" + " = ?";
		String[] whereArgs = {filtra,"True"} ;
		Cursor risp_cursor = db.query("NorwayCam", FROM, where, whereArgs, null, null, null);
			

		// Column 10 of FROM is listzone, and only rows whose listzone is not the literal text
		// "null" become spinner entries: for listzone values "Oslo", "null", "Bergen" the count is
		// 2 and the array becomes {"Oslo", "Bergen"}.
		int dim_array = dim_vett_tab(0, risp_cursor,10);
		String[] namelistcity = new String[dim_array];
		namelistcity = string_vett_tab_null(namelistcity, risp_cursor, 10);
		// Indexes 4 and 6 of FROM are urlcam and description; both arrays have one slot per row,
		// so url i and description i belong to the same camera. On an empty result both have
		// length 0 and the grid is empty.
		String[] linkcam = new String[risp_cursor.getCount()];
		String[] descriptioncam = new String[risp_cursor.getCount()];
		linkcam = string_vett_tab(linkcam, risp_cursor, 4);
		descriptioncam = string_vett_tab(descriptioncam, risp_cursor, 6);
		// The cursor values were already copied into arrays, so the grid no longer depends on the
		// database once it is closed.
		myDbHelper.close();
		risp_cursor.close();


		arraylink=linkcam;
		arraydesc=descriptioncam;
	
		
	
      //--------------FIND THE GRIDVIEW IN THE LAYOUT----------------------------------------
			grid = (GridView)rootView.findViewById(R.id.gridV_main);
		
			
			//create the array with link and title Description
			PopulateNEWListView(arraylink.length,arraylink,arraydesc);

			// Zone spinner: the selection set before the listener keeps the category's grid
			cityspinner = (Spinner)rootView.findViewById(R.id.spinner_city);
			cityspinneradapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, namelistcity);
			cityspinner.setAdapter(cityspinneradapter);
			cityspinner.setSelection(0, false);
			cityspinner.setOnItemSelectedListener(new CityOnItemSelectedListener());

		return rootView;
	}
	
	//--------------------------------------FUNCTION POPULATE THE GRID VIEW
	private void PopulateNEWListView(int num,
			String[] array_link, String[] array_desc) {
		
		// create the ArrayList in which save the information
		ArrayList<HashMap<String, String>> camList = new ArrayList<HashMap<String, String>>();

		// num must not exceed either array's length; callers pass arraylink.length with arrays of
		// equal size. Each cell is named from its 0-based index plus one, so index 0 becomes "Cam
		// 1".
		for (int i = 0; i < num; i++) {

			int j=i+1;
		
			HashMap<String, String> map = new HashMap<String, String>();

			// add camera name to name-key
			map.put(KEY_CAM, "Cam "+j);

			// add cameras short description to descr-key
			map.put(KEY_DESCR, array_desc[i]);

			// add camera url to the thumb-key
			map.put(KEY_THUMB_URL, array_link[i]);

			// finally add the map to the list of cameras 
			camList.add(map);

		
		}
		
		maplink=camList;

		// A new adapter replaces the old one on each call, so a spinner selection fully rebuilds
		// the grid.
		lzadapter = new LazyAdapter(getActivity(), camList);
		lzadapter.imageLoader.clearCache();
		grid.setAdapter(lzadapter);
        
		// set OnItemClickListener for the GridView
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					Intent in=new Intent(getActivity().getApplicationContext(),ViewCam.class);		
					
					// The clicked position maps straight to the list because the adapter's rows
					// are the same camList in the same order.
					String Text=maplink.get(position).get(KEY_THUMB_URL);
					
					
					in.putExtra("imageurl",Text);
					getActivity().startActivity(in);
					
			}
		});
	
   }

	/**
	 * Repeats the database preparation from onCreateView once the activity is created; the helper
	 * is left closed, and the query code reopens it when needed.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState ){
		super.onActivityCreated(savedInstanceState);
		
		//DATABASE
		myDbHelper = new DataBaseHelper(getActivity());
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}
			try {
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			try {
				db= getActivity().openOrCreateDatabase(DatabaseName, Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
				db.close();
			} catch (SQLException sqle) {
			}
			
			myDbHelper.close();
		
		
	}
	//FUNCTION: Count the number of rows whose column is not the string "null"
	public int dim_vett_tab(int dim_array, Cursor temp_cursor,int colonna) {
			// Walks rows 0, 1, 2 and so on until moveToPosition returns false past the last row;
			// the dim_array argument is ignored and only the count is returned.
			int i = 0; // Counter number
			int pos = 0; // Cursor position
		while (temp_cursor.moveToPosition(pos))		{
			if(!temp_cursor.getString(colonna).equals("null")){i++;}
			pos++;
		}
		return dim_array=i;
	}
	//FUNCTION: Create an array string with the content information in the cursor 
	public String[] string_vett_tab(String[] array_temp, Cursor temp_cursor, int colonna)
	{
		int i = 0;

		// Fills array_temp[i] from row i, so the array needs at least getCount() slots.
		while (temp_cursor.moveToPosition(i)) {
			array_temp[i] = temp_cursor.getString(colonna);
			i++;
		}
		
		return array_temp;
	}
	
	//FUNCTION: Create the array string with a column not null-void
	public String[] string_vett_tab_null(String[] array_temp, Cursor temp_cursor, int colonna)
	{
		int i = 0;
		// cont advances only for kept values, so they are packed at the front in row order and
		// slots from cont onward stay null.
		int cont=0;
		while (temp_cursor.moveToPosition(i)) {
			if(!temp_cursor.getString(colonna).equals("null")){			
			array_temp[cont] = temp_cursor.getString(colonna);
			cont++;			
			}
			i++;
		}
		return array_temp;
	}
	public class CityOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		  @Override
		  public void onItemSelected(AdapterView<?> parent, View v, int pos,long id) {
			  // The spinner's listzone text is matched against the norwayzone column.
			  final String city = (String) parent.getItemAtPosition(pos);
		
				myDbHelper.openDataBase();
				db=myDbHelper.getReadableDatabase();	
				
			//---------------------------------------
				String []FROM = {"idrecord","idcategory", "norwayzone", "idcam", "urlcam", "urlcampreview", "description", "latitude", "longitude","isOK","listzone"};
				// Same columns as the category query but filtered by zone, so the grid shows every
				// working camera of that zone whatever its category.
				String where = "norwayzone" + " = ?"+ " AND " + "isOK" + " = ?";
				String[] whereArgs = {city,"True"} ;
				Cursor risp_cursor = db.query("NorwayCam", FROM, where, whereArgs, null, null, null);
				//-------------------------------------------------------------	

				String[] namelistcity = new String[risp_cursor.getCount()];
				String[] linkcam = new String[risp_cursor.getCount()];
				String[] descriptioncam = new String[risp_cursor.getCount()];
				namelistcity = string_vett_tab(namelistcity, risp_cursor, 10);
				linkcam = string_vett_tab(linkcam, risp_cursor, 4);
				descriptioncam = string_vett_tab(descriptioncam, risp_cursor, 6);
			
				myDbHelper.close();
				risp_cursor.close();
			
			
				// Stored in the fields so the grid and its click listener use the zone's cameras
				// from now on.
				arraylink=linkcam;
				arraydesc=descriptioncam;
			//Recreate the gridview with the updated arrays
				PopulateNEWListView(arraylink.length,arraylink,arraydesc);
		  }
	
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

		}
	
}
