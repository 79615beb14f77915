package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
  @Test
  public void firstRunAsksDeviceTypeOnce() {
    ShurikenControlActivity menu = Robolectric.setupActivity(ShurikenControlActivity.class);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertNotNull(dialog);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    menu.findViewById(R.id.toStartGame).performClick();
    assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
  }
}
