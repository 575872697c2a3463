/*
 * Stand-in for the Airpush ad SDK, which is an outside ad service that is not rebuilt here. It has
 * only the constructor that the app calls, shows no ads, sends nothing and logs one line so a run
 * can see that the ad service was started.
 */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean testMode, boolean enableSdk, boolean enableIcon) {
		Log.i("Airpush", "stand-in started for " + context.getPackageName() + ", app id " + appId);
	}
}
