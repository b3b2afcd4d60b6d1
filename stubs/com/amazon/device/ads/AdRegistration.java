// Stand-in for Amazon's ad service, which is not rebuilt here: takes the app key and switches, with
// no network.
package com.amazon.device.ads;

public class AdRegistration {

	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void setAppKey(String appKey) {
	}
}
