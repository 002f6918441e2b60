package com.solvanix.antimosquito_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheMainScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("8kHz", ((TextView) activity.findViewById(R.id.frequency)).getText().toString());
		assertEquals(activity.getString(R.string.set_timer),
				((TextView) activity.findViewById(R.id.set_time)).getText().toString());
		assertEquals(5, ((ListView) activity.findViewById(R.id.listview_drawer)).getAdapter().getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.wave_anim_left).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.wave_anim_right).getVisibility());
		assertNotNull(activity.findViewById(R.id.plus_one_button));
		assertNotNull(activity.findViewById(R.id.adView));
	}
}
