/*
 * Runs the whole host flow once (create, login, role report, pay, logout, back press, exit dialog)
 * and prints each answer, so a run can be read rather than asserted. The login check uses
 * juhe.server when it is already set, else a local LoginCheckServer. Login is waited for by
 * polling the main looper, because no inline AsyncTask executor is installed here and the token
 * check runs on a background thread. Broadcasts and the saved channelAccount are printed at the
 * end.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galderen.logincheck.LoginCheckServer;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnLoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// Does the host's part: creates the plug-in and calls it as the aggregator would. Channel
// answers come from -Dquicksdk.* properties (see README).
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		// Sends every Log line to stdout, so channel and host lines appear in call order among the
		// host prints.
		ShadowLog.stream = System.out;
		if (System.getProperty("juhe.server") == null) {
			System.setProperty("juhe.server", "http://127.0.0.1:" + LoginCheckServer.start().getAddress().getPort());
		}
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		BFSDK sdk = new BFSDK();
		sdk.onCreate(activity);
		sdk.onStart(activity);
		sdk.onResume(activity);

		// An array so the anonymous callback can set it.
		boolean[] answered = {false};
		sdk.login(activity, false, new OnLoginCallback() {
			@Override
			public void onLoginSuccess(LoginResultParam param) {
				System.out.println("host: login success, username " + param.username);
				answered[0] = true;
			}

			@Override
			public void onLoginFailure(int code, String msg) {
				System.out.println("host: login failure " + code + " " + msg);
				answered[0] = true;
			}
		});
		// Polls at most 100 times at 50 ms, about 5 s, idling the looper so the posted login
		// result can run; after that the flow goes on unanswered.
		for (int i = 0; i < 100 && !answered[0]; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		RoleInfo role = new RoleInfo();
		role.serverId = "s1";
		role.roleId = "1001";
		role.roleName = "hero";
		role.roleLevel = "10";
		role.vipLevel = "2";
		// Roletype "1", so the report is expected to carry isCreate=false.
		role.roletype = "1";
		sdk.updateGameRoleData(activity, role);

		PayParam param = new PayParam();
		param.roleId = "1001";
		param.cp_order = "order-1";
		param.productName = "60 gems";
		param.money = "6.00";
		param.attach = "s1";
		// Payment logs the order and answers cancel, which is expected to show as the BFSDKManager
		// cancel line.
		sdk.pay(activity, param, null);

		sdk.logout(activity);

		// With quicksdk.showExitDialog unset, the back press is expected to show the game's own
		// exit dialog, which the negative button closes without exiting.
		sdk.onBackPressed(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("host: exit dialog " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + ", pressing 取消");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Prints every broadcast, whatever its content extra.
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			System.out.println("host: broadcast " + intent.getAction() + " content " + intent.getStringExtra("content"));
		}
		// Prints null when login did not succeed.
		System.out.println("host: channelAccount " + activity.getSharedPreferences("juhe", Activity.MODE_PRIVATE).getString("channelAccount", null));
	}
}
