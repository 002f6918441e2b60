/*
 * Shared Robolectric base in which each test starts with the app's static singletons cleared and a
 * fixed media length. Tests drive activities and dialogs with clicks, each followed by running the
 * main looper. Results are read from what the app leaves behind: analytics hits in the GAv4 log,
 * started intents and the latest shown alert.
 */
package com.solvanix.antimosquito_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.apphelper.AppInfoIMPL;
import com.solvanix.antimosquito_lite.model.Model;
import com.solvanix.antimosquito_lite.utill.SoundUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Each test starts as a fresh install: the app's singletons are dropped, since Robolectric keeps
 * static fields from one test to the next while it gives each test new app files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		dropSingletons();
		// Every media source reports a length of 600,000 ms and no preparation delay, so players
		// can be prepared and looped.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** What a restart of the process does: the next getInstance reads the saved files. */
	protected static void dropSingletons() throws Exception {
		// These names must match the private static fields exactly; after a rename,
		// getDeclaredField throws NoSuchFieldException and every test fails in setup.
		setStatic(Model.class, "model");
		setStatic(AppHelperAndroid.class, "mAppHelperBB");
		setStatic(SoundUtil.class, "loopMediaPlayer");
	}

	private static void setStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	protected static MainActivity start() {
		// setup takes the activity through create, start, resume and visible, so its views are
		// laid out before the test uses them.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The market helper as MainActivity.onCreate sets it up. */
	protected AppHelperAndroid appHelper() {
		// Calls initialize before every getInstance, in the order onCreate uses.
		AppHelperAndroid.initialize(app, AppInfoIMPL.getInstance());
		return AppHelperAndroid.getInstance(app);
	}

	protected static void idle() {
		// Runs the tasks queued on the main looper, so posted UI work and broadcasts finish before
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void tapPlay(MainActivity activity) {
		activity.findViewById(R.id.play).performClick();
		idle();
	}

	protected static void clickRow(ListView list, int position) {
		// performItemClick needs a row view, so one is built from the adapter without a recycled
		// view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** True when an analytics hit holding every part was recorded. */
	protected static boolean hit(String... parts) {
		// Each log line holds one whole hit, so all parts must appear in the same line; parts
		// spread over different lines do not match, and with no parts any logged hit matches.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
			boolean all = true;
			for (String part : parts)
				all &= item.msg.contains(part);
			if (all)
				return true;
		}
		return false;
	}

	protected static AlertDialog latestAlert(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails unless an alert has been shown and is still showing.
		assertTrue(dialog != null && dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	protected void assertMarketOpened(String url) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(url, intent.getDataString());
		// Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, so the intent
		// must carry it.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
