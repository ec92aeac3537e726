/*
 * Setup screen where players choose a player count, a game type and names before a game starts. On
 * the start click, spinner positions are turned into a count and a game type and kept in fields. A
 * background task then shows a non-cancelable wait dialog; when the wait ends, it packs those
 * fields and the trimmed names into an intent, opens the game and closes this screen. The language
 * saved in shared preferences is reapplied on every resume and picks the start button image.
 * onDestroy uses the task and dialog fields to stop a start that is still waiting.
 */
package com.torvavex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.game.Game;

public class GamePrepareActivity extends Activity {

	/**
	 * Positions are offsets: the count is position + 2, and the game type case is position + 1.
	 */
	private Spinner chooseNumberOfPlayers, chooseGameType;
	private EditText blackPlayerName, redPlayerName, whitePlayerName,
			bluePlayerName, greenPlayerName, yellowPlayerName;
	private Button startPrepareScreen;
	private SharedPreferences sharedPrefs;
	private String language;
	/**
	 * Starts at 2, the count checkPlayerNamesEditTexts applies in onCreate; rewritten on each
	 * start click.
	 */
	private int numberOfPlayers = 2;
	/**
	 * Keeps its last value when the game type switch hits its default case.
	 */
	private int gameType=Game.BEER_GAME;
	/**
	 * Created in onPreExecute, so it is set whenever startGame is non-null: execute runs
	 * onPreExecute on this thread before returning.
	 */
	private Dialog startGameDialog;
	/**
	 * Null until the first start click; each click stores a new task here.
	 */
	private StartGameProgressTask startGame;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_prepare_main);

		chooseNumberOfPlayers = (Spinner) findViewById(R.id.chooseNumberOfPlayersGamePrepare);
		blackPlayerName = (EditText) findViewById(R.id.blackPlayerName);
		redPlayerName = (EditText) findViewById(R.id.redPlayerName);
		whitePlayerName = (EditText) findViewById(R.id.whitePlayerName);
		bluePlayerName = (EditText) findViewById(R.id.bluePlayerName);
		greenPlayerName = (EditText) findViewById(R.id.greenPlayerName);
		yellowPlayerName = (EditText) findViewById(R.id.yellowPlayerName);
		// Must follow all six lookups, since it touches every name field; with the default of 2,
		// only black and red are editable at first.
		checkPlayerNamesEditTexts(numberOfPlayers);
		chooseGameType = (Spinner) findViewById(R.id.chooseGameTypePrepare);
		startPrepareScreen = (Button) findViewById(R.id.prepareStartGameButton);

		// spinner_item draws the closed spinner, and the platform item draws each dropdown row.
		ArrayAdapter<CharSequence> adapterChooseNumberOfPlayers = ArrayAdapter
				.createFromResource(this, R.array.choose_number_of_players, R.layout.spinner_item);
		adapterChooseNumberOfPlayers
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chooseNumberOfPlayers.setAdapter(adapterChooseNumberOfPlayers);

		ArrayAdapter<CharSequence> adapterChooseGameType = ArrayAdapter
				.createFromResource(this, R.array.choose_game_types, R.layout.spinner_item);
		adapterChooseGameType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chooseGameType.setAdapter(adapterChooseGameType);

		chooseNumberOfPlayers
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 gives 2 players; position 1 gives 3, which enables black, red
						// and white.
						checkPlayerNamesEditTexts(position + 2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		startPrepareScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read from the spinner again at click time rather than taken from the listener;
				// position 3 gives 5 players. With nothing selected, the position is -1, giving 1.
				numberOfPlayers=chooseNumberOfPlayers.getSelectedItemPosition()+2;
				// Cases are 1-based: position 0 gives BEER_GAME, position 2 gives VINE_GAME, and
				// positions 1, 3 and 4 all give HARD_DRINK. Any other value, such as 0 from an
				// empty selection, keeps the previous gameType.
				switch (chooseGameType.getSelectedItemPosition()+1) {
				case 1:
					gameType = Game.BEER_GAME;
					break;
				case 2:
					gameType = Game.HARD_DRINK;
					break;
				case 3:
					gameType = Game.VINE_GAME;
					break;
				case 4:
					gameType = Game.HARD_DRINK;
					break;
				case 5:
					gameType = Game.HARD_DRINK;
					break;
				default:
					break;
				}
				// An AsyncTask runs only once, so every click needs a new one. execute shows the
				// wait dialog through onPreExecute before the wait begins on a worker thread.
				startGame = new StartGameProgressTask();
				startGame.execute();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume, so a language chosen on another screen shows here on return;
		// ENGLISH is used when none is stored.
		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		language = sharedPrefs.getString(LanguageActivity.LANGUAGE_KEY, LanguageActivity.ENGLISH);
		LanguageActivity.refreshLanguage(language, getApplicationContext());
		// The locale is refreshed first, then the start button image is picked for the same
		// language.
		checkLanguageImagesHomeScreen(language);
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed during the wait, as on rotation, closes its dialog and drops its start,
		// so the game does not open over the recreated screen.
		if (startGame != null) {
			startGame.cancel(true);
			// After a normal start, finish() also leads here. By then the task has already
			// completed, so cancel has no effect.
			startGameDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * This method enables players names for which there is current number of players.
	 * 
	 * @param numberOfPlayers
	 */

	public void checkPlayerNamesEditTexts(int numberOfPlayers) {

		// Each case enables the first n fields in the order black, red, white, blue, green, yellow
		// and disables the rest; a count outside 2 to 6 leaves every field as it was.
		switch (numberOfPlayers) {
		case 2:
			blackPlayerName.setEnabled(true);
			redPlayerName.setEnabled(true);
			whitePlayerName.setEnabled(false);
			bluePlayerName.setEnabled(false);
			greenPlayerName.setEnabled(false);
			yellowPlayerName.setEnabled(false);
			break;
		case 3:
			blackPlayerName.setEnabled(true);
			redPlayerName.setEnabled(true);
			whitePlayerName.setEnabled(true);
			bluePlayerName.setEnabled(false);
			greenPlayerName.setEnabled(false);
			yellowPlayerName.setEnabled(false);
			break;
		case 4:
			blackPlayerName.setEnabled(true);
			redPlayerName.setEnabled(true);
			whitePlayerName.setEnabled(true);
			bluePlayerName.setEnabled(true);
			greenPlayerName.setEnabled(false);
			yellowPlayerName.setEnabled(false);
			break;
		case 5:
			blackPlayerName.setEnabled(true);
			redPlayerName.setEnabled(true);
			whitePlayerName.setEnabled(true);
			bluePlayerName.setEnabled(true);
			greenPlayerName.setEnabled(true);
			yellowPlayerName.setEnabled(false);
			break;
		case 6:
			blackPlayerName.setEnabled(true);
			redPlayerName.setEnabled(true);
			whitePlayerName.setEnabled(true);
			bluePlayerName.setEnabled(true);
			greenPlayerName.setEnabled(true);
			yellowPlayerName.setEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the start button is restyled. A language matching none of the three checks keeps the
	 * layout's image, and a null string throws.
	 */
	public void checkLanguageImagesHomeScreen(String languageString) {

		if (languageString.equals(LanguageActivity.SERBIAN)) {
			startPrepareScreen.setBackgroundResource(R.drawable.start_home_screen_sr);
		}
		if (languageString.equals(LanguageActivity.ENGLISH)) {
			startPrepareScreen.setBackgroundResource(R.drawable.start_home_screen_en);
		}
		if (languageString.equals(LanguageActivity.GERMAN)) {
			startPrepareScreen.setBackgroundResource(R.drawable.start_home_screen_de);
		}
	}
	
	/**
	 * Puts players names into the intent according to number of players.
	 * An empty name falls back to the player's color name.
	 * 
	 * @param i
	 */

	public void loadPlayerNamesInIntent(Intent i) {

		String tempName;

		// Case n writes the first n colour keys, starting from blackPlayer; a count outside 1 to 6
		// adds no names. For 3 players with a red field of two spaces, trimming leaves an empty
		// string, so redPlayer gets R.string.red.
		switch (getNumberOfPlayers()) {
		case 1:
			tempName = getBlackPlayerName().getText().toString();
			// Trimming before the check makes a name of only spaces fall back too, and a real name
			// is stored without its outer spaces.
			tempName = tempName.trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.black);
			i.putExtra("blackPlayer", tempName);
			break;
		case 2:
			tempName = getBlackPlayerName().getText().toString();
			tempName = tempName.trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.black);
			i.putExtra("blackPlayer", tempName);
			tempName = getRedPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.red);
			i.putExtra("redPlayer", tempName);
			break;
		case 3:
			tempName = getBlackPlayerName().getText().toString();
			tempName = tempName.trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.black);
			i.putExtra("blackPlayer", tempName);
			tempName = getRedPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.red);
			i.putExtra("redPlayer", tempName);
			tempName = getWhitePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources()
						.getString(R.string.white);
			i.putExtra("whitePlayer", tempName);
			break;
		case 4:
			tempName = getBlackPlayerName().getText().toString();
			tempName = tempName.trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.black);
			i.putExtra("blackPlayer", tempName);
			tempName = getRedPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.red);
			i.putExtra("redPlayer", tempName);
			tempName = getWhitePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources()
						.getString(R.string.white);
			i.putExtra("whitePlayer", tempName);
			tempName = getBluePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.blue);
			i.putExtra("bluePlayer", tempName);
			break;
		case 5:
			tempName = getBlackPlayerName().getText().toString();
			tempName = tempName.trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.black);
			i.putExtra("blackPlayer", tempName);
			tempName = getRedPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.red);
			i.putExtra("redPlayer", tempName);
			tempName = getWhitePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources()
						.getString(R.string.white);
			i.putExtra("whitePlayer", tempName);
			tempName = getBluePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.blue);
			i.putExtra("bluePlayer", tempName);
			tempName = getGreenPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources()
						.getString(R.string.green);
			i.putExtra("greenPlayer", tempName);
			break;
		// The only case that writes yellowPlayer; the five earlier keys are written exactly as in
		// case 5.
		case 6:
			tempName = getBlackPlayerName().getText().toString();
			tempName = tempName.trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.black);
			i.putExtra("blackPlayer", tempName);
			tempName = getRedPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.red);
			i.putExtra("redPlayer", tempName);
			tempName = getWhitePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources()
						.getString(R.string.white);
			i.putExtra("whitePlayer", tempName);
			tempName = getBluePlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.blue);
			i.putExtra("bluePlayer", tempName);
			tempName = getGreenPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources()
						.getString(R.string.green);
			i.putExtra("greenPlayer", tempName);
			tempName = getYellowPlayerName().getText().toString().trim();
			if (tempName.equals(""))
				tempName = getApplicationContext().getResources().getString(R.string.yellow);
			i.putExtra("yellowPlayer", tempName);
			break;
		default:
			break;
		}
	}

	
	// GETTERS AND SETTERS

	public int getNumberOfPlayers() {
		// Read by onPostExecute and loadPlayerNamesInIntent; holds the value from the last start
		// click, or the default 2.
		return numberOfPlayers;
	}

	public int getGameType() {
		return gameType;
	}

	public EditText getBlackPlayerName() {
		return blackPlayerName;
	}

	/**
	 * The name setters only swap the field. The new view gets no enabled state here, and
	 * checkPlayerNamesEditTexts and loadPlayerNamesInIntent use it from then on.
	 */
	public void setBlackPlayerName(EditText blackPlayerName) {
		this.blackPlayerName = blackPlayerName;
	}

	public EditText getRedPlayerName() {
		return redPlayerName;
	}

	public void setRedPlayerName(EditText redPlayerName) {
		this.redPlayerName = redPlayerName;
	}

	public EditText getWhitePlayerName() {
		return whitePlayerName;
	}

	public void setWhitePlayerName(EditText whitePlayerName) {
		this.whitePlayerName = whitePlayerName;
	}

	public EditText getBluePlayerName() {
		return bluePlayerName;
	}

	public void setBluePlayerName(EditText bluePlayerName) {
		this.bluePlayerName = bluePlayerName;
	}

	public EditText getGreenPlayerName() {
		return greenPlayerName;
	}

	public void setGreenPlayerName(EditText greenPlayerName) {
		this.greenPlayerName = greenPlayerName;
	}

	public EditText getYellowPlayerName() {
		return yellowPlayerName;
	}

	public void setYellowPlayerName(EditText yellowPlayerName) {
		this.yellowPlayerName = yellowPlayerName;
	}

	/*
	 * Shows a progress dialog while waiting in the background,
	 * then starts the game and closes this screen.
	 */
	class StartGameProgressTask extends AsyncTask<Void , Void, Void> {

		/**
		 * The sleep keeps the wait dialog on screen for 4000 ms (four seconds). An interrupt comes
		 * only from the cancel in onDestroy, and then the game does not start.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
			    // Runs on a worker thread, so the screen keeps drawing the wait dialog while it
			    // sleeps.
			    Thread.sleep(4000);
			} catch(InterruptedException ex) {
			    ex.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the wait. The size follows the display: on 720x1280,
			// the dialog is 1280/3 = 426 high and 720*9/10 = 648 wide.
			startGameDialog = new Dialog(GamePrepareActivity.this,
					android.R.style.Theme_NoTitleBar);
			startGameDialog.setContentView(R.layout.start_game_progress_dialog);
			startGameDialog.getWindow().getAttributes().height = getWindowManager()
					.getDefaultDisplay().getHeight() / 3;
			startGameDialog.getWindow().getAttributes().width = getWindowManager()
					.getDefaultDisplay().getWidth() * 9 / 10;
			// A zero dim amount keeps the screen behind from darkening, and setAttributes also
			// applies the sizes written above.
			WindowManager.LayoutParams lp=startGameDialog.getWindow().getAttributes();
			lp.dimAmount=0.0f;
			startGameDialog.getWindow().setAttributes(lp);
			startGameDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			// Not cancelable, so the back key cannot close the dialog while the task still runs;
			// it closes only in onPostExecute or onDestroy.
			startGameDialog.setCancelable(false);
			startGameDialog.show();
		}
		
		@Override
		protected void onPostExecute(Void result) {
				// Runs on the UI thread, and only when the task was not cancelled. The game screen
				// is found by this action string; startActivity throws ActivityNotFoundException
				// if no activity handles it.
				Intent i = new Intent("com.torvavex.GAME");
				i.putExtra("numberOfPlayers", getNumberOfPlayers());
				i.putExtra("gameType", getGameType());
				// Names go in after the count, since loadPlayerNamesInIntent decides from the same
				// count how many to write.
				loadPlayerNamesInIntent(i);
				startActivity(i);	
				startGameDialog.cancel();
				// finish removes this screen, so going back from the game does not return to the
				// setup.
				finish();
		}
	}
}
