/*
 * Shows each camera as a marker on a hybrid Google map, with a custom info window that loads the
 * camera image, and opens ViewCam when an info window is tapped. onCreate reads six parallel
 * string arrays from the intent, adds one marker per index, and records the camera url under each
 * marker id in markers. getInfoWindow looks that url up to draw the thumbnail through Universal
 * Image Loader and stores the marker and its title in fields. onInfoWindowClick then uses the
 * stored title as an idcam filter on the NorwayCam table and passes the first matching url to
 * ViewCam.
 */
package com.alrevex.weblivecamstreetnorway;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.Hashtable;

public class Maps extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener {

	private GoogleMap googleMap;
	/**
	 * Maps a marker id to the camera url shown in its info window; filled in onCreate and read
	 * only by getInfoWindow.
	 */
	private Hashtable<String,String> markers;
	/**
	 * Last marker whose info window was drawn; getInfoContents uses it to redraw that window after
	 * an image loads.
	 */
	private Marker marker;
   
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Title of the last drawn info window, which is the camera's idcam; onInfoWindowClick reads
     * this field instead of its marker argument.
     */
    public String title;
    WebView mWebView=null;
    
	// Database 
		public DataBaseHelper myDbHelper;
		final public String DatabaseName = "CamNorwayData.sqlite";
		public static SQLiteDatabase db;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		
		Intent intent=getIntent();

	    // The six arrays are parallel: index i describes the same camera in each of them.
	    String [] urlcam = intent.getStringArrayExtra("urlcam");
	    String [] norwayzone = intent.getStringArrayExtra("norwayzone");
	    String [] infocam = intent.getStringArrayExtra("infocam");
	    String [] latd = intent.getStringArrayExtra("latd");
	    String [] longt = intent.getStringArrayExtra("longt");
	    String [] idcam = intent.getStringArrayExtra("idcam");
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		
		// getMap can return null; initilizeMap below tries again and warns with a toast.
		googleMap = mapFragment.getMap();

        // init images loader for custom info window view
        initImageLoader();
        markers = new Hashtable<String,String>();
        // The singleton is configured by initImageLoader, called just above, before any
        // displayImage call.
        imageLoader = ImageLoader.getInstance();  

        // Loading and empty URLs show the stub drawable, images are kept in memory and on disk,
        // and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.stub)
                .showImageForEmptyUri(R.drawable.stub)
                
                .cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
       
        

		try{
		// Loading map
	      
				initilizeMap();
				// Add street cam position on the map loop 360 position
				// initialize own info window adapter
				googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
	
			// Reads exactly the first 360 entries of each array, so every array must hold at least
			// 360; a shorter array or an unparsable coordinate throws, and the catch below then
			// skips the rest of the setup, including the map type, camera position, back button
			// and info-window click listener.
			for(int i=0;i<360;i++){
				double lat=Double.parseDouble(latd[i]) ;
				double longti=  Double.parseDouble(longt[i]) ;
				String zone=norwayzone[i];
				String linkcam=urlcam[i];
				String descriptioncam= infocam[i];
				String Str_ID=idcam[i];
				// The marker title is the camera id, which later serves as the database key on
				// click; the snippet reads "zone - description".
				Marker point = googleMap.addMarker(new MarkerOptions()
					    .position(new LatLng(lat, longti))
					    .title(Str_ID)		   
					    .snippet(""+zone+" - "+descriptioncam+""));
				// Keyed by the marker id string, so getInfoWindow can find the url from whatever
				// Marker instance it receives.
				markers.put(point.getId(), linkcam);
			
			}
				
				googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);//Set the Mymap with a specifict layout
				
				googleMap.setMyLocationEnabled(true);//will activate the my location layer
				googleMap.getUiSettings().setMyLocationButtonEnabled(true); //will display the my location button
			
				// Set the camera at NorwayCountry position
				LatLng coordinate = new LatLng(63.391076, 15.322074);
	
				
				//Set Initial config for the Camera view
				CameraPosition cameraPosition = new CameraPosition.Builder()
	            .target(coordinate)      
	            .zoom(4)                   
	            .bearing(0)               
	            .tilt(20)                
	            .build();               

				// Animates from the default view to a position looking north at zoom 4 with a 20
				// degree tilt.
				googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		
	

				
				//Handling the click button on the Map Activity
			
				
				// Find back button on Maps page and handling the click
				Button btnClose = (Button) findViewById(R.id.bt_goback);
				btnClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();	
					}
					});

		//------------------MARKER WIEW CALL FUNCTION --------------------------------------------		

				 
		
					googleMap.setOnInfoWindowClickListener(this);
					
					
				
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
@Override
protected void onResume(){
		
		super.onResume();
		
		// Tries again to get the map on each resume in case it was null before; a map that is
		// already set is left as is.
		initilizeMap();
		
	}
	
	//Initialize the map Function	
	private void initilizeMap() {
		
		if(googleMap == null){
			googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			//Exception handling if the getMap fail
			if(googleMap == null){
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	// Initialization of Universal Loader 
	 private void initImageLoader() {
		 
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
	        // or you can create default configuration by
	        //  ImageLoaderConfiguration.createDefault(this);
	        // method.
	        
		 int memoryCacheSize;
		 // The cache size is one eighth of the per-app memory class, in bytes: memoryClass 64
		 // gives 8 MB (8388608 bytes), and memoryClass 20 gives 2 MB because 20 / 8 is 2 in
		 // integer division. Older releases use a fixed 2 MB.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
		        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		        int memoryClass = am.getMemoryClass();
		        memoryCacheSize = (memoryClass / 8) * 1024 * 1024; 
		    } else {
		    	memoryCacheSize = 2 * 1024 * 1024;
		    }
		 
		
		 // The FIFO cache gets 1000000 bytes less than the configured size, for example 7388608
		 // for an 8 MB limit. Five threads load at priority 3 (normal 5 minus 2), LIFO order loads
		 // the most recently requested image first, disc cache files are named by MD5, and only
		 // one size per image is kept in memory.
		 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)			 
	                .threadPoolSize(5)
	                .threadPriority(Thread.NORM_PRIORITY - 2)
	                .memoryCacheSize(memoryCacheSize)
	                .memoryCache(new FIFOLimitedMemoryCache(memoryCacheSize - 1000000))
	               
	                .denyCacheImageMultipleSizesInMemory()
	                .discCacheFileNameGenerator(new Md5FileNameGenerator())
	                .tasksProcessingOrder(QueueProcessingType.LIFO)
	                .enableLogging() 
	                .build();
	        
	        // Initialize ImageLoader with configuration.
	        ImageLoader.getInstance().init(config);
	 }
	 /**
	  * One inflated view is reused for every info window, so each getInfoWindow call overwrites
	  * the image, title and snippet of the previous marker.
	  */
	 private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	        private View view;

	        public CustomInfoWindowAdapter() {
	            view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
	        }

	        @Override
	        public View getInfoContents(Marker marker) {

	            // Because getInfoWindow returns a view, the map does not use this method for
	            // contents; it is called after a thumbnail finishes loading and hides and reshows
	            // the current window, so the map draws it again with the image. Returning null
	            // keeps the default behaviour.
	            if (Maps.this.marker != null
	                    && Maps.this.marker.isInfoWindowShown()) {
	                Maps.this.marker.hideInfoWindow();
	                Maps.this.marker.showInfoWindow();
	            }
	            return null;
	        }

	        @Override
	        public View getInfoWindow(final Marker marker) {
	         
	            
	            // Stored so getInfoContents can refresh this window and onInfoWindowClick can read
	            // its title.
	            Maps.this.marker  = marker;

	            String url = null;
	            // The url stays null when the marker has no entry in markers.
	            if (marker.getId() != null && markers != null && markers.size() > 0) {
	            	if (markers.get(marker.getId()) != null &&
	            			markers.get(marker.getId()) != null) {
	            		url = markers.get(marker.getId());
	            		
	            	}
	            }
	        
	            final ImageView image = ((ImageView) view.findViewById(R.id.badge));

	            // The url must be non-null and neither the text "null" nor empty; otherwise the
	            // launcher icon is shown instead.
	            if (url != null && !url.equalsIgnoreCase("null") && !url.equalsIgnoreCase("")) {
	                imageLoader.displayImage(url,image,options,new SimpleImageLoadingListener() {
	                	
	                	@Override
	                    public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
	                        super.onLoadingComplete(imageUri, view, loadedImage);
	                        	// An info window is drawn as a static image, so once the bitmap
	                        	// arrives the window is hidden and shown again through
	                        	// getInfoContents to pick it up.
	                        	getInfoContents(marker);
	                    }
	                } );
	              
	            } else {
	                image.setImageResource(R.drawable.ic_launcher);
	            }

	           title = marker.getTitle(); 
	            // set image title
	            TextView titleUi = ((TextView) view.findViewById(R.id.title));
	            if (title != null) {
	                titleUi.setText(title);
	            } else {
	                titleUi.setText("");
	            }

	            String snippet = marker.getSnippet();
	            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
	            if (snippet != null) {
	                snippetUi.setText(snippet);
	            } else {
	                snippetUi.setText("");
	            }

	            return view;
	        }

	    }

	public @Override
	void onInfoWindowClick(Marker marker) {
	  	// Database
	
		myDbHelper = new DataBaseHelper(this);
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
			db= this.openOrCreateDatabase(DatabaseName, Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
			db.close();

		} catch (SQLException sqle) {
		}

		myDbHelper.close();
		 //--------CATCH THE ID OF THE CAMERA WHOSE INFO WINDOW WAS CLICKED
	    String filtra=title ;
	
	
	// The camera id used below comes from the title field set by the most recent getInfoWindow
	// call, not from the marker argument.
	myDbHelper.openDataBase();
	db=myDbHelper.getReadableDatabase();	
	
	
	//--------------READ OUT FROM DATABASE------------------------------------------------------------	
	
	String []FROM = {"idrecord","idcategory", "norwayzone", "idcam", "urlcam", "urlcampreview", "description", "latitude", "longitude","isOK","listzone"};
	// Selects working rows with that idcam; in FROM, column 4 is urlcam and column 3 is idcam.
	String where = "idcam" + " = ?"+ " AND " + "isOK" + " = ?";
	String[] whereArgs = {filtra,"True"} ;
	Cursor risp_cursor = db.query("NorwayCam", FROM, where, whereArgs, null, null, null);

	int dim_array = dim_vett_tab(0, risp_cursor,10);
	String[] namelistcity = new String[dim_array];
	namelistcity = string_vett_tab_null(namelistcity, risp_cursor, 10);
	String[] linkcam = new String[risp_cursor.getCount()];
	String[] idcam = new String[risp_cursor.getCount()];
	linkcam = string_vett_tab(linkcam, risp_cursor, 4);
	idcam = string_vett_tab(idcam, risp_cursor, 3);
	myDbHelper.close();
	risp_cursor.close();


	// Takes the url of the first matching row, so the query must return at least one row for the
	// id.
	String imageurl=linkcam[0];
		
	// ViewCam reads the url from the "imageurl" extra.
	Intent in=new Intent(this,ViewCam.class);
	in.putExtra("imageurl", imageurl);
    startActivity(in);
	
	}
	

	
	//FUNCTION: Count the number of rows whose column is not the string "null"
	public int dim_vett_tab(int dim_array, Cursor temp_cursor,int colonna) {
			// Counts rows whose column is not the literal text "null", walking positions until
			// moveToPosition fails; the dim_array argument is overwritten and only the count is
			// returned.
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
		int i = 0; // Counter number
		// Writes one slot per row in order, so the array needs getCount() slots.
		while (temp_cursor.moveToPosition(i))		{
			array_temp[i]=temp_cursor.getString(colonna);
			i++;
		}
		return array_temp;
	}
	
	//FUNCTION: Create the array string with a column not null-void
	public String[] string_vett_tab_null(String[] array_temp, Cursor temp_cursor, int colonna)
	{
		int i = 0;
		// Kept values are packed from index 0 in row order: column values "a", "null", "b" give
		// {"a", "b"} in an array sized by dim_vett_tab.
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
	 
}
