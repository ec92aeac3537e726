/*
 * Checks the home screen as the intro opens it. Each button and the About menu item open their
 * screens through the intents they start. Back asks before quitting, and yes kills the process.
 * German chosen on the language screen relabels the home screen, its menu and the set-up screen's
 * game types once home resumes. The help and about screens show their texts.
 */
package com.torvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

	@Test
	public void buttonsAndMenuOpenTheirScreens() throws Exception {
		// Each Screens.next call takes the intent the last click started and opens that screen, so
		// clicks and checks must alternate.
		HomeScreenActivity home = Screens.home().get();

		home.findViewById(R.id.startHomeScreen).performClick();
		assertTrue(Screens.next(home).get() instanceof GamePrepareActivity);
		home.findViewById(R.id.languageHomeScreen).performClick();
		assertTrue(Screens.next(home).get() instanceof LanguageActivity);
		home.findViewById(R.id.helpHomeScreen).performClick();
		assertTrue(Screens.next(home).get() instanceof HelpActivity);
		assertEquals("About", Screens.menu(home).getItem(0).getTitle());
		// Menu item 0 is About.
		shadowOf(home).clickMenuItem(0);
		assertTrue(Screens.next(home).get() instanceof AboutActivity);
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		HomeScreenActivity home = Screens.home().get();

		Screens.pressBack(home);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to quit?",
				((TextView) dialog.findViewById(R.id.areYouSureAlertDialog)).getText().toString());
		dialog.findViewById(R.id.noAlertDialog).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		// No closes the dialog without finishing the screen or killing the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		Screens.pressBack(home);
		dialog.findViewById(R.id.yesAlertDialog).performClick();
		// Yes kills the app's process rather than only finishing the screen.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void germanChosenOnLanguageScreenShowsOnHomeScreen() throws Exception {
		ActivityController<HomeScreenActivity> home = Screens.home();
		home.get().findViewById(R.id.languageHomeScreen).performClick();
		// Home is paused while the language screen is open and resumed after it is destroyed, as
		// when the user goes back.
		home.pause();
		ActivityController<LanguageActivity> language = Screens.next(home.get());

		language.get().findViewById(R.id.ImageButtonGerman).performClick();
		assertTrue(language.get().getGermanLanguage().isChecked());
		assertEquals("You selected German", ShadowToast.getTextOfLatestToast());
		language.pause().stop().destroy();
		home.resume();

		// Checked after resume(), so the home screen is expected to take up the language when it
		// resumes.
		assertEquals(R.drawable.start_home_screen_de,
				shadowOf(home.get().findViewById(R.id.startHomeScreen).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.help_home_screen_de,
				shadowOf(home.get().findViewById(R.id.helpHomeScreen).getBackground()).getCreatedFromResId());
		assertEquals("Über das Spiel", Screens.menu(home.get()).getItem(0).getTitle());
		home.get().findViewById(R.id.startHomeScreen).performClick();
		Spinner gameTypes = (Spinner) Screens.next(home.get()).get().findViewById(R.id.chooseGameTypePrepare);
		// The set-up screen opened afterwards also shows the German game-type names.
		assertEquals("Bier", gameTypes.getItemAtPosition(0).toString());
	}

	@Test
	public void helpAndAboutShowTheirTexts() throws Exception {
		HomeScreenActivity home = Screens.home().get();
		home.findViewById(R.id.helpHomeScreen).performClick();
		HelpActivity help = (HelpActivity) Screens.next(home).get();
		shadowOf(home).clickMenuItem(0);
		AboutActivity about = (AboutActivity) Screens.next(home).get();

		// Screens.texts collects every text in the window, so the check passes wherever in the
		// layout the string sits.
		assertTrue(Screens.texts(help.getWindow().getDecorView())
				.contains(help.getString(R.string.help_12_string)));
		assertTrue(Screens.texts(about.getWindow().getDecorView())
				.contains(about.getString(R.string.about_craftsmen)));
	}
}
