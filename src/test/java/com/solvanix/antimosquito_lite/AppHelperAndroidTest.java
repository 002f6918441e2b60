/*
 * Tests the review prompt, its three answers and the demo expiry of the market helper, driving
 * MainActivity and the helper through Robolectric. Each answer is checked by the dialog's state,
 * any started market intent and the analytics hit logged for it. Reloading the singletons from the
 * saved files then shows whether an answer was kept. Play counts go through the Model singleton,
 * which the base class clears before every test.
 */
package com.solvanix.antimosquito_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.model.Model;
import com.solvanix.antimosquito_lite.utill.AppPromptDialog;
import com.solvanix.antimosquito_lite.utill.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AppHelperAndroidTest extends AppTestCase {

	/**
	 * One day in milliseconds, 86,400,000; the long literal makes day arithmetic such as (days -
	 * 1) * DAY long rather than int.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** Starts the app with some plays already counted, then plays and stops the tone once. */
	private static MainActivity playOnceAfter(int plays) {
		MainActivity activity = start();
		for (int i = 0; i < plays; i++)
			Model.getInstance(activity).incrementPlayCount();
		// The first tap starts the tone and the second stops it, so this adds one play to the
		// counted ones.
		tapPlay(activity);
		tapPlay(activity);
		return activity;
	}

	@Test
	public void reviewPromptAtTheFifthPlayAndGoodOpensTheAppsMarketPageOnce() throws Exception {
		// Four counted plays plus this one make five, the first count at which the review prompt
		// shows.
		MainActivity activity = playOnceAfter(4);
		AlertDialog review = latestAlert("Rate us");
		assertTrue(shadowOf(review).getMessage().toString().contains("Anti Mosquito Lite"));

		press(review, DialogInterface.BUTTON_POSITIVE);
		assertFalse(review.isShowing());
		assertMarketOpened("market://details?id=com.solvanix.antimosquito_lite");
		assertTrue(hit("category=Review", "action=Good"));
		// Reloading from the saved files and still getting no dialog shows the Good answer was
		// stored.
		dropSingletons();
		assertNull(appHelper().showReviewDialog(activity));
	}

	@Test
	public void reviewIsDueOnlyAtPlayCounts5And7AndEveryTenth() {
		for (long count : new long[] { 5, 7, 10, 20, 30 })
			assertTrue(AppUtil.isValidCountForReview(count));
		for (long count : new long[] { 1, 4, 6, 8, 9, 11, 15, 21 })
			assertFalse(AppUtil.isValidCountForReview(count));

		// Five counted plays plus one make six, which is not a review count, so no alert appears.
		playOnceAfter(5);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void badOpensTheSuggestionPromptWhoseTextReachesTheTracker() {
		MainActivity activity = start();
		// Neutral is the Bad answer: it logs Bad and opens the suggestion prompt instead of the
		// market.
		press((AlertDialog) appHelper().showReviewDialog(activity), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(hit("category=Review", "action=Bad"));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof AppPromptDialog && prompt.isShowing());
		((EditText) prompt.findViewById(R.id.edittext)).setText("louder please");
		prompt.findViewById(R.id.ok).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(hit("category=Suggestion", "action=louder please"));
		// After Bad and a sent suggestion, the helper offers no review dialog in the same run.
		assertNull(appHelper().showReviewDialog(activity));
	}

	@Test
	public void mayBeLaterOnlyClosesAndTheReviewComesBack() {
		MainActivity activity = start();
		AlertDialog review = (AlertDialog) appHelper().showReviewDialog(activity);
		press(review, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(review.isShowing());
		// Unlike Good, Later starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(hit("category=Review", "action=Later"));
		// Later leaves the review due, so the helper still builds a dialog.
		assertNotNull(appHelper().showReviewDialog(activity));
	}

	@Test
	public void settingsAreReadBackAfterARestart() throws Exception {
		Model model = Model.getInstance(app);
		model.setFrequency(12);
		model.setTimeSet(true);
		model.setDuration(90000);
		model.incrementPlayCount();
		model.setSoundPlaying(true);
		Model.commit(app);
		// The helper's string form is kept so the reloaded helper can be compared with it.
		String helper = appHelper().toString();

		dropSingletons();
		Model loaded = Model.getInstance(app);
		assertNotSame(model, loaded);
		assertEquals(12, loaded.getFrequency());
		assertTrue(loaded.isTimeSet());
		assertEquals(90000, loaded.getDuration());
		assertEquals(1, loaded.getTotalPlayCount());
		// Sound playing was set to true but reads false after the reload, unlike the other
		// settings.
		assertFalse(loaded.isSoundPlaying());
		assertEquals(helper, appHelper().toString());
	}

	@Test
	public void demoExpiresAfterItsDaysFromTheInstallDate() {
		int days = app.getResources().getInteger(R.integer.appinfo_demo_usage_day);
		PackageInfo info = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName());
		AppHelperAndroid helper = appHelper();
		// One day inside the demo period is not expired and one day past it is; the boundary day
		// itself is not tested.
		info.firstInstallTime = System.currentTimeMillis() - (days - 1) * DAY;
		assertFalse(helper.isExpired(app));
		info.firstInstallTime = System.currentTimeMillis() - (days + 1) * DAY;
		assertTrue(helper.isExpired(app));
	}
}
