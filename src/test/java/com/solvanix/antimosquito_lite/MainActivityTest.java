/*
 * Drives MainActivity through Robolectric the way a user would: starting it, tapping play and the
 * frequency and timer buttons, and using drawer rows and dialogs. Each test checks the resulting
 * labels, the looping tone, the wave animation, the saved model, the analytics hits and the market
 * intents. Several tests cover the demo limits, where a restricted choice shows an alert and
 * leaves the model unchanged. Timed plays run on real time, so those tests sleep and run the main
 * looper in a loop until the countdown ends.
 */
package com.solvanix.antimosquito_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.analytics.ExceptionReporter;
import com.solvanix.antimosquito_lite.dialog.FrequencyListDialog;
import com.solvanix.antimosquito_lite.dialog.HelpDialog;
import com.solvanix.antimosquito_lite.dialog.RecommendedSettingDialog;
import com.solvanix.antimosquito_lite.dialog.SetTimeDialog;
import com.solvanix.antimosquito_lite.helper.SoundHelper;
import com.solvanix.antimosquito_lite.model.Model;
import com.solvanix.antimosquito_lite.utill.SoundUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

public class MainActivityTest extends AppTestCase {

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView drawerList(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.listview_drawer);
	}

	/**
	 * Both wave views must share the same visibility; the test fails if they differ.
	 */
	private static boolean wavesShown(MainActivity activity) {
		int left = activity.findViewById(R.id.wave_anim_left).getVisibility();
		assertEquals(left, activity.findViewById(R.id.wave_anim_right).getVisibility());
		return left == View.VISIBLE;
	}

	/**
	 * Reads the private static loop player by reflection to check its looping and its data source.
	 */
	private static MediaPlayer loopPlayer() throws Exception {
		Field loopPlayer = SoundUtil.class.getDeclaredField("loopMediaPlayer");
		loopPlayer.setAccessible(true);
		return (MediaPlayer) loopPlayer.get(null);
	}

	private static FrequencyListDialog openFrequencies(MainActivity activity) {
		activity.findViewById(R.id.frequency).performClick();
		// The latest shown dialog is taken as the frequency list, and the cast fails if another
		// dialog is on top.
		return (FrequencyListDialog) ShadowDialog.getLatestDialog();
	}

	private static void choose(FrequencyListDialog dialog, int row) {
		((ListView) dialog.findViewById(R.id.listView_frequency)).performItemClick(null, row, row);
		idle();
	}

	@Test
	public void startShowsTheMainScreen() {
		MainActivity activity = start();
		// Starting the activity installs the exception reporter as the default uncaught exception
		// handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter);
		assertEquals("8kHz", text(activity, R.id.frequency));
		assertEquals(activity.getString(R.string.set_timer), text(activity, R.id.set_time));
		// Five drawer rows, whose titles and icons are checked in
		// homeButtonOpensAndClosesTheDrawerWithItsRows.
		assertEquals(5, drawerList(activity).getAdapter().getCount());
		assertFalse(wavesShown(activity));
		assertNotNull(activity.findViewById(R.id.plus_one_button));
		assertNotNull(activity.findViewById(R.id.adView));
		assertTrue(hit("screen=Main Screen", "type=screenview"));
	}

	@Test
	public void playLoopsTheToneUntilTappedAgain() throws Exception {
		MainActivity activity = start();
		ImageView play = (ImageView) activity.findViewById(R.id.play);
		tapPlay(activity);
		assertTrue(SoundHelper.isPlayingLoopSound());
		assertTrue(loopPlayer().isLooping());
		assertTrue(wavesShown(activity));
		assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.wave_anim_left))
				.getDrawable()).isRunning());
		// While the tone runs, the play button shows the play_f drawable.
		assertEquals(R.drawable.play_f, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertTrue(hit("category=Main Screen", "action=Play"));

		tapPlay(activity);
		assertFalse(SoundHelper.isPlayingLoopSound());
		assertFalse(wavesShown(activity));
		// One start and one stop make a single counted play.
		assertEquals(1, Model.getInstance(activity).getTotalPlayCount());
	}

	@Test
	public void recommendedModePlaysThe8kHzToneThatItShows() throws Exception {
		// A file descriptor source now compares by its start offset, so the raw resource the
		// player got can be identified.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
		Model model = Model.getInstance(app);
		// 14 kHz is saved, but with the recommended mode on, the play uses 8 kHz and shows it.
		model.setFrequency(14);
		model.setRecommendOn(true);
		MainActivity activity = start();
		tapPlay(activity);
		assertEquals("8kHz", text(activity, R.id.frequency));
		// The expected source is the f8000 raw resource, found by its start offset.
		long offset = app.getResources().openRawResourceFd(R.raw.f8000).getStartOffset();
		assertEquals(DataSource.toDataSource("offset " + offset), shadowOf(loopPlayer()).getDataSource());
	}

	@Test
	public void choosingAFrequencyUpdatesTheLabelAndSavesIt() throws Exception {
		MainActivity activity = start();
		// Rows map to frequencies by index: 1 gives 10kHz, 3 gives 14kHz, and 4 gives 15kHz in the
		// next test.
		choose(openFrequencies(activity), 1);
		assertEquals("10kHz", text(activity, R.id.frequency));
		choose(openFrequencies(activity), 3);
		assertEquals("14kHz", text(activity, R.id.frequency));
		assertTrue(hit("category=Frequency", "action=14"));
		// The reload shows the choice was written to the saved settings and not only kept in
		// memory.
		dropSingletons();
		assertEquals(14, Model.getInstance(app).getFrequency());
	}

	@Test
	public void choosingAFrequencyWhilePlayingStopsTheToneFirst() {
		MainActivity activity = start();
		tapPlay(activity);
		// Drawer row 0 opens the same frequency list as the frequency button.
		clickRow(drawerList(activity), 0);
		choose((FrequencyListDialog) ShadowDialog.getLatestDialog(), 4);
		assertFalse(SoundHelper.isPlayingLoopSound());
		assertFalse(wavesShown(activity));
		assertEquals("15kHz", text(activity, R.id.frequency));
		// A tone stopped by the frequency change still counts as a play.
		assertEquals(1, Model.getInstance(activity).getTotalPlayCount());
	}

	@Test
	public void frequenciesFrom16kHzAreRestrictedInTheDemo() {
		MainActivity activity = start();
		FrequencyListDialog dialog = openFrequencies(activity);
		// Row 5 is restricted in the demo: an alert shows over the list, which stays open, and the
		// frequency stays at 8.
		choose(dialog, 5);
		latestAlert("Restricted Feature");
		assertTrue(dialog.isShowing());
		assertEquals("8kHz", text(activity, R.id.frequency));
		assertEquals(8, Model.getInstance(activity).getFrequency());
	}

	@Test
	public void timerDialogStartsAtOneHourAndItsOkIsRestricted() {
		MainActivity activity = start();
		activity.findViewById(R.id.set_time).performClick();
		SetTimeDialog dialog = (SetTimeDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.st_timePicker);
		// The picker opens at 1 hour, 0 minutes.
		assertEquals(1, (int) picker.getCurrentHour());
		assertEquals(0, (int) picker.getCurrentMinute());
		dialog.findViewById(R.id.st_ok).performClick();
		latestAlert("Restricted Feature");
		// Ok is refused in the demo, so no timer is set.
		assertFalse(Model.getInstance(activity).isTimeSet());

		dialog.findViewById(R.id.st_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void timedPlayCountsDownOnTheButtonAndStopsAtZero() throws Exception {
		MainActivity activity = start();
		Model model = Model.getInstance(activity);
		// The timer is set directly on the model, since the dialog refuses it, with 2000 ms to
		// run.
		model.setTimeSet(true);
		model.setDuration(2000);
		tapPlay(activity);
		assertTrue(SoundHelper.isPlayingLoopSound());
		assertTrue(wavesShown(activity));
		boolean countedDown = false;
		// The countdown runs on real time, so the loop sleeps, runs queued ticks and gives up
		// after 5 s; the one-second label must be seen at least once.
		long end = System.currentTimeMillis() + 5000;
		while (model.isSoundPlaying() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
			// Each field has two digits, so one second left reads 00 : 00 : 01.
			countedDown |= "00 : 00 : 01".equals(text(activity, R.id.set_time));
		}
		assertTrue(countedDown);
		assertFalse(model.isSoundPlaying());
		// Reaching zero clears the time-set flag and brings back the set timer label.
		assertFalse(model.isTimeSet());
		assertFalse(SoundHelper.isPlayingLoopSound());
		assertFalse(wavesShown(activity));
		assertEquals(activity.getString(R.string.set_timer), text(activity, R.id.set_time));
	}

	@Test
	public void stoppingWhileTheLastTickIsQueuedEndsTheTimedPlay() throws Exception {
		MainActivity activity = start();
		Model model = Model.getInstance(activity);
		model.setTimeSet(true);
		model.setDuration(2000);
		// Clicked without idling, so the countdown starts but none of its queued ticks has run
		// yet.
		activity.findViewById(R.id.play).performClick();
		while (!"00 : 00 : 01".equals(text(activity, R.id.set_time))) {
			Thread.sleep(5);
			idle();
		}
		// Waits until another tick is posted to the main looper, so the stop tap below lands while
		// that tick is still queued.
		while (shadowOf(Looper.getMainLooper()).isIdle())
			Thread.sleep(5);
		// tapPlay stops the tone and then runs the queued tick, and the timer must stay cleared
		// rather than count on.
		tapPlay(activity);
		assertFalse(SoundHelper.isPlayingLoopSound());
		assertFalse(model.isTimeSet());
		assertEquals(activity.getString(R.string.set_timer), text(activity, R.id.set_time));
	}

	@Test
	public void backDuringATimedPlayStopsTheTone() {
		// Kept as a controller so the activity can be taken through pause, stop and destroy after
		// back.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Model model = Model.getInstance(app);
		model.setTimeSet(true);
		tapPlay(controller.get());
		controller.get().onBackPressed();
		// After back and teardown, no tone may be playing and the model must not be marked as
		// playing.
		controller.pause().stop().destroy();
		assertFalse(SoundHelper.isPlayingLoopSound());
		assertFalse(model.isSoundPlaying());
	}

	@Test
	public void tappingTheTimerWhileATimeIsSetClearsIt() {
		MainActivity activity = start();
		// With a time set, tapping the timer button clears it instead of opening the dialog.
		Model.getInstance(activity).setTimeSet(true);
		activity.findViewById(R.id.set_time).performClick();
		assertFalse(Model.getInstance(activity).isTimeSet());
		assertEquals(activity.getString(R.string.set_timer), text(activity, R.id.set_time));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void recommendedSettingButtonsAreRestrictedInTheDemo() {
		MainActivity activity = start();
		clickRow(drawerList(activity), 2);
		RecommendedSettingDialog dialog = (RecommendedSettingDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.resetToDefault).performClick();
		// Dismissed so that the next check finds the alert raised by the checkbox, not this one.
		latestAlert("Restricted Feature").dismiss();

		CheckBox lock = (CheckBox) dialog.findViewById(R.id.lockRecommendSetting);
		lock.performClick();
		latestAlert("Restricted Feature");
		// The refused tap leaves the box unchecked and the recommended mode off.
		assertFalse(lock.isChecked());
		assertFalse(Model.getInstance(activity).isRecommendOn());
	}

	@Test
	public void helpOpensFromTheDrawerUnlessTheTonePlays() {
		MainActivity activity = start();
		tapPlay(activity);
		// Help, row 3, does nothing while the tone plays; after a stop it shows the help dialog
		// and logs its screen view.
		clickRow(drawerList(activity), 3);
		assertNull(ShadowDialog.getLatestDialog());

		tapPlay(activity);
		clickRow(drawerList(activity), 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HelpDialog && dialog.isShowing());
		assertTrue(hit("screen=Drawer Help"));
	}

	@Test
	public void moreAppsOpensTheVendorsSearch() {
		MainActivity activity = start();
		// Row 4 opens the market search for the vendor's apps in a new task.
		clickRow(drawerList(activity), 4);
		assertMarketOpened("market://search?q=pub:Solvanix");
	}

	@Test
	public void homeButtonOpensAndClosesTheDrawerWithItsRows() {
		MainActivity activity = start();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView list = drawerList(activity);
		// The home item toggles the drawer, open and then closed.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(list));

		// Expected titles and icons in drawer row order; both arrays must follow the adapter's
		// order.
		int[] titles = { R.string.menu_item_set_frequency, R.string.menu_item_set_timer,
				R.string.menu_item_recommended_setting, R.string.menu_item_help,
				R.string.menu_item_more_apps };
		int[] icons = { R.drawable.ic_frequency, R.drawable.ic_action_time,
				R.drawable.action_settings, R.drawable.ic_action_help, R.drawable.collections_cloud };
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(activity.getString(titles[i]),
					((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable())
					.getCreatedFromResId());
		}
	}

	/** DrawerLayout draws no frames here, so its scroll is run by hand. */
	private static void settle(DrawerLayout drawer) {
		// Two rounds of 500 ms on the looper clock, each followed by computeScroll, let the open
		// or close animation reach its end.
		for (int i = 0; i < 2; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			drawer.computeScroll();
		}
		idle();
	}

	@Test
	public void plusOneButtonStartsItsIntentAndSendsAView() {
		MainActivity activity = start();
		activity.findViewById(R.id.plus_one_button).performClick();
		// The button's intent is started for a result and carries the app's store page URL.
		assertEquals("https://play.google.com/store/apps/details?id=com.solvanix.antimosquito_lite",
				shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
		assertTrue(hit("screen=Plus One Button"));
	}

	@Test
	public void backShowsTheInterstitialThenFinishes() {
		MainActivity activity = start();
		activity.onBackPressed();
		idle();
		// Index 1, because one earlier line under the same tag is logged before back is pressed.
		assertEquals("interstitial shown", ShadowLog.getLogsForTag("AdmobHelper").get(1).msg);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upgradeToProOpensThePaidAppAndTheOtherButtonOnlyCloses() {
		MainActivity activity = start();
		FrequencyListDialog frequencies = openFrequencies(activity);
		// Row 8 is restricted: the alert's negative button only closes it, while the positive
		// button opens the paid app's page.
		choose(frequencies, 8);
		AlertDialog restricted = latestAlert("Restricted Feature");
		press(restricted, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(restricted.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The frequency list stays open behind the alert, so the same restricted row can be chosen
		// again.
		choose(frequencies, 8);
		press(latestAlert("Restricted Feature"), DialogInterface.BUTTON_POSITIVE);
		assertMarketOpened("market://details?id=com.solvanix.antimosquito");
	}
}
