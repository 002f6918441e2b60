/*
 * Stand-in for the AdMob ad helper (an ad service, not rebuilt): shows no ads, only records in
 * the Android log (tag "AdmobHelper") that a banner or an interstitial was asked for.
 */
package admob;

import android.app.Activity;
import android.util.Log;

public class AdmobHelper {

	private static final String TAG = "AdmobHelper";

	public void adMobLoading(Activity activity, int adViewId) {
		Log.i(TAG, "banner requested for " + activity.getResources().getResourceEntryName(adViewId));
	}

	public void displayInterstitial() {
		Log.i(TAG, "interstitial shown");
	}
}
