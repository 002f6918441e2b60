package com.solvanix.android.market;

import android.content.Context;

public interface AppInfo {
	/*
	 * Vendor name used for the market author links
	 */
	public String getVendorName(Context context);

	/* It is the package name of your paid version */
	public String getPackageNameOfPaid(Context context);

	/* It handle whether it is demo or full version */
	public boolean isDemo(Context context);

	/*
	 * Number of days the demo can be used before it expires
	 */
	public int getDemoUsageDay(Context context);

	/*
	 * Title , Message and Button Label can be provided from here
	 */
	public DialogDataUpgradeToFullVersion getDialogDataUpgradeToFullVersion(
			Context context);

	/*
	 * Title , Message and Button Label can be provided from here
	 */

	public DialogDataUpgradeToFullVersion getDialogDataFeatureRestricted(
			Context context);

	/*
	 * Title , Message and Button Label can be provided from here
	 */

	public DialogDataReview getDialogDataReview(Context context);

	/*
	 * Receive event based on user clicked on button in Dialog
	 */
	public DialogCallbackReview getDialogCallbackReview(Context context);

	/*
	 * Receive event based on user clicked on button in Dialog
	 */

	public DialogCallback getDialogCallbackUpgradeToFullVersion(Context context);

	/**
	 * Values returned by getStorageLocation. Any value other than INTERNAL or EXTERNAL chooses by
	 * isDemo.
	 */
	public interface StorgeLocation {
		/**
		 * Stored in app-private storage.
		 */
		int INTERNAL = 0;
		/**
		 * Stored at the root of external storage.
		 */
		int EXTERNAL = 1;
		int LIB_BASED = 2;
	}

	/**
	 * @param c
	 *            Context
	 * @return File Name of Storage
	 */
	public String getFileNameForStorage(Context c);

	/**
	 * Return Internal storage or external storage
	 * 
	 * @see StorgeLocation
	 */
	public int getStorageLocation(Context c);
}
