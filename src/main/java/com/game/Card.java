/*
 * Holds one game card: its text, how many shots it gives, and flags for who it applies to and
 * whether it belongs to the start, detox, striptease or pub field. Field.loadCard picks cards from
 * the game's list by category, and the card itself has only getters and setters.
 */
package com.game;

/**
 * 
 * A class for card item
 */
public class Card {

	private String text;
	/**
	 * Kept as a float so a card can give part of a shot, matching the float that
	 * Player.updateNumberOfShots accepts.
	 */
	private float numberOfShots;
	private boolean rightNeighbour;
	private boolean leftNeighbour;
	private boolean isStart;
	private boolean isDetox;
	private boolean isStriptease;
	private boolean isPub;
	private boolean activePlayer;

	/**
	 * The argument order differs from the field order: activePlayer comes right after the shot
	 * count, before the neighbour and field flags.
	 */
	public Card(String text, float numberOfShots, boolean activePlayer, boolean rightNeighbour, boolean leftNeighbour,
			boolean isStart, boolean isDetox, boolean isStriptease, boolean isPub) {
		this.text = text;
		this.numberOfShots = numberOfShots;
		this.activePlayer = activePlayer;
		this.rightNeighbour = rightNeighbour;
		this.leftNeighbour = leftNeighbour;
		this.isStart = isStart;
		this.isDetox = isDetox;
		this.isStriptease = isStriptease;
		this.isPub = isPub;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getNumberOfShots() {
		return numberOfShots;
	}

	/**
	 * Takes an int, so a count set here is always a whole number.
	 */
	public void setNumberOfShots(int numberOfShots) {
		this.numberOfShots = numberOfShots;
	}

	public boolean isRightNeighbour() {
		return rightNeighbour;
	}

	public void setRightNeighbour(boolean rightNeighbour) {
		this.rightNeighbour = rightNeighbour;
	}

	public boolean isLeftNeighbour() {
		return leftNeighbour;
	}

	public void setLeftNeighbour(boolean leftNeighbour) {
		this.leftNeighbour = leftNeighbour;
	}

	public boolean isStart() {
		return isStart;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public boolean isPub() {
		return isPub;
	}

	public void setPub(boolean isPub) {
		this.isPub = isPub;
	}

	public boolean isDetox() {
		return isDetox;
	}

	public void setDetox(boolean isDetox) {
		this.isDetox = isDetox;
	}

	public boolean isStriptease() {
		return isStriptease;
	}

	public void setStriptease(boolean isStriptease) {
		this.isStriptease = isStriptease;
	}

	public boolean isActivePlayer() {
		return activePlayer;
	}

	public void setActivePlayer(boolean activePlayer) {
		this.activePlayer = activePlayer;
	}

}
