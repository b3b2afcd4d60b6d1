// Stand-in for the Chartboost ad service, which is not rebuilt here: an interstitial is cached when
// asked, with no network, and shows as a plain dialog on the activity it was started with.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class Chartboost {

	private static final Chartboost shared = new Chartboost();
	private Activity activity;
	private boolean cachedInterstitial;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		this.activity = activity;
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
		release(activity);
	}

	public void onDestroy(Activity activity) {
		release(activity);
	}

	private void release(Activity activity) {
		if (this.activity == activity) {
			this.activity = null;
			cachedInterstitial = false;
		}
	}

	public void startSession() {
	}

	public void cacheInterstitial() {
		cachedInterstitial = activity != null;
	}

	/**
	 * Caches nothing here, while the real SDK fetches its more-apps page ahead of showing it.
	 */
	public void cacheMoreApps() {
	}

	public boolean hasCachedInterstitial() {
		return cachedInterstitial;
	}

	public void showInterstitial() {
		cachedInterstitial = false;
		new AlertDialog.Builder(activity).setMessage("Chartboost interstitial").show();
	}
}
