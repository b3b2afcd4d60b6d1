/*
 * Start menu. It sets up sounds and ads once through initializeAds, and each play button launches
 * GamePlayActivity with the random operator and its own mode.
 */
package com.game.maths.mania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.maths.puzzle.R;
import com.t4t.helpers.AdsHelper;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Has to run before any playClickSound or showInterstitialAds call, since AdsHelper fills
		// its sound ids, rate URL and ad objects here. The AdMob part is posted to run after
		// onCreate returns.
		AdsHelper.initializeAds(this);
		setContentView(R.layout.activity_main);
	}

	/**
	 * All three play buttons send the same random operator and differ only in the "MODE" extra,
	 * which sets the seconds per question and the score key.
	 */
	public void onQuickPlayClick(View v) {
		AdsHelper.playClickSound(this);
		Intent intent = new Intent(this, GamePlayActivity.class);
		intent.putExtra("OPERATOR", GamePlayActivity.OPERATOR_RANDOM);
		intent.putExtra("MODE", GamePlayActivity.MODE_QUICK);
		startActivity(intent);
		// No enter animation; this screen leaves with slide_left.
		overridePendingTransition(0, R.anim.slide_left);

	}

	public void onInsanePlayClick(View v) {
		AdsHelper.playClickSound(this);
		Intent intent = new Intent(this, GamePlayActivity.class);
		intent.putExtra("OPERATOR", GamePlayActivity.OPERATOR_RANDOM);
		intent.putExtra("MODE", GamePlayActivity.MODE_INSANE);
		startActivity(intent);
		overridePendingTransition(0, R.anim.slide_left);
	}

	public void onFreakPlayClick(View v) {
		AdsHelper.playClickSound(this);
		Intent intent = new Intent(this, GamePlayActivity.class);
		intent.putExtra("OPERATOR", GamePlayActivity.OPERATOR_RANDOM);
		intent.putExtra("MODE", GamePlayActivity.MODE_FREAK);
		startActivity(intent);
		overridePendingTransition(0, R.anim.slide_left);
	}

	public void onRateClick(View v) {
		AdsHelper.playClickSound(this);
		// Opens RATE_APP_URL, which initializeAds built from the package name.
		AdsHelper.onRateAppClick(this);
	}

	@Override
	protected void onResume() {
		// The high score is read on every resume, so a value saved while away shows on return. It
		// is read under the key "random", under which every random round keeps its best.
		super.onResume();
		((TextView) findViewById(R.id.textViewHighScore)).setText("Highest Score : "
				+ AdsHelper.getScore(MainActivity.this,
						"random"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// An interstitial is tried as the menu closes.
		AdsHelper.showInterstitialAds(this);
	}

}
