/*
 * Adapts the QuickSDK channel to the BFSDKImpl interface so the game calls one API for login, pay,
 * role reporting, exit and lifecycle events. onCreate captures the Activity, reads channel keys
 * from manifest meta-data, and registers every QuickSDK notifier. It then initializes the Sdk,
 * either at once or only after a privacy dialog is accepted. login stores the caller's callback
 * and starts QuickSDK login; the login notifier saves uid and token and starts
 * loginCheckAsyncTask, which posts them to a check endpoint and reports through that stored
 * callback. Nearly every forwarding method uses the activity field, so onCreate must run before
 * them.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.BFSDKManager;
import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.base.GetDataImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;
import com.bofan.sdk.sdk_inter.tools.LoggerUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BFSDK implements BFSDKImpl {

	/**
	 * Assigned only in onCreate and passed to nearly every QuickSDK call, so any such call made
	 * before onCreate hands the SDK null.
	 */
	public Activity activity;
	private static final String TAG = "Quick demo";
	/**
	 * Written by login and read later by loginCheckAsyncTask.onPostExecute; a second login
	 * replaces it, so only the latest caller receives the verification result.
	 */
	private OnLoginCallback onLoginCallbacklistener;

	private String extra_param;
	private boolean isInit = false;
	private String mChannelAppId;
	private String mChannelAppKey;
	private int mGameId;
	/**
	 * user_id and userToken are written by the login notifier just before the check task starts,
	 * and the task's background thread reads them from here.
	 */
	private String user_id;
	private String userToken;
	private boolean isSdkInitialized = false;
	private boolean mIsQKTest = true; //测试环境

	@Override
	public void initApplication(Application application) {

	}

	@Override
	public void initApplication(Context context) {

	}

	//通知上层进入游戏
	private void sendBroadAgreement(Context context) {
		// Called only from the init success notifier, so this broadcast tells the upper layer that
		// SDK initialization finished.
		Intent intent = new Intent();
		intent.setAction("permission.dialog");
		intent.putExtra("content","1");
		context.sendBroadcast(intent);
		Log.e(TAG, "进入游戏");
	}

	@Override
	public void login(Context context, boolean autoLogin, OnLoginCallback callback) {
		// The result does not come back from this call but through the LoginNotifier set in
		// onCreate, which is why the callback is kept in a field.
		onLoginCallbacklistener=callback;
		Log.e(TAG, "调用SDK登录");
		User.getInstance().login(activity);
	}

	@Override
	public void pay(Context context, PayParam param, OnPayCallback callback) {
		Log.e(TAG, "调用SDK充值");

		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(param.serverid);
		gameRoleInfo.setServerName(param.servername);
		gameRoleInfo.setGameRoleName(param.roleName);
		gameRoleInfo.setGameRoleID(param.roleId);
		gameRoleInfo.setGameUserLevel(param.roleLevel);

		gameRoleInfo.setVipLevel(gameRoleInfo.getVipLevel());
		gameRoleInfo.setGameBalance("0");
		gameRoleInfo.setPartyName("无");

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(param.cp_order);
		orderInfo.setGoodsName(param.productName);
		orderInfo.setGoodsDesc(param.productDesc);
		orderInfo.setCount(1);
		// The money string is parsed as a decimal, so "6" becomes 6.0; a non-numeric value throws
		// NumberFormatException before Payment.pay is reached.
		orderInfo.setAmount(Double.parseDouble(param.money));
		orderInfo.setGoodsID("1");

		// Joins role id, attach and a fixed suffix with "@", so roleId "1001" and attach "abc"
		// give "1001@abc@android".
		orderInfo.setExtrasParams(param.roleId + "@" + param.attach + "@android");
		Log.e(TAG, "透传参数:" + param.roleId + "@" + param.attach + "@android");
		// The OnPayCallback is not kept; payment outcomes arrive on the PayNotifier, where only a
		// cancel is passed on to BFSDKManager.
		Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
	}

	@Override
	public void logout(Context context) {

		User.getInstance().logout(activity);
	}

	@Override
	public void exit(Context context, OnExitCallback callback) {
		Log.e(TAG, "调用退出游戏");
		// The choice depends on isShowExitDialog alone; onBackPressed additionally checks
		// useQKExit.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Log.e(TAG, "调用渠道退出游戏");
			Sdk.getInstance().exit(activity);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// finish closes the activity, then System.exit(0) ends the whole
							// process, so nothing after the dialog click runs.
							activity.finish();
							System.exit(0);
						}
					})
					.setNegativeButton("取消", null)
					.show();
			Log.e(TAG, "调用游戏自身退出游戏");
		}

	}

	@Override
	public void updateGameRoleData(Context context, RoleInfo roleInfo) {
		Log.e(TAG, "调用SDK上报角色信息");

		//创建角色信息
		GameRoleInfo info = new GameRoleInfo();
		//区服ID，必传且必须是真实的区服ID
		info.setServerID(roleInfo.serverId);
		//区服名称,必传且必须是真实的区服名称
		info.setServerName(roleInfo.serverName);
		//用户的游戏中角色id，必填，如果未创建，建议上传默认参数（不能为空或者null）
		info.setGameRoleID(roleInfo.roleId);
		//用户的游戏中角色名称，必填，如果未创建，建议上传默认参数（不能为空或者null）
		info.setGameRoleName(roleInfo.roleName);
		//用户游戏币余额
		info.setGameBalance("0");
		//用户游戏VIP等级
		info.setVipLevel(roleInfo.vipLevel);
		//用户的角色等级
		info.setGameUserLevel(roleInfo.roleLevel);
		//工会名称
		info.setPartyName("无");
		//角色创建时间
		info.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");
		//工会ID
		info.setPartyId("0");
		//性别
		info.setGameRoleGender("男");
		//玩家战力，必填
		info.setGameRolePower("0");
		//角色在工会中的ID
		info.setPartyRoleId("0");
		//职位名称
		info.setPartyRoleName("帮众");
		//用户的游戏中角色职业ID
		info.setProfessionId("0");
		//用户的游戏中角色职业名称
		info.setProfession("无");
		//用户好友列表
		info.setFriendlist("无");

		//根据类型传"2"表示角色升级(cp保证一定升级)
		switch (roleInfo.roletype) {
			// Only "0" passes true as the third argument; "1" and "2" both pass false. Any other
			// string reports nothing, and a null roletype makes the String switch throw
			// NullPointerException.
			case "0": //角色注册提交
				//创建完角色调用setGameRoleInfo,在创建完成之后设置一份用户数据 CREATE
                User.getInstance().setGameRoleInfo(activity, info, true);
				break;
			case "1": //角色登录提交
				//在用户选择过角色数据之后，设置一份用户数据  LOGIN
                User.getInstance().setGameRoleInfo(activity, info, false);
				break;
			case "2": //角色升级提交
				//在角色升级时设置用户数据 LEVELUP
                User.getInstance().setGameRoleInfo(activity, info, false);
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration configuration) {

	}

	@Override
	public void onCreate(Context context) {
		// The context must be an Activity, otherwise this cast throws ClassCastException and
		// nothing below runs.
		activity=(Activity)context;
		Log.e(TAG, "调用SDK初始化");
		// Must run before any Sdk.init call because it fills mProductCode and mProductKey, which
		// init reads.
		getAppID(context);
		// Activity-private preferences holding the "isGrant" flag that records an accepted privacy
		// agreement.
		SharedPreferences sp = activity.getPreferences(Context.MODE_PRIVATE);
		String needAgreement=Extend.getInstance().getExtrasConfig("needAgreement");

		QuickSDK.getInstance().setIsLandScape(true);


		//初始化之前设置监听
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				sendBroadAgreement(context);
				Log.e(TAG, "初始化成功");

			}

			@Override
			public void onFailed(String code, String msg) {
				Log.e(TAG, "初始化失败");

			}
		});

		//登录之前设置监听
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				user_id = userInfo.getUID();
				userToken = userInfo.getToken();
				Log.e(TAG, "quick登录成功 Id:" + userInfo.getUID());
				// A fresh task is created on each successful login, because one AsyncTask instance
				// can only be executed once.
				new loginCheckAsyncTask().execute();
			}

			@Override
			public void onFailed(String code, String msg) {
				Log.e(TAG, "quick登录失败");
			}

			@Override
			public void onCancel() {
			}
		});

		//退出之前设置监听
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.e(TAG, "quick退出登录成功");
				// Logout and account switch both send this same action with content "1", so the
				// upper layer handles them in one place.
				Intent switchAccountIntent = new Intent();
				switchAccountIntent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
				switchAccountIntent.putExtra("content", "1");
				context.sendBroadcast(switchAccountIntent);
				Log.e("gameSdk", "切换账号");
			}

			@Override
			public void onFailed(String code, String msg) {
				Log.e(TAG, "quick退出登录失败");
			}
		});

		//切换账号之前设置监听
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.e(TAG, "quick切换账号成功");
				Intent switchAccountIntent = new Intent();
				switchAccountIntent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
				switchAccountIntent.putExtra("content", "1");
				context.sendBroadcast(switchAccountIntent);
				Log.e("gameSdk", "切换账号");
			}

			@Override
			public void onFailed(String code, String msg) {
				Log.e(TAG, "quick切换账号失败");
			}

			@Override
			public void onCancel() {
				Log.e(TAG, "quick切换账号取消");
			}
		});

		//支付之前设置监听
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String orderId, String cpOrderId, String extrasParams) {
				Log.e(TAG, "quick支付成功");
			}

			@Override
			public void onFailed(String cpOrderId, String message, String trace) {
				Log.e(TAG, "quick支付失败");

			}

			@Override
			public void onCancel(String cpOrderId) {
				Log.e(TAG, "quick支付取消");
				// Only cancellation is forwarded; success and failure are just logged.
				BFSDKManager.getInstance(context).onSDKToJuheNotityPayCancel();

			}
		});
		//退出游戏之前设置监听
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				// Triggered after Sdk.exit, so a confirmed channel exit finishes the activity and
				// kills the process.
				Log.e(TAG, "quick退出成功");
				activity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String code, String msg) {
				Log.e(TAG, "quick退出失败");
			}
		});
		// Only the exact string "1" turns on the privacy flow; null or any other value initializes
		// immediately.
		if("1".equals(needAgreement)){
			Log.e(TAG, "需要协议弹窗:"+needAgreement);
			// Once granted, the flag persists, so later launches skip the dialog and initialize
			// directly.
			if (sp.getBoolean("isGrant", false)){
				Sdk.getInstance().init(activity, mProductCode, mProductKey);
				Sdk.getInstance().onCreate(activity);
				Log.e(TAG, "已授权");
			}else{//未授权则先展示隐私协议
				Sdk.getInstance().showPrivace(activity, new BaseCallBack() {
					@Override
					public void onSuccess(Object... args) {
						//授权成功
						sp.edit().putBoolean("isGrant",true).commit();
						Sdk.getInstance().init(activity, mProductCode, mProductKey);
						Sdk.getInstance().onCreate(activity);
						Log.e(TAG, "授权成功");
					}
					//拒绝隐私协议
					@Override
					public void onFailed(Object... args) {
						// Refusing the agreement ends the process, so the Sdk is never initialized
						// in that case.
						try {
							activity.finish();
							System.exit(0);

						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.e(TAG, "授权失败");
					}
				});
			}
		}else{
			Log.e(TAG, "不需要协议弹窗:"+needAgreement);
			Sdk.getInstance().init(activity, mProductCode, mProductKey);
			Sdk.getInstance().onCreate(activity);
		}

	}
	private String mProductCode;
	private String mProductKey;
	private String mbq_androidchannleid;
	/**
	 * Reads application meta-data; if the package lookup fails, the fields keep their previous
	 * values and only the stack trace is printed.
	 */
	private void getAppID(Context context){

		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appinfo.metaData;
			if (null != bundle) {
				mChannelAppId = bundle.getString("ChannelAppId");
				mChannelAppKey = bundle.getString("ChannelAppKey");
				mGameId = bundle.getInt("BF_GAMEID");
				// replace removes every "qk_" occurrence, so "qk_123" becomes "123".
				mProductCode = bundle.getString("QK_ProductCode").replace("qk_", "");
				mProductKey = bundle.getString("QK_ProductKey").replace("qk_", "");
				// Bundle.getInt returns 0 for a missing key, so omitting QK_useExit switches
				// onBackPressed to the game's own dialog.
				useQKExit = bundle.getInt("QK_useExit");

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onNewIntent(Context context, Intent intent) {
		// Lifecycle callbacks are forwarded one-to-one to the Sdk so the channel sees the same
		// activity events.
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onPause(Context context) {
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onDestroy(Context context) {

		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onStop(Context context) {
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void onStart(Context context) {
		// Unlike its neighbours, this casts the passed context instead of using the activity
		// field.
		Sdk.getInstance().onStart((Activity)context);
	}



	@Override
	public void onResume(Context context) {
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onRestart(Context context) {
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void appAttachBaseContext(Context context) {

	}
	/**
	 * 1 lets onBackPressed use the channel's exit flow; getAppID overwrites it from meta-data.
	 */
	private int useQKExit=1;
	@Override
	public void onBackPressed(Context context) {/**设置游戏自身退出*/
		Log.e(TAG, "调用退出游戏");
		// Both conditions must hold; e.g. useQKExit 0 shows the local confirm dialog even when the
		// channel offers its own.
		if (QuickSDK.getInstance().isShowExitDialog()&&useQKExit==1) {
			Log.e(TAG, "调用渠道退出游戏");
			Sdk.getInstance().exit(activity);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
							System.exit(0);
						}
					})
					.setNegativeButton("取消", null)
					.show();
			Log.e(TAG, "调用游戏自身退出游戏");
		}
	}




	@Override
	public void onRequestPermissionsResult(Context context, int requestCode, String[] strings, int[] grantResults) {

	}

	@Override
	public void onKeyDown(Context context, int keyCode, KeyEvent event) {
		Log.e(TAG, "调用了onKeyDown");
	}

	@Override
	public void onTransparentInter(HashMap<String, Object> hashMap) {

	}

	@Override
	public void onSDKToJuheNotityPayCancel() {

	}


	/**
	 * Server endpoint that verifies the QuickSDK uid and token pair.
	 */
	private String checkLoginUrl = "https://login-check.example/juhe/juhe_quicksdk_checktoken";

	/**
	 * doInBackground runs the POST off the main thread; onPostExecute runs back on the main
	 * thread, where the stored callback is invoked.
	 */
	private class loginCheckAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("uid", user_id);
			paramsMap.put("token", userToken);
			// Sends the uid and token saved by the login notifier as the "uid" and "token" fields.
			return GetDataImpl.getInstance().sendPostURL(checkLoginUrl, paramsMap);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Log.e("loginCheck", "result:::" + result);
				JSONObject json = new JSONObject(result);
				String code = json.getString("code");
				String msg = json.getString("msg");
				LoggerUtils.i("登录二次验证返回code:" + code + "  msg:" + msg);
				// Only code "1" counts as success. Any other code reports failure with code 0 and
				// the server's msg. A body that is not JSON or lacks code or msg fails with code 0.
				if("1".equals(code)){
					LoginResultParam loginResult = new LoginResultParam();

					// Prefixes the uid with the channel id from extras config, so channel "12" and
					// uid "abc" give "12_abc".
					String channelUid = Extend.getInstance().getExtrasConfig("bq_androidchannleid")+"_"+user_id;
					loginResult.username = channelUid;
					loginResult.logintime = "";
					loginResult.sign  = "";

					// The account is also saved under "channelAccount" in the "juhe" preferences
					// file, separate from the activity preferences used for "isGrant".
					SharedPreferences sp = activity.getSharedPreferences("juhe", Context.MODE_PRIVATE);
					sp.edit().putString("channelAccount", channelUid).commit();

					onLoginCallbacklistener.onLoginSuccess(loginResult);
					LoggerUtils.e("登录成功");
				}else{
					onLoginCallbacklistener.onLoginFailure(0,msg);
					LoggerUtils.e("登录失败");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				onLoginCallbacklistener.onLoginFailure(0, "登录验证返回异常");
			}
		}
	}
}
