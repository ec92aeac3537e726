package com.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvavex.GameActivity;
import com.torvavex.R;

/**
 * 
 *         A class for one item in alcometer window
 */
public class AlcometerItem {

	/**
	 * The item reads this for colours and for the click handler, so it must be set before
	 * findOtherViews runs.
	 */
	private Game game; // reference to main game class

	private ImageView icon; // image view of given item will determine color of
							// player

	private TextView name; // players name
	private String nameString; // name as a string
	private TextView alcometerText; // alcometer text inside alcometer bar

	private ProgressBar alcometer; // alcometers bar of given item

	private LinearLayout layoutHolder; // layout holding all that is related to
										// given player

	private int player_id; // player id

	/**
	 * 
	 * @param player_id
	 *            -> given players id
	 * @param layoutHolder
	 *            -> each player has his own linear layout
	 * @param nameString
	 *            -> players name
	 * @param game
	 *            -> reference to main game class
	 */
	public AlcometerItem(int player_id, LinearLayout layoutHolder, String nameString, Game game) {

		this.player_id = player_id;

		this.layoutHolder = layoutHolder;
		// Each created item makes its own row visible. Rows with no item keep the visibility the
		// layout gave them.
		this.layoutHolder.setVisibility(View.VISIBLE);

		this.nameString = nameString;
		this.game = game;

		// clicking the item closes the alcometer dialog
		this.layoutHolder.setOnClickListener(new AlocmeterItemOnClick());

		// Runs last because it fills the name and customizes colours, which reads nameString and
		// game.
		findOtherViews();

	}

	/**
	 * This will locate icon, name and the alcometer of given item
	 */
	public void findOtherViews() {

		// All lookups are scoped to this player's holder, so every row layout must contain these
		// four ids.
		icon = (ImageView) layoutHolder.findViewById(R.id.playerIcon);

		name = (TextView) layoutHolder.findViewById(R.id.playersName);
		name.setText(nameString);

		alcometer = (ProgressBar) layoutHolder.findViewById(R.id.playersAlcometer);
		alcometerText = (TextView) layoutHolder.findViewById(R.id.playersAlcometarText);

		customizeItem(player_id);

	}

	/**
	 * 
	 * @param player_id
	 *            -> players id, based on this id custom design will be shown
	 */
	public void customizeItem(int player_id) {
		// An id not listed leaves the layout's default icon, background and text colour.
		switch (player_id) {
		case Player.BLACK_PLAYER:
			icon.setBackgroundResource(R.drawable.player_black);
			layoutHolder.setBackgroundResource(R.drawable.alcometer_background_black);
			name.setTextColor(game.getActivity().getResources().getColor(R.color.white));
			break;
		case Player.RED_PLAYER:
			icon.setBackgroundResource(R.drawable.player_red);
			layoutHolder.setBackgroundResource(R.drawable.alcometer_background_red);
			name.setTextColor(game.getActivity().getResources().getColor(R.color.white));
			break;
		case Player.BLUE_PLAYER:
			icon.setBackgroundResource(R.drawable.player_blue);
			layoutHolder.setBackgroundResource(R.drawable.alcometer_background_blue);
			name.setTextColor(game.getActivity().getResources().getColor(R.color.white));
			break;
		case Player.GREEN_PLAYER:
			icon.setBackgroundResource(R.drawable.player_green);
			layoutHolder.setBackgroundResource(R.drawable.alcometer_background_green);
			name.setTextColor(game.getActivity().getResources().getColor(R.color.white));
			break;
		// White is the only colour with black name text, set against the white background.
		case Player.WHITE_PLAYER:
			icon.setBackgroundResource(R.drawable.player_white);
			layoutHolder.setBackgroundResource(R.drawable.alcometer_background_white);
			name.setTextColor(game.getActivity().getResources().getColor(R.color.black));
			break;
		case Player.YELLOW_PLAYER:
			icon.setBackgroundResource(R.drawable.player_yellow);
			layoutHolder.setBackgroundResource(R.drawable.alcometer_background_yellow);
			name.setTextColor(game.getActivity().getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param givenAlcometer
	 *            -> updated alcometer for given player
	 */
	public void setPlayersAlcometer(int givenAlcometer) {

		// ProgressBar clamps progress to 0..max, but the text shows the raw value: 45 gives "45%",
		// 130 gives "130%".
		alcometer.setProgress(givenAlcometer);

		alcometerText.setText(String.valueOf(givenAlcometer) + "%");
	}

	/**
	 * 
	 * On one item click it will cancel alcometer dialog
	 */
	private class AlocmeterItemOnClick implements View.OnClickListener {
		/**
		 * The cast requires the game's activity to be a GameActivity.
		 */
		@Override
		public void onClick(View v) {

			((GameActivity) game.getActivity()).getAlcometerDialog().cancel();
		}
	}
}
