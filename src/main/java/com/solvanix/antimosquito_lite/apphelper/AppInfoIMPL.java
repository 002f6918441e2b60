/*
 * Supplies the app's own settings to the market library's SimpleAppInfo base: the storage mode and
 * file name, the paid package and vendor name, and the demo flags read from resources. It also
 * supplies a review-dialog callback that sends an analytics event for each choice. On a bad
 * rating, the callback opens a text prompt and sends the entered text as a suggestion event.
 */
package com.solvanix.antimosquito_lite.apphelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.solvanix.android.market.AppInfo;
import com.solvanix.android.market.DialogCallbackReview;
import com.solvanix.android.market.SimpleAppInfo;
import com.solvanix.antimosquito_lite.R;
import com.solvanix.antimosquito_lite.utill.AppPromptDialog;
import com.solvanix.antimosquito_lite.utill.GAHelper;

public class AppInfoIMPL extends SimpleAppInfo {

	public static AppInfo appInfo;

	/**
	 * Creates the instance on the first call and returns that same object after that. The field is
	 * public, so any assignment to it changes what later calls return.
	 */
	public static AppInfo getInstance() {
		if (appInfo == null)
			appInfo = new AppInfoIMPL();
		return appInfo;
	}

	@Override
	public int getStorageLocation(Context context) {
		return Context.MODE_PRIVATE;
	}

	@Override
	public String getFileNameForStorage(Context context) {
		// The storage file is named after the app's own package, so each app built on this base
		// gets its own file.
		return context.getPackageName();
	}

	@Override
	public String getPackageNameOfPaid(Context context) {
		return context.getString(R.string.appinfo_package_name_for_paid);
	}

	@Override
	public String getVendorName(Context context) {
		return context.getString(R.string.appinfo_vendor_name);
	}

	@Override
	public int getDemoUsageDay(Context context) {
		return context.getResources().getInteger(
				R.integer.appinfo_demo_usage_day);
	}

	@Override
	public boolean isDemo(Context context) {
		return context.getResources().getBoolean(R.bool.appinfo_isdemo);
	}

	@Override
	public DialogCallbackReview getDialogCallbackReview(
			final Context contextToTrack) {
		// contextToTrack is not used, so every caller gets the one shared callback object.
		return callbackReview;
	}

	private DialogCallbackReview callbackReview = new DialogCallbackReview() {

		@Override
		public void onLaterClick(Activity activity, DialogInterface dialog) {
			GAHelper.sendEvent(activity, R.string.gac_review,
					R.string.gaa_review_later);
		}

		@Override
		public void onGoodClick(Activity activity, DialogInterface dialog) {
			GAHelper.sendEvent(activity, R.string.gac_review,
					R.string.gaa_review_good);
		}

		@Override
		public void onBadClick(final Activity activity, DialogInterface dialog) {
			GAHelper.sendEvent(activity, R.string.gac_review,
					R.string.gaa_review_bad);
			// The positive button dismisses the prompt and sends the typed text as the event
			// action under the suggestion category.
			final AppPromptDialog.Builder dialogPrompt = new AppPromptDialog.Builder(
					activity).setTitle(R.string.sd_title).setPositiveButton(
					new AppPromptDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which,
								String text) {
							dialog.dismiss();
							// This uses the String overload: the category is resolved here and the
							// user's free text becomes the action.
							GAHelper.sendEvent(activity,
									activity.getString(R.string.gac_suggestion),
									text);
						}
					});
			dialogPrompt.show();
		}
	};
}
