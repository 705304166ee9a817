// Stand-in for the QuickSDK channel service: the payment result.
package com.quicksdk.notifier;

public interface PayNotifier {

	void onSuccess(String orderId, String cpOrderId, String extrasParams);

	void onFailed(String cpOrderId, String message, String trace);

	void onCancel(String cpOrderId);
}
