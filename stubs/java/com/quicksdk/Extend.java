// Stand-in for the QuickSDK channel service: its extras come from the system properties quicksdk.<key>.
package com.quicksdk;

public class Extend {

	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public String getExtrasConfig(String key) {
		return System.getProperty("quicksdk." + key);
	}
}
