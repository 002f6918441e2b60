/*
 * Stand-in for Google Analytics' ExceptionReporter: reports an uncaught exception as a fatal
 * exception hit through its tracker, then hands it on to the wrapped handler.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler originalHandler;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler,
			Context context) {
		this.tracker = tracker;
		this.originalHandler = originalHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "exception");
		hit.put("description", throwable + " (@" + thread.getName() + ")");
		hit.put("fatal", "1");
		tracker.send(hit);
		if (originalHandler != null)
			originalHandler.uncaughtException(thread, throwable);
	}
}
