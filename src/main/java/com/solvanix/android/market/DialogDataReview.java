/*
 * Supplies the review dialog's title, message and three button labels; a null from AppInfo falls
 * back to built-in defaults.
 */
package com.solvanix.android.market;

import android.content.Context;

public interface DialogDataReview {
	
	public String getTitle(Context c);
	
	public String getMessage(Context c);

	public String getPositiveButtonText(Context c);
	
	public String getNeutralButtonText(Context c);

	public String getNegativeButtonText(Context c);


	

}
