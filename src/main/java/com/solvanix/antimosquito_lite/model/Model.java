/*
 * Holds the single app-wide state object and saves it with Java serialization to a file named
 * "sysmodel" through SerializeUtil. getInstance loads it once, falls back to defaults if loading
 * fails or gives null, and caches the result. Callers change the cached object and then call
 * commit to write it. Recommended mode overrides the chosen frequency with 8 kHz in getFrequency,
 * and getAge and getSoundId read through that.
 */
package com.solvanix.antimosquito_lite.model;

import android.content.Context;

import com.solvanix.android.market.SerializeUtil;
import com.solvanix.antimosquito_lite.R;

import java.io.Serializable;

public class Model implements C, Serializable {

	/**
	 * A fixed id keeps files saved earlier readable after compatible field changes.
	 */
	private static final long serialVersionUID = -2439931024685043478L;

	public static final int FREQUENCY_DEFAULT = 8;
	/**
	 * 60 * 60 * 1000 = 3600000 ms, which is one hour.
	 */
	public static final long DURATION_DEFAULT = 60 * 60 * 1000L;

	private static Model model = null;
	private final static String PATH = "sysmodel";

	/**
	 * These defaults apply only to new Model(); a deserialized instance takes its values from the
	 * file.
	 */
	private int frequency = FREQUENCY_DEFAULT;
	private long duration = DURATION_DEFAULT;
	private boolean isRecommendOn;
	private boolean isTimeSet;
	/**
	 * Transient, so this is false after loading and is never saved.
	 */
	private transient boolean isSoundPlaying;
	private long totalPlayCount;

	private Model() {
	}

	public int getFrequency() {
		// The stored frequency is kept. For example, a user choice of 20 reads as 8 while
		// recommended mode is on and as 20 again once it is turned off.
		return isRecommendOn ? FREQUENCY_DEFAULT : frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Takes any value without checking; SetTimeDialog only passes non-zero values.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * Reads getFrequency(), so it follows recommended mode; unknown values fall back to the 8 kHz
	 * label.
	 */
	public String getAge() {
		String s;
		switch (getFrequency()) {
		case Model.FREQUENCY_DEFAULT:
			s = _8AGE_MSG;
			break;
		case 10:
			s = _10AGE_MSG;
			break;
		case 12:
			s = _12AGE_MSG;
			break;
		case 14:
			s = _14AGE_MSG;
			break;
		case 15:
			s = _15AGE_MSG;
			break;
		case 16:
			s = _16AGE_MSG;
			break;
		case 20:
			s = _20AGE_MSG;
			break;
		case 21:
			s = _21AGE_MSG;
			break;
		case 22:
			s = _22AGE_MSG;
			break;
		default:
			s = _8AGE_MSG;
			break;
		}
		return s;
	}

	public boolean isRecommendOn() {
		return isRecommendOn;
	}

	public void setRecommendOn(boolean isRecommendOn) {
		this.isRecommendOn = isRecommendOn;
	}

	/**
	 * Like getAge this uses getFrequency() and falls back to the 8 kHz sound for values it does
	 * not know.
	 */
	public int getSoundId() {
		int soundId;
		switch (getFrequency()) {
		case Model.FREQUENCY_DEFAULT:
			soundId = Sound_8_ID;
			break;
		case 10:
			soundId = Sound_10_ID;
			break;
		case 12:
			soundId = Sound_12_ID;
			break;
		case 14:
			soundId = Sound_14_ID;
			break;
		case 15:
			soundId = Sound_15_ID;
			break;
		case 16:
			soundId = Sound_16_ID;
			break;
		case 20:
			soundId = Sound_20_ID;
			break;
		case 21:
			soundId = Sound_21_ID;
			break;	
		case 22:
			soundId = Sound_22_ID;
			break;
		default:
			soundId = Sound_8_ID;
			break;
		}
		return soundId;
	}

	public boolean isTimeSet() {
		return isTimeSet;
	}

	public void setTimeSet(boolean isTimeSet) {
		this.isTimeSet = isTimeSet;
	}

	public boolean isSoundPlaying() {
		return isSoundPlaying;
	}

	public void setSoundPlaying(boolean isPlaying) {
		this.isSoundPlaying = isPlaying;
	}

	public static Model getInstance(Context context) {
		if (model != null) {
			return model;
		} else {
			try {
				// Exceptions are swallowed, so on a first run with no file the app starts with
				// defaults.
				model = (Model) SerializeUtil.deserialized(context, PATH);
			} catch (Exception e) {
			}
			if (model == null) {
				model = new Model();
			}
			return model;
		}
	}

	public long getTotalPlayCount() {
		return totalPlayCount;
	}

	public long incrementPlayCount() {
		// Pre-increment returns the new count: 0 becomes 1 and 1 is returned. The count is saved
		// only on commit.
		return ++totalPlayCount;
	}

	/**
	 * Writes the cached instance. Failures are printed and not thrown, so callers cannot tell that
	 * a save failed.
	 */
	public static void commit(Context context) {
		try {
			SerializeUtil.serialized(context, PATH, model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Prints the raw stored frequency, not getFrequency, so recommended mode does not show
		// here.
		return "Model [frequency=" + frequency + ", duration=" + duration
				+ ", isRecommendOn=" + isRecommendOn + ", isTimeSet="
				+ isTimeSet + ", isSoundPlaying=" + isSoundPlaying
				+ ", totalPlayCount=" + totalPlayCount + "]";
	}

}
