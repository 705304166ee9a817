// Stand-in for the aggregator host's login callback, handed in by the host.
package com.galderen.sdk_juhe.callback;

import com.galderen.sdk_juhe.bean.LoginResultParam;

public interface OnLoginCallback {

	void onLoginSuccess(LoginResultParam param);

	void onLoginFailure(int code, String msg);
}
