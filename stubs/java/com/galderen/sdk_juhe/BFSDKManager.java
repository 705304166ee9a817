// Stand-in for the aggregator host's manager: logs what the channel plug-in hands on to it.
package com.galderen.sdk_juhe;

import android.content.Context;
import android.util.Log;

public class BFSDKManager {

	private static final BFSDKManager instance = new BFSDKManager();

	public static BFSDKManager getInstance(Context context) {
		return instance;
	}

	public void onSDKToJuheNotityPayCancel() {
		Log.e("BFSDKManager", "game payment cancelled");
	}
}
