/*
 * Formats a millisecond duration as zero-padded "HH : MM : SS".
 */
package com.solvanix.antimosquito_lite.utill;

public class DateTimeUtil {

	public static String getFormatedDate(long timeInMillis) {
		// Example: 3,725,000 ms gives 1 hour, then 125,000 ms left gives 2 minutes, then 5,000 ms
		// gives 5 seconds, so the result is "01 : 02 : 05". Hours do not wrap at 24, and leftover
		// milliseconds are dropped.
		int hours = (int) ((timeInMillis / (1000 * 60 * 60)));
		int min = (int) ((timeInMillis - hours * 1000L * 60 * 60) / (1000 * 60));
		int sec = (int) ((timeInMillis - (hours * 1000L * 60 * 60) - (min * 1000L * 60)) / 1000);

		String hrStr = hours < 10 ? "0" + hours : hours + "";
		String minStr = min < 10 ? "0" + min : min + "";
		String secStr = sec < 10 ? "0" + sec : sec + "";

		return hrStr + " : " + minStr + " : " + secStr;
	}

}
