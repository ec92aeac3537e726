/*
 * Checks the game's rules by calling Game methods directly. Each test starts a real GameActivity
 * under Robolectric, with the extras the set-up screen sends, and reads its private game field by
 * reflection. It then checks drawn cards, shots, alcometer values, rounds, positions and card
 * backgrounds. TYPES and DIALOGS give the expected field type and card background of each of the
 * 26 positions. The players and shots helpers read private fields by reflection and are also used
 * by GameActivityTest.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvavex.GameActivity;
import com.torvavex.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules that the game's turns rest on, on a game started with the set-up screen's extras. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/** The field type of each board position, from Start clockwise. */
	static final int[] TYPES = { Field.START, 1, 2, 3, Field.CARD, 1, 2, 3, Field.DETOX, 1, 2, Field.CARD, 3,
			Field.STRIPTEASE, 1, 2, 3, Field.CARD, 1, 2, 3, Field.PUB, 1, 2, Field.CARD, 3 };

	/** The card background of each board position. */
	public static final int[] DIALOGS = new int[26];
	static {
		// Indexed by field type, so each entry's place must match that type's number; slot 0 is 0
		// because the plain field types in TYPES start at 1.
		int[] byType = { 0, R.drawable.field_green_dialog, R.drawable.field_orange_dialog,
				R.drawable.field_red_dialog, R.drawable.field_card_dialog, R.drawable.start_dialog,
				R.drawable.detox_dialog, R.drawable.striptease_dialog, R.drawable.pub_dialog };
		// Covers all 26 positions, one for each entry of TYPES.
		for (int i = 0; i < 26; i++) {
			DIALOGS[i] = byType[TYPES[i]];
		}
	}

	/**
	 * Names are given for black, red and white only, so games built here have at most three named
	 * players.
	 */
	private static Game game(int players, int gameType) {
		Intent intent = new Intent("com.torvavex.GAME").putExtra("numberOfPlayers", players)
				.putExtra("gameType", gameType).putExtra("blackPlayer", "Ana").putExtra("redPlayer", "Marko")
				.putExtra("whitePlayer", "Jelena");
		// setup() runs the activity through create, start and resume, so the Game exists before
		// its private field is read.
		return ReflectionHelpers.getField(Robolectric.buildActivity(GameActivity.class, intent).setup().get(), "game");
	}

	public static List<Player> players(Game game) {
		return ReflectionHelpers.getField(game, "players");
	}

	public static float shots(Player player) {
		return ReflectionHelpers.getField(player, "numberOfShots");
	}

	@Test
	public void eachFieldDrawsFromItsCategory() {
		Game game = game(2, Game.BEER_GAME);

		// For every position, checks the field's type, which card it deals and the background
		// shown once the active player stands there.
		for (int position = 0; position < 26; position++) {
			Field field = game.getFields().get(position);
			assertEquals(TYPES[position], field.checkFieldType(position));
			int card = game.getCards().indexOf(field.loadCard(position));
			if (TYPES[position] <= Field.CARD) {
				// Plain and card fields draw from blocks of 15 cards; a type-3 field must give a
				// card from 30 to 44, since 30 / 15 = 2 = 3 - 1.
				assertEquals(TYPES[position] - 1, card / 15);
			} else {
				// Each special field owns exactly one card from index 60 on, counted from START:
				// start gives 60, and in the turn test 61 is detox and 63 the pub.
				assertEquals(60 + TYPES[position] - Field.START, card);
			}
			// Moving by 0 places the player on this position before the background is read.
			game.getCurrentActivePlayerObject().setCurrentPosition(position);
			game.updateCurrentsPlayerPosition(0);
			assertEquals(DIALOGS[position], game.loadCardBackground());
		}
		// Position 26 is past the board's end: the type is -1 and no card is dealt.
		assertEquals(-1, game.getFields().get(0).checkFieldType(26));
		assertNull(game.getFields().get(0).loadCard(26));
	}

	@Test
	public void whoDrinksWithTwoPlayers() {
		Game game = game(2, Game.HARD_DRINK);
		Player black = players(game).get(0), red = players(game).get(1);

		// With two players red is both neighbours of black, so red gets both quarters: 0.25 + 0.25
		// = 0.5.
		game.updateAlcometer(game.getCards().get(6)); // both neighbours, a quarter each
		assertEquals(0, shots(black), 0);
		assertEquals(0.5f, shots(red), 0);

		// Pub gives everyone 5: black 0 → 5 and red 0.5 → 5.5.
		game.updateAlcometer(game.getCards().get(63)); // the pub: everyone 5, not the card's 2
		assertEquals(5, shots(black), 0);
		assertEquals(5.5f, shots(red), 0);

		game.updateAlcometer(game.getCards().get(60)); // start: black drinks on the others' cards
		assertTrue(black.isOnStart());
		// Turn passes to red, yet the detox card still makes black drink 1 (5 → 6) because black
		// is on start; red stays at 5.5.
		game.makeNewActivePlayer();
		game.updateAlcometer(game.getCards().get(61)); // detox: nobody drinks but who is on start
		assertEquals(6, shots(black), 0);
		assertEquals(5.5f, shots(red), 0);

		// Once the turn is back with black, black is no longer on start and the detox card leaves
		// black at 6.
		game.makeNewActivePlayer();
		game.updateAlcometer(game.getCards().get(61));
		assertFalse(black.isOnStart());
		assertEquals(6, shots(black), 0);
	}

	@Test
	public void aLonePlayerIsTheirOwnNeighbours() {
		Game game = game(1, Game.BEER_GAME);

		// The lone player is also both neighbours, so 1 + 1 + 1 = 3.
		game.updateAlcometer(game.getCards().get(3)); // you and both neighbours, 1 each

		assertEquals(3, shots(game.getCurrentActivePlayerObject()), 0);
	}

	@Test
	public void roundGoesUpWhenTheTurnWraps() {
		Game game = game(3, Game.BEER_GAME);

		// With three players the index goes 0 → 1 → 2 inside round 1; the wrap back to 0 makes
		// round 2.
		game.makeNewActivePlayer();
		game.makeNewActivePlayer();
		assertEquals(2, game.getCurrentActivePlayer());
		assertEquals(1, game.getCurrentRound());
		game.makeNewActivePlayer();
		assertEquals(0, game.getCurrentActivePlayer());
		assertEquals(2, game.getCurrentRound());
	}

	@Test
	public void alcometerFollowsTheGameType() {
		// Expected alcometer after 6 shots for each game type, counted from BEER_GAME; beer's 5
		// matches 6 / 1.2.
		int[] expected = { 5, 10, 8 };
		for (int type = Game.BEER_GAME; type <= Game.VINE_GAME; type++) {
			Game game = game(2, type);
			game.getCurrentActivePlayerObject().updateNumberOfShots(6);
			assertEquals(expected[type - 1], game.getCurrentActivePlayerObject().getAlcoMeter());
		}
	}

	@Test
	public void moveFrom24By5EndsOn3() {
		Game game = game(2, Game.BEER_GAME);
		game.getCurrentActivePlayerObject().setCurrentPosition(24);

		// 24 + 5 = 29 wraps on the 26-field board to 29 - 26 = 3, a type-3 field, hence the red
		// card.
		game.updateCurrentsPlayerPosition(5);

		assertEquals(3, game.getCurrentActivePlayerObject().getCurrentPosition());
		assertEquals(R.drawable.field_red_dialog, game.loadCardBackground());
	}
}
