/*
 * Gesture listener for a dialog: a double tap cancels it, and a confirmed single tap shows a short
 * toast saying that a double tap closes it.
 */
package com.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.torvavex.R;

public class DoubleTapGestureDetector extends GestureDetector.SimpleOnGestureListener {
	
	private Activity activity;
	private Dialog dialog;
	
	public DoubleTapGestureDetector(Activity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Returning true marks the double tap as consumed; cancel also runs any cancel listener
		// the dialog has.
		dialog.cancel();
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		//on single tap, remind that a double tap closes the dialog
		if (e.getAction()==MotionEvent.ACTION_DOWN)
			Toast.makeText(activity, activity.getResources().getString(R.string.double_tap_to_close), Toast.LENGTH_SHORT).show();
		return super.onSingleTapConfirmed(e);
	}
}
