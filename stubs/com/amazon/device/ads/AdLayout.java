// Stand-in for Amazon's ad service, which is not rebuilt here: a banner that shows a plain "Ad"
// label once loaded, with no network.
package com.amazon.device.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdLayout extends TextView implements Ad {

	public AdLayout(Activity activity) {
		super(activity);
	}

	public boolean loadAd() {
		setText("Ad");
		return true;
	}
}
