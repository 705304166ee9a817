// Stand-in for the QuickSDK channel billing service: logs the order and, taking no payment,
// answers unpaid through PayNotifier.onCancel.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.i("Payment", "pay cpOrderID=" + order.cpOrderID + " goodsName=" + order.goodsName
				+ " count=" + order.count + " amount=" + order.amount + " extrasParams=" + order.extrasParams);
		QuickSDK.getInstance().payNotifier.onCancel(order.cpOrderID);
	}
}
