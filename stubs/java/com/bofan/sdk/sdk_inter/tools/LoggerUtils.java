// Stand-in for the host's logging helper: hands each message to android.util.Log.
package com.bofan.sdk.sdk_inter.tools;

import android.util.Log;

public class LoggerUtils {

	private static final String TAG = "LoggerUtils";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
