// Stand-in for Google Mobile Ads, which is not rebuilt here: the banner size constant.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
