/*
 * Runs one session of a board game on screen: it sizes a ring of 26 field views to the display,
 * builds the alcometer, roll-dice and field-card dialogs, and hands turn logic to Game and dice to
 * DiceRoller. A turn runs from the roll button or a shake, through the roll-dice dialog, whose
 * cancel after a throw starts the player animation. updateGui, when called, moves the player and
 * opens the field card, and cancelling that card passes the turn and checks for game over.
 * onCreate runs createDialogs before multipleResolutionSupport, which reads the dice images out of
 * the roll-dice dialog, and both run before DiceRoller is built.
 */
package com.torvavex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.AlertDialogCustom;
import com.custom.DoubleTapGestureDetector;
import com.custom.RollDiceDialog;
import com.game.AnimationHandler;
import com.game.Card;
import com.game.DiceRoller;
import com.game.Game;
import com.game.Player;
import com.listeners.ButtonsAlertDialogOnClick;
import com.listeners.ShakeListener;

import java.util.ArrayList;

public class GameActivity extends Activity
{
	/**
	 * Preference key for the vibration toggle; onCreate reads it with a default of true and
	 * onOptionsItemSelected writes it.
	 */
	public static final String VIBRATE = "vibrate";
	
	// Button which open alcometer dialog
	private Button alcometerButton;
	
	// Button which open roll dices dialog
	private Button rollDicesButton;

	// Display round number on UI
	private TextView roundNumberText;
	/**
	 * Shows the value of game.getCurrentRound, written each time prepareForNextPlayer runs.
	 */
	private TextView roundNumberValue;

	// Display elapsed game time
	public static Chronometer elapsedTime;
	
	// Dialog which holds view for field card
	private Dialog fieldDialog;
	/**
	 * Holds the two dice images; built in createDialogs and passed to each new ShakeListener in
	 * onResume.
	 */
	private RollDiceDialog rollDicesDialog;
	
	//Dialog which holds alcometer image
	private Dialog alcometerDialog;

	// Detect shake gesture
	private ShakeListener shakeListener;
	
	// Player colour on UI
	private ImageView currentActivePlayer;
	private TextView currentActivePlayerText;

	// Screen height and width
	private int screenHeight;
	/**
	 * Read once in onCreate from the default display; every holder, field and dialog size is a
	 * fraction of these two values.
	 */
	private int screenWidth;


	// Dice image on UI
	private ImageView dice_im1;
	/**
	 * Both are looked up inside rollDicesDialog's content, not the activity layout, at the end of
	 * multipleResolutionSupport.
	 */
	private ImageView dice_im2;
	
	// DiceRoller => handle dice rolling
	private DiceRoller diceRoller;
	
	// Check is dice already thrown or not
	private boolean thrownAlready = false;


	// LinearLayouts
	private LinearLayout lUp;
	/**
	 * Board regions sized by setLayoutParamsFieldHolders: up and down rows, the middle band, and
	 * its left, center and right columns. lCenter also takes the active player's table background.
	 */
	private LinearLayout lDown;
	private LinearLayout lLeft;
	private LinearLayout lRight;
	private LinearLayout lMiddle;
	private LinearLayout lCenter;

	/**
	 * The 26 board fields; multipleResolutionSupport gives each a size mode and a background and
	 * appends it to gameFieldLayouts.
	 */
	private LinearLayout lStart;
	private LinearLayout l1;
	private LinearLayout l2;
	private LinearLayout l3;
	private LinearLayout lCard1;
	private LinearLayout l5;
	private LinearLayout l6;
	private LinearLayout l7;
	private LinearLayout lDetox;
	private LinearLayout l9;
	private LinearLayout l10;
	private LinearLayout lCard2;
	private LinearLayout l12;
	private LinearLayout lStiptease;
	private LinearLayout l14;
	private LinearLayout l15;
	private LinearLayout l16;
	private LinearLayout lCard3;
	private LinearLayout l18;
	private LinearLayout l19;
	private LinearLayout l20;
	private LinearLayout lPub;
	private LinearLayout l22;
	private LinearLayout l23;
	private LinearLayout lCard4;
	private LinearLayout l25;

	/**
	 * Content roots of the three dialogs, used as touch targets: a tap on the roll-dice or
	 * alcometer root closes that dialog, and the field root takes double taps.
	 */
	private LinearLayout rollDicesMainLayout;
	private LinearLayout fieldMainLayout;
	private LinearLayout alcometerMainLayout;
	
	/**
	 * Receives the text of the card drawn in loadCard.
	 */
	private TextView fieldTextView;


	
	/**
	 * Filled in board order, so index i is field i: lStart is 0, lCard1 4, lDetox 8, lStiptease
	 * 13, lPub 21 and l25 is 25.
	 */
	private ArrayList<LinearLayout> gameFieldLayouts = new ArrayList<LinearLayout>();
	/**
	 * Mirrors the VIBRATE preference; flipped by the menu item and checked before starting or
	 * cancelling vibration.
	 */
	private boolean vibrateEnabled = true;
	/**
	 * True from onPause until the next onResume; both dialog cancel listeners skip turn logic
	 * while it is set.
	 */
	private boolean goingOnPause = false;

	/**
	 * False only until the first onResume, because onCreate has just loaded the language; later
	 * resumes reread it so a change made while paused takes effect.
	 */
	private boolean reloadLanguage = false;
	/**
	 * Lets the shake hint toast appear on the first roll-button press only, once per activity
	 * instance.
	 */
	private boolean showRollDiceToast = true;
	
	private String language;
	private SharedPreferences sharedPrefs;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set only in startVibrate; showMessage cancels the vibration through it.
	 */
	private Vibrator vibrator;
	
	private Game game;
	
	/**
	 * Exit confirmation dialog, shown when the back key is pressed.
	 */
	private AlertDialogCustom alertDialogCustom;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_main);
        
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        language = sharedPrefs.getString(LanguageActivity.LANGUAGE_KEY, LanguageActivity.ENGLISH);  
        LanguageActivity.refreshLanguage(language, getApplicationContext());
        vibrateEnabled = sharedPrefs.getBoolean(VIBRATE, true);
       
        // FULL_WAKE_LOCK keeps the screen fully lit; creating it holds nothing until onResume
        // acquires it.
        wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "TorvaVex");

        // Custom exit dialog
 		alertDialogCustom = new AlertDialogCustom(GameActivity.this);
        
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// Order matters: createDialogs builds rollDicesDialog, multipleResolutionSupport then
		// reads dice_im1 and dice_im2 from it, and DiceRoller needs both images.
		createDialogs();
		multipleResolutionSupport();
		
		diceRoller = new DiceRoller(GameActivity.this, dice_im1, dice_im2);
		diceRoller.initDiceRoller();
        
		// The chronometer started in multipleResolutionSupport uses game in its tick listener;
		// ticks are delivered through the main thread's message queue only after onCreate returns,
		// so game is set by then.
		game = new Game(GameActivity.this);
		game.init();

		// Loading exit dialog
		alertDialogCustom.initCustomAlertDialog(language, ButtonsAlertDialogOnClick.GAME_ACTIVITY);
		
    }
    @Override
    protected void onResume()
    {
    	// The wake lock is reference counted by default, so this acquire must stay paired with the
    	// release in onPause.
    	wakeLock.acquire();
    	goingOnPause = false;
    	
		// Shake listener, when user shake the phone, will be call roll dices dialog
		shakeListener = new ShakeListener(GameActivity.this, rollDicesDialog, diceRoller);
        // A new listener is built on each resume and deinitialised in onPause, so shake rolls only
        // work while the activity is in front.
        shakeListener.initShakeListener();
        
        if(reloadLanguage)
        {
        	language = sharedPrefs.getString(LanguageActivity.LANGUAGE_KEY, LanguageActivity.ENGLISH);
			LanguageActivity.refreshLanguage(language, getApplicationContext());
        }
        reloadLanguage = true;
    	super.onResume();    	
    }
    
    @Override
    protected void onPause()
    {
    	// Set before anything else so dialog cancels arriving while paused leave the turn alone.
    	goingOnPause = true;
    	shakeListener.deinitShakeListner();
    	wakeLock.release();
    	super.onPause();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// If animation don't work handle key event
		if(!AnimationHandler.working)
		{ 
			// If back key pressed show the exit dialog
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
			{
				// The activity is not finished here; the key is consumed by the final return true.
				alertDialogCustom.getCustomAlertDialog().show();
			}
			else
			{	
				 // Other keys get default handling, but only when no animation is running.
				 return super.onKeyDown(keyCode, event);
					 
			}
		}
		
		return true;
	}
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
	{
    	// The base is on the elapsedRealtime clock, so restoring it in onRestoreInstanceState
    	// keeps the shown time counting on instead of restarting at zero.
    	savedInstanceState.putLong("TimerGameValue", elapsedTime.getBase());
    	savedInstanceState.putBoolean("GoingOnPause", goingOnPause);
     }

	@Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
	{
			super.onRestoreInstanceState(savedInstanceState);
	 		elapsedTime.setBase(savedInstanceState.getLong("TimerGameValue"));
	 		goingOnPause = savedInstanceState.getBoolean("GoingOnPause");
    }
	/**
	 * Runs each time the menu opens, so the single item's title follows vibrateEnabled after a
	 * toggle, while onCreateOptionsMenu builds the item only once. getItem(0) is that one item.
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
    {      
        String enable_disable_vibration="";
        if(vibrateEnabled)
        	enable_disable_vibration = getApplicationContext().getResources().getString(R.string.disable_vibration);
        else
        	enable_disable_vibration = getApplicationContext().getResources().getString(R.string.enable_vibration);
        
        menu.getItem(0).setTitle(enable_disable_vibration);
        
        return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{	
	   String enable_disable_vibration="";
	   if(vibrateEnabled)
           enable_disable_vibration = getApplicationContext().getResources().getString(R.string.disable_vibration);
	   else
	       enable_disable_vibration = getApplicationContext().getResources().getString(R.string.enable_vibration);

        // Item ids are the array indexes, so the only item gets id 0, the case handled in
        // onOptionsItemSelected.
        String[] menuItems = new String[] {enable_disable_vibration};
        
        for (int i = 0; i<menuItems.length; i++)
        {
            menu.add(Menu.NONE, i, Menu.NONE, menuItems[i]);
        }
        return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    boolean returnValue = true;
	    SharedPreferences myPrefs;
	    SharedPreferences.Editor myPrefsEditor;
	    switch (item.getItemId())
	    {
	        case 0:
	            myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	            myPrefsEditor = myPrefs.edit();
	            // The in-memory flag changes first and acts at once for startVibrate and
	            // showMessage; the saved value restores it on the next onCreate.
	            vibrateEnabled = !vibrateEnabled;
	            // VIBRATE is the key that onCreate reads. commit writes synchronously
	            // before returning.
	            myPrefsEditor.putBoolean(VIBRATE, vibrateEnabled);
	            myPrefsEditor.commit();
	            break;
	        default:
	            // Any other id returns false so the system can handle it.
	            returnValue = false;
	    }
	    
		return returnValue;
	}
	
	// method for setting width and height for different resolution
	public void multipleResolutionSupport()
	{
		// These lookups must come before setLayoutParamsFieldHolders, which sizes the six views.
		lUp = (LinearLayout)findViewById(R.id.tableUpLayout);
		lLeft = (LinearLayout)findViewById(R.id.tableLeftLayout);
		lCenter = (LinearLayout)findViewById(R.id.tableCenterLayout);
		lRight = (LinearLayout)findViewById(R.id.tableRightLayout);
		lDown = (LinearLayout)findViewById(R.id.tableDownLayout);
		lMiddle = (LinearLayout)findViewById(R.id.tableMiddleLayout);
		
		setLayoutParamsFieldHolders();
		
		// Modes below are 1 for lStart, lDetox, lStiptease and lPub, 3 for horizontal fields and 2
		// for vertical ones. A run of one mode-1 field, seven mode-3 fields and another mode-1
		// field adds up to 3/20 + 14/20 + 3/20, the full width, and four mode-2 fields at 1/8 each
		// fill the half-height middle band.
		lStart = (LinearLayout)findViewById(R.id.lStart);
		setLayoutParamsFields(lStart, 1);
		lStart.setBackgroundResource(R.drawable.field_start);
		gameFieldLayouts.add(lStart);

		l1 = (LinearLayout)findViewById(R.id.l1);
		setLayoutParamsFields(l1, 3);
		l1.setBackgroundResource(R.drawable.field_green_horizontal);
		gameFieldLayouts.add(l1);
		
		l2 = (LinearLayout)findViewById(R.id.l2);
		setLayoutParamsFields(l2, 3);
		l2.setBackgroundResource(R.drawable.field_orange_horizontal);
		gameFieldLayouts.add(l2);
		
		l3 = (LinearLayout)findViewById(R.id.l3);			
		setLayoutParamsFields(l3, 3);
		l3.setBackgroundResource(R.drawable.field_red_horizontal);
		gameFieldLayouts.add(l3);
		
		lCard1 = (LinearLayout)findViewById(R.id.lCard1);
		setLayoutParamsFields(lCard1, 3);
		lCard1.setBackgroundResource(R.drawable.card_horizontal1);
		gameFieldLayouts.add(lCard1);
		
		l5 = (LinearLayout)findViewById(R.id.l5);
		setLayoutParamsFields(l5, 3);
		l5.setBackgroundResource(R.drawable.field_green_horizontal);
		gameFieldLayouts.add(l5);

		l6 = (LinearLayout)findViewById(R.id.l6);
		setLayoutParamsFields(l6, 3);
		l6.setBackgroundResource(R.drawable.field_orange_horizontal);
		gameFieldLayouts.add(l6);

		l7 = (LinearLayout)findViewById(R.id.l7);
		setLayoutParamsFields(l7, 3);
		l7.setBackgroundResource(R.drawable.field_red_horizontal);
		gameFieldLayouts.add(l7);

		lDetox = (LinearLayout)findViewById(R.id.lDetox);
		setLayoutParamsFields(lDetox, 1);
		lDetox.setBackgroundResource(R.drawable.field_detox);
		gameFieldLayouts.add(lDetox);

		l9 = (LinearLayout)findViewById(R.id.l9);
		setLayoutParamsFields(l9, 2);
		l9.setBackgroundResource(R.drawable.field_green_vertical);
		gameFieldLayouts.add(l9);

		l10 = (LinearLayout)findViewById(R.id.l10);
		setLayoutParamsFields(l10, 2);
		l10.setBackgroundResource(R.drawable.field_orange_vertical);
		gameFieldLayouts.add(l10);

		lCard2 = (LinearLayout)findViewById(R.id.lCard2);
		setLayoutParamsFields(lCard2, 2);
		lCard2.setBackgroundResource(R.drawable.card_vertical);
		gameFieldLayouts.add(lCard2);

		l12 = (LinearLayout)findViewById(R.id.l12);
		setLayoutParamsFields(l12, 2);
		l12.setBackgroundResource(R.drawable.field_red_vertical);
		gameFieldLayouts.add(l12);

		lStiptease = (LinearLayout)findViewById(R.id.lStriptease);
		setLayoutParamsFields(lStiptease, 1);
		lStiptease.setBackgroundResource(R.drawable.field_striptease);
		gameFieldLayouts.add(lStiptease);

		l14 = (LinearLayout)findViewById(R.id.l14);
		setLayoutParamsFields(l14, 3);
		l14.setBackgroundResource(R.drawable.field_green_horizontal);
		gameFieldLayouts.add(l14);

		l15 = (LinearLayout)findViewById(R.id.l15);
		setLayoutParamsFields(l15, 3);
		l15.setBackgroundResource(R.drawable.field_orange_horizontal);
		gameFieldLayouts.add(l15);

		l16 = (LinearLayout)findViewById(R.id.l16);
		setLayoutParamsFields(l16, 3);
		l16.setBackgroundResource(R.drawable.field_red_horizontal);
		gameFieldLayouts.add(l16);

		lCard3 = (LinearLayout)findViewById(R.id.lCard3);
		setLayoutParamsFields(lCard3, 3);
		lCard3.setBackgroundResource(R.drawable.card_horizontal2);
		gameFieldLayouts.add(lCard3);

		l18 = (LinearLayout)findViewById(R.id.l18);
		setLayoutParamsFields(l18, 3);
		l18.setBackgroundResource(R.drawable.field_green_horizontal);
		gameFieldLayouts.add(l18);

		l19 = (LinearLayout)findViewById(R.id.l19);
		setLayoutParamsFields(l19, 3);
		l19.setBackgroundResource(R.drawable.field_orange_horizontal);
		gameFieldLayouts.add(l19);

		l20 = (LinearLayout)findViewById(R.id.l20);
		setLayoutParamsFields(l20, 3);
		l20.setBackgroundResource(R.drawable.field_red_horizontal);
		gameFieldLayouts.add(l20);

		lPub = (LinearLayout)findViewById(R.id.lPub);
		setLayoutParamsFields(lPub, 1);
		lPub.setBackgroundResource(R.drawable.field_pub);
		gameFieldLayouts.add(lPub);

		l22 = (LinearLayout)findViewById(R.id.l22);
		setLayoutParamsFields(l22, 2);
		l22.setBackgroundResource(R.drawable.field_green_vertical);
		gameFieldLayouts.add(l22);

		l23 = (LinearLayout)findViewById(R.id.l23);
		setLayoutParamsFields(l23, 2);
		l23.setBackgroundResource(R.drawable.field_orange_vertical);
		gameFieldLayouts.add(l23);

		lCard4 = (LinearLayout)findViewById(R.id.lCard4);
		setLayoutParamsFields(lCard4, 2);
		lCard4.setBackgroundResource(R.drawable.card_vertical);
		gameFieldLayouts.add(lCard4);

		l25 = (LinearLayout)findViewById(R.id.l25);
		setLayoutParamsFields(l25, 2);
		l25.setBackgroundResource(R.drawable.field_red_vertical);
		gameFieldLayouts.add(l25);

		roundNumberText = (TextView)findViewById(R.id.roundNumberText);
		roundNumberText.setText(getApplicationContext().getResources().getString(R.string.round_number));
		roundNumberValue = (TextView)findViewById(R.id.roundNumberValue);
		
		alcometerButton=(Button)findViewById(R.id.alcometerButton);		
		// Each view gets its own GameOnClickListener; the class keeps no state and switches on the
		// view id, so one instance would behave the same.
		alcometerButton.setOnClickListener(new GameOnClickListener());	

		rollDicesButton=(Button)findViewById(R.id.rollDicesButton);		
		rollDicesButton.setOnClickListener(new GameOnClickListener());	
		
		elapsedTime = (Chronometer)findViewById(R.id.elapsedTime);
		
		// Started once here and stopped only in gameOver; each tick calls
		// game.decreaseAlcometerWhen30Elapse, so any time-based alcometer change ends with the
		// clock.
		elapsedTime.start();			
		elapsedTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			public void onChronometerTick(Chronometer chronometer) {
				game.decreaseAlcometerWhen30Elapse();
			}
		});
		
		
		currentActivePlayer =(ImageView)findViewById(R.id.currentActivePlayer);
		currentActivePlayerText = (TextView)findViewById(R.id.onTurnTextField);
		currentActivePlayerText.setText(getApplicationContext().getResources().getString(R.string.on_turn));
		
	    // The dice images live in rollDicesDialog's layout, which is why createDialogs has to run
	    // before this method.
	    dice_im1 = (ImageView) rollDicesDialog.findViewById(R.id.dice1);
	    dice_im2 = (ImageView) rollDicesDialog.findViewById(R.id.dice2);
	}

	
	/**
	 * Splits the screen into a quarter-height up row, a half-height middle band and a
	 * quarter-height down row, with the middle band cut into 3/20, remainder and 3/20 columns. For
	 * a 480 x 800 display: up and down are 480 x 200, middle 480 x 400, left and right 72 x 400,
	 * center 336 x 400.
	 */
	public void setLayoutParamsFieldHolders()
	{
		int downHeight = screenHeight/4;
		int upHeight = screenHeight/4;
		int middleHeight = screenHeight/2;
		int leftWidth = screenWidth*3/20;
		int rightWidth = screenWidth*3/20;
		// The center takes the remainder instead of its own fraction, so truncated side widths
		// leave no gap; a width of 500 gives sides of 75 and a center of 350.
		int centerWidth = screenWidth - leftWidth - rightWidth;
		
		LinearLayout.LayoutParams paramsUp = new LinearLayout.LayoutParams(screenWidth, upHeight);
		lUp.setLayoutParams(paramsUp);

		LinearLayout.LayoutParams paramsDown = new LinearLayout.LayoutParams(screenWidth, downHeight);
		lDown.setLayoutParams(paramsDown);

		LinearLayout.LayoutParams paramsMiddle = new LinearLayout.LayoutParams(screenWidth, middleHeight);
		lMiddle.setLayoutParams(paramsMiddle);

		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(leftWidth, middleHeight);
		lLeft.setLayoutParams(paramsLeft);

		LinearLayout.LayoutParams paramsCenter = new LinearLayout.LayoutParams(centerWidth, middleHeight);
		lCenter.setLayoutParams(paramsCenter);

		LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(rightWidth, middleHeight);
		lRight.setLayoutParams(paramsRight);
	}
	
	/**
	 * Sizes one field by mode: 2 gives 3/20 width by 1/8 height, 3 gives 2/20 by 2/8, and 1 gives
	 * 3/20 by 2/8. On a 480 x 800 display these are 72 x 100, 48 x 200 and 72 x 200.
	 */
	public void setLayoutParamsFields(LinearLayout layoutField, int mode)
	{
		LinearLayout.LayoutParams p = null;
		// vertical fileds
		if(mode == 2)
			p = new LinearLayout.LayoutParams(screenWidth*3/20, screenHeight*1/8);
		// horizontal fields
		if(mode == 3)
			p = new LinearLayout.LayoutParams(screenWidth*2/20, screenHeight*2/8);
		// start , striptease, detox, pub card fields
		if(mode == 1)
			p = new LinearLayout.LayoutParams(screenWidth*3/20, screenHeight*2/8);
		
		layoutField.setLayoutParams(p);
	}
	// method for creating dialogs
	public void createDialogs()
	{
		// Builds the three dialogs and wires their listeners; onCreate runs it before
		// multipleResolutionSupport.
		alcometerDialog = createDialog(alcometerDialog, R.layout.alcometer_dialog_game);
		fieldDialog = createDialog(fieldDialog, R.layout.field_dialog_game);
		// Cancelling the field card ends the turn: the next player becomes active and, if
		// game.checkGameOver is true, gameOver shows the final alcometer.
		fieldDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(!goingOnPause)
				{
					prepareForNextPlayer();

					if(game.checkGameOver())
					{
						gameOver();
					}
				}
			}
		});

		rollDicesDialog = createRollDiceDialog(rollDicesDialog, R.layout.roll_dices_dialog_game);
		// The piece moves only after a throw this turn; the roll button clears thrownAlready when
		// it opens the dialog, so closing it without rolling does nothing.
		rollDicesDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(!goingOnPause && thrownAlready)
				{
					animateActivePlayer();
				}
			}
		});
		
		rollDicesMainLayout=(LinearLayout)rollDicesDialog.findViewById(R.id.rollDicesMainLayout);
		rollDicesMainLayout.setOnClickListener(new GameOnClickListener());

		fieldMainLayout=(LinearLayout)fieldDialog.findViewById(R.id.fieldMainLayout);
		// The field card reacts to double taps through GameOnTouchListener, not to single clicks.
		fieldMainLayout.setOnTouchListener(new GameOnTouchListener(fieldDialog, GameActivity.this));

		fieldTextView = (TextView)fieldDialog.findViewById(R.id.field_cardText);

		alcometerMainLayout=(LinearLayout)alcometerDialog.findViewById(R.id.alcometerMainLayout);
		alcometerMainLayout.setOnClickListener(new GameOnClickListener());
	}
	// method to close alcometer dialog
	public void closeAlcoDialog()
	{
		alcometerDialog.cancel();
	}
	
	// Custom dialog for alcometer and field card
	public Dialog createDialog(Dialog customDialog, int content)
	{
		// Returns a new title-less dialog half the display height and 14/20 of its width; for 480
		// x 800 that is 336 x 400, the same as the center column. The argument is overwritten, so
		// callers must use the returned dialog.
		customDialog = new Dialog(GameActivity.this, android.R.style.Theme_NoTitleBar);
		customDialog.getWindow().getAttributes().height = getWindowManager().getDefaultDisplay().getHeight()/2;
		customDialog.getWindow().getAttributes().width = (getWindowManager().getDefaultDisplay().getWidth() * 14)/ 20;
		WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
		// The scale at zero does not dim the entire window
		lp.dimAmount = 0.00f;
		// setAttributes pushes the changed height, width and dimAmount to the window; the direct
		// edits above only change the attributes object.
		customDialog.getWindow().setAttributes(lp);
		// Blur what is behind the dialog
		customDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		customDialog.setContentView(content);

		return customDialog;
	}
	// Custom dialog for roll dices
	public RollDiceDialog createRollDiceDialog(RollDiceDialog customDialog, int content)
	{
		// Same sizing, no dimming and blur as createDialog, but builds a RollDiceDialog that also
		// receives this activity.
		customDialog = new RollDiceDialog(GameActivity.this, android.R.style.Theme_NoTitleBar,GameActivity.this);
		customDialog.getWindow().getAttributes().height = getWindowManager().getDefaultDisplay().getHeight()/2;
		customDialog.getWindow().getAttributes().width = (getWindowManager().getDefaultDisplay().getWidth() * 14)/ 20;
		WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
		// The scale at zero does not dim the entire window
		lp.dimAmount = 0.00f;
		customDialog.getWindow().setAttributes(lp);
		// Blur what is behind the dialog
		customDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		customDialog.setContentView(content);

		return customDialog;
	}
	
	private class GameOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v)
		{
			switch (v.getId()) 
			{
				// Close alcometer dialog
				case R.id.alcometerMainLayout:
					alcometerDialog.cancel();
				break;
				// Open alcometer dialog
				case R.id.alcometerButton: 
					// Ignored while a player animation runs; game.showAlcometer runs before show,
					// the same order gameOver uses.
					if(!AnimationHandler.working)
					{
						game.showAlcometer();
						alcometerDialog.show();
					}	
				break;
				// Open roll dice dialog
				case R.id.rollDicesButton:
					if(!AnimationHandler.working)
					{
						if(showRollDiceToast)
						{
							Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.shake_phone), Toast.LENGTH_SHORT).show();
							showRollDiceToast = false;
						}
						rollDicesDialog.show();
						// Cleared on every opening so a cancel without a new throw does not
						// animate the player again with the previous sum.
						thrownAlready = false;
					}
				break;
				// Close the roll dice dialog if dice don't roll
				case R.id.rollDicesMainLayout:
					// While DiceRoller.keepRolling is true the tap is ignored, so the dialog
					// cannot be closed this way mid-roll.
					if(!DiceRoller.keepRolling)
					{
						rollDicesDialog.cancel();
					}
				break;
			}
		}
	}
	
	// Detect double tap on field layout
	private class GameOnTouchListener implements View.OnTouchListener
	{
	    private GestureDetector mGesDetect;
	    private Dialog d;
	    private Activity activity;

		public GameOnTouchListener(Dialog d, Activity activity)
		{
	        this.d = d;
	        this.activity = activity;
	        mGesDetect = new GestureDetector(new DoubleTapGestureDetector(this.activity, this.d));
	    }

	    /**
	     * Returning true for every event, ACTION_DOWN included, keeps the rest of each gesture
	     * coming to this view so the detector sees whole double taps.
	     */
	    public boolean onTouch(View v, MotionEvent me)
	    {
	        mGesDetect.onTouchEvent(me);
	        return true;
	    }
	}
	
	// Method for showing number of fields which player need to go
	public void showMessage(int what)
	{	
		// Value 1 reports a finished roll: it shows the dice sum, stops the long vibration from
		// startVibrate and marks the throw so the roll dialog's cancel will animate the player.
		// Value 2 warns that the dice were already thrown; any other value does nothing.
		if(what == 1)
		{
			Toast.makeText(getApplicationContext(),
					getApplicationContext().getResources().getString(R.string.move) + " " + diceRoller.getDices_sum() + " " + getApplicationContext().getResources().getString(R.string.fields), Toast.LENGTH_SHORT).show();
			if(vibrateEnabled)
			{
				vibrator.cancel();
			}
			thrownAlready = true;
		}
		if(what ==2)
		{
			Toast.makeText(getApplicationContext(),
					getApplicationContext().getResources().getString(R.string.already_thrown), Toast.LENGTH_SHORT).show();
		}
	}
	// Animate active player
	public void animateActivePlayer()
	{
		// Moves the active piece by the current dice sum; updateGui reads the same sum again.
		game.animatePlayer(diceRoller.getDices_sum());
	}

	public void updateGui()
	{	
		// Order: the position changes first, pieces are redrawn, then loadCard shows a card whose
		// result feeds updateAlcometer, and the animation thread is stopped last.
		game.updateCurrentsPlayerPosition(diceRoller.getDices_sum());

		game.showPlayers();
		game.updateAlcometer(loadCard());

		game.killAnimationThread();
	}
	
	public Card loadCard()
	{
		// Text and background are set before show so the dialog never opens with the previous
		// card; cancelling it later runs the turn change wired in createDialogs.
		Card newCard = game.loadCard();
		fieldTextView.setText(newCard.getText());
		fieldMainLayout.setBackgroundResource(game.loadCardBackground());
		fieldDialog.show();
		return newCard;
	}
	// Called when the game is over
	public void gameOver()
	{
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.game_over), Toast.LENGTH_SHORT).show();
		// Disabling the roll button blocks new turns from it, and stopping the clock stops the
		// tick listener, so the alcometer no longer changes with time.
		rollDicesButton.setEnabled(false);
		elapsedTime.stop();
		game.showAlcometer();
		alcometerDialog.show();
	}
	
	// Game logic
	// logic for players for there is 6 players standard
	public void prepareForNextPlayer()
	{
		// Increase player
		game.makeNewActivePlayer();

		// Read after makeNewActivePlayer, so the round shown already counts this turn change.
		roundNumberValue.setText(game.getCurrentRound() + "");

		// Each of the six colours sets both the turn icon and the center table background; a value
		// matching none leaves both unchanged.
		switch(game.getCurrentActivePlayer())
		{
			case Player.BLACK_PLAYER:
				currentActivePlayer.setBackgroundResource(R.drawable.player_black);
				lCenter.setBackgroundResource(R.drawable.table_background_black);
				break;
			case Player.RED_PLAYER:
				currentActivePlayer.setBackgroundResource(R.drawable.player_red);
				lCenter.setBackgroundResource(R.drawable.table_background_red);
				break;
			case Player.WHITE_PLAYER:
				currentActivePlayer.setBackgroundResource(R.drawable.player_white);
				lCenter.setBackgroundResource(R.drawable.table_background_white);
				break;
			case Player.BLUE_PLAYER:
				currentActivePlayer.setBackgroundResource(R.drawable.player_blue);
				lCenter.setBackgroundResource(R.drawable.table_background_blue);
				break;
			case Player.GREEN_PLAYER:
				currentActivePlayer.setBackgroundResource(R.drawable.player_green);
				lCenter.setBackgroundResource(R.drawable.table_background_green);
				break;
			case Player.YELLOW_PLAYER:
				currentActivePlayer.setBackgroundResource(R.drawable.player_yellow);
				lCenter.setBackgroundResource(R.drawable.table_background_yellow);
				break;
		}
	}
	
	public void startVibrate()
	{
		if(vibrateEnabled)
		{
			// Runs only when vibration is on; the service is fetched on each call and kept in
			// vibrator for showMessage to cancel.
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    		// Integer.MAX_VALUE milliseconds is about 24 days, so the vibration effectively runs
    		// until vibrator.cancel() in showMessage stops it.
    		vibrator.vibrate(Integer.MAX_VALUE);
		}
	}
	
	public Dialog getAlcometerDialog() {
		return alcometerDialog;
	}
	/**
	 * Inside this class showMessage sets the flag and the roll button clears it.
	 */
	public boolean isThrownAlready()
	{
		return thrownAlready;
	}

	public void setThrownAlready(boolean thrownAlready)
	{
		this.thrownAlready = thrownAlready;
	}

	public RollDiceDialog getRollDicesDialog() {
		return rollDicesDialog;
	}


	/**
	 * Returns the live list in board order, not a copy.
	 */
	public ArrayList<LinearLayout> getGameFieldLayouts() {
		return gameFieldLayouts;
	}
}
