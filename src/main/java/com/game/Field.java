package com.game;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvavex.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 
 *         Field representing one place on the board of game.
 */
public class Field {

	public static final int CORNER = 1; // first card category

	public static final int VERTICAL = 2; // second card category

	public static final int HORIZONTAL = 3; // third card category

	public static final int CARD = 4; // cards in fields 4,11,17,24

	public static final int START = 5; // start field

	public static final int DETOX = 6; // detox field

	public static final int STRIPTEASE = 7; // striptease field

	public static final int PUB = 8; // pub field

	/**
	 * These colour codes share values with the type constants above but form a separate set.
	 */
	public static final int RED_FIELD = 3; // number to identify red field

	public static final int GREEN_FIELD = 1; // number to identify green field

	public static final int ORANGE_FIELD = 2; // number to identify orange field

	private LinearLayout layout_id; // layout id of each field

	private Game game; // reference to main class

	private Random random; // used for getting random card

	private ArrayList<ImageView> playersInField = new ArrayList<ImageView>(); // will
																				// hold
																				// all
																				// the
																				// players

	/**
	 * 
	 * @param position
	 *            -> position of field on board
	 * @param game
	 *            -> reference to main class
	 * @param layout_id
	 *            -> each field has its own layout
	 */
	public Field(int position, Game game, LinearLayout layout_id) {

		this.layout_id = layout_id;
		this.game = game;

		findImageViews();
	}

	public void findImageViews() {

		// Order is black, red, white, blue, green, yellow, matching Player ids 0..5. Other classes
		// index this list by player id.
		playersInField.add((ImageView) layout_id.findViewById(R.id.imageViewBlackPlayer));
		playersInField.add((ImageView) layout_id.findViewById(R.id.imageViewRedPlayer));
		playersInField.add((ImageView) layout_id.findViewById(R.id.imageViewWhitePlayer));
		playersInField.add((ImageView) layout_id.findViewById(R.id.imageViewBluePlayer));
		playersInField.add((ImageView) layout_id.findViewById(R.id.imageViewGreenPlayer));
		playersInField.add((ImageView) layout_id.findViewById(R.id.imageViewYellowPlayer));

	}

	/**
	 * 
	 * basing on field position, random card will be loaded
	 * 
	 * @param position
	 *            -> position to check field type
	 * @return -> return card which have been loaded
	 */
	public Card loadCard(int position) {

		Card card = null;

		// nextInt throws if getCardNumbersPerCategory() is not positive.
		random = new Random();

		// returned random number is added to simulate choosing only from
		// correct category of it
		int randomCardNumber = random.nextInt(game.getCardNumbersPerCategory());

		// cards are split into categories of equal size, special fields'
		// cards follow the fourth category

		switch (checkFieldType(position)) {
		// With 10 cards per category, CORNER picks 0..9, HORIZONTAL 20..29, START 40 and PUB 43.
		// The list therefore needs at least 4 × n + 4 cards.
		case CORNER:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 0 + randomCardNumber);
			break;
		case VERTICAL:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 1 + randomCardNumber);
			break;
		case HORIZONTAL:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 2 + randomCardNumber);
			break;
		case CARD:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 3 + randomCardNumber);
			break;
		case START:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 4 + 0);
			break;
		case DETOX:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 4 + 1);
			break;
		case STRIPTEASE:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 4 + 2);
			break;
		case PUB:
			card = game.getCards().get(game.getCardNumbersPerCategory() * 4 + 3);
			break;
		// An unknown type, from a position outside 0..25, leaves the card null.
		default:
			break;
		}

		return card;

	}

	/**
	 * check field type based on its position
	 * 
	 * @param position
	 *            -> position which will be checked
	 * @return -> field type
	 */
	public int checkFieldType(int position) {

		int returnedType = -1;

		// Every position 0..25 has a type; any other value yields -1.
		switch (position) {
		case 0:
			returnedType = START;
			break;
		case 1:
		case 5:
		case 9:
		case 14:
		case 18:
		case 22:
			returnedType = CORNER;
			break;
		case 2:
		case 6:
		case 10:
		case 15:
		case 19:
		case 23:
			returnedType = VERTICAL;
			break;
		case 3:
		case 7:
		case 12:
		case 16:
		case 20:
		case 25:
			returnedType = HORIZONTAL;
			break;
		case 4:
		case 11:
		case 17:
		case 24:
			returnedType = CARD;
			break;
		// The single special fields sit at 0, 8, 13 and 21.
		case 8:
			returnedType = DETOX;
			break;
		case 13:
			returnedType = STRIPTEASE;
			break;
		case 21:
			returnedType = PUB;
			break;

		}

		return returnedType;
	}

	public ArrayList<ImageView> getPlayersInField() {
		return playersInField;
	}

}
