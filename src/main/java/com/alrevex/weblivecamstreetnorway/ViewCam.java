/*
 * Loads the camera url passed in the "imageurl" extra into a zoomable WebView, with a back button
 * that finishes the activity.
 */
package com.alrevex.weblivecamstreetnorway;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;

// My ViewCam Class 
public class ViewCam extends Activity{
	
	private ArrayList<String> data;
	WebView mWebView=null;
	
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		  // CREATION OF THE WEBVIEW -------------------------------------------------------
		
		setContentView(R.layout.activity_webview);
		
		//get the url of the webcam
		String url = getIntent().getStringExtra("imageurl");

		// The extra is set by CamFragment's grid click, LazyAdapter's name click and the Maps
		// info-window click, and all three put a camera url in it.
		mWebView =  (WebView) findViewById(R.id.webViewCam);	
		// Built-in zoom with visible controls, a close default zoom and wide viewport mode, so
		// large camera pages can be zoomed.
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		mWebView.getSettings().setDisplayZoomControls(true);
	
		mWebView.getSettings().setUseWideViewPort(true);
		        
      	mWebView.loadUrl(url);
        
       
		//Find back button on Cam page and handling the click
											
		 Button btnClosecam = (Button) findViewById(R.id.bt_gobackviewcam);
		 btnClosecam.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();	
				}
				});

	
	
	}
}
