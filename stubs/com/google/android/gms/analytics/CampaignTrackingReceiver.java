/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver: reads the install broadcast's
 * "referrer" extra and records it in the Android log (tag "GAv4").
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null)
			Log.i(Tracker.TAG, "campaign referrer: " + referrer);
	}
}
