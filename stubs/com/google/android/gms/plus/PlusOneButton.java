/*
 * Stand-in for Google+'s PlusOneButton (a sign-in service, not served): a plain "+1" button
 * whose click hands an intent to view its URL to the listener.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button implements View.OnClickListener {

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private OnPlusOneClickListener listener;
	private String url;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
		setOnClickListener(this);
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		this.listener = listener;
	}

	public void initialize(String url, int activityRequestCode) {
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		if (listener != null && url != null)
			listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
