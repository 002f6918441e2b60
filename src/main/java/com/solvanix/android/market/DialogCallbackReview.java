/*
 * Receives review dialog clicks; Good and Bad also mark the review as done, while Later leaves it
 * pending.
 */
package com.solvanix.android.market;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogCallbackReview {

	public void onGoodClick(Activity c , DialogInterface dialog);


	public void onBadClick(Activity c , DialogInterface dialog);


	public void onLaterClick(Activity c , DialogInterface dialog);
	
}
