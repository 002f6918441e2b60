/*
 * Application subclass that, on creation, puts an analytics ExceptionReporter in front of whatever
 * default uncaught-exception handler was already installed, so crashes are reported and then still
 * handed on. Trackers are created lazily and cached per TrackerName in a static map that all
 * callers share through getTracker.
 */
package com.solvanix.antimosquito_lite;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class App extends Application {

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	    ECOMMERCE_TRACKER
	}

	/**
	 * Filled only by getTracker; once a name has an entry it keeps the same Tracker for the life
	 * of the process.
	 */
	public static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	 public static int GENERAL_TRACKER = 0;
	    @Override
	    public void onCreate() {
	    	super.onCreate();
	    	setUncaughtExceptionHandler();
	    }
	    
	    private void setUncaughtExceptionHandler() {

	        // Wrap the default uncaught exception handler registered for this application
	        Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
	                getTracker(TrackerName.APP_TRACKER, this),                               // tracker
	                Thread.getDefaultUncaughtExceptionHandler(),                  // default exception handler
	                this);                                                        // context

	        // Set our exception reporter as the default. All uncaught exceptions will now
	        // go through the ExceptionReporter first.
	        Thread.setDefaultUncaughtExceptionHandler(myHandler);
	    }
	    
	    /**
	     * Synchronized so two threads asking for a missing name cannot both create and store a
	     * tracker; the context is only used the first time a name is requested.
	     */
	    public static synchronized Tracker getTracker(TrackerName trackerId, Context con) {
	        if (!mTrackers.containsKey(trackerId)) {

	            GoogleAnalytics analytics = GoogleAnalytics.getInstance(con);
	            // Every TrackerName is built from the same app_tracker configuration, so the names
	            // differ only as separate cache entries.
	            Tracker t = analytics.newTracker(R.xml.app_tracker);
	            mTrackers.put(trackerId, t);

	        }
	        return mTrackers.get(trackerId);
	    }
}
