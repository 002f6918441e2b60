package com.solvanix.android.market;

import android.content.Context;

public class Utils {

	/**
	 * The app's label from its manifest.
	 */
	public static String getApplicationName(Context c) {
		// loadLabel falls back to the package name when the manifest sets no label.
		return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
	}
}
