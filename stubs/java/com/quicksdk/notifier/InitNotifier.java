// Stand-in for the QuickSDK channel service: the init result.
package com.quicksdk.notifier;

public interface InitNotifier {

	void onSuccess();

	void onFailed(String code, String msg);
}
