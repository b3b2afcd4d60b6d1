/*
 * Compile-time switches and ids for the game and its ad networks, plus two mutable statics:
 * RATE_APP_URL, set by initializeAds, and enableSound, checked before each sound. The AdMob and
 * Chartboost flags decide what initializeAds and the banner and interstitial helpers set up.
 */
package com.t4t.helpers;

public class ApplicationConstants {

	/*
	 * app related constants
	 */

	public static final String SHARE_TEXT = "Checkout this Application!\n";
	/**
	 * Leaderboard ids handed to LeaderboardActivity, one per game mode, with insane as the
	 * fallback.
	 */
	public static final String QUICK_MODE_ID = "YOUR_QUICK_MODE_LEADERBOARD_ID";
	public static final String FREAK_MODE_ID = "YOUR_FREAK_MODE_LEADERBOARD_ID";
	public static final String INSANE_MODE_ID = "YOUR_INSANE_MODE_LEADERBOARD_ID";
	/**
	 * Empty until initializeAds sets it, so the rate and share helpers need that call first.
	 */
	public static String RATE_APP_URL = "";

	/*
	 * Sound constants
	 */

	public static boolean enableSound = true;

	/*
	 * Ads Constants and flags
	 */

	public final static boolean isAdsEnabled = true;
	public final static boolean isGooglePlayStore = true;
	public final static boolean isAmazonStore=false;
	public final static boolean isSamsungStore=false;

	/*
	 * Chartboost specific constants and flags
	 */
	public final static boolean isChartboostAdsEnabled = true;
	public static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	public static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

	/*
	 * Amazon specific constants and flags
	 */
	public final static boolean isAmazonInterstitialAdsEnabled = false;
	public final static boolean isAmazonBannerAdsEnabled = false;
	public static final String AMAZON_APP_ID = "YOUR_AMAZON_APP_KEY";

	/*
	 * Admob specific constants and flags
	 */
	public final static boolean isAdmobInterstitialAdsEnabled = true;
	public final static boolean isAdmobBannerAdsEnabled = true;
	public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

}
