/*
 * Runs one round of a true-or-false arithmetic quiz. Each question shows two numbers, an operator
 * and a candidate answer, and the player taps right or wrong. generateQuestion builds the numbers
 * from the current score, picks at random whether the correct result or a decoy is shown, and
 * restarts the per-question countdown. onRightClick and onWrongClick either add a point and loop
 * back into generateQuestion, or end the round through showGameOverPopup. The operands, operator,
 * score and timer are shared fields rewritten on each question, and the popup saves the best score
 * before it reads it back.
 */
package com.game.maths.mania;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.maths.puzzle.R;
import com.t4t.helpers.AdsHelper;
import com.t4t.helpers.ApplicationConstants;
import com.t4t.helpers.LeaderboardActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GamePlayActivity extends Activity {

	/**
	 * getAnswer compares against these symbols. OPERATOR_RANDOM is not applied to numbers; it
	 * tells generateQuestion to draw a new operator for every question.
	 */
	public static final String OPERATOR_PLUS = "+";
	public static final String OPERATOR_MINUS = "-";
	public static final String OPERATOR_MULTIPLY = "x";
	public static final String OPERATOR_DIVIDE = "/";
	public static final String OPERATOR_RANDOM = "random";
	/**
	 * Values of the "MODE" extra. They pick the title image, the seconds per question and the
	 * leaderboard, and as strings they are the high-score keys.
	 */
	public static final int MODE_QUICK = 1;
	public static final int MODE_FREAK = 2;
	public static final int MODE_INSANE = 3;

	/**
	 * num1 op num2 gives the correct result and num1 op num3 gives the decoy.
	 */
	private int num1;
	private int num2;
	private int num3;
	private String operator;
	private int rightAnswer;
	private int wrongAnswer;
	/**
	 * True when the shown answer is correct, so the right button scores and the wrong button ends
	 * the round.
	 */
	private boolean isRightAnswer;
	private int score;
	private int remainingTime;
	/**
	 * A new Timer is made for each question, so the previous one has to be cancelled first or two
	 * countdowns would tick at once.
	 */
	private Timer timer;
	private boolean isRandom;
	private int gameMode = 0;

	private Typeface scoreTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		scoreTypeface = Typeface.createFromAsset(getAssets(), "score.ttf");

		setContentView(R.layout.gameplay_screen);
		AdsHelper.showBannerAds(this, findViewById(R.id.ads));

		Intent intent = getIntent();
		operator = intent.getStringExtra("OPERATOR");
		// Defaults to 0 when the extra is absent, and then no title image is set.
		gameMode = intent.getIntExtra("MODE", 0);

		if (gameMode == MODE_QUICK) {
			((ImageView) findViewById(R.id.imageViewTitle))
					.setImageResource(R.drawable.quick);
		} else if (gameMode == MODE_FREAK) {
			((ImageView) findViewById(R.id.imageViewTitle))
					.setImageResource(R.drawable.freak);
		} else if (gameMode == MODE_INSANE) {
			((ImageView) findViewById(R.id.imageViewTitle))
					.setImageResource(R.drawable.insane);
		}

		// isRandom stays fixed for the whole activity, while operator itself is overwritten on
		// every question when it is set.
		if (operator.equals(OPERATOR_RANDOM)) {
			isRandom = true;
		} else {
			isRandom = false;
		}

		// The first question appears with a score of 0, so it is not timed.
		generateQuestion();
	}

	private void generateQuestion() {
		if (isRandom) {
			operator = getRandomOperator();
		}

		num1 = getRandomNumber();
		num2 = getRandomNumber();
		num3 = getRandomNumber();

		// Putting the larger number first keeps subtraction at zero or above, so 3 and 8 become 8
		// - 3 = 5. For division, num1 is replaced below.
		if (num1 < num2) {
			int temp = num1;
			num1 = num2;
			num2 = temp;
		}

		if (operator.equals(OPERATOR_DIVIDE)) {
			// Halving and then raising 0 to 1 keeps the divisor nonzero. For example, a num2 of 5
			// becomes 2, a draw of 9 gives num1 = 4 * 2 = 8, and the right answer is 8 / 2 = 4.
			num2 = num2 / 2;

			if (num2 == 0) {
				num2 += 1;
			}

			// dividend is built as a multiple of num2 so the right answer is whole
			num1 = (getRandomNumber() / 2) * num2;

			// The decoy divisor is halved and raised like num2, then lowered by num1's remainder,
			// and it stays at least 1 because that remainder is below it. For example, with num1 =
			// 8 a draw of 6 halves to 3, 8 % 3 = 2 leaves num3 = 1, and the decoy is 8 against the
			// right 4.
			num3 = num3 / 2;
			if (num3 == 0) {
				num3 += 1;
			}

			int temp = num1 % num3;

			num3 = num3 - temp;
		}

		// Both results use the same operator, so they can coincide, for instance whenever num2
		// equals num3.
		rightAnswer = getAnswer(num1, num2);
		wrongAnswer = getAnswer(num1, num3);
		// The even-or-odd draw gives about equal odds of showing the correct result or the decoy.
		int random = (int) (Math.random() * 10000000) % 2;

		if (random == 0) {
			isRightAnswer = true;
		} else {
			isRightAnswer = false;
		}
		((TextView) this.findViewById(R.id.textViewNum1))
				.setTypeface(scoreTypeface);
		((TextView) this.findViewById(R.id.textViewNum1)).setText(" " + num1
				+ " ");
		((TextView) this.findViewById(R.id.textViewNum2))
				.setTypeface(scoreTypeface);
		((TextView) this.findViewById(R.id.textViewNum2)).setText(" " + num2
				+ " ");
		((TextView) this.findViewById(R.id.textViewOperator)).setText(""
				+ operator);
		((TextView) this.findViewById(R.id.TextViewAnswer))
				.setTypeface(scoreTypeface);
		if (isRightAnswer) {
			((TextView) this.findViewById(R.id.TextViewAnswer))
					.setText(rightAnswer + " ");
		} else {
			((TextView) this.findViewById(R.id.TextViewAnswer))
					.setText(wrongAnswer + " ");
		}

		// When both results are equal, the shown number is correct whichever was picked, so the
		// flag is forced to true and the right button scores.
		if (rightAnswer == wrongAnswer) {
			isRightAnswer = true;
		}

		// The score label shows the points earned before this question.
		reStartTimer();
		((TextView) this.findViewById(R.id.TextViewScore))
				.setText("" + score);
	}

	/**
	 * Only the three known modes set remainingTime. Any timer still running must be cancelled
	 * before this call replaces the field.
	 */
	private void reStartTimer() {
		if (gameMode == MODE_QUICK) {
			remainingTime = 5;
		} else if (gameMode == MODE_FREAK) {
			remainingTime = 3;
		} else if (gameMode == MODE_INSANE) {
			remainingTime = 2;
		}

		timer = new Timer();
		// the first question of a round is not timed
		if (score != 0) {
			// The first tick fires at once and then every 1000 ms. Each tick moves to the UI
			// thread, because views may only be changed there.
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							TextView timerText = GamePlayActivity.this
									.findViewById(R.id.textViewTimer);
							// The value is shown and then decremented. With 5 the label reads 5,
							// 4, 3, 2, 1 and the round ends on the tick showing 1, about four
							// seconds in. With 2 it ends about one second in.
							timerText.setText("" + (remainingTime--));

							if (remainingTime == 0) {
								timer.cancel();
								showGameOverPopup();
							}
						}
					});

				}
			}, 0, 1000);
		}
	}

	/**
	 * Reached both on timeout, where the timer is already cancelled, and after a wrong tap, where
	 * it is still running. The popup it builds offers home, retry and leaderboard.
	 */
	private void showGameOverPopup() {
		timer.cancel();
		// The draw is 0, 1 or 2, and only 1 shows an ad, so about one round end in three.
		int random = (int) (Math.random() * 10000000) % 3;

		if (random == 1) {
			AdsHelper.showInterstitialAds(this);
		}
		// This has to run before the popup text is set, so "Highest Score" already includes this
		// round. Its boolean result is ignored here.
		isHighScore();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(R.layout.game_over, null);
		final PopupWindow game_over = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupView.findViewById(R.id.imageViewLeaderboard).setVisibility(
				View.VISIBLE);

		((TextView) popupView.findViewById(R.id.textViewHighScore))
				.setText("Highest Score : "
						+ AdsHelper.getScore(GamePlayActivity.this, ""
								+ gameMode));
		((TextView) popupView.findViewById(R.id.textViewScore))
				.setTypeface(scoreTypeface);
		((TextView) popupView.findViewById(R.id.textViewScore))
				.setText(" " + score + " ");

		// Focusable so the popup receives input ahead of the game screen beneath it.
		game_over.setFocusable(true);
		game_over.setAnimationStyle(R.style.Animation);
		game_over.showAtLocation(popupView, Gravity.CENTER, 0, 0);

		popupView.findViewById(R.id.imageViewHome).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						game_over.dismiss();
						finish();
						overridePendingTransition(0, R.anim.slide_right);
					}
				});

		popupView.findViewById(R.id.imageViewRetry).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						game_over.dismiss();
						// Resetting score before generateQuestion makes the next question untimed
						// and returns the numbers to below 10.
						score = 0;
						generateQuestion();
					}
				});

		popupView.findViewById(R.id.imageViewLeaderboard).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Insane is the fallback id, so any mode other than quick or freak opens
						// the insane leaderboard.
						String leaderboardId = ApplicationConstants.INSANE_MODE_ID;
						if (gameMode == MODE_QUICK) {
							leaderboardId = ApplicationConstants.QUICK_MODE_ID;
						} else if (gameMode == MODE_FREAK) {
							leaderboardId = ApplicationConstants.FREAK_MODE_ID;
						}
						Intent intent = new Intent(GamePlayActivity.this,
								LeaderboardActivity.class);
						intent.putExtra(
								"HIGH_SCORE",
								AdsHelper.getScore(GamePlayActivity.this, ""
										+ gameMode));
						intent.putExtra("LEADERBOARD", leaderboardId);
						startActivity(intent);
					}
				});

	}

	/**
	 * Saves only when the score beats the stored one. The key is the mode number as a string, for
	 * example "1" for quick. A random round also keeps its best under "random", which the menu reads.
	 */
	public boolean isHighScore() {
		boolean isHighScore = false;
		// getScore returns 0 for a missing key, so the first round with any point is saved. Only
		// this mode's record decides the return value.
		if (AdsHelper.getScore(this, "" + gameMode) < score) {
			AdsHelper.saveScore(this, "" + gameMode, score);
			isHighScore = true;
		}
		if (isRandom && AdsHelper.getScore(this, OPERATOR_RANDOM) < score) {
			AdsHelper.saveScore(this, OPERATOR_RANDOM, score);
		}

		return isHighScore;
	}

	/**
	 * The player claims the shown answer is correct. A correct claim cancels this question's timer
	 * before generateQuestion starts the next one.
	 */
	public void onRightClick(View v) {
		if (isRightAnswer) {
			AdsHelper.playClickSound(this);
			timer.cancel();
			score++;
			generateQuestion();
		} else {
			AdsHelper.playWrongSound(this);
			showGameOverPopup();
		}
	}

	/**
	 * The mirror of onRightClick, for the claim that the shown answer is wrong.
	 */
	public void onWrongClick(View v) {
		if (!isRightAnswer) {
			AdsHelper.playClickSound(this);
			timer.cancel();
			score++;
			generateQuestion();
		} else {
			AdsHelper.playWrongSound(this);

			showGameOverPopup();
		}
	}

	/**
	 * Applies the operator field. The parameters shadow the operand fields. Division truncates, so
	 * 13 / 2 gives 6, and an unrecognised operator yields 0.
	 */
	private int getAnswer(int num1, int num2) {
		if (operator.equals(OPERATOR_PLUS)) {
			return num1 + num2;
		} else if (operator.equals(OPERATOR_MINUS)) {
			return num1 - num2;
		} else if (operator.equals(OPERATOR_MULTIPLY)) {
			return num1 * num2;
		} else if (operator.equals(OPERATOR_DIVIDE)) {
			return num1 / num2;
		}
		return 0;
	}

	/**
	 * The range widens with score: 0–9 below 6, 0–19 from 6, 0–49 from 15 and 0–99 from 25. Later
	 * checks override earlier ones, so a score of 16 gives 0–49.
	 */
	private int getRandomNumber() {
		int maxnum = 10;
		if (score >= 6) {
			maxnum = 20;
		}

		if (score >= 15) {
			maxnum = 50;
		}

		if (score >= 25) {
			maxnum = 100;
		}

		// The scaled draw cast to int is nonnegative, so the result stays between 0 and maxnum -
		// 1.
		return (int) (Math.random() * 10000000) % maxnum;
	}

	/**
	 * Also writes the operator field directly. Draws 0 to 3 map to plus, minus, divide and
	 * multiply.
	 */
	private String getRandomOperator() {
		int random = (int) (Math.random() * 10000000) % 4;

		switch (random) {
		case 0:
			operator = OPERATOR_PLUS;
			break;
		case 1:
			operator = OPERATOR_MINUS;
			break;
		case 2:
			operator = OPERATOR_DIVIDE;
			break;
		default:
			operator = OPERATOR_MULTIPLY;
			break;
		}

		return operator;
	}

	@Override
	public void onBackPressed() {
		// Cancelling before leaving keeps a pending tick from opening the game-over popup over a
		// closing screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onBackPressed();
		AdsHelper.showInterstitialAds(this);
	}

	@Override
	protected void onDestroy() {
		// A screen closed other than by back, for example on rotation, cancels its timer here too.
		timer.cancel();
		super.onDestroy();
	}

}
