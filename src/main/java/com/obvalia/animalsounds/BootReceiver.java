/*
 * Responds to any received broadcast by creating an Airpush instance from the given context, but
 * only when the device SDK level exceeds 3.
 */
package com.obvalia.animalsounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {



	@Override
	public void onReceive(Context context, Intent intent) {
	
		// The SDK field is a string, so it is parsed before comparing.
		if( Integer.parseInt(Build.VERSION.SDK) > 3 )
		{
			new Airpush(context, "YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY",false,true,true);
		}
	
	}
	
}
