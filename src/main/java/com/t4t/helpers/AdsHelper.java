/*
 * Static helpers shared by both screens: sound playback, ad setup and display through Chartboost
 * and AdMob, store and share links, and best scores kept in the default SharedPreferences. The
 * static fields are filled by initializeAds, so that call has to come before the sound,
 * interstitial and rate helpers are used. The game and the menu read and write the same preference
 * keys through saveScore and getScore.
 */
package com.t4t.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.chartboost.sdk.Chartboost;
import com.game.maths.puzzle.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.androidsoft.utils.sound.SoundManager;

public class AdsHelper {

	/**
	 * WRONG_SOUND is left at the default 0, so the two sounds are registered under ids 1 and 0.
	 */
	public static int CLICK_SOUND = 1;
	private static String packageName;
	public static int WRONG_SOUND;

	private static Chartboost cb;
	private static com.amazon.device.ads.InterstitialAd amazonInterstitial;
	private static InterstitialAd admobInterstitial;

	public static void playClickSound(Context context) {
		// Nothing plays when enableSound is false. The id must have been added in initializeAds.
		if (ApplicationConstants.enableSound) {
			SoundManager.instance().playSound(CLICK_SOUND);
		}
	}

	public static void playWrongSound(Context context) {
		if (ApplicationConstants.enableSound) {
			SoundManager.instance().playSound(WRONG_SOUND);
		}
	}

	public static void initializeAds(final Context context) {

		SoundManager.init(context);
		SoundManager.instance().addSound(CLICK_SOUND, R.raw.click);
		SoundManager.instance().addSound(WRONG_SOUND, R.raw.wrong);

		// RATE_APP_URL stays empty until this line runs, after which it is a Play Store details
		// link for this package.
		packageName = context.getPackageName();
		ApplicationConstants.RATE_APP_URL = "https://play.google.com/store/apps/details?id="
				+ packageName;

		// AdMob setup is posted to the UI thread, and context is cast to Activity, so only an
		// Activity may be passed in. admobInterstitial stays null until the posted task runs.
		if (ApplicationConstants.isAdmobInterstitialAdsEnabled
				|| ApplicationConstants.isAdmobBannerAdsEnabled) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					initializeAdmob(context);

				}
			});
		}

		if (ApplicationConstants.isChartboostAdsEnabled) {
			initializeChartboost(context);
		}

	}

	/**
	 * Chartboost goes first when it has a cached interstitial, and another one is cached right
	 * after showing so the next call can use it.
	 */
	public static void showInterstitialAds(Context context) {
		boolean isDisplayed = false;
		if (cb != null && cb.hasCachedInterstitial()
				&& ApplicationConstants.isChartboostAdsEnabled) {
			cb.showInterstitial();
			cb.cacheInterstitial();
			isDisplayed = true;
		}

		// AdMob is only the fallback when Chartboost showed nothing
		if (!isDisplayed && admobInterstitial.isLoaded()) {
			// An AdMob ad that has not finished loading is skipped rather than waited for. The
			// listener in initializeAdmob loads the next one after each close.
			admobInterstitial.show();
		}
	}

	/**
	 * v has to be a LinearLayout. Clearing it first keeps repeated calls from stacking banners.
	 */
	public static void showBannerAds(Context context, View v) {
		LinearLayout layout = (LinearLayout) v;
		layout.removeAllViews();

		if (ApplicationConstants.isAdmobBannerAdsEnabled) {
			showAdmobBannerAds(context, layout);
		}
	}

	/**
	 * SMART_BANNER sizes the ad to the screen width. The view is added at once and shows the ad
	 * when loading completes.
	 */
	public static void showAdmobBannerAds(Context context, LinearLayout layout) {
		AdView adView = new AdView((Activity) context);
		adView.setAdUnitId(ApplicationConstants.ADMOB_BANNER_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		layout.addView(adView);
	}

	public static void showAmazonBannerAds(Context context, LinearLayout layout) {
		AdLayout adView = new AdLayout((Activity) context);
		adView.loadAd();
		layout.addView(adView);
	}

	private static void initializeChartboost(Context context) {
		// Starts the Chartboost session on the given Activity. One interstitial and the more-apps
		// page are cached up front, so an early showInterstitialAds can find one.
		cb = Chartboost.sharedChartboost();
		cb.onCreate((Activity) context, ApplicationConstants.CHARTBOOST_APP_ID,
				ApplicationConstants.CHARTBOOST_APP_SIGNATURE, null);
		cb.onStart((Activity) context);
		cb.startSession();
		cb.cacheInterstitial();
		cb.cacheMoreApps();
	}

	private static void initializeAmazonAds(Context context) {

		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);

		amazonInterstitial = new com.amazon.device.ads.InterstitialAd(
				(Activity) context);
		amazonInterstitial.setListener(new AdListener() {

			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
			}

			@Override
			public void onAdFailedToLoad(Ad ad, AdError adError) {
			}

			@Override
			public void onAdExpanded(Ad ad) {

			}

			@Override
			public void onAdDismissed(Ad ad) {
				amazonInterstitial.loadAd();
			}

			@Override
			public void onAdCollapsed(Ad ad) {

			}
		});

		try {
			AdRegistration.setAppKey(ApplicationConstants.AMAZON_APP_ID);
			amazonInterstitial.loadAd();
		} catch (IllegalArgumentException e) {
		}
	}

	private static void initializeAdmob(Context context) {
		admobInterstitial = new InterstitialAd(context);
		admobInterstitial.setAdUnitId(ApplicationConstants.ADMOB_INTERSTITIAL_ID);

		AdRequest adRequest = new AdRequest.Builder().build();

		admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdClosed() {
				// Loading a fresh ad on close keeps one ready for the next round end. A failed
				// load is not retried here.
				admobInterstitial.loadAd(new AdRequest.Builder().build());
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});

		admobInterstitial.loadAd(adRequest);
	}

	/**
	 * destroyAds and stopAds forward Activity lifecycle calls to Chartboost and do nothing when it
	 * was never set up.
	 */
	public static void destroyAds(Activity m_context) {
		if (cb != null) {
			cb.onDestroy(m_context);
		}
	}

	public static void stopAds(Activity m_context) {
		if (cb != null) {
			cb.onStop(m_context);
		}
	}

	public static void onRateAppClick(Activity m_context) {
		Uri uri = Uri.parse(ApplicationConstants.RATE_APP_URL);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		m_context.startActivity(goToMarket);
	}

	/**
	 * Shows AdMob only, only when it is enabled and already loaded, and runs on the UI thread.
	 */
	public static void showAdsOnExit(Activity m_context) {
		m_context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (ApplicationConstants.isAdmobInterstitialAdsEnabled) {
					if (admobInterstitial.isLoaded()) {
						admobInterstitial.show();
					}
				}

			}
		});
	}

	public static void openURL(Activity m_context, String url) {
		Uri uri = Uri.parse(url);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		m_context.startActivity(goToMarket);
	}

	/**
	 * Sends SHARE_TEXT followed by the rate link as plain text to any app that handles
	 * ACTION_SEND.
	 */
	public static void onShareAppClick(Activity m_context) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		String shareText = ApplicationConstants.SHARE_TEXT
				+ ApplicationConstants.RATE_APP_URL;
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		shareIntent.setType("text/plain");
		m_context.startActivity(shareIntent);
	}

	/**
	 * commit writes the value to storage before returning, so a getScore right after sees it.
	 */
	public static void saveScore(Context context, String key, int value) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getScore(Context context, String key) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key gives 0, so any first score of 1 or more counts as a new best.
		return settings.getInt(key, 0);
	}
}
