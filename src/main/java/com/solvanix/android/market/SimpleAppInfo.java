/*
 * Abstract AppInfo base that answers the demo and dialog queries with fixed defaults: never a
 * demo, zero demo days, and null for each review, upgrade and feature-restricted dialog data or
 * callback. Subclasses supply the rest of AppInfo and override only what they need.
 */
package com.solvanix.android.market;

import android.content.Context;

public abstract class SimpleAppInfo implements AppInfo {

	@Override
	public boolean isDemo(Context context) {
		return false;
	}

	@Override
	public int getDemoUsageDay(Context context) {
		return 0;
	}

	@Override
	public DialogDataReview getDialogDataReview(Context context) {
		return null;
	}

	@Override
	public DialogDataUpgradeToFullVersion getDialogDataUpgradeToFullVersion(
			Context context) {
		return null;
	}

	@Override
	public DialogCallbackReview getDialogCallbackReview(Context context) {
		return null;
	}

	@Override
	public DialogCallback getDialogCallbackUpgradeToFullVersion(Context context) {
		return null;
	}

	@Override
	public DialogDataUpgradeToFullVersion getDialogDataFeatureRestricted(
			Context context) {
		return null;
	}

}
