/*
 * When set, its answer replaces the date-based trial expiry check.
 */
package com.solvanix.android.market;

public interface ExpirationListener {

	
	public boolean isExpired();
	
}
