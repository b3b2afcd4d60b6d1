// Stand-in for Amazon's ad service, which is not rebuilt here: the callbacks of an ad.
package com.amazon.device.ads;

public interface AdListener {

	void onAdLoaded(Ad ad, AdProperties adProperties);

	void onAdFailedToLoad(Ad ad, AdError error);

	void onAdExpanded(Ad ad);

	void onAdDismissed(Ad ad);

	void onAdCollapsed(Ad ad);
}
