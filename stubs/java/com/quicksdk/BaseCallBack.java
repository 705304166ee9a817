// Stand-in for the QuickSDK channel service: the privacy prompt's answer.
package com.quicksdk;

public interface BaseCallBack {

	void onSuccess(Object... args);

	void onFailed(Object... args);
}
