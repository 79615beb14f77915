/*
 * Builds plank patterns with Patterns.makePattern for a 1000×500 screen and checks the exact
 * corners of pattern 0, the upright shape of pattern 1's turned planks, and that a pattern number
 * without a case of its own gives the same planks as pattern 3.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

public class PatternsTest {
  /**
   * Each call uses a new Patterns and an empty list, so patterns cannot share state between calls.
   */
  private static ArrayList<Object> pattern(int number) {
    return new Patterns().makePattern(new ArrayList<>(), Objects.WOOD, number, 1000, 500);
  }

  /**
   * xy holds x,y pairs for the four corners in the order getCoordinatePoints returns them.
   */
  private static void assertCorners(Object plank, double... xy) {
    for (int i = 0; i < 4; i++) {
      assertEquals(xy[2 * i], plank.getCoordinatePoints()[i].getX(), 0.001);
      assertEquals(xy[2 * i + 1], plank.getCoordinatePoints()[i].getY(), 0.001);
    }
  }

  @Test
  public void theFirstPatternLeavesAGapInTheMiddleOfTheScreen() {
    ArrayList<Object> planks = pattern(0);
    assertEquals(2, planks.size());
    // Two planks 50 high, from y 250 to 300, leave a 100-px gap from x 450 to 550 centred on the
    // 1000-px width.
    assertCorners(planks.get(0), 0, 250, 450, 250, 450, 300, 0, 300);
    assertCorners(planks.get(1), 550, 250, 1000, 250, 1000, 300, 550, 300);
  }

  @Test
  public void turnedPlanksStandUpAndUnknownNumbersGiveTheLastPattern() {
    ArrayList<Object> planks = pattern(1);
    // Measured 50 wide and 225 high, the turned plank stands upright.
    assertEquals(50, planks.get(0).findWidth(), 0.001);
    assertEquals(225, planks.get(0).findHeight(), 0.001);
    assertEquals(Objects.WOOD, planks.get(1).getType());

    ArrayList<Object> last = pattern(3);
    // Pattern 7 produces four planks matching pattern 3 corner for corner.
    ArrayList<Object> unknown = pattern(7);
    assertEquals(4, unknown.size());
    for (int i = 0; i < 4; i++) {
      double[] corners = new double[8];
      for (int j = 0; j < 4; j++) {
        corners[2 * j] = last.get(i).getCoordinatePoints()[j].getX();
        corners[2 * j + 1] = last.get(i).getCoordinatePoints()[j].getY();
      }
      assertCorners(unknown.get(i), corners);
    }
  }
}
