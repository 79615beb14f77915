/*
 * Checks Balloon on its own: hit tests against a square shuriken centred where the test chooses,
 * the rise per update in the normal and frozen world states, and the sideways pull of black holes
 * in the gravity state. Each test builds its balloons with the five-argument constructor and reads
 * the results back through the getters.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BalloonTest {
  /**
   * Corners run clockwise from the top-left and make a 20-by-20 square, so the shuriken's
   * half-width is 10 around the given middle.
   */
  private static Shuriken shurikenAt(double middleX, double middleY) {
    return new Shuriken(new Point[] {new Point(middleX - 10, middleY - 10), new Point(middleX + 10, middleY - 10),
        new Point(middleX + 10, middleY + 10), new Point(middleX - 10, middleY + 10)}, false, 5);
  }

  @Test
  public void aShurikenHitsWhenItsMiddleIsWithinBothRadii() {
    // The expectations fit a balloon whose x and y are its top-left corner and whose 40 is a
    // diameter, giving a middle at 120,120, with a hit when the middles are nearer than 20 plus
    // the shuriken's 10: a gap of 29 hits, 31 misses, and 25,25 on the diagonal (about 35.4)
    // misses.
    Balloon balloon = new Balloon(100, 100, 40, Balloons.GREEN, -5);
    assertTrue(balloon.hit(shurikenAt(120, 120)));
    assertTrue(balloon.hit(shurikenAt(149, 120)));
    assertFalse(balloon.hit(shurikenAt(151, 120)));
    assertFalse(balloon.hit(shurikenAt(145, 145)));
  }

  @Test
  public void balloonsRiseSlowerWhenFrozenAndFinishAboveTheScreen() {
    Balloon balloon = new Balloon(0, 0, 20, Balloons.GREEN, -5);
    // From y 0 at speed -5, a frozen update moves only 2 and a normal one the full 5, reaching -7;
    // three more normal updates reach -22, past the balloon's own height of 20 above the top,
    // where it counts as finished.
    balloon.update(World.FROZEN);
    assertEquals(-2, balloon.getY());
    assertFalse(balloon.isFinish());
    balloon.update(World.NORMAL);
    assertEquals(-7, balloon.getY());
    for (int i = 0; i < 3; i++) {
      balloon.update(World.NORMAL);
    }
    assertTrue(balloon.isFinish());
  }

  @Test
  public void blackHolesPullBalloonsTowardThemButNotOnceInside() {
    List<Object> holes = new ArrayList<>();
    holes.add(new Object(new Point[] {new Point(300, 0), new Point(330, 0), new Point(330, 40), new Point(300, 40)}));
    Balloon balloon = new Balloon(0, 0, 40, Balloons.GREEN, -5);
    // The hole spans x 300 to 330, so a balloon at x 0 is pulled 1 px right while still rising its
    // 5; the second balloon spans 290 to 330, already overlapping the hole, and keeps its x.
    balloon.update(World.GRAVITY_PULL_GREEN_BALLOONS, new ArrayList<>(holes));
    assertEquals(1, balloon.getX());
    assertEquals(-5, balloon.getY());
    Balloon inside = new Balloon(290, 0, 40, Balloons.GREEN, -5);
    inside.update(World.GRAVITY_PULL_GREEN_BALLOONS, new ArrayList<>(holes));
    assertEquals(290, inside.getX());
  }
}
