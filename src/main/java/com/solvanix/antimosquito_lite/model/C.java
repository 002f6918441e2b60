/*
 * Shared constants that Model implements: focus and unfocus colors, a font file name, a raw sound
 * resource per frequency, and an age-suitability label per frequency. The numbers in the constant
 * names are frequencies in kHz, and Model.getSoundId and Model.getAge choose among them by
 * frequency.
 */
package com.solvanix.antimosquito_lite.model;

import android.graphics.Color;

import com.solvanix.antimosquito_lite.R;

public interface C {

	int UNFOCUS_COLOR = Color.WHITE;
	/**
	 * Pure red with full opacity.
	 */
	int FOCUS_COLOR = Color.rgb(0xD5, 0x00, 0x00);
	
	String FONT = "chintzy.ttf";

	int Sound_8_ID = R.raw.f8000;
	int Sound_10_ID = R.raw.f10000;
	int Sound_12_ID = R.raw.f12000;
	int Sound_14_ID = R.raw.f14000;
	int Sound_15_ID = R.raw.f15000;
	int Sound_16_ID= R.raw.f17000;
	int Sound_20_ID = R.raw.f20000;
	int Sound_21_ID = R.raw.f21000;
	int Sound_22_ID = R.raw.f22000;
	
	/**
	 * These labels appear in the frequency list and come back from Model.getAge; the 8 kHz label
	 * is also the fallback for unknown frequencies.
	 */
	String _8AGE_MSG = "Everyone";
	String _10AGE_MSG = "Below 60 years";
	String _12AGE_MSG = "Below 50 years";
	String _14AGE_MSG = "Below 45 years";
	String _15AGE_MSG = "Below 40 years";
	String _16AGE_MSG = "Below 24 years";
	String _20AGE_MSG = "Below 24 years";
	String _21AGE_MSG = "Below 20 years";
	String _22AGE_MSG = "Below 20 years";
	
	String FREQUENCY_UNIT = "kHz";

}
