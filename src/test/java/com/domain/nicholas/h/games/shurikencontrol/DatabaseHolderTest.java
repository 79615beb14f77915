/*
 * Runs DatabaseHolder against Robolectric's application context, opening a new holder before each
 * test, and checks the ten-entry score list, that it persists to a second holder, and how unlocks
 * are stored per kind.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHolderTest {
  private DatabaseHolder db;

  @Before
  public void open() {
    db = new DatabaseHolder(RuntimeEnvironment.getApplication());
    db.open();
  }

  @Test
  public void aFullTopTenDropsItsLowestAndKeepsTies() {
    // Scores 10 to 100 fill all ten places; 55 then pushes out 10, a second 20 leaves a single 20
    // at the bottom, and 5 is too low to enter.
    for (int score = 10; score <= 100; score += 10) {
      db.updateScore(score);
    }
    db.updateScore(55);
    db.updateScore(20);
    db.updateScore(5);
    assertArrayEquals(new int[] {100, 90, 80, 70, 60, 55, 50, 40, 30, 20}, db.getScores());
    DatabaseHolder again = new DatabaseHolder(RuntimeEnvironment.getApplication());
    again.open();
    assertArrayEquals(new int[] {100, 90, 80, 70, 60, 55, 50, 40, 30, 20}, again.getScores());
  }

  @Test
  public void unlocksAreKeptOncePerTypeAndKind() {
    // A kind with nothing stored gives null, not an empty array; BLACK saved twice comes back
    // once, and the kind-1 entry stays out of kind 2.
    assertNull(db.getUnlocks(2));
    db.updateUnlocks(2, Balloons.BLACK);
    db.updateUnlocks(2, Balloons.BLACK);
    db.updateUnlocks(1, Balloons.BLUE);
    assertArrayEquals(new int[] {Balloons.BLACK}, db.getUnlocks(2));
  }
}
