/*
 * Plays raw sound resources through two shared static MediaPlayer instances, one for one-shot
 * sounds and one for a looping sound. Each player is created on first use, and every later play
 * call resets it and loads the new resource. Each play call opens the resource's file descriptor,
 * prepares synchronously, sets the same volume on both channels and starts. The loop-control
 * helpers act only on the loop player: pause, stop and reset run only while it is playing, and
 * resume runs only while it is not.
 */
package com.solvanix.antimosquito_lite.utill;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundUtil{

	/**
	 * Static, so every caller in the process shares these two players and a new play call cuts off
	 * the sound already playing on the same player.
	 */
	private static MediaPlayer mediaPlayer, loopMediaPlayer;

	/**
	 * Only the one-shot player uses this listener. It resets the player after each sound,
	 * returning it to the idle state.
	 */
	private static MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.reset();
		}
	};

	/**
	 * Method used to play a sound file once.
	 * 
	 * @param context
	 * @param rawSoundFileID
	 * @param volumeLevel
	 */
	public static void playSound(Context context, int rawSoundFileID, float volumeLevel) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setLooping(false);
		} else {
			// Reset returns a reused player to idle, which setDataSource needs before a new source
			// can be loaded.
			mediaPlayer.reset();
		}
		try {
			// The descriptor is closed right after setDataSource, once the player has taken its
			// source.
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawSoundFileID);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.prepare();
		} catch (Exception e) {
			Log.d("Ex", "Exception : " + e);
		}
		mediaPlayer.setVolume(volumeLevel, volumeLevel);
		mediaPlayer.start();
	}

	/**
	 * Method used to stop the sound file played once.
	 */
	public static void stopSound() {
		// Does nothing unless a one-shot sound is playing right now, and does not release the
		// player.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.reset();
			}
		}
	}

	/**
	 * Turns looping off so the current pass plays to its end and then stops, instead of cutting
	 * the sound off right away.
	 */
	public static void pauseAfterPlayingLoopSound() {
		if (loopMediaPlayer != null) {
			if (loopMediaPlayer.isPlaying()) {
				loopMediaPlayer.setLooping(false);
			}
		}
	}

	public static void pauseLoopSound() {
		if (loopMediaPlayer != null) {
			if (loopMediaPlayer.isPlaying()) {
				loopMediaPlayer.pause();
			}
		}
	}

	public static void stopLoopSound() {
		if (loopMediaPlayer != null) {
			if (loopMediaPlayer.isPlaying()) {
				loopMediaPlayer.stop();
			}
		}
	}

	public static void resetLoopSound() {
		if (loopMediaPlayer != null) {
			if (loopMediaPlayer.isPlaying()) {
				loopMediaPlayer.reset();
			}
		}
	}

	/**
	 * Turns looping back on before starting, which undoes pauseAfterPlayingLoopSound as well as
	 * pauseLoopSound.
	 */
	public static void resumeLoopSound() {
		if (loopMediaPlayer != null) {
			if (!loopMediaPlayer.isPlaying()) {
				loopMediaPlayer.setLooping(true);
				loopMediaPlayer.start();
			}
		}
	}

	public static boolean isPlayingLoopSound() {
		if (loopMediaPlayer != null) {
			return loopMediaPlayer.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * Method used to play a sound file in a loop.
	 * 
	 * @param context
	 * @param rawSoundFileID
	 * @param volumeLevel
	 */
	public static void playLoopSound(Context context, int rawSoundFileID, float volumeLevel) {
		// The loop player never gets the completion listener, so it is not reset when a pass ends.
		if (loopMediaPlayer == null) {
			loopMediaPlayer = new MediaPlayer();
		} else {
			loopMediaPlayer.reset();
		}
		try {
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawSoundFileID);
			loopMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			loopMediaPlayer.prepare();
		} catch (Exception e) {
			Log.d("Ex", "Exception : " + e);
		}
		loopMediaPlayer.setLooping(true);
		loopMediaPlayer.setVolume(volumeLevel, volumeLevel);
		loopMediaPlayer.start();
	}
}
