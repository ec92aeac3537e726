/*
 * Turns accelerometer readings into shake detection that rolls the dice while the roll-dice dialog
 * is open. initShakeListener registers this object with the sensor manager and deinitShakeListner
 * unregisters it. Between those calls, onSensorChanged samples readings at most every 100 ms and
 * compares each sample with the previous one. A big enough change either vibrates and starts the
 * dice thread, or shows a message if the dice were already thrown.
 */
package com.listeners;

import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import com.torvavex.GameActivity;
import com.game.DiceRoller;

public class ShakeListener implements SensorListener {
	/**
	 * Compared against the scaled change computed in onSensorChanged, not a physical unit.
	 */
	private static final int SHAKE_THRESHOLD = 800;
	private SensorManager sensorMgr;
	private float x,y,z,last_x,last_y,last_z;
    private long lastUpdate = -1;
    private Dialog rollDiceDialog;
    private GameActivity activity;
    private DiceRoller diceRoller;
    
    public ShakeListener(GameActivity activity,Dialog dialog,DiceRoller diceRoller) {
		this.activity = activity;
		this.rollDiceDialog=dialog;
		this.diceRoller=diceRoller;
	}
	
	public void initShakeListener(){
		sensorMgr = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);        
        boolean accelSupported = sensorMgr.registerListener(this,
                SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);     
        // A failed registration is undone so no half-registered listener stays attached.
        if (!accelSupported) {               
            sensorMgr.unregisterListener(this, 
                SensorManager.SENSOR_ACCELEROMETER);
        }
	}
	
	public void deinitShakeListner(){
		if (sensorMgr != null) {
		      sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		      // Clearing the manager makes a repeated call a no-op.
		      sensorMgr = null;
		    }
	}

	public void onAccuracyChanged(int sensor, int accuracy) {};

	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
          
            // With lastUpdate starting at -1, the first diffTime is huge, so the first speed is
            // near zero and that sample only seeds the last values.
            if ((curTime - lastUpdate) > 100) {
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
   
                x = values[SensorManager.DATA_X];
                y = values[SensorManager.DATA_Y];
                z = values[SensorManager.DATA_Z];                
                
                // For example, if the axis sum changes by 12 over 120 ms, 12 / 120 * 10000 = 1000,
                // which is above 800 and counts as a shake.
                float speed = Math.abs(x+y+z - last_x - last_y -last_z) / diffTime * 10000;          
                
                if (speed > SHAKE_THRESHOLD) {
                	if (this.rollDiceDialog.isShowing()){
                		if (!activity.isThrownAlready()){
                			activity.startVibrate();
    						diceRoller.startThread();
                		}else{
                			activity.showMessage(2);
                		}
					}
                }
                // Stored on every sampled reading, shake or not, so each comparison is between
                // consecutive samples.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
	}
}
