/*
 * Checks the set-up screen as it is reached from the home screen. The player-count spinner enables
 * that many name fields. Start shows a wait dialog that back does not close, then starts
 * GameActivity with the chosen count, game type and names. Names are trimmed and blank ones become
 * the colour name. Recreating the screen during the wait cancels the start. open, openScreen and
 * choose are also used by GameActivityTest.
 */
package com.torvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GamePrepareActivityTest {

	/**
	 * Name fields in colour order, black to yellow; field i is enabled exactly when i is below the
	 * player count.
	 */
	private static final int[] NAMES = { R.id.blackPlayerName, R.id.redPlayerName, R.id.whitePlayerName,
			R.id.bluePlayerName, R.id.greenPlayerName, R.id.yellowPlayerName };

	static GamePrepareActivity open() throws Exception {
		return openScreen().get();
	}

	/** The set-up screen as Start on the home screen opens it. */
	static ActivityController<GamePrepareActivity> openScreen() throws Exception {
		HomeScreenActivity home = Screens.home().get();
		home.findViewById(R.id.startHomeScreen).performClick();
		return Screens.next(home);
	}

	static void choose(GamePrepareActivity prepare, int spinner, int position) {
		((Spinner) prepare.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playerCountEnablesThatManyNames() throws Exception {
		GamePrepareActivity prepare = open();

		// Position 2 means four players, so the first four names are enabled.
		choose(prepare, R.id.chooseNumberOfPlayersGamePrepare, 2);

		for (int i = 0; i < NAMES.length; i++) {
			assertEquals(i < 4, prepare.findViewById(NAMES[i]).isEnabled());
		}
	}

	@Test
	public void startWaitsThenStartsTheGameWithTheChoices() throws Exception {
		GamePrepareActivity prepare = open();
		// Position 1 gives three players and game type position 2 gives gameType 3.
		choose(prepare, R.id.chooseNumberOfPlayersGamePrepare, 1);
		choose(prepare, R.id.chooseGameTypePrepare, 2);
		((EditText) prepare.findViewById(R.id.blackPlayerName)).setText("Ana");
		((EditText) prepare.findViewById(R.id.redPlayerName)).setText(" Marko ");
		((EditText) prepare.findViewById(R.id.whitePlayerName)).setText("  ");

		prepare.findViewById(R.id.prepareStartGameButton).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Back on the wait dialog leaves it showing.
		ShadowDialog.getLatestDialog().onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Waits for the game intent, which comes only after the wait.
		Intent game = Screens.started(prepare);

		assertEquals(GameActivity.class.getName(), prepare.getPackageManager().resolveActivity(game, 0).activityInfo.name);
		assertEquals(3, game.getIntExtra("numberOfPlayers", 0));
		assertEquals(3, game.getIntExtra("gameType", 0));
		assertEquals("Ana", game.getStringExtra("blackPlayer"));
		assertEquals("Marko", game.getStringExtra("redPlayer"));
		assertEquals("White", game.getStringExtra("whitePlayer"));
		// With three players no extra is sent for blue or later colours.
		assertFalse(game.hasExtra("bluePlayer"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(prepare.isFinishing());
	}

	@Test
	public void fifthGameTypeIsHardDrink() throws Exception {
		GamePrepareActivity prepare = open();
		choose(prepare, R.id.chooseGameTypePrepare, 4);

		prepare.findViewById(R.id.prepareStartGameButton).performClick();

		// Position 4 maps to gameType 2, not 5.
		assertEquals(2, Screens.started(prepare).getIntExtra("gameType", 0));
	}

	/** Turning the phone during the wait closes the wait dialog and leaves the new set-up screen shown. */
	@Test
	public void turningThePhoneDuringTheWaitKeepsTheNewScreen() throws Exception {
		ActivityController<GamePrepareActivity> controller = openScreen();
		GamePrepareActivity before = controller.get();
		before.findViewById(R.id.prepareStartGameButton).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();

		// recreate() replaces the screen while the wait runs; the old wait dialog must close with
		// it.
		controller.recreate();
		assertFalse(wait.isShowing());
		// Real time beyond the wait, so a pending start would have happened by now.
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(before).getNextStartedActivity());
		assertFalse(controller.get().isFinishing());
	}
}
