// Stand-in for the QuickSDK channel service: the logout result.
package com.quicksdk.notifier;

public interface LogoutNotifier {

	void onSuccess();

	void onFailed(String code, String msg);
}
