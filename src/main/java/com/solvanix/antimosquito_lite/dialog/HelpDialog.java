/*
 * Builds a dialog in the app's dialog theme that shows the help screen layout under the help
 * title.
 */
package com.solvanix.antimosquito_lite.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.solvanix.antimosquito_lite.R;

/**
 * Shows how to use the app.
 */
public class HelpDialog extends Dialog {

	public HelpDialog(Activity activity) {
		super(activity, R.style.ThemeDialog);
		setTitle(R.string.help);
		setContentView(R.layout.help_screen);
	}
}
