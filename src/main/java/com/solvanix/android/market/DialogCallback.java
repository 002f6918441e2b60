/*
 * Receives button clicks from the upgrade dialogs, which call only the positive and negative
 * methods.
 */
package com.solvanix.android.market;

import android.content.Context;
import android.content.DialogInterface;

public interface DialogCallback {

	public void onPositiveButtonClick(Context c, DialogInterface dialog);

	public void onNeutralButtonClick(Context c, DialogInterface dialog);

	public void onNegativeButtonClick(Context c, DialogInterface dialog);

}
