/*
 * Turns a list of camera maps keyed "NAME", "DESCRIPTION" and "thumb_url" into grid cells with a
 * name, a description and a thumbnail drawn by ImageLoader. Clicking the name opens ViewCam with
 * that cell's url, started from the application context.
 */
package com.alrevex.weblivecamstreetnorway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class that extends the BaseAdapter
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater all instances use.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader; 

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the map; callers read rows from their own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// A recycled view is reused as is and only a null convertView is inflated; every field and
		// listener is set again below, so nothing from an earlier row remains.
		if(convertView==null)
			vi = inflater.inflate(R.layout.item_details_view, null);
	
		TextView name = (TextView)vi.findViewById(R.id.name); // name
		TextView descrip = (TextView)vi.findViewById(R.id.itemDescription); // short description
		ImageView thumb_image=(ImageView)vi.findViewById(R.id.photo); // thumb image

		HashMap<String, String> cam=data.get(position);

		// Camera url and name columns
		final String Text=cam.get("thumb_url");
		final String TextName=cam.get("NAME");
		name.setText(TextName);
		// Text is final, so the listener keeps this row's url even after the view is recycled for
		// another row.
		name.setOnClickListener(new View.OnClickListener() 
		{
		    public void onClick(View view) 
		    {
		        startViewCamActivity(Text,ViewCam.class);
		    }
		});
		
		
		// Short Description Camera column
		descrip.setText(cam.get("DESCRIPTION"));
		// Set the thumbnail Camera
		imageLoader.DisplayImage(cam.get("thumb_url"), thumb_image);
				

//------------------------------------------------------------------------------------------------------		
		
	    return vi;
	}

    private void startViewCamActivity(String Text, Class<? extends Activity> activityToLaunch) {
        Intent i = new Intent();
                   
           i.setClassName(activity.getApplicationContext(), activityToLaunch.getName());
           i.putExtra("imageurl",Text.toString());
           // Starting an activity from the application context rather than from an Activity
           // requires FLAG_ACTIVITY_NEW_TASK.
           i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           activity.getApplicationContext().startActivity(i);
    }
}
