/*
 * Starts whichever activity the manifest marks as the launcher, through the package manager's
 * launch intent, and paints its window and every showing dialog onto one bitmap saved as
 * target/start.png. Dialogs have windows of their own, so each is painted separately, centred over
 * the activity's view as a device shows them.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: opens the app as the phone's launcher does, through the manifest's launcher
 * activity, and saves a screenshot of what shows (target/start.png). Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The launch intent's component names the class; Class.forName loads it and asSubclass throws
    // at once if it is not an Activity.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> main =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup drives the activity through create, start, resume and becoming visible, so its decor
    // view has been laid out and has a size to capture.
    Activity activity = Robolectric.buildActivity(main, launch).setup().get();

    View screen = activity.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(shot);
    screen.draw(canvas);
    // Robolectric's list keeps dialogs that were shown at any time, so only those still showing
    // are painted.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        View window = dialog.getWindow().getDecorView();
        canvas.save();
        // Centres each dialog by half the size difference, e.g. a 480-px screen and a 300-px
        // dialog give an offset of 90; save and restore undo the shift before the next dialog.
        canvas.translate((shot.getWidth() - window.getWidth()) / 2f, (shot.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        canvas.restore();
      }
    }
    System.out.println("Started " + main.getSimpleName() + "; screenshot: " + Phone.save(shot, "start.png"));
  }
}
