// Stand-in for the QuickSDK channel service: the exit result.
package com.quicksdk.notifier;

public interface ExitNotifier {

	void onSuccess();

	void onFailed(String code, String msg);
}
