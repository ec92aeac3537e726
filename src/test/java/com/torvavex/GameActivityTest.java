/*
 * Plays the game as a user does, under Robolectric. start() walks from the intro through home and
 * set-up into GameActivity, following the intents each screen starts. It registers a shadow
 * accelerometer and then finishes the activity's lifecycle. shake() sends accelerometer readings
 * to roll the dice, idleFor moves the main looper's clock, and cardShown polls until a card dialog
 * shows. The fields activity, game, accelerometer and level are set by start() and shake(), so
 * every test calls start() first. Private state (game, diceRoller.dices_sum) is read by
 * reflection; toasts, dialogs, drawable ids and preferences are checked.
 */
package com.torvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.game.Card;
import com.game.Game;
import com.game.GameRulesTest;
import com.game.Player;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game played as a user plays it: set up on the set-up screen, rolled by shaking the phone. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private GameActivity activity;
	private Game game;
	private Sensor accelerometer;
	/**
	 * Last value sent on each axis; it starts at 0 and shake() leaves it alternating between 0 and
	 * 20.
	 */
	private float level;

	/** Sets up a beer game with the given players on the set-up screen and starts it. */
	private void start(int players) throws Exception {
		// The spinner position is players - 2, so start(3) picks position 1, as the set-up test's
		// choice of 1 gives three players.
		GamePrepareActivity prepare = GamePrepareActivityTest.open();
		GamePrepareActivityTest.choose(prepare, R.id.chooseNumberOfPlayersGamePrepare, players - 2);
		prepare.findViewById(R.id.prepareStartGameButton).performClick();
		// build() only resolves the started intent, so the accelerometer can be added between
		// create() and start(); sensors() needs the created activity to reach the sensor manager.
		ActivityController<GameActivity> controller = Screens.build(prepare);
		activity = controller.create().get();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		controller.start().postCreate(null).resume().visible();
		// The system tells the window that it shows, which Robolectric's window manager leaves out;
		// only then does the game clock tick.
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
		// Read only after the lifecycle has run, so the game built during creation is the one the
		// tests inspect.
		game = ReflectionHelpers.getField(activity, "game");
	}

	private SensorManager sensors() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	/** A reading at rest, then one 60 apart on the summed axes, each more than 100 ms after the last. */
	private void shake() throws InterruptedException {
		// First shake sends 0,0,0 then 20,20,20, a change of 60 on the summed axes; the next sends
		// 20 then 0, again 60 apart. The 150 ms sleeps keep each reading more than 100 ms after
		// the last.
		for (float next : new float[] { level, 20 - level }) {
			Thread.sleep(150);
			level = next;
			shadowOf(sensors()).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { level, level, level }).build());
		}
	}

	private static void idleFor(long millis) {
		// Moves the looper's fake clock and runs every task that falls due meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the dice, shakes the phone and waits until the dice stop. */
	private void roll() throws InterruptedException {
		activity.findViewById(R.id.rollDicesButton).performClick();
		shake();
		// Two seconds is long enough for the dice to stop: the roll test sees vibration off and
		// the sum toast after this wait.
		idleFor(2000);
	}

	/** Closes the dice with a tap and waits until the figure has walked and the card shows. */
	private Dialog walk() throws InterruptedException {
		// A tap anywhere on the dice layout closes the dice, after which the figure walks and the
		// card opens.
		activity.getRollDicesDialog().findViewById(R.id.rollDicesMainLayout).performClick();
		return cardShown();
	}

	private static Dialog cardShown() throws InterruptedException {
		// Tries up to 200 times, 50 ms apart (about 10 s of real time), idling the looper each
		// time so work posted meanwhile from any thread runs.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog latest = ShadowDialog.getLatestDialog();
			// The dice dialog can also be the latest showing dialog, so a card is recognised by
			// its card text view.
			if (latest.isShowing() && latest.findViewById(R.id.field_cardText) != null) {
				return latest;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no card shown");
	}

	private static void tap(View view, long at) {
		// Down at the given time and up 50 ms later at the same point, so the view sees one short
		// tap.
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	private static void doubleTap(Dialog card) {
		long at = SystemClock.uptimeMillis();
		tap(card.findViewById(R.id.fieldMainLayout), at);
		// The second down comes 100 ms after the first up, so the two taps reach the view as a
		// double tap.
		tap(card.findViewById(R.id.fieldMainLayout), at + 150);
		// Runs whatever the double tap queued on the main thread before the caller checks the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int diceSum() {
		return ReflectionHelpers.<Integer>getField(ReflectionHelpers.getField(activity, "diceRoller"), "dices_sum");
	}

	private List<Player> players() {
		return GameRulesTest.players(game);
	}

	private View figure(int field, int color) {
		// Each field holds one figure view per colour, indexed 0 to 5 from black.
		return game.getFields().get(field).getPlayersInField().get(color);
	}

	private int backgroundOf(View view) {
		// The drawable resource the background was inflated from, which lets tests compare it with
		// R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void boardOpensWithEveryoneOnStart() throws Exception {
		start(3);

		// Three players show colours 0 to 2 on start; colours 3 to 5 and all of field 1 stay
		// hidden.
		for (int color = 0; color < 6; color++) {
			assertEquals(color < 3 ? View.VISIBLE : View.INVISIBLE, figure(0, color).getVisibility());
			assertEquals(View.INVISIBLE, figure(1, color).getVisibility());
		}
		assertEquals("1", ((TextView) activity.findViewById(R.id.roundNumberValue)).getText().toString());
		assertEquals(R.drawable.player_black, backgroundOf(activity.findViewById(R.id.currentActivePlayer)));
		assertEquals(R.drawable.field_pub, backgroundOf(activity.findViewById(R.id.lPub)));
	}

	@Test
	public void shakingRollsTheDice() throws Exception {
		start(2);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

		activity.findViewById(R.id.rollDicesButton).performClick();
		assertEquals("Shake the phone to roll the dice", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.getRollDicesDialog().isShowing());
		shake();
		assertTrue(shadowOf(vibrator).isVibrating());
		idleFor(2000);

		assertFalse(shadowOf(vibrator).isVibrating());
		int sum = diceSum();
		assertTrue(sum >= 2 && sum <= 12);
		assertEquals("Move " + sum + " fields", ShadowToast.getTextOfLatestToast());
		// Another shake after the roll is refused with a toast instead of a second roll.
		shake();
		assertEquals("You have already thrown the dice", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingTheDiceWalksTheFigureToItsCard() throws Exception {
		start(2);
		roll();
		int sum = diceSum();

		// Back on the dice dialog, then back on the activity; the dice dialog must still be the
		// latest, so back opens no exit dialog while the dice are up.
		activity.getRollDicesDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		Screens.pressBack(activity);
		assertTrue(ShadowDialog.getLatestDialog() == activity.getRollDicesDialog());
		Dialog card = cardShown();

		// Black started on 0 and the sum is at most 12, so the position equals the sum with no
		// wrap.
		assertEquals(sum, game.getCurrentActivePlayerObject().getCurrentPosition());
		assertEquals(View.VISIBLE, figure(sum, Player.BLACK_PLAYER).getVisibility());
		assertEquals(View.INVISIBLE, figure(0, Player.BLACK_PLAYER).getVisibility());
		assertEquals(View.VISIBLE, figure(0, Player.RED_PLAYER).getVisibility());
		assertEquals(GameRulesTest.DIALOGS[sum], backgroundOf(card.findViewById(R.id.fieldMainLayout)));
	}

	@Test
	public void theCardShownIsTheCardThatCounts() throws Exception {
		start(2);
		roll();
		Dialog card = walk();

		String text = ((TextView) card.findViewById(R.id.field_cardText)).getText().toString();
		Card shown = null;
		// Cards are matched by text; if two share a text, the last match is used.
		for (Card each : game.getCards()) {
			if (each.getText().equals(text)) {
				shown = each;
			}
		}
		// Expected shots per drinker: the pub gives 5, detox, start and striptease give 0, and any
		// other card gives its own number.
		float drink = shown.isPub() ? 5 : shown.isDetox() || shown.isStart() || shown.isStriptease() ? 0
				: shown.getNumberOfShots();
		// Red is the only other player and so both neighbours: a 2-shot card for both sides gives
		// 4, while the pub counts once, giving 5.
		float neighbours = (shown.isPub() || shown.isLeftNeighbour() ? drink : 0)
				+ (!shown.isPub() && shown.isRightNeighbour() ? drink : 0);
		// Black drinks only on the pub or on a card for the active player.
		assertEquals(shown.isPub() || shown.isActivePlayer() ? drink : 0, GameRulesTest.shots(players().get(0)), 0.001);
		assertEquals(neighbours, GameRulesTest.shots(players().get(1)), 0.001);
		// Beer game alcometer is shots / 1.2 truncated: 4 shots give 3.33, so 3.
		assertEquals((int) (neighbours / 1.2f), players().get(1).getAlcoMeter());
	}

	@Test
	public void doubleTapOnTheCardPassesTheTurn() throws Exception {
		start(2);
		roll();
		Dialog card = walk();

		// A single tap only shows a hint toast and keeps the card open.
		tap(card.findViewById(R.id.fieldMainLayout), SystemClock.uptimeMillis());
		idleFor(500);
		assertEquals("Double tap to close the card", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isShowing());
		doubleTap(card);
		assertFalse(card.isShowing());
		// After the double tap the turn passes to red but the round stays 1, because the turn has
		// not yet wrapped.
		assertEquals(R.drawable.player_red, backgroundOf(activity.findViewById(R.id.currentActivePlayer)));
		assertEquals(R.drawable.table_background_red, backgroundOf(activity.findViewById(R.id.tableCenterLayout)));
		assertEquals("1", ((TextView) activity.findViewById(R.id.roundNumberValue)).getText().toString());

		roll();
		doubleTap(walk());
		assertEquals(R.drawable.player_black, backgroundOf(activity.findViewById(R.id.currentActivePlayer)));
		// Red's turn wraps back to black and the round becomes 2.
		assertEquals("2", ((TextView) activity.findViewById(R.id.roundNumberValue)).getText().toString());
	}

	@Test
	public void alcometerShowsEachPlayerCappedAt100() throws Exception {
		start(3);
		// 130 is set directly to see the percentage capped at 100.
		players().get(1).setAlcoMeter(130);

		activity.findViewById(R.id.alcometerButton).performClick();
		Dialog alcometer = activity.getAlcometerDialog();
		assertTrue(alcometer.isShowing());
		View red = alcometer.findViewById(R.id.alcometerRedPlayer);
		assertEquals(View.VISIBLE, red.getVisibility());
		assertEquals(R.drawable.alcometer_background_red, backgroundOf(red));
		assertEquals("Red", ((TextView) red.findViewById(R.id.playersName)).getText().toString());
		assertEquals("100%", ((TextView) red.findViewById(R.id.playersAlcometarText)).getText().toString());
		assertEquals("0%", ((TextView) alcometer.findViewById(R.id.alcometerBlackPlayer)
				.findViewById(R.id.playersAlcometarText)).getText().toString());
		// Blue is the fourth colour, so with three players its row is gone.
		assertEquals(View.GONE, alcometer.findViewById(R.id.alcometerBluePlayer).getVisibility());
		alcometer.findViewById(R.id.alcometerMainLayout).performClick();
		assertFalse(alcometer.isShowing());
	}

	@Test
	public void cardLeavingAPlayerAt100EndsTheGame() throws Exception {
		start(2);
		// 121 shots put red at 100 by the 1.2 rule (121 / 1.2 = 100.8, truncated), so the next
		// card ends the game.
		players().get(1).updateNumberOfShots(121);
		roll();

		doubleTap(walk());

		assertEquals("Game over!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.rollDicesButton).isEnabled());
		assertTrue(activity.getAlcometerDialog().isShowing());
		// The elapsed-time text is unchanged after 3 s, so the game clock has stopped.
		String time = GameActivity.elapsedTime.getText().toString();
		idleFor(3000);
		assertEquals(time, GameActivity.elapsedTime.getText().toString());
	}

	@Test
	public void menuTurnsVibrationOff() throws Exception {
		start(2);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals("Disable vibration", Screens.menu(activity).getItem(0).getTitle());

		// Item 0 toggles vibration; its title and the VIBRATE preference switch together.
		shadowOf(activity).clickMenuItem(0);

		assertEquals("Enable vibration", Screens.menu(activity).getItem(0).getTitle());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(GameActivity.VIBRATE, true));
		activity.findViewById(R.id.rollDicesButton).performClick();
		shake();
		assertFalse(shadowOf(vibrator).isVibrating());
		idleFor(2000);
		// With vibration off the dice still roll and report the sum.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Move "));
	}

	@Test
	public void backAsksBeforeLeavingTheGame() throws Exception {
		start(2);

		Screens.pressBack(activity);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.noAlertDialog).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		// The same exit dialog object is shown again, so the yes button is found through the
		// earlier reference.
		Screens.pressBack(activity);
		exit.findViewById(R.id.yesAlertDialog).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void alcometersDropEvery30Minutes() throws Exception {
		start(3);
		players().get(0).setAlcoMeter(20);
		players().get(1).setAlcoMeter(4);
		players().get(2).setAlcoMeter(5);

		// Minute 29: no drop. Minute 31: 20 → 15, 5 → 0, and 4 stays 4. Minute 51: no change.
		// Minute 62: 15 → 10.
		laterBy(29);
		assertEquals(20, players().get(0).getAlcoMeter());
		laterBy(2);
		assertEquals(15, players().get(0).getAlcoMeter());
		assertEquals(4, players().get(1).getAlcoMeter());
		assertEquals(0, players().get(2).getAlcoMeter());
		laterBy(20);
		assertEquals(15, players().get(0).getAlcoMeter());
		laterBy(11);
		assertEquals(10, players().get(0).getAlcoMeter());
	}

	/** Moves the game clock on by some minutes and lets it tick. */
	private static void laterBy(int minutes) {
		// Moves the system clock the game measures time by, then runs the ticks due on the main
		// looper.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
