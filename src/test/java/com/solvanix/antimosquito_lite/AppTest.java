/*
 * Checks that the install referrer broadcast reaches the campaign receiver, and that events and
 * screen views sent through GAHelper, from raw strings or string resources, are logged as tracker
 * hits.
 */
package com.solvanix.antimosquito_lite;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvanix.antimosquito_lite.utill.GAHelper;

import org.junit.Test;

public class AppTest extends AppTestCase {

	@Test
	public void installReferrerBroadcastReachesTheCampaignReceiver() {
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=test"));
		// The broadcast is delivered on the main looper, so queued work must run before the log is
		// checked.
		idle();
		assertTrue(hit("campaign referrer: utm_source=test"));
	}

	@Test
	public void everyViewAndEventReachesTheAppTracker() {
		GAHelper.sendEvent(app, "Cat", "Act", "Lab");
		assertTrue(hit("tid=UA-00000000-0", "type=event", "category=Cat", "action=Act", "label=Lab"));
		GAHelper.sendEvent(app, R.string.gac_review, R.string.gaa_review_bad);
		assertTrue(hit("category=Review", "action=Bad"));
		GAHelper.sendView(app, R.string.gas_set_timer);
		assertTrue(hit("type=screenview", "screen=Set Timer"));
	}
}
