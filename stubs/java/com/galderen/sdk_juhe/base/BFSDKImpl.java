// Stand-in for the aggregator host's channel plug-in interface: the methods BFSDK overrides.
package com.galderen.sdk_juhe.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

import java.util.HashMap;

public interface BFSDKImpl {

	void initApplication(Application application);

	void initApplication(Context context);

	void login(Context context, boolean autoLogin, OnLoginCallback callback);

	void pay(Context context, PayParam param, OnPayCallback callback);

	void logout(Context context);

	void exit(Context context, OnExitCallback callback);

	void updateGameRoleData(Context context, RoleInfo roleInfo);

	void onConfigurationChanged(Context context, Configuration configuration);

	void onCreate(Context context);

	void onNewIntent(Context context, Intent intent);

	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onPause(Context context);

	void onDestroy(Context context);

	void onStop(Context context);

	void onStart(Context context);

	void onResume(Context context);

	void onRestart(Context context);

	void appAttachBaseContext(Context context);

	void onBackPressed(Context context);

	void onRequestPermissionsResult(Context context, int requestCode, String[] strings, int[] grantResults);

	void onKeyDown(Context context, int keyCode, KeyEvent event);

	void onTransparentInter(HashMap<String, Object> hashMap);

	void onSDKToJuheNotityPayCancel();
}
