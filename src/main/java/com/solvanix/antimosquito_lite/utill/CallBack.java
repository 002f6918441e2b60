/*
 * Generic callback that passes an object together with an int code, such as SET_TIME, naming the
 * event.
 */
package com.solvanix.antimosquito_lite.utill;

public interface CallBack {

	public final static int SET_TIME = 1001;
	
	void run(Object arg, int code);
	
}
