/*
 * Builds a title-less dialog sized from the display, with yes and no buttons whose backgrounds
 * follow the chosen language. initCustomAlertDialog must run before the other two methods, because
 * it creates the Dialog, fills the button fields that checkLanguagImagesAlertDialog restyles, and
 * sets what getCustomAlertDialog returns. Each call replaces the previous dialog, and both buttons
 * get a listener carrying the dialog, the screen id and the activity.
 */
package com.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.Button;

import com.torvavex.LanguageActivity;
import com.torvavex.R;
import com.listeners.ButtonsAlertDialogOnClick;

public class AlertDialogCustom {

	/**
	 * Null until initCustomAlertDialog has looked them up in the dialog's layout.
	 */
	private Button yesAlertDialog, noAlertDialog;

	private Dialog customAlertDialog;
	private Activity activity;

	public AlertDialogCustom(Activity activity) {

		this.activity = activity;
	}

	/**
	 * Init custom Alert Dialog
	 */

	public void initCustomAlertDialog(String language, int activity_id) {

		customAlertDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar);
		// With GAME_ACTIVITY the display sides swap roles. On a 800x480 display the height is
		// 800/3 = 266 and the width is 480*9/10 = 432; the else branch on 480x800 gives the same
		// result.
		if (activity_id == ButtonsAlertDialogOnClick.GAME_ACTIVITY) {
			customAlertDialog.getWindow().getAttributes().height = activity
					.getWindowManager().getDefaultDisplay().getWidth() / 3;
			customAlertDialog.getWindow().getAttributes().width = activity
					.getWindowManager().getDefaultDisplay().getHeight() * 9 / 10;
		} else {
			customAlertDialog.getWindow().getAttributes().height = activity
					.getWindowManager().getDefaultDisplay().getHeight() / 3;
			customAlertDialog.getWindow().getAttributes().width = activity
					.getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
		}
		// lp is the attributes object whose width and height were just set, so setAttributes
		// applies them together with the zero dim amount, which stops the area behind from
		// darkening.
		WindowManager.LayoutParams lp=customAlertDialog.getWindow().getAttributes();
		lp.dimAmount=0.0f;
		customAlertDialog.getWindow().setAttributes(lp);
		customAlertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	
		// Content must be set before the findViewById calls below, which search this dialog's
		// layout, not the activity's.
		customAlertDialog.setContentView(R.layout.alert_dialog_main);

		yesAlertDialog = (Button) customAlertDialog
				.findViewById(R.id.yesAlertDialog);
		noAlertDialog = (Button) customAlertDialog
				.findViewById(R.id.noAlertDialog);
		yesAlertDialog.setOnClickListener(new ButtonsAlertDialogOnClick(customAlertDialog, activity_id, activity));
		noAlertDialog.setOnClickListener(new ButtonsAlertDialogOnClick(customAlertDialog, activity_id, activity));
		// Called last because it sets backgrounds on the buttons found above.
		checkLanguagImagesAlertDialog(language);
	}

	/**
	 * The checks are independent. A language matching none of them keeps the layout's own
	 * backgrounds, and a null string throws from equals.
	 */
	public void checkLanguagImagesAlertDialog(String languageString) {

		if (languageString.equals(LanguageActivity.SERBIAN)) {
			yesAlertDialog.setBackgroundResource(R.drawable.yes_alert_dialog_sr);
			noAlertDialog.setBackgroundResource(R.drawable.no_alert_dialog_sr);
		}
		if (languageString.equals(LanguageActivity.ENGLISH)) {
			yesAlertDialog.setBackgroundResource(R.drawable.yes_alert_dialog_en);
			noAlertDialog.setBackgroundResource(R.drawable.no_alert_dialog_en);
		}
		if (languageString.equals(LanguageActivity.GERMAN)) {
			yesAlertDialog.setBackgroundResource(R.drawable.yes_alert_dialog_de);
			noAlertDialog.setBackgroundResource(R.drawable.no_alert_dialog_de);
		}
	}

	/**
	 * Method for returning custom Dialog
	 */
	public Dialog getCustomAlertDialog() {
		return customAlertDialog;
	}
}
