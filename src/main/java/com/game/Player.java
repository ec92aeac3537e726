package com.game;

import android.util.Log;

/*
 * 
 * Class representing one player
 */
public class Player {

	/**
	 * These values double as indexes into Field's per-player view lists, so their order must match
	 * that list.
	 */
	public static final int BLACK_PLAYER = 0;

	public static final int RED_PLAYER = 1;

	public static final int WHITE_PLAYER = 2;

	public static final int BLUE_PLAYER = 3;

	public static final int GREEN_PLAYER = 4;

	public static final int YELLOW_PLAYER = 5;

	private String name = ""; // name of the player

	private int color = 0; // color of player

	private int currentPosition = 0; // players current position

	private float numberOfShots = 0;// number of shots given player has

	private int alcoMeter = 0; // players rate

	private int leftNeighbor = 0; // neighbor from left of player

	private int rightNeighbor = 0; // neighbor from right of player

	private boolean isOnStart = false; // if player has to back on start
										// position->is possible in some fields

	public Player() {

	}

	public Player(String name, int color, int currentPosition, int alcoMeter, int leftNeighbour, int rightNeighbour,
			int numberOfShots) {
		this.name = name;
		this.color = color;
		this.currentPosition = currentPosition;
		this.alcoMeter = alcoMeter;
		this.leftNeighbor = leftNeighbour;
		this.rightNeighbor = rightNeighbour;
		this.numberOfShots = numberOfShots;
	}

	/**
	 * position can not be larger than 25, because we have only 26 fields
	 * (0-25)
	 * 
	 * @param proposedMove
	 *            -> number of fields to move
	 */
	public void updateCurrentPosition(int proposedMove) {
		// Wraps around the 26-field board: 23 + 5 gives 2. A negative move can leave a negative
		// value, since % keeps the sign.
		currentPosition += proposedMove;
		currentPosition = currentPosition % Game.NUMBER_OF_FIELDS_ON_TABLE;
	}

	/**
	 * 
	 * @param newShots
	 *            -> number of earned shots
	 */
	public void updateNumberOfShots(float newShots) {

		Log.d("updateNumberOfShots", "entered");

		numberOfShots += newShots;

		caluclateAlcometer();

	}

	/**
	 * Alcometer is calculated by dividing number of shots with a
	 * constant. Constants are set depending of game type
	 */
	public void caluclateAlcometer() {

		// The cast truncates toward zero: in type 2, 1.5 shots gives 2. Any other game type leaves
		// the previous value unchanged.
		if (Game.gameType == Game.BEER_GAME){
			
			alcoMeter = (int) (numberOfShots / 1.2F);

		}
		
		if (Game.gameType == Game.HARD_DRINK)
			alcoMeter = (int) (numberOfShots / 0.6F);

		if (Game.gameType == Game.VINE_GAME)
			alcoMeter = (int) (numberOfShots / 0.7F);

		
	}

	@Override
	public String toString() {
		return "Player [name=" + name + ", color=" + color + ", currentPosition=" + currentPosition
				+ ", numberOfShots=" + numberOfShots + ", leftNeighbour=" + leftNeighbor + ", rightNeighbour="
				+ rightNeighbor + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int whichPlayerColor) {
		this.color = whichPlayerColor;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public int getAlcoMeter() {
		return alcoMeter;
	}

	public void setAlcoMeter(int alcoMeter) {
		this.alcoMeter = alcoMeter;
	}

	public int getLeftNeighbor() {
		return leftNeighbor;
	}

	public void setLeftNeighbour(int leftNeighbour) {
		this.leftNeighbor = leftNeighbour;
	}

	public int getRightNeighbor() {
		return rightNeighbor;
	}

	public void setRightNeighbour(int rightNeighbour) {
		this.rightNeighbor = rightNeighbour;
	}

	public boolean isOnStart() {
		return isOnStart;
	}

	public void setOnStart(boolean isOnStart) {
		this.isOnStart = isOnStart;
	}

}
