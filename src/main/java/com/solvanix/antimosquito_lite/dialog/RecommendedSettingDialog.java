/*
 * Shows a help dialog with a reset button and a lock checkbox that mirrors Model.isRecommendOn.
 * Both clicks are passed to the listener. The checkbox is then set again from the Model, so it
 * shows what was actually stored rather than the state the tap toggled it to. In demo mode,
 * neither action reaches the listener.
 */
package com.solvanix.antimosquito_lite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.R;
import com.solvanix.antimosquito_lite.model.Model;

/**
 * The listener must update and save Model itself; this dialog only reads Model.
 */
public class RecommendedSettingDialog extends Dialog implements
		View.OnClickListener {

	public interface OnRecommendedSettingChange {
		public void onRecommendedSettingLock();

		public void onRecommendedSettingReset();

	}

	private Activity mActivity;
	private OnRecommendedSettingChange mOnRecommendedSettingChange;

	public RecommendedSettingDialog(Activity activity,
			OnRecommendedSettingChange onRecommendedSettingChange) {
		super(activity, R.style.ThemeDialog);
		mActivity = activity;
		mOnRecommendedSettingChange = onRecommendedSettingChange;
		setTitle(R.string.help);
		setContentView(R.layout.recommended_setting_screen);
		// The checkbox uses this same click listener, so a tap both toggles it and routes here.
		findViewById(R.id.resetToDefault).setOnClickListener(this);
		findViewById(R.id.lockRecommendSetting).setOnClickListener(this);
		((CheckBox) findViewById(R.id.lockRecommendSetting)).setChecked(Model
				.getInstance(activity).isRecommendOn());
	}

	@Override
	public void onClick(View view) {
		AppHelperAndroid appHelperBB = AppHelperAndroid.getInstance(mActivity);
		// In demo mode the lock does not change, so the checkbox is set back to it.
		if (appHelperBB.getAppInfo().isDemo(mActivity)) {
			appHelperBB.showFeatureRestrictedDialog(mActivity);
			((CheckBox) findViewById(R.id.lockRecommendSetting)).setChecked(Model
					.getInstance(mActivity).isRecommendOn());
		} else {
			switch (view.getId()) {
			case R.id.resetToDefault:
				// With a null listener, reset does nothing.
				if (mOnRecommendedSettingChange != null)
					mOnRecommendedSettingChange.onRecommendedSettingReset();
				break;
			case R.id.lockRecommendSetting:
				if (mOnRecommendedSettingChange != null)
					mOnRecommendedSettingChange.onRecommendedSettingLock();
				((CheckBox) findViewById(R.id.lockRecommendSetting))
						.setChecked(Model.getInstance(mActivity)
								.isRecommendOn());
				break;
	
			default:
				break;
			}
		}
	}

}
