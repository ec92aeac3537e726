package com.torvavex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.custom.AlertDialogCustom;
import com.listeners.ButtonsAlertDialogOnClick;

/**
 * Home screen with start, language and help buttons. Back opens a custom confirmation dialog
 * instead of closing the activity.
 */
public class HomeScreenActivity extends Activity {

	private Button startHomeScreen, languageHomeScreen, helpHomeScreen;
	private AlertDialogCustom alertDialogCustom;
	private SharedPreferences sharedPrefs;
	private String language;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_screen_main);
		// Only the wrapper is made here; the dialog itself is built in onResume.
		alertDialogCustom = new AlertDialogCustom(this);
		startHomeScreen = (Button) findViewById(R.id.startHomeScreen);
		languageHomeScreen = (Button) findViewById(R.id.languageHomeScreen);
		helpHomeScreen = (Button) findViewById(R.id.helpHomeScreen);
		startHomeScreen.setOnClickListener(new HomeScreenClickListener());
		languageHomeScreen.setOnClickListener(new HomeScreenClickListener());
		helpHomeScreen.setOnClickListener(new HomeScreenClickListener());
	}

	@Override
	protected void onResume() {

		/**
		 * Checks language from SharedPreferences and sets that language,
		 * checkLanguageImagesHomeScreen() and create alertDialog for closing
		 * activity.
		 */

		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to "en" when no language has been stored yet.
		language = sharedPrefs.getString(LanguageActivity.LANGUAGE_KEY, LanguageActivity.ENGLISH);
		LanguageActivity.refreshLanguage(language, getApplicationContext());
		checkLanguageImagesHomeScreen(language);
		// Rebuilt on every resume so the dialog's button images follow a language changed on the
		// language screen. HOME_ACTIVITY takes the sizing branch that uses display height for
		// height. This must have run before onKeyDown shows the dialog.
		alertDialogCustom.initCustomAlertDialog(language, ButtonsAlertDialogOnClick.HOME_ACTIVITY);
		super.onResume();
	}

	/**
	 * There is only one item on menu, so get menu item and rename it to the
	 * current language. 0 is index of that item.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		CharSequence title = getApplicationContext().getResources()
				.getString(R.string.about);

		// Assumes onCreateOptionsMenu added exactly one item. The title is read again on each
		// open, so a language change shows up.
		menu.getItem(0).setTitle(title);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * 0 is group, id and order of the only menu item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		CharSequence title = getApplicationContext().getResources()
				.getString(R.string.about);

		menu.add(0, 0, 0, title);
		return true;
	}

	/**
	 * 0 is id of the only menu item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		/** Handle item selection */
		switch (item.getItemId()) {
		case 0:
			Intent e = new Intent("com.torvavex.ABOUT");
			startActivity(e);
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back never closes this screen directly; it only shows the dialog, whose buttons
			// decide what happens next.
			alertDialogCustom.getCustomAlertDialog().show();

			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	public void checkLanguageImagesHomeScreen(String languageString) {

		if (languageString.equals(LanguageActivity.SERBIAN)) {
			startHomeScreen.setBackgroundResource(R.drawable.start_home_screen_sr);
			languageHomeScreen.setBackgroundResource(R.drawable.language_home_screen_sr);
			helpHomeScreen.setBackgroundResource(R.drawable.help_home_screen_sr);
		}
		if (languageString.equals(LanguageActivity.ENGLISH)) {
			startHomeScreen.setBackgroundResource(R.drawable.start_home_screen_en);
			languageHomeScreen.setBackgroundResource(R.drawable.language_home_screen_en);
			helpHomeScreen.setBackgroundResource(R.drawable.help_home_screen_en);
		}
		if (languageString.equals(LanguageActivity.GERMAN)) {
			startHomeScreen.setBackgroundResource(R.drawable.start_home_screen_de);
			languageHomeScreen.setBackgroundResource(R.drawable.language_home_screen_de);
			helpHomeScreen.setBackgroundResource(R.drawable.help_home_screen_de);
		}
	}

	private class HomeScreenClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each button starts its screen by action string. This activity stays underneath in
			// the back stack.
			switch (v.getId()) {
			case R.id.startHomeScreen:
				Intent s = new Intent("com.torvavex.GAMEPREPARE");
				startActivity(s);
				break;
			case R.id.languageHomeScreen:
				Intent i = new Intent("com.torvavex.LANGUAGE");
				startActivity(i);
				break;
			case R.id.helpHomeScreen:
				Intent h = new Intent("com.torvavex.HELP");
				startActivity(h);
				break;
			default:
				break;
			}
		}

	}
}
