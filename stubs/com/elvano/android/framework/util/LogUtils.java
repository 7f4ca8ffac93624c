/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: error logs that can be switched off.
 */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {

	public static boolean allowE = true;

	public static void e(String msg) {
		if (allowE) {
			Log.e("LogUtils", msg);
		}
	}
}
