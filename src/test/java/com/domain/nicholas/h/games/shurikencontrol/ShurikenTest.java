/*
 * Runs a shuriken against a fresh world's object lists and checks how far its middle point moves
 * in one update, for given tilt readings, wooden planks and black holes.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShurikenTest {
  private final World world = new World();
  private final Objects objects = world.getObjects();

  /**
   * Corners run clockwise on screen from the top-left point (x, y), each side being size long.
   */
  private static Point[] square(double x, double y, double size) {
    return new Point[] {new Point(x, y), new Point(x + size, y), new Point(x + size, y + size), new Point(x, y + size)};
  }

  /** Fires with the readings and returns how far one update moves the middle. */
  private Point step(Shuriken shuriken, int state, float... readings) {
    // With no readings, the shuriken keeps whatever it was last fired with.
    if (readings.length > 0) {
      shuriken.fire(readings);
    }
    Point before = shuriken.findMiddlePoint(shuriken.getCoordinatePoints());
    shuriken.update(state, objects);
    Point after = shuriken.findMiddlePoint(shuriken.getCoordinatePoints());
    return new Point(after.getX() - before.getX(), after.getY() - before.getY());
  }

  private static void assertPoint(double x, double y, Point point) {
    assertEquals(x, point.getX(), 0.001);
    assertEquals(y, point.getY(), 0.001);
  }

  @Test
  public void tiltIsScaledBySensitivityClampedAndSwappedForATablet() {
    Shuriken phone = new Shuriken(square(500, 500, 100), false, 5);
    assertPoint(0, 0, step(phone, World.NORMAL));
    // With sensitivity 5, readings (4, -2) move the middle by (-12, 24), so the sign is flipped on
    // both axes.
    assertPoint(-12, 24, step(phone, World.NORMAL, 4, -2, 9.8f));
    // Large readings (-20, 30) are capped, giving a move of 40 each way.
    assertPoint(40, -40, step(phone, World.NORMAL, -20, 30, 9.8f));
    Shuriken tablet = new Shuriken(square(500, 500, 100), true, 10);
    // For a tablet at sensitivity 10, readings (3, 2) give (-24, 16), with the axes taken swapped.
    assertPoint(-24, 16, step(tablet, World.NORMAL, 3, 2, 9.8f));
  }

  @Test
  public void planksBlockTheShurikenUnlessItIsOverpowered() {
    // The plank starts at x 590, overlapping the shuriken's right edge by 10.
    Object plank = new Object(square(590, 500, 100), Objects.WOOD);
    objects.getWoodenPlanks().add(plank);
    Shuriken shuriken = new Shuriken(square(500, 500, 100), false, 0);
    // With the plank overlapping, the fired move is blocked and the middle stays put.
    assertPoint(0, 0, step(shuriken, World.NORMAL, 0, 5, 9.8f));
    // One update in the overpower state, with no new readings, breaks the plank and starts its
    // breaking frame.
    step(shuriken, World.SHURIKEN_OVERPOWER);
    assertTrue(objects.getWoodenPlanks().isEmpty());
    assertEquals(GamePanel.FRAME_WOODEN_PLANK_BREAKING, world.getFrames().get(0).getType());
  }

  @Test
  public void blackHolesPullTheShuriken() {
    objects.getBlackHoles().add(new Object(square(900, 500, 100), Objects.BLACK_HOLE));
    Shuriken shuriken = new Shuriken(square(500, 500, 100), false, 5);
    // Tilt is zero, so any move comes from the hole, which sits to the right at the same height.
    Point pull = step(shuriken, World.NORMAL, 0, 0, 9.8f);
    assertTrue(pull.getX() > 0);
    assertEquals(0, pull.getY(), 0.001);
  }
}
