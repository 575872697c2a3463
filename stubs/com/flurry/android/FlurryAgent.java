/*
 * Stand-in for the Flurry analytics SDK, which is an outside service that is not rebuilt here. It
 * has only the two calls that the app makes, sends nothing and logs one line for each so a run can
 * see the session start and end.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "stand-in session started for " + context.getPackageName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "stand-in session ended for " + context.getPackageName());
	}
}
