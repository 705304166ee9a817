// Stand-in for the QuickSDK channel service: the login result.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

	void onSuccess(UserInfo userInfo);

	void onFailed(String code, String msg);

	void onCancel();
}
