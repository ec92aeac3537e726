/*
 * Lets the user pick Serbian, English or German with radio buttons or flag images, stores the
 * choice as a language code in the default shared preferences, and applies it as the app locale.
 * onResume reads the stored code, applies it and checks the matching button; onPause writes back
 * the code of whichever button is checked. A flag click only moves the check. The radio group
 * listener reacts to a change of check with a toast. refreshLanguage is static and takes any
 * Context.
 */
package com.torvavex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Locale;

public class LanguageActivity extends Activity {
	/**
	 * Preference key under which the language code is stored; saveLanguageString only ever writes
	 * one of the three codes below.
	 */
	public static String LANGUAGE_KEY = "language";
	public static String SERBIAN = "sr";
	public static String ENGLISH = "en";
	public static String GERMAN = "de";

	private ImageView serbianFlag, englishFlag, germanFlag;
	private RadioButton serbianLanguage, englishLanguage, germanLanguage;;

	private RadioGroup languageRadioGroup;

	private String language;
	private SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_main);

		languageRadioGroup = (RadioGroup) findViewById(R.id.radioGroupLanguages);
		serbianLanguage = (RadioButton) findViewById(R.id.radioButtonSerbian);
		englishLanguage = (RadioButton) findViewById(R.id.radioButtonEnglish);
		germanLanguage = (RadioButton) findViewById(R.id.radioButtonGerman);

		serbianFlag = (ImageView) findViewById(R.id.ImageButtonSerbian);
		serbianFlag.setOnClickListener(new LanguageImageButtonsOnClick());
		englishFlag = (ImageView) findViewById(R.id.ImageButtonEnglish);
		englishFlag.setOnClickListener(new LanguageImageButtonsOnClick());
		germanFlag = (ImageView) findViewById(R.id.ImageButtonGerman);
		germanFlag.setOnClickListener(new LanguageImageButtonsOnClick());

		languageRadioGroup
				.setOnCheckedChangeListener(new LanguageRadioButtonsListener());
	}

	@Override
	protected void onResume() {
		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to English when nothing has been saved under the key.
		language = sharedPrefs.getString(LANGUAGE_KEY, ENGLISH);

		// The locale is applied before the buttons are checked. Checking a button here can reach
		// the group listener, so a toast may appear on resume.
		refreshLanguage(language, getApplicationContext());
		radioButtonCheck(language);

		super.onResume();
	}

	@Override
	protected void onPause() {
		saveLanguageString();
		super.onPause();
	}

	/**
	 * Checks exactly one button for a known code; any other code leaves all three buttons as they
	 * were.
	 */
	private void radioButtonCheck(String languageString) {
		if (languageString.equals(SERBIAN)) {
			serbianLanguage.setChecked(true);
			englishLanguage.setChecked(false);
			germanLanguage.setChecked(false);
		}

		if (languageString.equals(ENGLISH)) {
			serbianLanguage.setChecked(false);
			englishLanguage.setChecked(true);
			germanLanguage.setChecked(false);
		}
		if (languageString.equals(GERMAN)) {
			serbianLanguage.setChecked(false);
			englishLanguage.setChecked(false);
			germanLanguage.setChecked(true);
		}
	}

	/**
	 * Builds a locale from the bare code, makes it the default, and pushes a new Configuration
	 * holding only that locale into the context's resources, so later string lookups through those
	 * resources use it.
	 */
	public static void refreshLanguage(String languageString, Context context) {
		Locale locale = new Locale(languageString);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Commits the code of the checked button synchronously. If no button is checked, nothing is
	 * written and the stored value stays as it was.
	 */
	public void saveLanguageString() {
		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor myPrefsEditor = myPrefs.edit();

		if (serbianLanguage.isChecked()) {
			myPrefsEditor.putString(LANGUAGE_KEY, SERBIAN);
			myPrefsEditor.commit();
		}
		if (englishLanguage.isChecked()) {
			myPrefsEditor.putString(LANGUAGE_KEY, ENGLISH);
			myPrefsEditor.commit();
		}
		if (germanLanguage.isChecked()) {
			myPrefsEditor.putString(LANGUAGE_KEY, GERMAN);
			myPrefsEditor.commit();
		}
	}

	/**
	 * Maps each flag's view id to its button. Checking a button this way goes through the radio
	 * group, so a flag click can show the same toast as tapping the button.
	 */
	private class LanguageImageButtonsOnClick implements View.OnClickListener {
		public void onClick(View v) {
			// Perform action on clicks
			switch (v.getId()) {
			case R.id.ImageButtonSerbian:
				serbianLanguage.setChecked(true);
				englishLanguage.setChecked(false);
				germanLanguage.setChecked(false);
				break;
			case R.id.ImageButtonEnglish:
				serbianLanguage.setChecked(false);
				englishLanguage.setChecked(true);
				germanLanguage.setChecked(false);
				break;
			case R.id.ImageButtonGerman:
				serbianLanguage.setChecked(false);
				englishLanguage.setChecked(false);
				germanLanguage.setChecked(true);
				break;
			}

		}
	}

	/**
	 * Only announces the pick; the choice is stored in onPause and applied as the locale on the
	 * next onResume.
	 */
	private class LanguageRadioButtonsListener implements RadioGroup.OnCheckedChangeListener {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioButtonSerbian:
				Toast toast = Toast.makeText(getApplicationContext(),
						getApplicationContext().getString(
								R.string.you_selected_serbian),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case R.id.radioButtonEnglish:
				toast = Toast.makeText(getApplicationContext(),
						getApplicationContext().getString(
								R.string.you_selected_english),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case R.id.radioButtonGerman:
				toast = Toast.makeText(getApplicationContext(),
						getApplicationContext().getString(
								R.string.you_selected_german),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
		}
	}

	/**
	 * Replacing a button through these setters changes which view radioButtonCheck and
	 * saveLanguageString read.
	 */
	public RadioButton getSerbianLanguage() {
		return serbianLanguage;
	}

	public void setSerbianLanguage(RadioButton serbianLanguage) {
		this.serbianLanguage = serbianLanguage;
	}

	public RadioButton getEnglishLanguage() {
		return englishLanguage;
	}

	public void setEnglishLanguage(RadioButton englishLanguage) {
		this.englishLanguage = englishLanguage;
	}

	public RadioButton getGermanLanguage() {
		return germanLanguage;
	}

	public void setGermanLanguage(RadioButton germanLanguage) {
		this.germanLanguage = germanLanguage;
	}

}
