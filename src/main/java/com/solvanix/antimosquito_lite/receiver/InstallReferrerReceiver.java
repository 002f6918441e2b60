/*
 * Receives install-referrer broadcasts and hands each intent unchanged to a new Google Analytics
 * CampaignTrackingReceiver.
 */
package com.solvanix.antimosquito_lite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		new CampaignTrackingReceiver().onReceive(context, intent);
	}
}
