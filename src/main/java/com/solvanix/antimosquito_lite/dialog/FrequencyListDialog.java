/*
 * Shows a dialog that lists nine fixed frequencies in kHz, each with its age-suitability label
 * from C. Tapping a row hands its FrequencyInfo to the listener and closes the dialog. In demo
 * mode, rows after index 4 show the restricted-feature dialog instead.
 */
package com.solvanix.antimosquito_lite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.R;
import com.solvanix.antimosquito_lite.model.C;

import java.util.ArrayList;

public class FrequencyListDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * Holds a frequency in kHz and its label; both are set once and have no setters.
	 */
	public static class FrequencyInfo {

		private int frequency;
		private String note;

		public FrequencyInfo(int frequency, String note) {
			super();
			this.frequency = frequency;
			this.note = note;
		}

		public int getFrequency() {
			return frequency;
		}

		public String getNote() {
			return note;
		}

	}

	public static class FrequencyListAdapter extends
			ArrayAdapter<FrequencyInfo> {

		public static class ViewHolder {
			public TextView frequency, note;

			public ViewHolder(TextView frequency, TextView note) {
				this.frequency = frequency;
				this.note = note;
			}
		}

		public FrequencyListAdapter(Context context,
				ArrayList<FrequencyInfo> objects) {
			// The resource id is 0 because getView inflates its own row layout.
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The holder stays null when a recycled view is passed in, and then the block below
			// fetches it from the view's tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.frequency_list_item, null);

				holder = new ViewHolder(
						((TextView) convertView.findViewById(R.id.key)),
						((TextView) convertView.findViewById(R.id.value)));

				convertView.setTag(holder);
			}

			if (holder == null) {
				holder = (ViewHolder) convertView.getTag();
			}

			FrequencyInfo entry = getItem(position);
			// The frequency is shown as a bare number, for example 14 becomes "14".
			holder.frequency.setText(String.valueOf(entry.getFrequency()));
			holder.note.setText(entry.getNote());
			return convertView;
		}
	}

	public interface OnFrequencySelectListener {
		public void onFrequencySelect(FrequencyInfo info);
	}

	private ArrayList<FrequencyInfo> list = new ArrayList<FrequencyInfo>();
	private OnFrequencySelectListener mFrequencySelectListener;
	private Activity mActivity;

	public FrequencyListDialog(Activity activity,
			OnFrequencySelectListener mFrequencySelectListener) {
		super(activity, R.style.ThemeDialog);
		// The order of these rows fixes the positions that onItemClick sees: 0 is 8 kHz and 4 is
		// 15 kHz, so the demo cutoff lets 8 to 15 through and blocks 16, 20, 21 and 22.
		list.add(new FrequencyInfo(8, C._8AGE_MSG));
		list.add(new FrequencyInfo(10, C._10AGE_MSG));
		list.add(new FrequencyInfo(12, C._12AGE_MSG));
		list.add(new FrequencyInfo(14, C._14AGE_MSG));
		list.add(new FrequencyInfo(15, C._15AGE_MSG));
		list.add(new FrequencyInfo(16, C._16AGE_MSG));
		list.add(new FrequencyInfo(20, C._20AGE_MSG));
		list.add(new FrequencyInfo(21, C._21AGE_MSG));
		list.add(new FrequencyInfo(22, C._22AGE_MSG));
		mActivity = activity;
		setTitle("Select Frequency");
		this.mFrequencySelectListener = mFrequencySelectListener;

		setContentView(R.layout.frequency_list);
		final ListView listView = (ListView) findViewById(R.id.listView_frequency);

		View header = LayoutInflater.from(getContext()).inflate(
				R.layout.frequency_list_item, null);
		((TextView) header.findViewById(R.id.key)).setText("KHz");
		((TextView) header.findViewById(R.id.value)).setText("Suitable For");

		// The adapter wraps this same list, so list.get(position) in onItemClick returns the row
		// that was tapped.
		listView.setAdapter(new FrequencyListAdapter(activity, list));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {
		AppHelperAndroid appHelperBB = AppHelperAndroid.getInstance(mActivity);
		// Example: in demo mode, position 5 (16 kHz) shows the restricted dialog and the dialog
		// stays open; position 3 (14 kHz) is delivered normally.
		if (appHelperBB.getAppInfo().isDemo(mActivity) && position > 4) {
			appHelperBB.showFeatureRestrictedDialog(mActivity);
		} else if (mFrequencySelectListener != null) {
			mFrequencySelectListener.onFrequencySelect(list.get(position));
			dismiss();
		}
	}
}
