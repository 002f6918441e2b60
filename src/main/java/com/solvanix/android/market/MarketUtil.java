package com.solvanix.android.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Market links for an app or an author. Callers may pass the application context, so every
 * started intent opens in a new task.
 */
public class MarketUtil {

	public static void openMarketForApp(Context c, String packageName) {
		open(c, "market://details?id=" + packageName);
	}

	public static void openMarketForAuthor(Context c, String vendorName) {
		open(c, "market://search?q=pub:" + vendorName);
	}

	/**
	 * This is the web form of the author search, for places that need an https link rather than a
	 * market: URI.
	 */
	public static String getMarketUrlForAuthor(String vendorName) {
		return "https://play.google.com/store/search?q=pub:" + vendorName;
	}

	public static String getPlusOneButtonUrl(String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

	private static void open(Context c, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}
}
