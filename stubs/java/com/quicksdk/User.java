// Stand-in for the QuickSDK channel sign-in service: login answers with the uid in the system
// property quicksdk.uid and a fresh random token, or cancels when that is unset.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

	private static final String TAG = "User";
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		String uid = Extend.getInstance().getExtrasConfig("uid");
		Log.i(TAG, "login uid=" + uid);
		if (uid == null) {
			QuickSDK.getInstance().loginNotifier.onCancel();
		} else {
			QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
		}
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
		Log.i(TAG, "setGameRoleInfo serverID=" + info.serverID + " gameRoleID=" + info.gameRoleID
				+ " gameRoleName=" + info.gameRoleName + " gameUserLevel=" + info.gameUserLevel
				+ " vipLevel=" + info.vipLevel + " isCreate=" + isCreate);
	}
}
