/*
 * Lets the user pick an hour and minute value as a timer length. OK converts it to milliseconds,
 * stores it as the Model duration, calls the callback with SET_TIME, dismisses the dialog and then
 * saves the Model. Demo mode shows the restricted dialog instead. Cancel only dismisses.
 */
package com.solvanix.antimosquito_lite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.R;
import com.solvanix.antimosquito_lite.model.Model;
import com.solvanix.antimosquito_lite.utill.CallBack;

public class SetTimeDialog extends Dialog implements View.OnClickListener {

	private final Activity mActivity;
	private final CallBack callBack;

	public SetTimeDialog(Activity activity, final CallBack callBack) {
		super(activity, R.style.ThemeDialog);
		setTitle(R.string.set_timer);
		this.mActivity = activity;
		this.callBack = callBack;
		setContentView(R.layout.set_time_screen);
		findViewById(R.id.st_ok).setOnClickListener(this);
		findViewById(R.id.st_cancel).setOnClickListener(this);
		TimePicker timePicker = (TimePicker) findViewById(R.id.st_timePicker);
		// The 24-hour view allows hours 0 to 23, so the longest duration is 23 h 59 min.
		timePicker.setIs24HourView(true);
		// Starting at 1:00 matches Model.DURATION_DEFAULT of one hour.
		timePicker.setCurrentHour(1);
		timePicker.setCurrentMinute(0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.st_ok:
			onOkClick();
			break;
		case R.id.st_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void onOkClick() {
		AppHelperAndroid appHelperBB = AppHelperAndroid.getInstance(mActivity);
		if (appHelperBB.getAppInfo().isDemo(mActivity)) {
			appHelperBB.showFeatureRestrictedDialog(mActivity);
		} else {

			TimePicker timePicker = (TimePicker) findViewById(R.id.st_timePicker);
			int hour = timePicker.getCurrentHour();
			int minutes = timePicker.getCurrentMinute();
			// A zero duration is rejected with a toast, and the dialog stays open for another try.
			if (hour == 0 && minutes == 0) {
				Toast.makeText(mActivity, "Please Enter Date", Toast.LENGTH_LONG)
						.show();
			} else {
				// duration in milliseconds
				Model.getInstance(
						mActivity)
						.setDuration(
								(hour * 3600000L)
										+ (minutes * 60000L));
				// Runs after setDuration, so the callback reads the new value. Example: 2 h 30 min
				// gives 7200000 + 1800000 = 9000000 ms.
				callBack.run(null, CallBack.SET_TIME);
				dismiss();
				// Saves the new duration to storage; until this runs it exists only in the
				// in-memory Model.
				Model.commit(mActivity);
			}
		}
	}

}
