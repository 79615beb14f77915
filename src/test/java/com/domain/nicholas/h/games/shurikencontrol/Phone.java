/*
 * Robolectric shadows and helpers that let the game run in tests. The Surface shadow replaces
 * SurfaceView's holder so each lockCanvas draws into a new bitmap of the view's size and each
 * unlockCanvasAndPost publishes it as posted, which the tests read as the latest frame. play
 * clicks Play on the menu, builds the GameActivity it asked for and calls surfaceCreated on each
 * registered callback, the point where the game starts drawing. The other helpers send
 * accelerometer readings and taps, read private fields by reflection, poll for conditions and save
 * bitmaps under target.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host stand-ins for the phone that the game needs under Robolectric: the display surface, its
 * creation, the music decoder, the accelerometer and taps.
 */
public class Phone {

  /** Stands in for the device's surface: the holder locks a canvas on a bitmap the view's size, after {@code slow} ms. */
  @Implements(SurfaceView.class)
  public static class Surface extends ShadowSurfaceView {
    /**
     * The real SurfaceView, whose current size the bitmap takes at each lock.
     */
    @RealObject SurfaceView view;
    private final Holder holder = new Holder();
    /**
     * posted is written on the game thread and slow on the test thread, each read on the other,
     * hence volatile; slow starts at 0, so locking waits only when a test asks for it.
     */
    volatile Bitmap posted;
    volatile long slow;

    @Implementation
    protected SurfaceHolder getHolder() {
      return holder;
    }

    class Holder extends FakeSurfaceHolder {
      private Bitmap locked;

      @Override
      public Canvas lockCanvas(Rect dirty) {
        try {
          // An interrupt only cuts the wait short; the frame is still drawn into a new bitmap.
          Thread.sleep(slow);
        } catch (InterruptedException e) {
          // the game ends its loop with an interrupt
        }
        // A new bitmap for every lock means a posted frame is never drawn over later, so tests can
        // tell whether anything was drawn by comparing frames with assertSame.
        locked = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        return new Canvas(locked);
      }

      @Override
      public void unlockCanvasAndPost(Canvas canvas) {
        // Posts the bitmap from the latest lock; the canvas argument is not used.
        posted = locked;
      }
    }
  }

  /** Stands in for the accelerometer and the music decoder, as a device has them. */
  static Sensor accelerometer(Context context) {
    // Gives every data source default media info, so the game's MediaPlayer accepts its music
    // here.
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // Registers an accelerometer so getDefaultSensor finds one when the game and tilt look it up.
    shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
    return sensor;
  }

  /** Presses Play on the menu and starts the game it asks for, then lays out and creates the surface. */
  static ActivityController<GameActivity> play(ShurikenControlActivity menu) {
    accelerometer(menu);
    // The intent the click started is read back from the menu and built into a GameActivity
    // through setup.
    menu.findViewById(R.id.toStartGame).performClick();
    Intent intent = shadowOf(menu).getNextStartedActivity();
    ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
    GamePanel panel = panel(game.get());
    // Calls surfaceCreated on every callback the panel registered with the holder.
    for (SurfaceHolder.Callback callback : ((Surface.Holder) panel.getHolder()).getCallbacks()) {
      callback.surfaceCreated(panel.getHolder());
    }
    return game;
  }

  static GamePanel panel(GameActivity game) {
    // The content view's first child is the GameWindow, which holds the panel.
    return ((GameWindow) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getGamePanel();
  }

  /**
   * Values go in x, y, z order to every listener registered for the accelerometer.
   */
  static void tilt(Context context, float... values) {
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    shadowOf(manager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
  }

  static void tap(GamePanel panel, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Only a down event is sent, straight to onTouchEvent and without a matching up.
    panel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
  }

  static Bitmap frame(GamePanel panel) {
    // Null until the game thread posts its first frame.
    return ((Surface) org.robolectric.shadow.api.Shadow.extract(panel)).posted;
  }

  /**
   * getDeclaredField searches only the owner's own class, not its superclasses; a missing field or
   * blocked access becomes an AssertionError, so the test fails at that point.
   */
  static <T> T field(java.lang.Object owner, String name) {
    try {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      @SuppressWarnings("unchecked") T value = (T) field.get(owner);
      return value;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static World world(GamePanel panel) {
    return field(panel, "world");
  }

  /**
   * The condition is checked before each 20 ms sleep, so one that already holds costs no wait;
   * false comes back only once more than millis have passed.
   */
  static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      Thread.sleep(20);
    }
    return true;
  }

  static File save(Bitmap bitmap, String name) throws Exception {
    // The path is relative to the working directory and the target directory must already exist
    // for FileOutputStream to open the file; PNG is lossless, so the quality of 100 has no effect.
    File file = new File("target", name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsoluteFile();
  }
}
