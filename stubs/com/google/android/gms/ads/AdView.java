// Stand-in for Google Mobile Ads, which is not rebuilt here: a banner that shows a plain "Ad" label
// once loaded, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored; the real AdView needs it before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
