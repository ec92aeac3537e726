package com.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torvavex.GameActivity;
import com.game.DiceRoller;

/**
 * The onKeyDown override casts activity to GameActivity. Build this dialog with a constructor that
 * takes the Activity, and pass a GameActivity.
 */
public class RollDiceDialog extends Dialog{
	
	private Activity activity;
	
	public RollDiceDialog(Context context, Activity activity) {
		super(context);
		this.activity=activity;
	}

	public RollDiceDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public RollDiceDialog(Context context, int theme, Activity activity) {
		super(context, theme);
		this.activity=activity;
	}

	public RollDiceDialog(Context context) {
		super(context);
	}

	/**
	 * If back button is pressed, because of OnCancelListener
	 * and keepRolling variable, we must set up onKeyDown to be
	 * able to return if roll is stopped, so dialog can be closed.
	 */
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
        // Back is always reported as handled. The dialog is cancelled only when
        // DiceRoller.keepRolling is false, so it stays open while a roll runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	if(((GameActivity) activity).getRollDicesDialog().isShowing() && !DiceRoller.keepRolling) {
        		((GameActivity) activity).getRollDicesDialog().cancel(); 
			}
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
	
}
