package com.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torvavex.GameActivity;
import com.torvavex.R;

import java.util.Random;

/**
 * 
 *         A class for rolling and calculating two dices
 * 
 */
public class DiceRoller {

	private int dice1_number = 1; // number of dice 1

	private int dice2_number = 1; // number of dice 2

	private Random random; // randomize dices numbers

	private ImageView dice1_im; // view for dice 1;

	private ImageView dice2_im; // view for dice 2

	private int dices_sum = 2; // sum of both dices after rolling

	private Activity activity; // reference to caller activity

	private Thread rollThread = null; // roll thread

	private Handler rollHandler = null; // handler for roll thread

	private Runnable rollRun = null; // runnable for roll thread

	/**
	 * Static and shared by all instances. Setting it to false ends the roll loop.
	 */
	public static boolean keepRolling = false;// Loop condition

	/**
	 * 
	 * @param activity
	 *            - gets reference from calling activity
	 * @param dice1
	 *            -> image view of first dice
	 * @param dice2
	 *            -> image view of second dice
	 */
	public DiceRoller(Activity activity, ImageView dice1, ImageView dice2) {

		this.activity = activity;

		dice1_im = dice1;
		dice2_im = dice2;

	}

	public void initDiceRoller() {

		// Same Looper rule as any Handler: initDiceRoller must run on the UI thread, and before
		// startThread uses rollRun.
		rollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				refreshImageState(dice1_im, dice1_number);
				refreshImageState(dice2_im, dice2_number);

				super.handleMessage(msg);

			}
		};

		rollRun = new Runnable() {
			public void run() {

				Thread thisThread = Thread.currentThread();

				keepRolling = true;

				while (keepRolling) {

					// only the current roll thread rolls the dices
					if (thisThread == rollThread) {

						try {

							// New numbers every 100 ms while rolling, with a redraw message after
							// each step.
							Thread.sleep(100);

							// stopThread sums under the same monitor, so no roll follows the sum
							synchronized (DiceRoller.this) {
								if (thisThread == rollThread)
									roll();
							}

						} catch (InterruptedException e) {

							e.printStackTrace();
						}

						rollHandler.sendEmptyMessage(0);

					}
				}
			}
		};
	}

	/**
	 * rolling method, randomize each number on each dice
	 */
	public void roll() {

		random = new Random();
		// nextInt(6) gives 0..5, so each dice shows 1..6.
		dice1_number = random.nextInt(6) + 1;
		dice2_number = random.nextInt(6) + 1;
	}

	/**
	 * calculates dices total value
	 * 
	 * @return dices sum
	 */
	public int stop() {

		// Two dice sum to 2..12. The initial 2 matches both dice starting at 1.
		dices_sum = dice1_number + dice2_number;

		return dices_sum;

	}

	/**
	 * changes state of an image
	 * 
	 * @param dice_im
	 *            -> dice image to update
	 * @param dice_number
	 *            -> available number of dice drawable
	 */
	public void refreshImageState(ImageView dice_im, int dice_number) {
		// Values outside 1..6 keep the current image, but the view is still invalidated.
		switch (dice_number) {
		case 1:
			dice_im.setImageResource(R.drawable.dice1);
			break;
		case 2:
			dice_im.setImageResource(R.drawable.dice2);
			break;
		case 3:
			dice_im.setImageResource(R.drawable.dice3);
			break;
		case 4:
			dice_im.setImageResource(R.drawable.dice4);
			break;
		case 5:
			dice_im.setImageResource(R.drawable.dice5);
			break;
		case 6:
			dice_im.setImageResource(R.drawable.dice6);
			break;
		default:
			break;
		}
		dice_im.invalidate();
	}

	/**
	 * Start thread called by touching dices - start animations too
	 */
	public synchronized void startThread() {

		// A touch while rolling only restarts the shake; no second thread starts.
		if (rollThread == null) {

			keepRolling = true;

			startAnimations();

			rollThread = new Thread(rollRun);
			rollThread.start();

		} else {
			startAnimations();
		}

	}

	/**
	 * Stops rolling, calculates the sum and shows the result message
	 */
	public synchronized void stopThread() {

		if (rollThread != null) {

			// The sum uses the last rolled numbers. showMessage(1) runs only when a roll was
			// active.
			keepRolling = false;
			stopAnimations();

			stop();

			Thread moribund = rollThread;
			rollThread = null;

			moribund.interrupt();

			// showing new message if rolling has been stopped
			((GameActivity) activity).showMessage(1);

		}
	}

	/**
	 * start animations & force animation listener to work if button has been
	 * touched and animation is being applied
	 */
	public void startAnimations() {

		// loading shaking animation
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.shake);

		// starting animation
		dice1_im.startAnimation(anim);
		// Both dice share one Animation object, so the single listener attached below covers both.
		dice2_im.startAnimation(anim);

		// setting listener
		anim.setAnimationListener(new DiceRollerAnimationListener());
	}

	public void stopAnimations() {

		dice1_im.clearAnimation();
		dice2_im.clearAnimation();

	}

	public Thread getRollThread() {
		return rollThread;
	}

	public int getDices_sum() {
		return dices_sum;
	}

	private class DiceRollerAnimationListener implements Animation.AnimationListener {

		/**
		 * The end of the shake is what stops the roll and produces the sum.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {

			stopThread();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

}
