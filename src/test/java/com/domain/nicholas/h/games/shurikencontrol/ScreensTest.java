/*
 * Drives the real menu activity under Robolectric. Each test clicks views, reads back the started
 * intent, builds the target screen from that intent, and checks both the text on screen and what
 * the database holds. The database helper is opened on the menu activity in setup, so values
 * written before a screen is built are the ones that screen loads, and values a screen saves can
 * be read back afterwards. Dialogs are always reached through the most recently shown alert, so a
 * test must act on one dialog before the next one appears.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu and the screens it opens, run as a user runs them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private ShurikenControlActivity menu;
  private DatabaseHolder db;

  @Before
  public void start() {
    // Setting up the menu runs its first-run check, which shows the device-type question; a test
    // that doesn't answer it leaves that question as the latest dialog.
    menu = Robolectric.setupActivity(ShurikenControlActivity.class);
    db = new DatabaseHolder(menu);
    db.open();
  }

  private <T extends Activity> T open(int button, Class<T> screen) {
    // The click records an intent instead of launching anything. Taking the next started activity
    // removes it from that record, so each call consumes exactly one intent and the screen is
    // built from the intent the menu produced.
    menu.findViewById(button).performClick();
    return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void press(int button) {
    dialog().getButton(button).performClick();
    // Button listeners and the dismissal are delivered as messages on the main looper, so they run
    // only once it is idled; without this, the screen would not yet reflect the choice.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void menuButtonsOpenTheirScreens() {
    int[] buttons = {R.id.toStartGame, R.id.toSettings, R.id.toBuyUpgrades, R.id.toHowTo, R.id.toHomeContinue};
    Class<?>[] screens = {GameActivity.class, SettingsActivity.class, BuyUpgradesActivity.class,
        HowToPlayActivity.class, HighScoresActivity.class};
    // The two arrays are paired by index. Reading the next started activity after each click
    // consumes it, so every check sees only the intent from its own button.
    for (int i = 0; i < buttons.length; i++) {
      menu.findViewById(buttons[i]).performClick();
      assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void firstRunAsksTheDeviceTypeOnce() {
    AlertDialog question = dialog();
    assertTrue(question.isShowing());
    // Because the dialog is not cancelable, the first run cannot be left without choosing a device
    // type.
    assertFalse(shadowOf(question).isCancelable());
    // The negative button is the tablet answer, as the stored value checked below shows.
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(menu.getResources().getInteger(R.integer.deviceTablet), db.getDeviceType());
    // A second menu launch finds the type already stored, so no new dialog appears and the latest
    // dialog is still the first question.
    Robolectric.setupActivity(ShurikenControlActivity.class);
    assertSame(question, dialog());
  }

  @Test
  public void highScoresShowTheSavedTopTenBestFirst() {
    db.updateScore(30);
    db.updateScore(50);
    db.updateScore(10);
    HighScoresActivity scores = open(R.id.toHomeContinue, HighScoresActivity.class);
    assertEquals("50", text(scores, R.id.textScoreOne));
    assertEquals("30", text(scores, R.id.textScoreTwo));
    assertEquals("10", text(scores, R.id.textScoreThree));
    // Slots of the top ten that hold no score show 0.
    assertEquals("0", text(scores, R.id.textScoreTen));
  }

  @Test
  public void upgradesBuyWhatTheMoneyAllowsOnce() {
    db.updateMoney(150);
    BuyUpgradesActivity upgrades = open(R.id.toBuyUpgrades, BuyUpgradesActivity.class);
    assertEquals("150", text(upgrades, R.id.totalMoney));
    assertEquals("100", text(upgrades, R.id.costBlueBalloon));

    upgrades.findViewById(R.id.buyBlueBalloon).performClick();
    assertEquals("Buying", shadowOf(dialog()).getTitle().toString());
    // Confirming spends the cost: 150 - 100 leaves 50, and the cost label changes to the unlocked
    // marker.
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals("Unlocked", text(upgrades, R.id.costBlueBalloon));
    assertEquals("50", text(upgrades, R.id.totalMoney));
    assertArrayEquals(new int[] {Balloons.BLUE}, db.getUnlocks(menu.getResources().getInteger(R.integer.unlockBalloons)));

    upgrades.findViewById(R.id.buyBlueBalloon).performClick();
    assertEquals("You have already unlocked this item.", shadowOf(dialog()).getMessage().toString());
    // With 50 left, this purchase is refused and nothing is charged.
    upgrades.findViewById(R.id.buyBlackBalloon).performClick();
    assertEquals("Sorry", shadowOf(dialog()).getTitle().toString());
    assertEquals(50, db.getMoney());
  }

  @Test
  public void settingsChangeTheDeviceAndKeepTheSensitivityInRange() {
    // Answers the first-run question with the positive button, which stores the phone type that
    // the settings screen then shows.
    press(DialogInterface.BUTTON_POSITIVE);
    SettingsActivity settings = open(R.id.toSettings, SettingsActivity.class);
    assertEquals("Phone", text(settings, R.id.textCurrentDevice));
    settings.findViewById(R.id.toChangeDeviceType).performClick();
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals("Tablet", text(settings, R.id.textCurrentDevice));
    assertEquals(menu.getResources().getInteger(R.integer.deviceTablet), db.getDeviceType());

    assertEquals("5", text(settings, R.id.textCurrentSensitivity));
    View increase = settings.findViewById(R.id.toIncreaseSensitivity);
    View decrease = settings.findViewById(R.id.toDecreaseSensitivity);
    // Five clicks take the sensitivity from 5 to 10; the sixth hits the limit and shows the alert
    // instead.
    for (int i = 0; i < 6; i++) {
      increase.performClick();
    }
    AlertDialog alert = dialog();
    assertEquals("Highest sensitivity allowed is 10", shadowOf(alert).getMessage().toString());
    // While the alert is up, a decrease click leaves the value at 10 and opens no new dialog.
    decrease.performClick();
    assertEquals("10", text(settings, R.id.textCurrentSensitivity));
    assertSame(alert, dialog());
    press(DialogInterface.BUTTON_POSITIVE);
    // Nine clicks go from 10 to 1; the tenth shows the lower-limit alert.
    for (int i = 0; i < 10; i++) {
      decrease.performClick();
    }
    assertEquals("Lowest sensitivity allowed is 1", shadowOf(dialog()).getMessage().toString());
    assertEquals("1", text(settings, R.id.textCurrentSensitivity));
    // Back dismisses the alert without pressing a button, which again needs an idle looper.
    dialog().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    increase.performClick();
    // The stored value is checked only after the screen finishes: 1 + 1 = 2.
    settings.finish();
    assertEquals(2, db.getSensitivity());
  }

  @Test
  public void howToPlayShowsTheInstructions() {
    HowToPlayActivity howTo = open(R.id.toHowTo, HowToPlayActivity.class);
    List<String> shown = new ArrayList<>();
    collect(howTo.findViewById(R.id.mainLayoutHowToPlay), shown);
    int[] texts = {R.string.howToPlayGeneral, R.string.howToPlayShuriken, R.string.howToPlayLives,
        R.string.howToPlayGreenBalloon, R.string.howToPlayRedBalloon, R.string.howToPlayBlueBalloon,
        R.string.howToPlayYellowBalloon, R.string.howToPlayOrangeBalloon, R.string.howToPlayBlackBalloon,
        R.string.howToPlayWoodenPlanks, R.string.howToPlayBlackHoles};
    for (int text : texts) {
      assertTrue(shown.contains(howTo.getString(text)));
    }
  }

  /**
   * Walks the views depth-first. Any TextView, including subclasses such as buttons, adds its
   * text; groups are recursed into; other views add nothing.
   */
  private static void collect(View view, List<String> shown) {
    if (view instanceof TextView) {
      shown.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), shown);
      }
    }
  }
}
