/*
 * Plays the game activity under Robolectric using the Phone shadows: Play on the menu starts
 * GameActivity, the surface shadow keeps each posted frame as a bitmap, and the tests read those
 * bitmaps and the World, through reflection, to check drawing, tilt steering, pausing, focus loss,
 * game over and saving on exit. The game loop runs on its own thread, so the tests poll with
 * Phone.waitFor or sleep instead of stepping it. play builds a new menu, while playAgain reuses
 * the current one so a test can store settings in the database first.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game, started with Play from the main menu and played on the phone's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Surface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
  /**
   * Exact ARGB values compared with frame pixels: BOARD is absent from paused and game-over frames
   * and present while playing, and SHURIKEN pixels locate the shuriken in seen().
   */
  private static final int BOARD = 0xFFA8DCF0;
  private static final int SHURIKEN = 0xFF5A6470;
  private ShurikenControlActivity menu;
  private GameActivity game;
  private GamePanel panel;
  private World world;

  private void play() throws Exception {
    menu = Robolectric.setupActivity(ShurikenControlActivity.class);
    playAgain();
  }

  private void playAgain() throws Exception {
    game = Phone.play(menu).get();
    panel = Phone.panel(game);
    world = Phone.world(panel);
    // Waits up to 5 s for the game thread to post its first frame, since seen() and the pixel
    // counts need one.
    assertTrue(Phone.waitFor(() -> Phone.frame(panel) != null, 5000));
  }

  @After
  public void leave() {
    // Finishing the activity stops the game between tests; it is skipped when a test has already
    // finished it.
    if (game != null && !game.isFinishing()) {
      game.finish();
    }
  }

  /** The middle of the shuriken as the last drawn frame shows it, or null when it is off the screen. */
  private Point seen() {
    // The frame is read once, so every pixel comes from the same drawing; the result is the
    // average of all SHURIKEN pixel positions, e.g. pixels at 10,20 and 12,22 give 11,21.
    Bitmap frame = Phone.frame(panel);
    double x = 0, y = 0;
    int found = 0;
    for (int i = 0; i < frame.getWidth(); i++) {
      for (int j = 0; j < frame.getHeight(); j++) {
        if (frame.getPixel(i, j) == SHURIKEN) {
          x += i;
          y += j;
          found++;
        }
      }
    }
    return found == 0 ? null : new Point(x / found, y / found);
  }

  /** Tilts the phone to bring the shuriken under the next green balloon, as a player would, until one pops. */
  private void popAGreenBalloon() throws Exception {
    // Gives up after 20 s and stops at the first point scored. Each pass aims at the middle x
    // (left edge plus radius) of the first green listed below the shuriken's middle; with none,
    // the target is the shuriken itself and the tilt comes out as 0.
    long end = System.currentTimeMillis() + 20000;
    while (world.getPlayer().getScore() == 0 && System.currentTimeMillis() < end) {
      Thread.sleep(50);
      Point shuriken = seen();
      if (shuriken == null) {
        continue;
      }
      double target = shuriken.getX();
      // Iterates over an array copy rather than the live list, which the game thread keeps
      // changing meanwhile.
      for (Balloon balloon : world.getBalloons().getBalloons().toArray(new Balloon[0])) {
        if (balloon != null && balloon.getType() == Balloons.GREEN && balloon.getY() > shuriken.getY()) {
          target = balloon.getX() + balloon.getRadius();
          break;
        }
      }
      // The second sensor value is the horizontal gap divided by 8, limited to between -4 and 4: a
      // green 16 px to the right gives 2, one 80 px away is held at 4.
      Phone.tilt(game, 0, (float) Math.max(-4, Math.min(4, (target - shuriken.getX()) / 8)), 9.8f);
    }
    assertTrue(world.getPlayer().getScore() > 0);
  }

  private static int count(Bitmap frame, int colour) {
    int found = 0;
    for (int x = 0; x < frame.getWidth(); x++) {
      for (int y = 0; y < frame.getHeight(); y++) {
        found += frame.getPixel(x, y) == colour ? 1 : 0;
      }
    }
    return found;
  }

  private MediaPlayer music() {
    return Phone.field(panel, "mediaPlayer");
  }

  @Test
  public void playDrawsRisingBalloonsAndTheTiltSteersTheShuriken() throws Exception {
    play();
    Point start = seen();
    // The shuriken starts at the panel's middle, within 2 px, and the music is already playing.
    assertEquals(panel.getWidth() / 2, start.getX(), 2);
    assertEquals(panel.getHeight() / 2, start.getY(), 2);
    assertTrue(music().isPlaying());

    Phone.tilt(game, 0, 8, 9.8f);
    // A positive second value moves the shuriken more than 20 px right within 2 s while its height
    // stays within 2 px.
    assertTrue(Phone.waitFor(() -> seen().getX() > start.getX() + 20, 2000));
    assertEquals(start.getY(), seen().getY(), 2);
    Balloon first = world.getBalloons().getBalloons().get(0);
    assertEquals(Balloons.GREEN, first.getType());
    assertTrue(first.getY() < panel.getHeight());
    popAGreenBalloon();

    Bitmap frame = Phone.frame(panel);
    // Saves the frame as target/game.png and prints its path so the drawing can be looked at.
    System.out.println("Game frame saved: " + Phone.save(frame, "game.png"));
    // One fixed pixel's colour and minimum counts of three more colours check what the frame after
    // a pop contains.
    assertEquals(0xFFE0245E, frame.getPixel(60, 60));
    assertTrue(count(frame, 0xFF2EAA3C) > 100);
    assertTrue(count(frame, SHURIKEN) > 20);
    assertTrue(count(frame, 0xFF1A2A4A) > 5);
  }

  @Test
  public void planksAddedBetweenFramesAreReadiedOnceEach() throws Exception {
    play();
    // A tap anywhere pauses and stops the music; the 200 ms sleep lets the loop settle on its
    // paused frame.
    Phone.tap(panel, 100, 100);
    assertTrue(Phone.waitFor(() -> !music().isPlaying(), 2000));
    Thread.sleep(200);
    // Adds 40 wood planks straight into the world's plank list while paused, then runs two direct
    // updates; objectsToDraw must end with 40 entries, one per plank and not one per plank per
    // update.
    for (int i = 0; i < 40; i++) {
      world.getObjects().getWoodenPlanks().add(new Object(new Point[] {new Point(i, 0), new Point(i + 60, 0),
          new Point(i + 60, 10), new Point(i, 10)}, Objects.WOOD));
    }
    panel.update();
    panel.update();
    Thread.sleep(1000);
    assertEquals(40, ((java.util.List<?>) Phone.field(panel, "objectsToDraw")).size());
  }

  @Test
  public void theSavedDeviceSensitivityAndUnlocksReachTheGame() throws Exception {
    // Stores the tablet device type, sensitivity 10 and a BLUE unlock before Play, then starts the
    // game from this same menu so it reads them.
    menu = Robolectric.setupActivity(ShurikenControlActivity.class);
    DatabaseHolder db = new DatabaseHolder(menu);
    db.open();
    db.updateDeviceType(menu.getResources().getInteger(R.integer.deviceTablet));
    db.updateSensitivity(10);
    db.updateUnlocks(menu.getResources().getInteger(R.integer.unlockBalloons), Balloons.BLUE);
    db.close();
    playAgain();
    // Balloons receives exactly the stored unlock array.
    assertArrayEquals(new int[] {Balloons.BLUE}, Phone.field(world.getBalloons(), "balloonUnlocks"));

    Point start = seen();
    // Unlike the first test, where the second sensor value steered across, on the tablet setting
    // the first value does, and a positive one gives a negative x speed, moving the shuriken left.
    Phone.tilt(game, 3, 0, 9.8f);
    Shuriken shuriken = world.getPlayer().getShuriken();
    assertEquals(-0.6 * 0.4 * shuriken.getWidth(), shuriken.getXSpeed(), 1e-9);
    assertTrue(Phone.waitFor(() -> seen().getX() < start.getX() - 20, 2000));
    assertEquals(start.getY(), seen().getY(), 2);
  }

  @Test
  public void aTapPausesTheNextResumesAndLosingFocusPauses() throws Exception {
    play();
    Phone.tap(panel, 100, 100);
    assertTrue(Phone.waitFor(() -> !music().isPlaying(), 2000));
    Thread.sleep(200);
    Bitmap paused = Phone.frame(panel);
    // The paused frame has no BOARD pixels; the first balloon's y and the posted Bitmap object
    // stay the same after 300 ms, and since the shadow locks a new bitmap for every frame, the
    // same object means nothing was drawn.
    assertEquals(0, count(paused, BOARD));
    int y = world.getBalloons().getBalloons().get(0).getY();
    Thread.sleep(300);
    assertEquals(y, world.getBalloons().getBalloons().get(0).getY());
    assertSame(paused, Phone.frame(panel));

    // A second tap resumes the music at once, and frames with BOARD pixels return within 2 s while
    // the balloons move again.
    Phone.tap(panel, 100, 100);
    assertTrue(music().isPlaying());
    assertTrue(Phone.waitFor(() -> count(Phone.frame(panel), BOARD) > 0, 2000));
    assertNotEquals(y, world.getBalloons().getBalloons().get(0).getY());

    // Losing window focus stops the music right away and the posted frame stops changing;
    // regaining focus brings new frames within 2 s.
    game.getWindow().getDecorView().dispatchWindowFocusChanged(false);
    assertFalse(music().isPlaying());
    Thread.sleep(100);
    Bitmap unfocused = Phone.frame(panel);
    Thread.sleep(300);
    assertSame(unfocused, Phone.frame(panel));
    game.getWindow().getDecorView().dispatchWindowFocusChanged(true);
    assertTrue(Phone.waitFor(() -> Phone.frame(panel) != unfocused, 2000));
  }

  @Test
  public void gameOverShowsReplayWhichSavesTheScoreAndStartsAgain() throws Exception {
    play();
    Phone.tilt(game, 0, 2, 9.8f);
    // Waits up to 60 s for the player to die, then for the music to stop; the game-over frame has
    // no BOARD pixels.
    assertTrue(Phone.waitFor(() -> !world.getPlayer().isAlive(), 60000));
    assertTrue(Phone.waitFor(() -> !music().isPlaying(), 2000));
    Thread.sleep(200);
    Bitmap end = Phone.frame(panel);
    assertEquals(0, count(end, BOARD));
    assertTrue(count(end, 0xFF2EAA3C) > 0);
    int score = world.getPlayer().getScore();

    // A tap in the middle of the game-over screen does not restart. The tap after it lands at the
    // middle of a circle whose diameter is 15% of the width, in the bottom-left corner; a
    // 480-px-wide panel gives a radius of 36 and a tap at 36, height - 36.
    Phone.tap(panel, panel.getWidth() / 2, panel.getHeight() / 2);
    assertFalse(world.getPlayer().isAlive());
    int radius = (int) (panel.getWidth() * 0.15) / 2;
    Phone.tap(panel, radius, panel.getHeight() - radius);
    // Replay resets to 3 lives and a score of 0, restarts the music, and has saved the finished
    // game's score as the top score and as the money.
    assertEquals(3, world.getPlayer().getLives());
    assertEquals(0, world.getPlayer().getScore());
    assertTrue(music().isPlaying());
    DatabaseHolder db = new DatabaseHolder(menu);
    db.open();
    assertEquals(score, db.getScores()[0]);
    assertEquals(score, db.getMoney());
    db.close();
    assertTrue(Phone.waitFor(() -> count(Phone.frame(panel), BOARD) > 0, 2000));
  }

  @Test
  public void leavingMidFrameSavesTheScoreAndEndsTheGameThread() throws Exception {
    play();
    popAGreenBalloon();
    // The panel's game thread is read by reflection; a 500 ms wait in each lockCanvas keeps it
    // inside a run long enough to catch it there, then finishing the activity must end the thread
    // within 2 s and save the score and money.
    MapThread loop = Phone.field(panel, "mapThread");
    Player player = world.getPlayer();
    ((Phone.Surface) org.robolectric.shadow.api.Shadow.extract(panel)).slow = 500;
    assertTrue(Phone.waitFor(loop::inMiddleOfRun, 2000));
    game.finish();
    loop.join(2000);
    assertFalse(loop.isAlive());
    DatabaseHolder db = new DatabaseHolder(menu);
    db.open();
    assertEquals(player.getScore(), db.getScores()[0]);
    assertEquals(player.getScore(), db.getMoney());
    db.close();
  }
}
