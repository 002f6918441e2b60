/*
 * Sends Google Analytics event and screen-view hits through the app tracker returned by
 * App.getTracker. The overloads that take resource ids turn them into strings with the given
 * Context and call the String versions. Those versions build the hit and send it.
 */
package com.solvanix.antimosquito_lite.utill;

import android.content.Context;

import com.solvanix.antimosquito_lite.App;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAHelper {

	public static void sendEvent(Context c, String category, String action, String label){
		Tracker t = App.getTracker(App.TrackerName.APP_TRACKER, c);
		t.send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(action)
			.setLabel(label)
			.build());
	}
	
	/**
	 * Same as the labelled form, except no label is set on the hit.
	 */
	public static void sendEvent(Context c, String category, String action){
		Tracker t = App.getTracker(App.TrackerName.APP_TRACKER, c);
		t.send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(action)
			.build());
	}
	
	public static void sendEvent(Context c, int categoryResId, int actionResId, int labelResId){
		sendEvent(c, c.getString(categoryResId), c.getString(actionResId), c.getString(labelResId));
	}

	public static void sendEvent(Context c, int categoryResId, int actionResId){
		sendEvent(c, c.getString(categoryResId), c.getString(actionResId));
	}
	
	public static void sendView(Context context, String screenName){
		Tracker t = App.getTracker(App.TrackerName.APP_TRACKER, context);
		// The screen name is set on the shared tracker itself, so later hits from that tracker
		// also carry it.
		t.setScreenName(screenName);
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public static void sendView(Context context, int screenNameResId){
		sendView(context, context.getString(screenNameResId));
	}
	
}
