/*
 * Static wrapper over SoundUtil that plays at a fixed volume of 1.0. Each play call first stops
 * the current sound of the same kind (one-shot or loop), so a new sound replaces the old one
 * instead of being layered on top of it.
 */
package com.solvanix.antimosquito_lite.helper;

import android.content.Context;

import com.solvanix.antimosquito_lite.utill.SoundUtil;

public class SoundHelper {

	private static float volume = 1.0f;

	public static void playSound(Context context, int rawSoundFileID) {

		SoundUtil.stopSound();
		SoundUtil.playSound(context, rawSoundFileID, volume);
	}

	public static void stopLoopSound() {
		SoundUtil.stopLoopSound();
	}

	public static boolean isPlayingLoopSound() {
		return SoundUtil.isPlayingLoopSound();
	}

	public static void playLoopSound(Context context, int rawSoundFileID) {
		SoundUtil.stopLoopSound();
		SoundUtil.playLoopSound(context, rawSoundFileID, volume);
	}
}
