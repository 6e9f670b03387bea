/*
 * Initializes Fresco once per process, before any SimpleDraweeView loads an image.
 */
package org.vv.homemade.xc;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application{
	
	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(getApplicationContext());
	}
}
