/*
 * Robolectric tests of the main menu. Each test saves a random-mode high score of 7, builds
 * MainActivity through setup(), and then either clicks its buttons or calls AdsHelper directly.
 * The checks cover the Intents started, the sounds played and the ad state. sounds() and
 * interstitialShown() are static so RoundTest can reuse them. They read the SoundPool held by the
 * SoundManager singleton and the latest AlertDialog, which is how both interstitial classes under
 * stubs show their ad.
 */
package com.game.maths.mania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.chartboost.sdk.Chartboost;
import com.game.maths.puzzle.R;
import com.t4t.helpers.AdsHelper;

import org.androidsoft.utils.sound.SoundManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static final String RATE_URL = "https://play.google.com/store/apps/details?id=com.game.maths.puzzle";
	private MainActivity menu;

	@Before
	public void openMenu() {
		// Saved before the activity is built, so the label the menu fills reads 7. The key
		// "random" is the operator that every play button passes.
		AdsHelper.saveScore(RuntimeEnvironment.getApplication(), "random", 7);
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ShadowSoundPool sounds() {
		// Reads SoundManager's private soundPool field by reflection. instance() returns null
		// until SoundManager.init has run, so this works only after something has called init.
		return shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.instance(), "soundPool"));
	}

	static boolean interstitialShown() {
		// Checks only the most recently built AlertDialog, and counts it only while it is still on
		// screen.
		return ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing();
	}

	@Test
	public void menuOpensFullScreenWithSoundsAdsAndTheRandomHighScore() {
		// FLAG_FULLSCREEN is one bit of the flags mask, so it is tested with & and not with
		// equality.
		assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("Highest Score : 7",
				((TextView) menu.findViewById(R.id.textViewHighScore)).getText().toString());
		// The Chartboost class used here caches an interstitial only while it holds an activity
		// from onCreate. This check therefore shows that the menu passed itself to onCreate and
		// then asked for a cache.
		assertTrue(Chartboost.sharedChartboost().hasCachedInterstitial());
		AdsHelper.playWrongSound(menu);
		assertTrue(sounds().wasResourcePlayed(R.raw.wrong));
	}

	/**
	 * Shared body of the three play-button tests. Every mode must start GamePlayActivity with
	 * operator "random", its own MODE number and the slide_left exit animation.
	 */
	private void assertPlayButtonStartsMode(int buttonId, int mode) {
		menu.findViewById(buttonId).performClick();
		assertTrue(sounds().wasResourcePlayed(R.raw.click));
		Intent round = shadowOf(menu).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), round.getComponent().getClassName());
		assertEquals("random", round.getStringExtra("OPERATOR"));
		// getIntExtra falls back to 0 here, and no mode uses 0, so a missing MODE extra fails the
		// check.
		assertEquals(mode, round.getIntExtra("MODE", 0));
		assertEquals(R.anim.slide_left, shadowOf(menu).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void quickPlayStartsModeOne() {
		assertPlayButtonStartsMode(R.id.buttonQuick, 1);
	}

	@Test
	public void insanePlayStartsModeThree() {
		assertPlayButtonStartsMode(R.id.buttonInsane, 3);
	}

	@Test
	public void freakPlayStartsModeTwo() {
		assertPlayButtonStartsMode(R.id.buttonFreak, 2);
	}

	@Test
	public void rateOpensThePlayStorePage() {
		menu.findViewById(R.id.buttonRate).performClick();
		assertTrue(sounds().wasResourcePlayed(R.raw.click));
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(RATE_URL, rate.getDataString());
	}

	@Test
	public void backFinishesTheMenuAndShowsAnInterstitial() {
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertTrue(interstitialShown());
	}

	@Test
	public void helpersShareOpenAndShowAds() {
		AdsHelper.onShareAppClick(menu);
		Intent share = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Only the end of the text is pinned: it must finish with a newline followed by the Play
		// Store link, whatever comes before.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + RATE_URL));

		AdsHelper.openURL(menu, "https://example.org/");
		assertEquals("https://example.org/", shadowOf(menu).getNextStartedActivity().getDataString());

		AdsHelper.showAdsOnExit(menu);
		assertTrue(interstitialShown());

		LinearLayout container = new LinearLayout(menu);
		AdsHelper.showAmazonBannerAds(menu, container);
		assertTrue(container.getChildAt(0) instanceof AdLayout);
	}

	@Test
	public void stoppingOrDestroyingAdsReachesChartboost() {
		// Passes only if stopAds reaches Chartboost.onStop with this same activity, because the
		// cache is cleared only for the activity given to onCreate.
		AdsHelper.stopAds(menu);
		assertFalse(Chartboost.sharedChartboost().hasCachedInterstitial());
		// A fresh menu registers and caches again, so the second check shows that destroyAds
		// clears the cache by itself and does not rely on the earlier stop.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		AdsHelper.destroyAds(again);
		assertFalse(Chartboost.sharedChartboost().hasCachedInterstitial());
	}
}
