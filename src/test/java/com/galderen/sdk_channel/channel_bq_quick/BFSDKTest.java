/*
 * Robolectric tests that drive BFSDK through a plain Activity, with the QuickSDK classes answering
 * from quicksdk.* system properties and a local HTTP server answering the login token check. setUp
 * starts that server and points juhe.server at its port, so GetDataImpl's POST goes there;
 * tearDown stops it and clears every quicksdk.* property so one test's answers never reach the
 * next. Each test calls start() for a fresh activity and BFSDK, then checks the outcome through
 * log lines by tag, counted broadcasts, shared preferences, the callback's loginResult, or whether
 * System.exit was attempted. Results that BFSDK posts to the main looper only arrive after idle().
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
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
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BFSDKTest {

	private static final String CHANGE_ACCOUNT = "com.galderen.sdk_channel.BFSDKChangeAccount";

	private HttpServer server;
	private Activity activity;
	private BFSDK sdk;
	/**
	 * Holds the last login answer: the username on success, or "code msg" on failure (e.g. "0
	 * token invalid"); it stays null until a callback runs.
	 */
	private String loginResult;

	private final OnLoginCallback callback = new OnLoginCallback() {
		@Override
		public void onLoginSuccess(LoginResultParam param) {
			loginResult = param.username;
		}

		@Override
		public void onLoginFailure(int code, String msg) {
			loginResult = code + " " + msg;
		}
	};

	@Before
	public void setUp() throws IOException {
		server = LoginCheckServer.start();
		// The server was bound to port 0, so the OS picks a free port and it is read back here.
		System.setProperty("juhe.server", "http://127.0.0.1:" + server.getAddress().getPort());
		// The token check runs inside execute(); its result still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Extend reads these properties on every call, so a leftover such as
		// quicksdk.needAgreement would make the next test's start() try to exit.
		System.getProperties().stringPropertyNames().stream()
				.filter(name -> name.startsWith("quicksdk.")).forEach(System::clearProperty);
	}

	private void start() {
		// Every call builds a new activity and a new BFSDK; running onCreate here is what logs the
		// Sdk init and onCreate lines the tests look for.
		activity = Robolectric.buildActivity(Activity.class).create().get();
		sdk = new BFSDK();
		sdk.onCreate(activity);
	}

	private void idle() {
		// Runs every task posted to the main looper so far, which is where the login callback and
		// dialog handling land.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts application broadcasts with this action whose "content" extra is "1"; any other
	 * content is ignored. The list is never cleared within a test, so counts add up across several
	 * start() calls.
	 */
	private int broadcasts(String action) {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction()) && "1".equals(intent.getStringExtra("content"))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Joins every message for the tag, each followed by a newline, so one line "x" gives "x\n" and
	 * no lines give "".
	 */
	private String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	// Runs the action with System.exit trapped and tells whether it tried to end the process.
	private boolean exits(Runnable action) {
		// Kept so the previous manager is put back in finally, even when the action throws
		// something else.
		SecurityManager old = System.getSecurityManager();
		boolean[] exited = {false};
		// checkPermission is emptied so that only exits are stopped and every other permission
		// check is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				// Throwing keeps the process alive and unwinds out of action.run(); the result
				// comes from the flag, not from the catch.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the trapped exit
		} finally {
			System.setSecurityManager(old);
		}
		return exited[0];
	}

	@Test
	public void initStripsPrefixAndBroadcastsPermissionDialog() {
		start();
		// Only the start is compared because later Sdk lines may follow; init must be logged
		// before onCreate.
		assertTrue(logs("Sdk").startsWith("init productCode=12345 productKey=67890\nonCreate\n"));
		assertEquals(1, broadcasts("permission.dialog"));
	}

	@Test
	public void consentRefusedEndsThenGrantedIsRemembered() {
		System.setProperty("quicksdk.needAgreement", "1");
		// needAgreement is 1 and agree is unset, so showPrivace answers onFailed and start() is
		// expected to end the activity and try to exit before any permission broadcast.
		assertTrue(exits(this::start));
		assertTrue(activity.isFinishing());
		assertEquals(0, broadcasts("permission.dialog"));

		System.setProperty("quicksdk.agree", "1");
		start();
		// getPreferences is keyed by the activity's class, the same for every Activity built here,
		// so the third start sees this flag.
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("isGrant", false));
		assertEquals(1, broadcasts("permission.dialog"));

		System.clearProperty("quicksdk.agree");
		start();
		// The count is cumulative: 0 after the first start, 1 after the second, 2 after the third.
		assertEquals(2, broadcasts("permission.dialog"));
		// Counts occurrences by splitting: two "showPrivace" lines give three pieces, so 3 - 1 =
		// 2; the third start is expected to skip the prompt because isGrant is already saved.
		assertEquals(2, logs("Sdk").split("showPrivace").length - 1);
	}

	@Test
	public void loginChecksTokenAndSavesAccount() {
		System.setProperty("quicksdk.uid", "alice");
		System.setProperty("quicksdk.bq_androidchannleid", "12");
		start();
		sdk.login(activity, false, callback);
		idle();
		// Built from the channel id and the uid: "12" + "_" + "alice" gives "12_alice".
		assertEquals("12_alice", loginResult);
		assertEquals("12_alice", activity.getSharedPreferences("juhe", Activity.MODE_PRIVATE).getString("channelAccount", null));
	}

	@Test
	public void loginFailsOnRefusedTokenAndOnBodyWithoutJson() {
		start();
		sdk.login(activity, false, callback);
		// With quicksdk.uid unset the channel login cancels, so the test plays the channel's
		// success itself; the empty token makes the server answer code "0" with "token invalid".
		QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("alice", ""));
		idle();
		assertEquals("0 token invalid", loginResult);

		// Reset so the next assertion sees only the second answer.
		loginResult = null;
		// With the server stopped the POST fails and GetDataImpl returns "", which is expected to
		// give a failure with code 0.
		server.stop(0);
		QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("alice", "token"));
		idle();
		assertEquals("0 登录验证返回异常", loginResult);
	}

	@Test
	public void payHandsOrderToChannelAndCancelToHost() {
		start();
		PayParam param = new PayParam();
		param.cp_order = "order1";
		param.roleId = "1001";
		param.attach = "s1";
		param.money = "6.00";
		sdk.pay(activity, param, null);
		// "6.00" is parsed to the double 6.0, and the extras are roleId, attach and "android"
		// joined by "@".
		assertTrue(logs("Payment").contains("count=1 amount=6.0 extrasParams=1001@s1@android"));
		// Payment answers every order with onCancel, which is expected to reach the host manager
		// exactly once.
		assertEquals("game payment cancelled\n", logs("BFSDKManager"));

		param.money = "abc";
		assertThrows(NumberFormatException.class, () -> sdk.pay(activity, param, null));
		// Payment still has one log line, so the bad amount throws before the order reaches
		// Payment.
		assertEquals(1, ShadowLog.getLogsForTag("Payment").size());
	}

	@Test
	public void roleReportCreatesOnlyForRoleType0() {
		start();
		RoleInfo role = new RoleInfo();
		role.serverId = "s1";
		role.roleId = "1001";
		role.roleName = "hero";
		role.roleLevel = "10";
		role.vipLevel = "2";
		// Traced: "0" gives isCreate=true, "1" and "2" give false, and "9" is expected to give no
		// report at all.
		for (String type : new String[] {"0", "1", "2", "9"}) {
			role.roletype = type;
			sdk.updateGameRoleData(activity, role);
		}
		String report = "setGameRoleInfo serverID=s1 gameRoleID=1001 gameRoleName=hero gameUserLevel=10 vipLevel=2 isCreate=";
		assertEquals(report + "true\n" + report + "false\n" + report + "false\n", logs("User"));
	}

	@Test
	public void logoutAndSwitchBroadcastAccountChange() {
		start();
		sdk.logout(activity);
		// logout goes through User.logout to logoutNotifier.onSuccess, which is expected to send
		// one change-account broadcast.
		assertEquals(1, broadcasts(CHANGE_ACCOUNT));
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("bob", "token"));
		// A switch-account success is expected to add a second one.
		assertEquals(2, broadcasts(CHANGE_ACCOUNT));
	}

	@Test
	public void exitUsesChannelDialogElseGameDialog() {
		System.setProperty("quicksdk.showExitDialog", "1");
		start();
		// With showExitDialog set, Sdk.exit calls exitNotifier.onSuccess, which is expected to
		// finish the activity and exit the process.
		assertTrue(exits(() -> sdk.exit(activity, null)));
		assertTrue(activity.isFinishing());

		System.clearProperty("quicksdk.showExitDialog");
		start();
		sdk.exit(activity, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		// The negative button must leave the game running; idle() lets any posted work finish
		// before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		sdk.exit(activity, null);
		assertTrue(exits(() -> {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}));
		// This checks the activity from the second start(), not the first one.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backPressedTakesChannelExitOnlyWithQKUseExit() {
		System.setProperty("quicksdk.showExitDialog", "1");
		start();
		assertTrue(exits(() -> sdk.onBackPressed(activity)));

		// showExitDialog stays 1; only the QK_useExit meta-data value 0 differs, and it is set
		// before the next start().
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putInt("QK_useExit", 0);
		start();
		assertFalse(exits(() -> sdk.onBackPressed(activity)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void lifecycleReachesChannel() {
		start();
		sdk.onNewIntent(activity, new Intent());
		sdk.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		sdk.onPause(activity);
		sdk.onDestroy(activity);
		sdk.onStop(activity);
		sdk.onStart(activity);
		sdk.onResume(activity);
		sdk.onRestart(activity);
		// Checks each forwarded call reaches Sdk in the order it was made, with no other Sdk line
		// between them.
		assertTrue(logs("Sdk").endsWith("onCreate\nonNewIntent\nonActivityResult\nonPause\nonDestroy\nonStop\nonStart\nonResume\nonRestart\n"));
	}
}
