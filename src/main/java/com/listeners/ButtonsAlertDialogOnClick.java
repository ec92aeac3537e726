/*
 * Handles clicks on the yes and no buttons of a custom confirmation dialog, picking what "yes"
 * does from the activity id given to the constructor. On the home screen "yes" dismisses the
 * dialog and ends the app process. In the game it also closes the alcometer dialog if it is
 * showing, then finishes the activity. "No" only dismisses the dialog.
 */
package com.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.torvavex.GameActivity;
import com.torvavex.R;

public class ButtonsAlertDialogOnClick implements View.OnClickListener {
	public static final int HOME_ACTIVITY = 0;
	public static final int GAME_PREPARE_ACTIVITY = 1;
	public static final int GAME_ACTIVITY = 2;
	public static final int LANGUAGE_ACTIVITY = 3;
	public static final int HELP_ACTIVITY = 4;
	
	private Dialog customAlertDialog;
	private Activity activity;
	private int activity_id = 0;

	public ButtonsAlertDialogOnClick(Dialog customAlertDialog, int activity_id, Activity activity) {
		this.customAlertDialog = customAlertDialog;
		this.activity_id = activity_id;
		this.activity = activity;
	}

	public void onClick(View v) {
			switch (v.getId()) {
				case R.id.yesAlertDialog://If "Yes" button is pressed
					switch(this.activity_id){
							
							case HOME_ACTIVITY:
								this.customAlertDialog.dismiss();
								android.os.Process.killProcess(android.os.Process.myPid());
								break;
	
							case GAME_ACTIVITY:
								this.customAlertDialog.dismiss();
								// The cast needs the stored activity to be a GameActivity whenever
								// the id is GAME_ACTIVITY, or it throws ClassCastException.
								if (((GameActivity) this.activity).getAlcometerDialog().isShowing()){
									((GameActivity) this.activity).getAlcometerDialog().dismiss();
								}
								this.activity.finish();
								break;
					}
					break;
				case R.id.noAlertDialog:// If "No" button is pressed
					this.customAlertDialog.dismiss();
					break;
			}
	}	
}
