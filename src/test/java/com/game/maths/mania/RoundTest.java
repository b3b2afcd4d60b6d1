/*
 * Robolectric tests of a single round. play() clicks a menu button and builds GamePlayActivity
 * from the Intent the menu started. tap() works out whether the shown equation is true and presses
 * Right or Wrong so the answer is correct or wrong, as asked. The game-over popup is found as the
 * application's latest PopupWindow. Timer ticks are awaited by sleeping in real time and then
 * running whatever the main Looper has queued.
 */
package com.game.maths.mania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.maths.puzzle.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.LeaderboardsClient;
import com.t4t.helpers.AdsHelper;
import com.t4t.helpers.ApplicationConstants;
import com.t4t.helpers.LeaderboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/**
	 * Kept so that a test can pause and resume this same menu.
	 */
	private ActivityController<MainActivity> menuController;
	private MainActivity menu;

	@Before
	public void openMenu() {
		menuController = Robolectric.buildActivity(MainActivity.class).setup();
		menu = menuController.get();
	}

	private GamePlayActivity play(int buttonId) {
		menu.findViewById(buttonId).performClick();
		// Robolectric records a started activity but does not launch it, so the recorded Intent is
		// replayed into a built GamePlayActivity, which brings OPERATOR and MODE with it.
		return Robolectric.buildActivity(GamePlayActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity activity, int id) {
		// Trimmed so that surrounding whitespace in a label breaks neither parseInt nor string
		// comparison.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	private static int number(Activity activity, int id) {
		return Integer.parseInt(text(activity, id));
	}

	private static boolean shownIsTrue(GamePlayActivity round) {
		int num1 = number(round, R.id.textViewNum1);
		int num2 = number(round, R.id.textViewNum2);
		String operator = text(round, R.id.textViewOperator);
		// Any operator other than +, - or x is treated as division. Integer division fits
		// questions that divide exactly: for example, 12 / 4 shown with an answer of 3 is true.
		int answer = operator.equals("+") ? num1 + num2 : operator.equals("-") ? num1 - num2
				: operator.equals("x") ? num1 * num2 : num1 / num2;
		return answer == number(round, R.id.TextViewAnswer);
	}

	private static void tap(GamePlayActivity round, boolean right) {
		boolean isTrue = shownIsTrue(round);
		// Presses Right when the truth of the equation matches the wanted outcome. With
		// right=true, a true equation gets Right and a false one gets Wrong. right=false swaps
		// them, so the tap is always a mistake.
		round.findViewById(isTrue == right ? R.id.buttonRight : R.id.buttonWrong).performClick();
	}

	private static PopupWindow popup() {
		// The latest popup of the whole application, so after a later round it is that round's
		// popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String popupText(int id) {
		return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
	}

	private static boolean ended() {
		// A round counts as ended while its game-over popup is showing.
		return popup() != null && popup().isShowing();
	}

	/**
	 * Answers correctly score times and then wrongly once, so the round ends on exactly that
	 * score. For example, 3 gives three points and then game over.
	 */
	private GamePlayActivity playToGameOver(int buttonId, int score) {
		GamePlayActivity round = play(buttonId);
		for (int i = 0; i < score; i++) {
			tap(round, true);
		}
		tap(round, false);
		return round;
	}

	private static void waitForTicks(long millis) throws InterruptedException {
		// The real sleep lets time-based work come due, and idle() then runs what reached the main
		// Looper. With millis 0, it only runs what is already queued.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean noTickWithin(long millis) throws InterruptedException {
		// Drains the queue first and then reports whether nothing new came due during millis of
		// real time, that is, whether no tick fired.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
		return shadowOf(Looper.getMainLooper()).isIdle();
	}

	@Test
	public void roundShowsModeBannerAndQuestionAndScoresRightTaps() {
		GamePlayActivity round = play(R.id.buttonQuick);
		// getCreatedFromResId tells which drawable resource the title image was made from: quick,
		// for mode 1.
		assertEquals(R.drawable.quick, shadowOf(((ImageView) round.findViewById(R.id.imageViewTitle))
				.getDrawable()).getCreatedFromResId());
		assertTrue(((LinearLayout) round.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
		assertNotNull(((TextView) round.findViewById(R.id.TextViewAnswer)).getTypeface());
		// Clears earlier plays, such as the menu's click, so the checks below see only this
		// round's sounds.
		MenuTest.sounds().clearPlayed();
		tap(round, true);
		assertEquals("1", text(round, R.id.TextViewScore));
		assertTrue(MenuTest.sounds().wasResourcePlayed(R.raw.click));
		assertFalse(ended());
		tap(round, false);
		assertTrue(MenuTest.sounds().wasResourcePlayed(R.raw.wrong));
		assertTrue(ended());
		round.onBackPressed();
	}

	@Test
	public void questionsKeepTheRulesAndWidenWithTheScore() {
		GamePlayActivity round = play(R.id.buttonInsane);
		Set<String> operators = new HashSet<String>();
		int widest = 0;
		// Forty-five correct answers run through every score band that the limits below cover,
		// including scores from 25 on.
		for (int score = 0; score < 45; score++) {
			int num1 = number(round, R.id.textViewNum1);
			int num2 = number(round, R.id.textViewNum2);
			String operator = text(round, R.id.textViewOperator);
			operators.add(operator);
			// Upper bound for the question shown at this score: 10 below score 6, then 20, then 50
			// from 15, then 100 from 25. At score 16, for example, num1 must be under 50.
			int limit = score >= 25 ? 100 : score >= 15 ? 50 : score >= 6 ? 20 : 10;
			if (operator.equals("/")) {
				// For division, the divisor is at most half the limit and must divide exactly. At
				// limit 20, num2 may be 1 to 10, so 18 / 6 passes and 18 / 4 fails.
				assertTrue(num2 >= 1 && num2 <= limit / 2 && num1 % num2 == 0);
			} else {
				// For +, - and x the first number is never the smaller one, so a subtraction never
				// goes below 0.
				assertTrue(num1 >= num2 && num1 < limit);
				// Only widths from score 25 on are counted, so widest >= 50 shows that the range
				// of 100 was really used.
				widest = Math.max(widest, score >= 25 ? num1 : 0);
			}
			// a tap on a shown answer that equals the sum must score, whatever the hidden one was
			tap(round, true);
			assertEquals("" + (score + 1), text(round, R.id.TextViewScore));
		}
		// More than one operator across 45 questions shows that random mode mixes them.
		assertTrue(operators.size() > 1);
		assertTrue(widest >= 50);
		round.onBackPressed();
	}

	private void assertTimerEndsRound(int buttonId, String seconds) throws InterruptedException {
		GamePlayActivity round = play(buttonId);
		tap(round, true);
		waitForTicks(100);
		// Shortly after a correct answer, the timer shows the mode's full seconds: 5 for quick, 3
		// for freak and 2 for insane.
		assertEquals(seconds, text(round, R.id.textViewTimer));
		// Six seconds covers the longest timer, quick mode's 5, with time to spare.
		long deadline = System.currentTimeMillis() + 6000;
		while (!ended() && System.currentTimeMillis() < deadline) {
			waitForTicks(100);
		}
		assertTrue(ended());
		// The round ends while the timer still reads 1, not 0.
		assertEquals("1", text(round, R.id.textViewTimer));
		// Dismissed so that ended() does not find this popup still showing when the next mode's
		// round is checked.
		popup().dismiss();
	}

	@Test
	public void timerOfEachModeEndsTheRound() throws InterruptedException {
		assertTimerEndsRound(R.id.buttonQuick, "5");
		assertTimerEndsRound(R.id.buttonFreak, "3");
		assertTimerEndsRound(R.id.buttonInsane, "2");
	}

	@Test
	public void gameOverSavesTheModeHighScoreAndShowsIt() {
		playToGameOver(R.id.buttonFreak, 3);
		// Freak is MODE 2, and the test expects its best score under the key "2".
		assertEquals(3, AdsHelper.getScore(menu, "2"));
		assertEquals("3", popupText(R.id.textViewScore).trim());
		assertEquals("Highest Score : 3", popupText(R.id.textViewHighScore));
		// A lower second game leaves the stored best at 3.
		playToGameOver(R.id.buttonFreak, 1);
		assertEquals("Highest Score : 3", popupText(R.id.textViewHighScore));
	}

	@Test
	public void homeClosesThePopupAndTheRound() {
		GamePlayActivity round = playToGameOver(R.id.buttonQuick, 1);
		PopupWindow gameOver = popup();
		gameOver.getContentView().findViewById(R.id.imageViewHome).performClick();
		assertFalse(gameOver.isShowing());
		assertTrue(round.isFinishing());
		assertEquals(R.anim.slide_right, shadowOf(round).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void retryStartsAgainFromAnUntimedQuestion() throws InterruptedException {
		GamePlayActivity round = playToGameOver(R.id.buttonQuick, 2);
		waitForTicks(0);
		PopupWindow gameOver = popup();
		gameOver.getContentView().findViewById(R.id.imageViewRetry).performClick();
		assertFalse(gameOver.isShowing());
		assertEquals("0", text(round, R.id.TextViewScore));
		// After retry, no tick arrives within 300 ms of real time until an answer is given.
		assertTrue(noTickWithin(300));
		assertFalse(round.isFinishing());
	}

	@Test
	public void leaderboardControlSubmitsTheModeBestAndOpensItsBoard() {
		// The first game sets the quick best to 2. The second game scores only 1, so the check
		// below shows that the best score is sent, not the last one.
		playToGameOver(R.id.buttonQuick, 2);
		GamePlayActivity round = playToGameOver(R.id.buttonQuick, 1);
		popup().getContentView().findViewById(R.id.imageViewLeaderboard).performClick();
		Intent intent = shadowOf(round).getNextStartedActivity();
		assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("HIGH_SCORE", 0));
		assertEquals(ApplicationConstants.QUICK_MODE_ID, intent.getStringExtra("LEADERBOARD"));

		LeaderboardActivity leaderboard = Robolectric.buildActivity(LeaderboardActivity.class, intent)
				.setup().get();
		// The board is already started for a result after setup(), because the Task class under
		// stubs calls its listener at once.
		IntentForResult board = shadowOf(leaderboard).getNextStartedActivityForResult();
		assertEquals(ApplicationConstants.QUICK_MODE_ID,
				board.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
		// LeaderboardsClient under stubs keeps the highest score submitted for each id, so the 2
		// from HIGH_SCORE comes back as a long.
		assertEquals(2L, board.intent.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
		assertFalse(leaderboard.isFinishing());
		// Any result with the RC_LEADERBOARD request code finishes the activity; a cancel is
		// enough.
		shadowOf(leaderboard).receiveResult(board.intent, Activity.RESULT_CANCELED, null);
		assertTrue(leaderboard.isFinishing());
	}

	private String leaderboardOf(int buttonId) {
		// With score 0 the first tap is wrong, so the popup opens at once.
		GamePlayActivity round = playToGameOver(buttonId, 0);
		popup().getContentView().findViewById(R.id.imageViewLeaderboard).performClick();
		return shadowOf(round).getNextStartedActivity().getStringExtra("LEADERBOARD");
	}

	@Test
	public void eachModeOpensItsOwnLeaderboard() {
		assertEquals(ApplicationConstants.FREAK_MODE_ID, leaderboardOf(R.id.buttonFreak));
		assertEquals(ApplicationConstants.INSANE_MODE_ID, leaderboardOf(R.id.buttonInsane));
	}

	@Test
	public void backCancelsTheTimerAndShowsAnInterstitial() throws InterruptedException {
		GamePlayActivity round = play(R.id.buttonFreak);
		tap(round, true);
		waitForTicks(100);
		round.onBackPressed();
		assertTrue(round.isFinishing());
		assertTrue(MenuTest.interstitialShown());
		// 1200 ms is more than a whole second with no tick, so the timer was cancelled and was not
		// merely between ticks.
		assertTrue(noTickWithin(1200));
	}

	@Test
	public void menuShowsTheBestScoreOfAllRandomRounds() {
		playToGameOver(R.id.buttonQuick, 2);
		// Runs the menu through onPause and onResume before its label is read again.
		menuController.pause().resume();
		assertEquals("Highest Score : 2", text(menu, R.id.textViewHighScore));
		// Insane's 1 is below quick's 2, and the label must still read 2, so it shows the best of
		// all random rounds.
		playToGameOver(R.id.buttonInsane, 1);
		menuController.pause().resume();
		assertEquals("Highest Score : 2", text(menu, R.id.textViewHighScore));
	}
}
