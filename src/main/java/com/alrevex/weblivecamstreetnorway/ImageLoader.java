/*
 * Shows web thumbnails in ImageViews without blocking the UI thread. DisplayImage sets a cached
 * bitmap at once, or shows the stub drawable and downloads on a five-thread pool shared by all
 * loaders, then posts the result to the main looper. Pool threads and the main thread both touch
 * the URL cache and the view-to-URL map, which is why both are synchronized. A finished download
 * lands in a view only if that view's latest requested URL is still the same, so a recycled grid
 * cell never shows a stale image.
 */
package com.alrevex.weblivecamstreetnorway;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the grid thumbnails off the main thread and keeps them in a memory cache.
 */
public class ImageLoader {

	/**
	 * Keyed by URL; it holds every decoded bitmap until clearCache empties it.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Latest URL asked for each view: grid cells are recycled, so only that one is set.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	// One pool for all loaders: each grid makes a new one
	private static final ExecutorService executorService = Executors.newFixedThreadPool(5);
	private final Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache check, so a view moved to a cached URL also voids an earlier
		// download for it that is still in flight.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The stub replaces whatever the recycled view last showed, until the download arrives or
		// for good if it fails.
		imageView.setImageResource(R.drawable.stub);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed download leaves the stub
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread at delivery: if the view was asked for
						// another URL since, the bitmap only stays in the cache. A view dropped
						// from the WeakHashMap gives null, which never equals the URL.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			// URL.openStream serves any scheme the platform supports, so a file: URL, as the test
			// uses, loads as well as http.
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// A malformed URL also lands here, since MalformedURLException is an IOException;
			// decodeStream returns null for data it can't decode, which DisplayImage treats the
			// same way.
			return null;
		}
	}

	public void clearCache() {
		cache.clear();
	}
}
