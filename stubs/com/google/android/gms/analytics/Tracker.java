/*
 * Stand-in for Google Analytics' Tracker: each hit is written to the Android log (tag "GAv4")
 * with the tracking id and current screen name, instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	public static final String TAG = "GAv4";

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<String, String>(params);
		hit.put("tid", trackingId);
		if (screenName != null)
			hit.put("screen", screenName);
		Log.i(TAG, hit.toString());
	}
}
