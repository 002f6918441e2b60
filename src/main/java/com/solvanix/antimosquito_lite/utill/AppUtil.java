/*
 * Counts plays and asks for a review at set milestones. incrementPlayCount bumps the counter
 * stored in Model, commits it, and opens the review dialog when isValidCountForReview accepts the
 * new count.
 */
package com.solvanix.antimosquito_lite.utill;

import android.app.Activity;

import com.solvanix.android.market.AppHelperAndroid;
import com.solvanix.antimosquito_lite.model.Model;

public class AppUtil {

	/**
	 * Accepts 5, 7 and every multiple of 10, for example 10 and 20 but not 8 or 15.
	 */
	public static boolean isValidCountForReview(long count){
		if(count == 5 || count == 7 || count%10 == 0) 
			return true;
		else 
			return false;
	}
	
	public static void incrementPlayCount(Activity activity){
		Model model = Model.getInstance(activity);
		long count = model.incrementPlayCount();
		// The count is committed before the dialog opens, so the increment is saved even if the
		// dialog is never acted on.
		Model.commit(activity);
		
		if(isValidCountForReview(count)){
			AppHelperAndroid.getInstance(activity).showReviewDialog(activity);
		}
	}
	
}
