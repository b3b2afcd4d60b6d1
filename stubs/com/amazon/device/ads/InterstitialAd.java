// Stand-in for Amazon's ad service, which is not rebuilt here: loads at once with no network.
package com.amazon.device.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	private AdListener listener;

	/**
	 * The activity argument is ignored.
	 */
	public InterstitialAd(Activity activity) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		listener.onAdLoaded(this, new AdProperties());
		return true;
	}
}
