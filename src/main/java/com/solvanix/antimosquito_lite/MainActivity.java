/*
 * Main screen that plays a looping sound at the chosen frequency, either until stopped or for a
 * countdown, with a navigation drawer for the frequency, timer, recommended-setting, help and
 * more-apps actions. State lives in the shared Model (playing flag, timer flag, remaining
 * duration, frequency, recommend lock) and is saved with Model.commit. Dialogs report back through
 * run, onFrequencySelect and the recommended-setting callbacks. For a countdown, a java.util.Timer
 * runs SoundPlayingTask once a second off the UI thread; the timer field is non-null while that
 * countdown runs and is how the UI and the task see each other's state.
 */
package com.solvanix.antimosquito_lite;

import admob.AdmobHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.apphelper.AppInfoIMPL;
import com.solvanix.antimosquito_lite.dialog.FrequencyListDialog;
import com.solvanix.antimosquito_lite.dialog.HelpDialog;
import com.solvanix.antimosquito_lite.dialog.RecommendedSettingDialog;
import com.solvanix.antimosquito_lite.dialog.SetTimeDialog;
import com.solvanix.antimosquito_lite.helper.SoundHelper;
import com.solvanix.antimosquito_lite.model.Model;
import com.solvanix.antimosquito_lite.ndrawer.MenuItemData;
import com.solvanix.antimosquito_lite.ndrawer.MenuListAdapter;
import com.solvanix.antimosquito_lite.utill.AppUtil;
import com.solvanix.antimosquito_lite.utill.CallBack;
import com.solvanix.antimosquito_lite.utill.DateTimeUtil;
import com.solvanix.antimosquito_lite.utill.GAHelper;
import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SherlockFragmentActivity implements
		CallBack, FrequencyListDialog.OnFrequencySelectListener,
		RecommendedSettingDialog.OnRecommendedSettingChange, View.OnClickListener {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private Model model;
	/**
	 * Non-null only while a timed playback runs; the stop paths cancel it and set it back to null,
	 * and onTimerClick refuses to act while it is set.
	 */
	private Timer timer;
	int[] icon;
	/**
	 * List order is the drawer order: DrawerItemClickListener looks entries up by clicked position
	 * in this same list.
	 */
	ArrayList<MenuItemData> menuItemDatas = new ArrayList<MenuItemData>();
	private MenuListAdapter mMenuAdapter;
    private AdmobHelper mAdmobHelper;
    {
		// Each entry's tag is the menu id that selectItem switches on.
		menuItemDatas.add(new MenuItemData(
				R.string.menu_item_set_frequency,
				R.id.menu_item_set_frequency,
				R.drawable.ic_frequency));
		menuItemDatas.add(new MenuItemData(
				R.string.menu_item_set_timer,
				R.id.menu_item_set_timer,
				R.drawable.ic_action_time));
		menuItemDatas.add(new MenuItemData(
				R.string.menu_item_recommended_setting,
				R.id.menu_item_recommended_setting,
				R.drawable.action_settings));
		menuItemDatas.add(new MenuItemData(
				R.string.menu_item_help,
				R.id.menu_item_help,
				R.drawable.ic_action_help));
		menuItemDatas.add(new MenuItemData(
				R.string.menu_item_more_apps,
				R.id.menu_item_more_apps,
				R.drawable.collections_cloud));
        // Created in the initializer so it exists before onCreate starts ad loading and before
        // onBackPressed can use it.
        mAdmobHelper=new AdmobHelper();
    }

	 /**
	  * The same request code goes to startActivityForResult here and to the button's initialize in
	  * onResume.
	  */
	 private static final int PLUS_ONE_REQUEST_CODE = 0;
	private PlusOneButton mPlusOneButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_main);
		model = Model.getInstance(this);
		GAHelper.sendView( this, R.string.gas_main_activity);
		// Initialized here because onResume and the more-apps drawer item later fetch the instance
		// with getInstance.
		AppHelperAndroid.initialize(this,
				AppInfoIMPL.getInstance());

		
		mTitle = mDrawerTitle = getTitle();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mMenuAdapter = new MenuListAdapter(this, menuItemDatas);
		mDrawerList.setAdapter(mMenuAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			public void onDrawerOpened(View drawerView) {

				getSupportActionBar().setTitle(mDrawerTitle);
				super.onDrawerOpened(drawerView);
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// set anim view visibility off
		findViewById(R.id.wave_anim_left).setVisibility(View.INVISIBLE);
		// The wave animations stay hidden until playback starts.
		findViewById(R.id.wave_anim_right).setVisibility(View.INVISIBLE);

		// initialize button view
		findViewById(R.id.frequency).setOnClickListener(this);

		// update values of all views
		updateValues();

		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.header_ms, null);

		ActionBar ab = getSupportActionBar();
		ab.setCustomView(mCustomView);
		ab.setDisplayShowCustomEnabled(true);
		
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		mPlusOneButton.setOnPlusOneClickListener(
		        new PlusOneButton.OnPlusOneClickListener() {
		            public void onPlusOneClick(Intent intent) {
		                // A failure to launch the +1 intent is ignored; the analytics view is
		                // still sent.
		                try {
		                    MainActivity.this.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
		                } catch (Exception e) {
		                }
					GAHelper.sendView(getApplicationContext(),
							R.string.ga_plus_one_button);
		            }
		        });
        mAdmobHelper.adMobLoading(this,R.id.adView);

	}
    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialized on every resume with the URL from AppHelperAndroid.
        mPlusOneButton.initialize(AppHelperAndroid.getInstance(getApplicationContext()).getPlusOneButtonUrl(getApplicationContext()), PLUS_ONE_REQUEST_CODE);
    }
	@Override
	protected void onDestroy() {
		// Cancels the countdown so its task stops touching views after the activity is gone, and
		// stops its sound, which nothing could stop after that.
		if (timer != null) {
			timer.cancel();
			SoundHelper.stopLoopSound();
			model.setSoundPlaying(false);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Routes taps by view id; any id not listed is ignored.
		switch (view.getId()) {
		case R.id.frequency:
			GAHelper.sendView( this, R.string.gas_set_frequency);
			onFrequencyClick();
			break;
		case R.id.set_time:
			GAHelper.sendView(this, R.string.gas_set_timer);
			onTimerClick();
			break;
		case R.id.play:
			GAHelper.sendEvent(this, R.string.gas_main_activity,
					R.string.gac_play);
			onPlayClick(view);
			break;
		}

	}
	
	private void onRecommendedSettingClick(){
		 new RecommendedSettingDialog(this, this).show();
	}

	private void onTimerClick() {
		// Does nothing while any sound plays or a countdown exists. Otherwise it toggles: a set
		// timer is cleared and saved at once, and an unset one opens SetTimeDialog, which reports
		// back through run with SET_TIME.
		if (timer == null && !model.isSoundPlaying())
		{
		if (model.isTimeSet()) {
			model.setTimeSet(false);
			Model.commit(this);
			updateSetTextButtonView();

		} else {
			new SetTimeDialog(this, this).show();
		}
		}

	}

	private void updateSetTextButtonView() {
		// Shows the remaining duration while a timer is set, otherwise the plain set-timer label.
		String str = model.isTimeSet() ? DateTimeUtil.getFormatedDate(model.getDuration())
				: getString(R.string.set_timer);
		((Button) findViewById(R.id.set_time)).setText(str);
	}

	/**
	 * Toggles playback in two modes. Untimed, it starts or stops the loop and animations directly,
	 * counting a play on each stop. Timed, starting creates a Timer whose SoundPlayingTask starts
	 * the sound and ticks every 1000 ms from now; stopping cancels that timer. The play icon shows
	 * play_f while playing and transperent otherwise.
	 */
	private void onPlayClick(View view) {
		AnimationDrawable leftAnim = (AnimationDrawable) ((ImageView)findViewById(R.id.wave_anim_left)).getDrawable();
		AnimationDrawable rightAnim = (AnimationDrawable) ((ImageView)findViewById(R.id.wave_anim_right)).getDrawable();
		if (!model.isTimeSet()) {
			int playBtnSrc = R.drawable.transperent;
			boolean isPlaying = false;
			int visibility = View.INVISIBLE;
			if (model.isSoundPlaying()) {
				SoundHelper.stopLoopSound();
				leftAnim.stop();
				rightAnim.stop();
				AppUtil.incrementPlayCount(this);
			} else {
				visibility = View.VISIBLE;
				playBtnSrc = R.drawable.play_f;
				isPlaying = true;
				SoundHelper.playLoopSound(getApplicationContext(), model.getSoundId());
				leftAnim.start();
				rightAnim.start();
			}
			model.setSoundPlaying(isPlaying);

			updateValues();
			((ImageView) view).setImageResource(playBtnSrc);
			findViewById(R.id.wave_anim_left).setVisibility(visibility);
			findViewById(R.id.wave_anim_right).setVisibility(visibility);

		} else {
			int playBtnSrc = R.drawable.transperent;
			boolean isPlaying = false;
			int visibility = View.INVISIBLE;
			if (model.isSoundPlaying()) {
				SoundHelper.stopLoopSound();
				leftAnim.stop();
				rightAnim.stop();
				// When sound plays but no countdown exists, only the sound and animations stop and
				// no play is counted.
				if (timer != null) {
					timer.cancel();
					SoundHelper.stopLoopSound();
					leftAnim.stop();
					rightAnim.stop();
					findViewById(R.id.wave_anim_left).setVisibility(
							View.INVISIBLE);
					findViewById(R.id.wave_anim_right).setVisibility(
							View.INVISIBLE);
					model.setSoundPlaying(false);
					updateValues();
					timer = null;
					AppUtil.incrementPlayCount(this);
				}
			} else {
				visibility = View.VISIBLE;
				playBtnSrc = R.drawable.play_f;
				isPlaying = true;
				// Any earlier timer is cancelled first so two tasks never tick the same duration.
				if (timer != null)
					timer.cancel();
				timer = new Timer();
				System.gc();
				// The first tick runs at once. A duration of 5000 becomes 4000 right away, and the
				// fifth tick, at about four seconds, brings it to 0 and ends playback.
				timer.schedule(new SoundPlayingTask(), new Date(), 1000);
			}
			model.setSoundPlaying(isPlaying);
			((ImageView) view).setImageResource(playBtnSrc);
			findViewById(R.id.wave_anim_left).setVisibility(visibility);
			findViewById(R.id.wave_anim_right).setVisibility(visibility);

		}

	}

	private void updateValues() {
		((TextView) findViewById(R.id.frequency)).setText(model.getFrequency() + "kHz");
	}

	public void onFrequencyClick() {
		new FrequencyListDialog(this, this).show();
	}

	@Override
	public void run(Object object, int id) {
		// Only SET_TIME is handled; the button text comes from model.getDuration(), so it shows
		// whatever duration the model holds at this point.
		switch (id) {
		case CallBack.SET_TIME: // timer duration set
			model.setTimeSet(true);
			updateSetTextButtonView();
			updateValues();
			Model.commit(getApplicationContext());
			break;
		}

	}

	/**
	 * Built on the UI thread in onPlayClick, so its views are looked up there; run executes on the
	 * Timer's thread and posts all view changes through runOnUiThread.
	 */
	class SoundPlayingTask extends TimerTask {
		final Button setTimeButton = (Button) findViewById(R.id.set_time);
		final AnimationDrawable leftAnim = (AnimationDrawable) ((ImageView)findViewById(R.id.wave_anim_left)).getDrawable();
		final AnimationDrawable rightAnim = (AnimationDrawable) ((ImageView)findViewById(R.id.wave_anim_right)).getDrawable();

		public SoundPlayingTask() {
			super();
			SoundHelper.playLoopSound(getApplicationContext(), model.getSoundId());
			leftAnim.start();
			rightAnim.start();
		}

		@Override
		public void run() {
			// The timer field is read from the Timer thread; null means playback was stopped, so
			// the sound is stopped again.
			if (timer == null) {
				SoundHelper.stopLoopSound();
			} else {
				// Each tick takes one second off the duration and saves it, so a stopped countdown
				// keeps its remaining time.
				model.setDuration(model.getDuration() - 1000);
				Model.commit(getApplicationContext());
				MainActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						setTimeButton.setText(DateTimeUtil
								.getFormatedDate(model.getDuration()));
						// At zero or below, the posted code clears both the timer flag and the
						// playing flag, resets the views and saves the model.
						if (model.getDuration() <= 0) {
							leftAnim.stop();
							rightAnim.stop();
							findViewById(R.id.wave_anim_left).setVisibility(
									View.INVISIBLE);
							findViewById(R.id.wave_anim_right).setVisibility(
									View.INVISIBLE);
							model.setTimeSet(false);
							model.setSoundPlaying(false);
							updateValues();
							updateSetTextButtonView();
							SoundHelper.stopLoopSound();
							// A stop tapped while this was queued has already cancelled the timer.
							if (timer != null)
								timer.cancel();
							timer = null;
							System.gc();
							((ImageView) findViewById(R.id.play))
									.setImageResource(R.drawable.transperent);
							Model.commit(getApplicationContext());
						}
					}
				});
			}
		}

	};
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the drawer indicator in line with the drawer's state after any restore.
		mDrawerToggle.syncState();
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectItem(menuItemDatas.get(position), position);
}
}
	
	/**
	 * Help opens only when no sound plays; otherwise it returns early, leaving the drawer open and
	 * the item unchecked. Every other branch marks the item checked and closes the drawer.
	 */
	private void selectItem(MenuItemData menuItemData,int position) {
		switch (menuItemData.tag) {
		case R.id.menu_item_set_frequency:
			GAHelper.sendView(this, R.string.gah_frequency);
			onFrequencyClick();
			break;
		case R.id.menu_item_set_timer:
			GAHelper.sendView(this, R.string.gah_set_timer);
			onTimerClick();
			break;
		case R.id.menu_item_recommended_setting:
			GAHelper.sendView(this, R.string.gah_recommended_setting);
			onRecommendedSettingClick();
			break;
		case R.id.menu_item_help:
			GAHelper.sendView(this, R.string.gah_help);
			if (!model.isSoundPlaying()) {
				new HelpDialog(this).show();
			} else
				return;
			break; 
		case R.id.menu_item_more_apps:
			GAHelper.sendView(this, R.string.gah_more_app);
			AppHelperAndroid.getInstance(this).getMoreApp(this);
			break;
		}
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}
	/**
	 * The home button toggles the drawer, and the item is still passed on to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action bar home/up action should open or close the drawer.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onFrequencySelect(FrequencyListDialog.FrequencyInfo frequencyInfo) {
		int frequency = frequencyInfo.getFrequency();
		if (model.getFrequency() != frequency) {
			if (model.isRecommendOn()) {
				new RecommendedSettingDialog(this, this).show();
			} else {
				if (model.isSoundPlaying()) {
					onPlayClick( findViewById(R.id.play));
				}
				GAHelper.sendEvent(this, getString(R.string.gac_frequency),
						(frequency + ""));
				model.setFrequency(frequency);
				Model.commit(this);
				updateValues();
			}
		}
	}
	@Override
	public void onRecommendedSettingReset() {
		// Playback is stopped only if the frequency actually changes.
		if (model.getFrequency() != Model.FREQUENCY_DEFAULT) {
			if (model.isSoundPlaying()) {
				onPlayClick(findViewById(R.id.play));
			}
		}
		// Resets to FREQUENCY_DEFAULT and saves even when it is already the default.
		model.setFrequency(Model.FREQUENCY_DEFAULT);
		updateValues();
		Model.commit(this);
		Toast.makeText(this, "Reset Successfully", Toast.LENGTH_LONG).show();

	}
	@Override
	public void onRecommendedSettingLock() {
		if (model.getFrequency() != Model.FREQUENCY_DEFAULT && model.isSoundPlaying()) {
			onPlayClick(findViewById(R.id.play));
		} else {
			model.setRecommendOn(!model.isRecommendOn());
			updateValues();
			Model.commit(this);

		}
	}
	@Override
	public void onBackPressed() {
        // The interstitial is shown before super handles the back press.
        mAdmobHelper.displayInterstitial();
		super.onBackPressed();
	}
	
}
