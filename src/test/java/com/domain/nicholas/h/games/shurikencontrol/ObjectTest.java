/*
 * Exercises Object's geometry on rectangles: overlap testing through checkCollision on two corner
 * lists, rotation about the middle, the width and height measured after turning, and the angle
 * kept in degrees from 0 up to 360 although rotate takes radians.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectTest {
  /**
   * Corners run clockwise from the top-left, the order the corner-by-corner checks rely on.
   */
  private static Object rectangle(double x, double y, double width, double height) {
    return new Object(new Point[] {new Point(x, y), new Point(x + width, y),
        new Point(x + width, y + height), new Point(x, y + height)});
  }

  private static boolean collide(Object one, Object other) {
    return one.checkCollision(one.getCoordinatePoints(), other.getCoordinatePoints());
  }

  @Test
  public void outlinesCollideOnlyWhenTheyOverlap() {
    Object plank = rectangle(0, 0, 100, 20);
    // Overlapping corners collide, a 10-px gap to the right or a 5-px gap below does not, an
    // identical outline collides, and so does one overlapping y 10 to 20 along the left edge.
    assertTrue(collide(plank, rectangle(90, 10, 30, 30)));
    assertFalse(collide(plank, rectangle(110, 10, 30, 30)));
    assertFalse(collide(plank, rectangle(50, 25, 30, 30)));
    assertTrue(collide(plank, rectangle(0, 0, 100, 20)));
    assertTrue(collide(plank, rectangle(0, 10, 30, 30)));
    Object turned = rectangle(0, 0, 100, 20);
    turned.rotate(Math.toRadians(45));
    // Turned 45° about its middle 50,10, the plank reaches the small square whose middle 71,31
    // lies 21,21 from it on the diagonal, while the upright plank ends at y 20 and misses it.
    assertTrue(collide(turned, rectangle(68, 28, 6, 6)));
    assertFalse(collide(plank, rectangle(68, 28, 6, 6)));
  }

  @Test
  public void rotationTurnsAboutTheMiddleAndTheAngleStaysWithinATurn() {
    Object plank = rectangle(0, 0, 100, 20);
    // A quarter turn swaps the measured width and height to 20 and 100 and leaves the middle at
    // 50,10.
    plank.rotate(Math.toRadians(90));
    assertEquals(20, plank.findWidth(), 0.001);
    assertEquals(100, plank.findHeight(), 0.001);
    Point middle = plank.findMiddlePoint(plank.getCoordinatePoints());
    assertEquals(50, middle.getX(), 0.001);
    assertEquals(10, middle.getY(), 0.001);
    // 90 + 260 + 20 = 370 wraps to 10, and 10 - 30 = -20 wraps to 340.
    plank.rotate(Math.toRadians(260));
    plank.rotate(Math.toRadians(20));
    assertEquals(10, plank.getAngle(), 0.001);
    plank.rotate(Math.toRadians(-30));
    assertEquals(340, plank.getAngle(), 0.001);
  }
}
