package com.domain.nicholas.h.games.shurikencontrol;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * GameWindow holds the game panel.
 */
public class GameWindow extends FrameLayout {

  private GameActivity gameActivity;
  private GamePanel gamePanel;
  
  /**
   * The constructor for this class.
   * 
   * @param context - the application context.
   * @param world - the world.
   * @param activity - the activity the window is in.
   */
  public GameWindow(Context context, World world, GameActivity activity) {
    super(context);
    gameActivity = activity;
    
    LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
      LayoutParams.FILL_PARENT);
    setLayoutParams(layoutParams);

    // The panel uses the same context that was passed to this layout.
    gamePanel = new GamePanel(getContext(), world);
    addView(gamePanel);
  }
  
  /**
   * Ends the game window and its resources. 
   */
  public void end()
  {
    // The panel is ended before it is detached. The fields are then cleared, so later
    // accelerometer calls do nothing.
    gamePanel.end();
    this.removeAllViews();
    gameActivity = null;
    gamePanel = null;
  }
  
  /**
   * Returns the game panel.
   * 
   * @return GamePanel - the panel.
   */
  public GamePanel getGamePanel() {
    return gamePanel;
  }
  
  /**
   * Takes in 3 values representing x, y, z of the 
   *          accelermeter.
   * 
   * @param values - the accelermeter values.
   */
  public void accelerometerValues(float[] values)
  {
    // After end() the panel is null, and any readings that still arrive are dropped here.
    if(gamePanel != null)
    {
      gamePanel.accelerometerValues(values);
    }
  }
}
