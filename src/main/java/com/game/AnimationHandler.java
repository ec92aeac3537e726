package com.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.torvavex.GameActivity;

import java.util.ArrayList;

/**
 * 
 *         This is class for animating players figure moving through board game.
 *         It will check current position and next position and its looped
 *         images so it can add them correctly to animation
 * 
 */
public class AnimationHandler {

	private Game game; // reference to main class

	private int player_id; // id of moving player

	private int currentPosition; // current position on board game of moving
									// player

	private int endPosition; // last position on board game of moving player

	private ArrayList<Field> fields = new ArrayList<Field>(); // fields of whole
																// board game

	private ImageView currentImageView; // current img view of moving player

	private ImageView nextImageView; // next img view of moving player

	private Thread animationThread = null; // animation thread

	private Handler animateHandler = null; // handler for animation thread

	private Runnable animateRunnable = null; // animation thread runnable

	private Object lock; // locking object - monitor

	/**
	 * Static, so every instance shares it. It is set in startThread and cleared only in
	 * stopThread.
	 */
	public static boolean working = false; // if animation works- avoiding
											// multiple usage

	/**
	 * 
	 * @param game
	 *            -> reference to main game class
	 */
	public AnimationHandler(Game game) {

		this.game = game;
		fields = this.game.getFields(); // loading fields
		lock = new Object();

	}

	/**
	 * Operations needed to animation
	 */
	public void init() {

		// A Handler made without a Looper binds to the calling thread, so init must run on the UI
		// thread. It must also run before startThread, which uses animateRunnable.
		animateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Runs on the UI thread. It hides the figure on the old field and shows it on the
				// next one. The check below then reloads both views for the new position.
				currentImageView.setVisibility(View.INVISIBLE);
				nextImageView.setVisibility(View.VISIBLE);

				currentImageView.invalidate();
				nextImageView.invalidate();

				currentImageView.refreshDrawableState();
				nextImageView.refreshDrawableState();

				// check if animation should continue
				boolean checkMove = checkNeedForAnimation();

				if (!checkMove)
					((GameActivity) game.getActivity()).updateGui(); // update
																		// gui
																		// when
																		// animation
																		// ends

				synchronized (lock) { // messaging to loop of animation
					lock.notify();
				}

			}
		};

		animateRunnable = new Runnable() {
			public void run() {

				while (checkNeedForAnimation()) { // if we can continue
													// animation

					try {

						Thread.sleep(500); // delay

						currentPosition++; // next field

						// waiting monitor
						synchronized (lock) {
							// Sent while holding the monitor, so the UI thread cannot notify before
							// the wait begins.
							animateHandler.sendEmptyMessage(0);
							// The worker blocks here until the UI thread has swapped the views, so
							// each step is drawn before currentPosition advances again.
							lock.wait();
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
						// stopThread ended this move
						return;
					}

				}
			}
		};

	}

	/**
	 * 
	 * @return -> true if move needs animation and animation can be continued
	 */
	public boolean checkNeedForAnimation() {

		// if currentPosition is equal to endPosition -> return false
		// if currentPosition is 26- because field numbered from 0- 25 and
		// endPosition is 0 return false

		if (currentPosition == endPosition || (currentPosition == Game.NUMBER_OF_FIELDS_ON_TABLE && endPosition == 0))

			return false;

		// current and next imagviews are updated

		loadCurrentAndNextImages();

		return true;

	}

	/**
	 * 
	 * @param startPosition
	 *            -> starting position of moving player
	 * @param endPosition
	 *            -> ending position of moving player
	 * @param player_id
	 *            -> moving player id
	 */
	public synchronized void startThread(int startPosition, int endPosition, int player_id) {

		// A call while a thread is still held is ignored; the move is not queued.
		if (animationThread == null) {

			working = true;

			this.currentPosition = startPosition;
			this.endPosition = endPosition;
			this.player_id = player_id;

			animationThread = new Thread(animateRunnable);

			animationThread.start();

		}
	}

	/**
	 * Stopping and destroying thread
	 */
	public synchronized void stopThread() {

		if (animationThread != null) {
			Thread moribund = animationThread;
			// Clearing the field first lets the next startThread begin a new move. The interrupt
			// breaks a pending sleep or wait.
			animationThread = null;

			moribund.interrupt();

			working = false;

		}
	}

	/**
	 * loading current and next img view
	 */
	public void loadCurrentAndNextImages() {

		// Wraps only after the end check, so an end of 0 is met as 26. Start 24, end 2 steps 24,
		// 25, 0, 1, 2.
		currentPosition = currentPosition % Game.NUMBER_OF_FIELDS_ON_TABLE;

		// playersInField is indexed by player id, so its order must match the Player colour
		// constants.
		currentImageView = fields.get(currentPosition).getPlayersInField().get(player_id);
		nextImageView = fields.get((currentPosition + 1) % Game.NUMBER_OF_FIELDS_ON_TABLE).getPlayersInField().get(player_id);

	}

	public Thread getAnimationThread() {
		return animationThread;
	}

}
