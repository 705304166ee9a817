// Stand-in for the QuickSDK channel service: init, privacy prompt, exit and lifecycle, answered
// through QuickSDK's notifiers and the quicksdk.* system properties, each call logged.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {

	private static final String TAG = "Sdk";
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		Log.i(TAG, "init productCode=" + productCode + " productKey=" + productKey);
		if (productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty()) {
			QuickSDK.getInstance().initNotifier.onSuccess();
		} else {
			QuickSDK.getInstance().initNotifier.onFailed("-1", "product code or key missing");
		}
	}

	public void showPrivace(Activity activity, BaseCallBack callBack) {
		Log.i(TAG, "showPrivace");
		if ("1".equals(Extend.getInstance().getExtrasConfig("agree"))) {
			callBack.onSuccess();
		} else {
			callBack.onFailed();
		}
	}

	public void exit(Activity activity) {
		Log.i(TAG, "exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}
}
