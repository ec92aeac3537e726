/*
 * Holds the state and rules of a board drinking game played on a table of 26 fields. init reads
 * the player count and game type from the activity's intent extras. It then builds the players,
 * the fields, the card deck for the chosen drink type and the alcometer rows, in that order,
 * because each later step reads what an earlier one filled. One turn goes like this:
 * updateCurrentsPlayerPosition moves the active player, loadCard and loadCardBackground read the
 * landed field, updateAlcometer applies the card, and makeNewActivePlayer passes the turn. The
 * index currentActivePlayer ties players, their alcometer rows and currentActiveField together,
 * and checkGameOver reports the end once any alcometer reaches 100.
 */
package com.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.torvavex.GameActivity;
import com.torvavex.R;

import java.util.ArrayList;

public class Game {
	//types of the game
	public static final int BEER_GAME = 1;
	public static final int HARD_DRINK = 2;
	public static final int VINE_GAME = 3;
	/**
	 * Fields are numbered 0 to 25 and moves wrap with modulo this count, so animatePlayer sends a
	 * player on field 24 who draws 5 to field 3.
	 */
	public static final int NUMBER_OF_FIELDS_ON_TABLE = 26;
	
	/**
	 * Static, so the type set by the latest init is shared by every Game instance; loadCardTexts
	 * and loadCardsInGame branch on it, and it must be one of the three constants above for either
	 * of them to load anything.
	 */
	public static int gameType;
	//Game object variables
	private ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * One entry per table field in field index order, so a player position can be used directly as
	 * an index into this list.
	 */
	private ArrayList<Field> fields = new ArrayList<Field>();
	/**
	 * Filled once by loadCardsInGame with 15 green, 15 orange, 15 red and 15 field cards, then
	 * start, detox, striptease and pub, 64 cards in all, in that order.
	 */
	public ArrayList<Card> cards = new ArrayList<Card>();
	/**
	 * Parallel to players: entry i shows player i, and showAlcometer relies on that pairing when
	 * it copies values across by index.
	 */
	public ArrayList<AlcometerItem> alcometerItems = new ArrayList<AlcometerItem>();
	//game flow variables
	private int currentRound = 1;
	/**
	 * Index into players of whose turn it is; makeNewActivePlayer keeps it in 0 to numberOfPlayers
	 * minus 1 by wrapping with modulo.
	 */
	private int currentActivePlayer = 0;
	/**
	 * Field the active player stands on; only updateCurrentsPlayerPosition sets it, and loadCard
	 * and loadCardBackground read it.
	 */
	private int currentActiveField = 0;
	/**
	 * Taken from the intent and used as the bound of the loops over players and alcometer items,
	 * so it has to match the size of players, which only holds for counts 1 to 6.
	 */
	private int numberOfPlayers;
	/**
	 * Length of the green text array, set at the end of loadCardTexts; the deck code indexes
	 * entries 0 to 14 of every colour array, so each needs at least 15 texts.
	 */
	public int cardNumbersPerCategory;
	//cards arrays
	public String[] green_card;
	public String[] orange_card;
	public String[] red_card;
	public String[] field_card;
	/**
	 * Texts for the four special fields, one card each at the end of the deck.
	 */
	public String field_start;
	public String field_detox;
	public String field_striptease;
	public String field_pub;
	//text resources variable
	private Resources res;
	//animation handler object
	private AnimationHandler animationHandler;
	//Drink timer
	private final long mins30 = 1800000;
	/**
	 * Game time in ms since the elapsedTime base at which the last 30-minute step was counted; it
	 * only has meaning once first30mins is true.
	 */
	private long lastTime30mins = 0;
	/**
	 * False until the first 30 minutes pass; it switches mins30elapsed from comparing against 30
	 * minutes to comparing against lastTime30mins plus 30 minutes.
	 */
	private boolean first30mins = false;
	/**
	 * Used twice: as the shots every player gets from a pub card and as the amount taken off each
	 * alcometer every 30 minutes, so changing it changes both rules.
	 */
	public final int DECREASE_ALCOMETER_AFTER_SOMETIME = 5;
	
	/**
	 * Must be a GameActivity: init, createTable and initAlcometer cast it to reach the field
	 * layouts and the alcometer dialog.
	 */
	private Activity activity;
	
	/**
	 * Only stores the activity; the lists stay empty and animationHandler stays null until init
	 * runs.
	 */
	public Game (Activity context) {
		this.activity = context;
	}
	
	/**
	 * The order of calls matters. createTable must come before showPlayers, which indexes fields,
	 * and loadPlayersNames before initAlcometer, which reads player names. The handler is built
	 * last, from a Game whose players and fields are already set. Calling init a second time would
	 * append another set of players, fields and cards to the same lists.
	 */
	public void init() {
		//get the number of players from the intent extras
		this.numberOfPlayers = activity.getIntent().getExtras().getInt("numberOfPlayers");
		//get game type from the intent
		this.gameType = activity.getIntent().getExtras().getInt("gameType");
		//load players
			//load names
		loadPlayersNames(numberOfPlayers);
		//create fields (creates the table)
		createTable();
		//show active players (draw players on the table)
		showPlayers();
		//load cards in the game
		loadCardsInGame();
		//init the alcometer
		this.initAlcometer(((GameActivity) activity).getAlcometerDialog());
		//animation handler init
		animationHandler = new AnimationHandler(this);
		animationHandler.init();
	}

	//load player names and their neighbours
	public void loadPlayersNames(int numberOfPlayers) {
		// Each player gets its own index as the second argument. The fifth and sixth arguments are
		// the indices of the seats before and after it, wrapping round: with four players, seat 0
		// gets 3 and 1, and seat 3 gets 2 and 0. Names come from extras keyed by colour, and a
		// count outside 1 to 6 adds no one.
		switch (numberOfPlayers) {
		case 1:
			// With one player both neighbour arguments are 0, the player's own seat.
			players.add(new Player(activity.getIntent().getExtras().getString("blackPlayer"),0,0,0,0,0,0));
			break;
		case 2:
			// With two players, the seat before and the seat after are the same other player.
			players.add(new Player(activity.getIntent().getExtras().getString("blackPlayer"),0,0,0,1,1,0));
			players.add(new Player(activity.getIntent().getExtras().getString("redPlayer"),1,0,0,0,0,0));
			break;
		case 3:
			players.add(new Player(activity.getIntent().getExtras().getString("blackPlayer"),0,0,0,2,1,0));
			players.add(new Player(activity.getIntent().getExtras().getString("redPlayer"),1,0,0,0,2,0));
			players.add(new Player(activity.getIntent().getExtras().getString("whitePlayer"),2,0,0,1,0,0));
			break;
		case 4:
			players.add(new Player(activity.getIntent().getExtras().getString("blackPlayer"),0,0,0,3,1,0));
			players.add(new Player(activity.getIntent().getExtras().getString("redPlayer"),1,0,0,0,2,0));
			players.add(new Player(activity.getIntent().getExtras().getString("whitePlayer"),2,0,0,1,3,0));
			players.add(new Player(activity.getIntent().getExtras().getString("bluePlayer"),3,0,0,2,0,0));
			break;
		case 5:
			players.add(new Player(activity.getIntent().getExtras().getString("blackPlayer"),0,0,0,4,1,0)); 
			players.add(new Player(activity.getIntent().getExtras().getString("redPlayer"),1,0,0,0,2,0));
			players.add(new Player(activity.getIntent().getExtras().getString("whitePlayer"),2,0,0,1,3,0));
			players.add(new Player(activity.getIntent().getExtras().getString("bluePlayer"),3,0,0,2,4,0));
			players.add(new Player(activity.getIntent().getExtras().getString("greenPlayer"),4,0,0,3,0,0));
			break;
		case 6:
			players.add(new Player(activity.getIntent().getExtras().getString("blackPlayer"),0,0,0,5,1,0));
			players.add(new Player(activity.getIntent().getExtras().getString("redPlayer"),1,0,0,0,2,0));
			players.add(new Player(activity.getIntent().getExtras().getString("whitePlayer"),2,0,0,1,3,0));
			players.add(new Player(activity.getIntent().getExtras().getString("bluePlayer"),3,0,0,2,4,0));
			players.add(new Player(activity.getIntent().getExtras().getString("greenPlayer"),4,0,0,3,5,0));
			players.add(new Player(activity.getIntent().getExtras().getString("yellowPlayer"),5,0,0,4,0,0));
			break;
		}
	}
	
	/**
	 * Field i takes layout i from the activity's list, so that list must hold at least 26 layouts.
	 * The list is cleared afterwards, so a second run of createTable would find it empty.
	 */
	public void createTable() {
		//load each field into the fields array list
		for (int i = 0; i < NUMBER_OF_FIELDS_ON_TABLE; i++) {
			fields.add(new Field(i,this,((GameActivity) activity).getGameFieldLayouts().get(i)));
		}
		//clear game field layouts ArrayList
		((GameActivity) activity).getGameFieldLayouts().clear();
	}
	
	/**
	 * Same lookup as showPlayers but hides the marker; hiding before a position change and showing
	 * after it moves the drawn piece.
	 */
	public void hidePlayers() {
		for (int i = 0; i < numberOfPlayers; i++) {
			// get player current position
			int currentPosition = players.get(i).getCurrentPosition();
			// use this position to hide the player in the field
			fields.get(currentPosition).getPlayersInField().get(players.get(i).getColor()).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Each field keeps one marker view per colour, and the player's colour index picks which
	 * marker to make visible on the field at the player's position.
	 */
	public void showPlayers() {
		for (int i = 0; i < numberOfPlayers; i++) {
			// get player current position
			int currentPosition = players.get(i).getCurrentPosition();
			int colorOfThePlayer = players.get(i).getColor();
			// use this position to draw the player in the field
			fields.get(currentPosition).getPlayersInField().get(colorOfThePlayer).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Player.updateCurrentPosition does the move, and the field is read back from the player so
	 * currentActiveField follows whatever that method computes. animatePlayer takes the current
	 * position as its start, so it animates from the old field only if it runs before this method.
	 */
	public void updateCurrentsPlayerPosition(int drawSum) {
		// Update player current position
		players.get(currentActivePlayer).updateCurrentPosition(drawSum);
		// Update current active field
		currentActiveField = players.get(currentActivePlayer).getCurrentPosition();
	}
	
	/**
	 * The round goes up when the last seat passes the turn: with 3 players, seat 2 passing raises
	 * the round and hands the turn to seat 0. A numberOfPlayers of 0 would make the modulo throw
	 * ArithmeticException.
	 */
	public void makeNewActivePlayer() {
		// Check and update round number
		if (currentActivePlayer + 1 == numberOfPlayers) {
			updateRoundNumber();
		}
		currentActivePlayer = (currentActivePlayer + 1) % numberOfPlayers;
	}
	
	/**
	 * Applies the card drawn by the active player. A start card only sets that player's flag;
	 * every other card resolves its own shots and then runs whoIsOnStart.
	 */
	public void updateAlcometer(Card card) {
		Player player = players.get(currentActivePlayer);
		// The flag is dropped at the start of the player's own next draw, so a player who landed
		// on start is charged by whoIsOnStart during the other players' turns in between.
		if (player.isOnStart()) {
			// Reset the start flag from the previous turn
			player.setOnStart(false);
		}
		// Check if card is of the type 'on start'
		if (card.isStart()) {
			// Nothing is awarded on the turn a player lands on start, because this branch skips
			// whoIsOnStart.
			player.setOnStart(true);
		} else {
			// Detox and striptease cards give no shots
			if (card.isDetox() || card.isStriptease()) {
			} else if(card.isPub()){
				// A pub card gives every player DECREASE_ALCOMETER_AFTER_SOMETIME shots; the
				// card's own number of shots is not read on this path.
				for (int i = 0; i < players.size(); i++) {
					players.get(i).updateNumberOfShots(DECREASE_ALCOMETER_AFTER_SOMETIME);
				}
			}else {
				// The three target flags are checked independently, so one card can charge the
				// left neighbour, the right neighbour and the active player, each with the full
				// amount: a 2-shot card with all three flags adds 2 to three players.
				if(card.isLeftNeighbour()){
					Player leftNeighbor = players.get(player.getLeftNeighbor());
					leftNeighbor.updateNumberOfShots(card.getNumberOfShots());
				}
				if (card.isRightNeighbour()) {
					Player rightNeighbor = players.get(player.getRightNeighbor());
					rightNeighbor.updateNumberOfShots(card.getNumberOfShots());
				}
				if(card.isActivePlayer()){
					player.updateNumberOfShots(card.getNumberOfShots());
				}
			}
			// Runs after every non-start card, including detox, striptease and pub, so each player
			// flagged on start gains one shot per such card.
			whoIsOnStart();
		}
	}
	
	//Returns true each time another 30 minutes of game time have passed
		private boolean mins30elapsed() {
			// Game time is elapsedRealtime minus the base of GameActivity.elapsedTime, in ms. Each
			// step counts from the moment it was detected, not from fixed 30-minute marks. With
			// checks at 31, 60 and 62 minutes, the first returns true and sets the mark to 31, the
			// check at 60 returns false, and the one at 62 returns true.
			boolean elapsed = true;
			long time = SystemClock.elapsedRealtime() - GameActivity.elapsedTime.getBase();
			if(!first30mins){
				if(time > mins30){
					lastTime30mins = time;
					first30mins = true;
				}else
					elapsed = false;
			}else if(time > lastTime30mins + mins30){
				lastTime30mins = time;
			}else
				elapsed = false;
			
			return elapsed;
		}
	
	/**
	 * Acts at most once per step reported by mins30elapsed, since that call moves the mark
	 * forward. Players at 4 or below are left as they are, so 12 becomes 7 while 3 stays 3.
	 */
	public void decreaseAlcometerWhen30Elapse(){
		if(mins30elapsed()){
			for(int i=0; i<players.size(); i++){
				if(players.get(i).getAlcoMeter() > DECREASE_ALCOMETER_AFTER_SOMETIME - 1){
					players.get(i).setAlcoMeter(players.get(i).getAlcoMeter() - DECREASE_ALCOMETER_AFTER_SOMETIME);
				}
			}
		}
	}
	
	
	/**
	 * Gives one shot to each player whose start flag is set, scanning all players rather than only
	 * the active one.
	 */
	public void whoIsOnStart() {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).isOnStart()) {
				players.get(i).updateNumberOfShots(1);
			}
		}
	}
	
	public void updateRoundNumber() {
		currentRound++;
	}
	
	/**
	 * Checks only the first numberOfPlayers entries and stops at the first alcometer at or above
	 * 100.
	 */
	public boolean checkGameOver() {
		boolean gameOver = false;
		// Check alcometer for all players
		for (int i = 0; i < numberOfPlayers; i++) {
			if (players.get(i).getAlcoMeter() >= 100) {
				gameOver = true;
				break;
			}
		}
		return gameOver;
	}
	
	//Cards methods
	public void loadCardsInGame() {
		// Loads the texts for the current gameType first, since the cards below take their text
		// from those arrays. The three blocks build the same 64-card layout with the same flags at
		// each position, in Card's constructor order; they differ only in shot amounts.
		loadCardTexts();
		//Define game cards with their number of shots and who has to drink
		if(gameType == BEER_GAME){
			// In the beer deck each colour follows one pattern: entries 0 to 6 share the lower
			// amount, 7 to 11 the next whole number up, and 12 to 14 carry 0 shots with the fifth
			// flag set.
			cards.add(new Card(green_card[0], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(green_card[1], 1.0f, true, false, true, false, false, false, false));
			cards.add(new Card(green_card[2], 1.0f, true, true, false, false, false, false, false));
			cards.add(new Card(green_card[3], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[4], 1.0f, false, false, true, false, false, false, false));
			cards.add(new Card(green_card[5], 1.0f, false, true, false, false, false, false, false));
			cards.add(new Card(green_card[6], 1.0f, false, true, true, false, false, false, false));
			cards.add(new Card(green_card[7], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(green_card[8], 2.0f, true, false, true, false, false, false, false));
			cards.add(new Card(green_card[9], 2.0f, true, true, false, false, false, false, false));
			cards.add(new Card(green_card[10], 2.0f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[11], 2.0f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(green_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(green_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(orange_card[0], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(orange_card[1], 2.0f, true, false, true, false, false, false, false));
			cards.add(new Card(orange_card[2], 2.0f, true, true, false, false, false, false, false));
			cards.add(new Card(orange_card[3], 2.0f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[4], 2.0f, false, false, true, false, false, false, false));
			cards.add(new Card(orange_card[5], 2.0f, false, true, false, false, false, false, false));
			cards.add(new Card(orange_card[6], 2.0f, false, true, true, false, false, false, false));
			cards.add(new Card(orange_card[7], 3.0f, true, false, false, false, false, false, false));
			cards.add(new Card(orange_card[8], 3.0f, true, false, true, false, false, false, false));
			cards.add(new Card(orange_card[9], 3.0f, true, true, false, false, false, false, false));
			cards.add(new Card(orange_card[10], 3.0f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[11], 3.0f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(orange_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(orange_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(red_card[0], 3.0f, true, false, false, false, false, false, false));
			cards.add(new Card(red_card[1], 3.0f, true, false, true, false, false, false, false));
			cards.add(new Card(red_card[2], 3.0f, true, true, false, false, false, false, false));
			cards.add(new Card(red_card[3], 3.0f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[4], 3.0f, false, false, true, false, false, false, false));
			cards.add(new Card(red_card[5], 3.0f, false, true, false, false, false, false, false));
			cards.add(new Card(red_card[6], 3.0f, false, true, true, false, false, false, false));
			cards.add(new Card(red_card[7], 4.0f, true, false, false, false, false, false, false));
			cards.add(new Card(red_card[8], 4.0f, true, false, true, false, false, false, false));
			cards.add(new Card(red_card[9], 4.0f, true, true, false, false, false, false, false));
			cards.add(new Card(red_card[10], 4.0f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[11], 4.0f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(red_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(red_card[14], 0.0f, false, false, false, false, true, false, false));
			
			// Field cards carry their own amounts; positions 7 and 13 also set the last flag, the
			// same one the pub entry sets.
			cards.add(new Card(field_card[0], 5.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[1], 2.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[2], 2.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[3], 3.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[4], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[5], 5.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[6], 4.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[7], 5.0f, true, false, false, false, false, false, true));
			cards.add(new Card(field_card[8], 3.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[9], 1.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[10], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[11], 4.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[12], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[13], 5.0f, true, false, false, false, false, false, true));
			cards.add(new Card(field_card[14], 3.0f, true, true, true, false, false, false, false));
			// The four special entries close the deck, and among them only pub has a nonzero
			// amount.
			cards.add(new Card(field_start, 0.0f, false, false, false, true, false, false, false));
			cards.add(new Card(field_detox, 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(field_striptease, 0.0f, false, false, false, false, false, true, false));
			cards.add(new Card(field_pub, 5.0f, false, false, false, false, false, false, true));
		}if(gameType == HARD_DRINK){
			// Hard-drink amounts are fractions. In the orange colour the step from 0.5 to 0.75
			// comes after four entries rather than seven.
			cards.add(new Card(green_card[0], 0.25f, true, false, false, false, false, false, false));
			cards.add(new Card(green_card[1], 0.25f, true, false, true, false, false, false, false));
			cards.add(new Card(green_card[2], 0.25f, true, true, false, false, false, false, false));
			cards.add(new Card(green_card[3], 0.25f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[4], 0.25f, false, false, true, false, false, false, false));
			cards.add(new Card(green_card[5], 0.25f, false, true, false, false, false, false, false));
			cards.add(new Card(green_card[6], 0.25f, false, true, true, false, false, false, false));
			cards.add(new Card(green_card[7], 0.5f, true, false, false, false, false, false, false));
			cards.add(new Card(green_card[8], 0.5f, true, false, true, false, false, false, false));
			cards.add(new Card(green_card[9], 0.5f, true, true, false, false, false, false, false));
			cards.add(new Card(green_card[10], 0.5f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[11], 0.5f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(green_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(green_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(orange_card[0], 0.5f, true, false, false, false, false, false, false));
			cards.add(new Card(orange_card[1], 0.5f, true, false, true, false, false, false, false));
			cards.add(new Card(orange_card[2], 0.5f, true, true, false, false, false, false, false));
			cards.add(new Card(orange_card[3], 0.5f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[4], 0.75f, false, false, true, false, false, false, false));
			cards.add(new Card(orange_card[5], 0.75f, false, true, false, false, false, false, false));
			cards.add(new Card(orange_card[6], 0.75f, false, true, true, false, false, false, false));
			cards.add(new Card(orange_card[7], 0.75f, true, false, false, false, false, false, false));
			cards.add(new Card(orange_card[8], 0.75f, true, false, true, false, false, false, false));
			cards.add(new Card(orange_card[9], 0.75f, true, true, false, false, false, false, false));
			cards.add(new Card(orange_card[10], 0.75f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[11], 0.75f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(orange_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(orange_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(red_card[0], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(red_card[1], 1.0f, true, false, true, false, false, false, false));
			cards.add(new Card(red_card[2], 1.0f, true, true, false, false, false, false, false));
			cards.add(new Card(red_card[3], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[4], 1.0f, false, false, true, false, false, false, false));
			cards.add(new Card(red_card[5], 1.0f, false, true, false, false, false, false, false));
			cards.add(new Card(red_card[6], 1.0f, false, true, true, false, false, false, false));
			cards.add(new Card(red_card[7], 1.5f, true, false, false, false, false, false, false));
			cards.add(new Card(red_card[8], 1.5f, true, false, true, false, false, false, false));
			cards.add(new Card(red_card[9], 1.5f, true, true, false, false, false, false, false));
			cards.add(new Card(red_card[10], 1.5f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[11], 1.5f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(red_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(red_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(field_card[0], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[1], 2.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[2], 2.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[3], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[4], 2.0f, true, false, false, false, false, false, false));
			
			cards.add(new Card(field_card[5], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[6], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[7], 2.0f, true, false, false, false, false, false, true));
			cards.add(new Card(field_card[8], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[9], 0.0f, false, true, true, false, false, false, false));
			
			cards.add(new Card(field_card[10], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[11], 1.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[12], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[13], 1.0f, true, false, false, false, false, false, true));
			cards.add(new Card(field_card[14], 0.75f, true, true, true, false, false, false, false));
			
			cards.add(new Card(field_start, 0.0f, false, false, false, true, false, false, false));
			cards.add(new Card(field_detox, 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(field_striptease, 0.0f, false, false, false, false, false, true, false));
			cards.add(new Card(field_pub, 2.0f, false, false, false, false, false, false, true));
		}if(gameType == VINE_GAME){
			// The wine deck repeats the hard-drink amounts except for field cards 7 and 9, which
			// both hold 0.5 here.
			cards.add(new Card(green_card[0], 0.25f, true, false, false, false, false, false, false));
			cards.add(new Card(green_card[1], 0.25f, true, false, true, false, false, false, false));
			cards.add(new Card(green_card[2], 0.25f, true, true, false, false, false, false, false));
			cards.add(new Card(green_card[3], 0.25f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[4], 0.25f, false, false, true, false, false, false, false));
			cards.add(new Card(green_card[5], 0.25f, false, true, false, false, false, false, false));
			cards.add(new Card(green_card[6], 0.25f, false, true, true, false, false, false, false));
			cards.add(new Card(green_card[7], 0.5f, true, false, false, false, false, false, false));
			cards.add(new Card(green_card[8], 0.5f, true, false, true, false, false, false, false));
			cards.add(new Card(green_card[9], 0.5f, true, true, false, false, false, false, false));
			cards.add(new Card(green_card[10], 0.5f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[11], 0.5f, true, true, true, false, false, false, false));
			cards.add(new Card(green_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(green_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(green_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(orange_card[0], 0.5f, true, false, false, false, false, false, false));
			cards.add(new Card(orange_card[1], 0.5f, true, false, true, false, false, false, false));
			cards.add(new Card(orange_card[2], 0.5f, true, true, false, false, false, false, false));
			cards.add(new Card(orange_card[3], 0.5f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[4], 0.75f, false, false, true, false, false, false, false));
			cards.add(new Card(orange_card[5], 0.75f, false, true, false, false, false, false, false));
			cards.add(new Card(orange_card[6], 0.75f, false, true, true, false, false, false, false));
			cards.add(new Card(orange_card[7], 0.75f, true, false, false, false, false, false, false));
			cards.add(new Card(orange_card[8], 0.75f, true, false, true, false, false, false, false));
			cards.add(new Card(orange_card[9], 0.75f, true, true, false, false, false, false, false));
			cards.add(new Card(orange_card[10], 0.75f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[11], 0.75f, true, true, true, false, false, false, false));
			cards.add(new Card(orange_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(orange_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(orange_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(red_card[0], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(red_card[1], 1.0f, true, false, true, false, false, false, false));
			cards.add(new Card(red_card[2], 1.0f, true, true, false, false, false, false, false));
			cards.add(new Card(red_card[3], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[4], 1.0f, false, false, true, false, false, false, false));
			cards.add(new Card(red_card[5], 1.0f, false, true, false, false, false, false, false));
			cards.add(new Card(red_card[6], 1.0f, false, true, true, false, false, false, false));
			cards.add(new Card(red_card[7], 1.5f, true, false, false, false, false, false, false));
			cards.add(new Card(red_card[8], 1.5f, true, false, true, false, false, false, false));
			cards.add(new Card(red_card[9], 1.5f, true, true, false, false, false, false, false));
			cards.add(new Card(red_card[10], 1.5f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[11], 1.5f, true, true, true, false, false, false, false));
			cards.add(new Card(red_card[12], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(red_card[13], 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(red_card[14], 0.0f, false, false, false, false, true, false, false));
			
			cards.add(new Card(field_card[0], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[1], 2.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[2], 2.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[3], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[4], 2.0f, true, false, false, false, false, false, false));
			
			cards.add(new Card(field_card[5], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[6], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[7], 0.5f, true, false, false, false, false, false, true));
			cards.add(new Card(field_card[8], 1.0f, true, true, true, false, false, false, false));
			cards.add(new Card(field_card[9], 0.5f, false, true, true, false, false, false, false));
			
			cards.add(new Card(field_card[10], 1.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[11], 1.0f, false, true, true, false, false, false, false));
			cards.add(new Card(field_card[12], 2.0f, true, false, false, false, false, false, false));
			cards.add(new Card(field_card[13], 1.0f, true, false, false, false, false, false, true));
			cards.add(new Card(field_card[14], 0.75f, true, true, true, false, false, false, false));
			
			cards.add(new Card(field_start, 0.0f, false, false, false, true, false, false, false));
			cards.add(new Card(field_detox, 0.0f, false, false, false, false, true, false, false));
			cards.add(new Card(field_striptease, 0.0f, false, false, false, false, false, true, false));
			cards.add(new Card(field_pub, 2.0f, false, false, false, false, false, false, true));
		}
	}
	
	//load the card of the current active field
	public Card loadCard () {
		// Delegates to the field under the active player, passing that field's index as well.
		return fields.get(currentActiveField).loadCard(currentActiveField);
	}
	
	/**
	 * Maps the landed field's type to a dialog background drawable; a type outside the listed
	 * cases returns -1, so callers need to check for it before using the value as a resource id.
	 */
	public int loadCardBackground() {
		switch (fields.get(currentActiveField).checkFieldType(currentActiveField)) {
			//green card
			case Field.CORNER:
				return R.drawable.field_green_dialog;
			case Field.VERTICAL:
				return R.drawable.field_orange_dialog;
			case Field.HORIZONTAL:
				return R.drawable.field_red_dialog;
			case Field.CARD:
				return R.drawable.field_card_dialog;
			case Field.START:
				return R.drawable.start_dialog;
			case Field.DETOX:
				return R.drawable.detox_dialog;
			case Field.STRIPTEASE:
				return R.drawable.striptease_dialog;
			case Field.PUB:
				return R.drawable.pub_dialog;
			default:
				break;
		}
		return -1;
	}
	
	public void loadCardTexts() {
		// Each game type picks its own colour arrays and pub text; the start, detox and striptease
		// texts are shared by all three types.
		res = activity.getResources();
		if(gameType == BEER_GAME){
			this.green_card = res.getStringArray(R.array.green_card_beer);
			this.orange_card = res.getStringArray(R.array.orange_card_beer);
			this.red_card = res.getStringArray(R.array.red_card_beer);
			this.field_card = res.getStringArray(R.array.field_card_beer);
			this.field_start = res.getString(R.string.field_start);
			this.field_detox = res.getString(R.string.field_detox);
			this.field_striptease = res.getString(R.string.field_striptease);
			this.field_pub = res.getString(R.string.field_pub_beer);
		}if(gameType == HARD_DRINK){
			this.green_card = res.getStringArray(R.array.green_card_hard_drink);
			this.orange_card = res.getStringArray(R.array.orange_card_hard_drink);
			this.red_card = res.getStringArray(R.array.red_card_hard_drink);
			this.field_card = res.getStringArray(R.array.field_card_hard_drink);
			this.field_start = res.getString(R.string.field_start);
			this.field_detox = res.getString(R.string.field_detox);
			this.field_striptease = res.getString(R.string.field_striptease);
			this.field_pub = res.getString(R.string.field_pub_hard_drink);
		}if(gameType == VINE_GAME){
			this.green_card = res.getStringArray(R.array.green_card_vine);
			this.orange_card = res.getStringArray(R.array.orange_card_vine);
			this.red_card = res.getStringArray(R.array.red_card_vine);
			this.field_card = res.getStringArray(R.array.field_card_vine);
			this.field_start = res.getString(R.string.field_start);
			this.field_detox = res.getString(R.string.field_detox);
			this.field_striptease = res.getString(R.string.field_striptease);
			this.field_pub = res.getString(R.string.field_pub_vine);
		}
		// Only the green length is recorded, so the other colour arrays are taken to be as long.
		// If gameType is none of the three constants, green_card stays null and this line throws
		// NullPointerException.
		cardNumbersPerCategory = green_card.length;
	}
	
	/**
	 * Item i is built with index i, the dialog row for that colour and player i's name, so players
	 * must already be loaded. The dialog layout must contain a row id for every colour up to the
	 * player count.
	 */
	public void initAlcometer(Dialog alcometerDialog) {
		Log.d("initAlcometer", "entered");
		switch (numberOfPlayers) {
			case 1:
				alcometerItems.add(new AlcometerItem(0,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBlackPlayer),players.get(0).getName(),this));
			break;
			case 2:
				alcometerItems.add(new AlcometerItem(0,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBlackPlayer),players.get(0).getName(),this));
				alcometerItems.add(new AlcometerItem(1,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerRedPlayer),players.get(1).getName(),this));
			break;
			case 3:
				alcometerItems.add(new AlcometerItem(0,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBlackPlayer),players.get(0).getName(),this));
				alcometerItems.add(new AlcometerItem(1,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerRedPlayer),players.get(1).getName(),this));
				alcometerItems.add(new AlcometerItem(2,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerWhitePlayer),players.get(2).getName(),this));
			break;
			case 4:
				alcometerItems.add(new AlcometerItem(0,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBlackPlayer),players.get(0).getName(),this));
				alcometerItems.add(new AlcometerItem(1,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerRedPlayer),players.get(1).getName(),this));
				alcometerItems.add(new AlcometerItem(2,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerWhitePlayer),players.get(2).getName(),this));
				alcometerItems.add(new AlcometerItem(3,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBluePlayer),players.get(3).getName(),this));
			break;
			case 5:
				alcometerItems.add(new AlcometerItem(0,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBlackPlayer),players.get(0).getName(),this));
				alcometerItems.add(new AlcometerItem(1,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerRedPlayer),players.get(1).getName(),this));
				alcometerItems.add(new AlcometerItem(2,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerWhitePlayer),players.get(2).getName(),this));
				alcometerItems.add(new AlcometerItem(3,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBluePlayer),players.get(3).getName(),this));
				alcometerItems.add(new AlcometerItem(4,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerGreenPlayer),players.get(4).getName(),this));
			break;
			case 6:
				alcometerItems.add(new AlcometerItem(0,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBlackPlayer),players.get(0).getName(),this));
				alcometerItems.add(new AlcometerItem(1,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerRedPlayer),players.get(1).getName(),this));
				alcometerItems.add(new AlcometerItem(2,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerWhitePlayer),players.get(2).getName(),this));
				alcometerItems.add(new AlcometerItem(3,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerBluePlayer),players.get(3).getName(),this));
				alcometerItems.add(new AlcometerItem(4,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerGreenPlayer),players.get(4).getName(),this));
				alcometerItems.add(new AlcometerItem(5,(LinearLayout) alcometerDialog.findViewById(R.id.alcometerYellowPlayer),players.get(5).getName(),this));
			break;
		}
	}
	
	/**
	 * The value is set unchanged first and then overwritten with 100 when above 100. The row never
	 * shows more than 100, while the player's own value keeps growing.
	 */
	public void showAlcometer() {
		for(int i = 0; i < numberOfPlayers; i++){
			AlcometerItem alcometerItem = alcometerItems.get(i);
			Player player = players.get(i);
			alcometerItem.setPlayersAlcometer(player.getAlcoMeter());
			if (player.getAlcoMeter()>100) {
				alcometerItem.setPlayersAlcometer(100);
			}
		}
	}
	
	//animation method
	public void animatePlayer(int drawSum) {
		//start animation thread
		animationHandler.startThread(players.get(currentActivePlayer).getCurrentPosition(), (players.get(currentActivePlayer).getCurrentPosition()+drawSum)%Game.NUMBER_OF_FIELDS_ON_TABLE, players.get(currentActivePlayer).getColor());
	}
	
	/**
	 * Only usable after init, since animationHandler is created there.
	 */
	public void killAnimationThread() {
		animationHandler.stopThread();
	}

	public int getCurrentRound() {
		return currentRound;
	}
	
	public int getCurrentActivePlayer() { 
		return currentActivePlayer;
	}
	
	/**
	 * Returns the live Player, so changes made through it alter the game state directly.
	 */
	public Player getCurrentActivePlayerObject() { 
		return players.get(currentActivePlayer);
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	/**
	 * Returns the internal list itself, so callers that modify it change the table seen by this
	 * Game.
	 */
	public ArrayList<Field> getFields () {
		return fields;
	}

	public ArrayList<Card> getCards() {
		return cards;
	}
	
	public int getCardNumbersPerCategory () {
		return cardNumbersPerCategory;
	}
	
}
