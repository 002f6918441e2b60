/*
 * Opens store pages and builds store links, reading the paid package and vendor name from the
 * subclass's getAppInfo.
 */
package com.solvanix.android.market;

import android.content.Context;

public abstract class MarketHelperAndroid{

	
	
	
	
	
	public void upgradeToPro(Context c) {
		MarketUtil.openMarketForApp(c, getAppInfo().getPackageNameOfPaid(c));
	
	}
	

	public void getMoreApp(Context c)  {
		MarketUtil.openMarketForAuthor(c, getAppInfo().getVendorName(c));
	}

	public String getMoreAppUrl(Context c) {
		return MarketUtil.getMarketUrlForAuthor(getAppInfo().getVendorName(c));
	}

	/**
	 * Reviews target this app's own package, not the paid one.
	 */
	public void  getReview(Context c) {
		MarketUtil.openMarketForApp(c, c.getPackageName());
	}
	
	
	public String getPlusOneButtonUrl(Context c) {
		return MarketUtil.getPlusOneButtonUrl(c.getPackageName());
	}

	
	/**
	 * Read by upgradeToPro, getMoreApp and getMoreAppUrl.
	 */
	public abstract AppInfo getAppInfo() ;

}
