/*
 * Application entry point; all start-up work is delegated to FDApplication.
 */
package com.ixviza.fish;

import com.bratefen.sdk.FDApplication;

public class FishApplication extends FDApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
