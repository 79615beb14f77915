/*
 * Runs the game screen: it builds a World, wraps it in a GameWindow set as the content view, and
 * forwards each accelerometer reading to that window. The listener is registered in onCreate and
 * onResume and removed in onPause and finish, so readings arrive only while the activity is in the
 * foreground; finish also ends the window.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

/**
 * This activity holds the view that displays the actual game itself.
 */
public class GameActivity extends Activity implements SensorEventListener{
  
  private GameWindow gameWindow;
  private SensorManager mSensorManager;
  private Sensor mAccelerometer;
  
  /** 
   * Called when the activity is first created.
   * 
   * @param savedInstanceState - the instance state.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    mAccelerometer = mSensorManager
            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    mSensorManager.registerListener(this, mAccelerometer,
            SensorManager.SENSOR_DELAY_NORMAL);
    
    World world = new World();
    gameWindow = new GameWindow(getApplicationContext(), world, this);
    setContentView(gameWindow);
  }
  
  /**
   * If this activity is ended runs method.
   */
  public void finish()
  {
    // Unregistering before gameWindow.end() stops readings from reaching a window whose panel is
    // being torn down; GameWindow also ignores readings once its panel is null.
    mSensorManager.unregisterListener(this);
    gameWindow.end();
    super.finish();
  }
  
  @Override
  protected void onResume() {
      super.onResume();
      mSensorManager.registerListener(this, mAccelerometer,
              SensorManager.SENSOR_DELAY_NORMAL);
  }
  
  @Override
  protected void onPause() {
      super.onPause();
      // Stops accelerometer delivery while paused; onResume registers again.
      mSensorManager.unregisterListener(this);
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
  
  @Override
  public void onSensorChanged(SensorEvent event) {
    float[] values = event.values;
    // For an accelerometer event the array holds the x, y and z acceleration, which GameWindow
    // passes on to its panel.
    gameWindow.accelerometerValues(values);
  }
}
