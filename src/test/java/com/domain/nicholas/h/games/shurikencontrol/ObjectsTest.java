/*
 * Steps Objects alone on a 1000×500 screen, counting updates in cycle, to check when planks
 * arrive, how long they load and stay, the breaking frames they leave, when black holes first
 * appear and how fast they spin, and that reset restarts the timeline. updateUntil also asserts on
 * every step that no black hole exists before cycle 600 and that no wait reaches 100000 cycles.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import org.junit.Test;

/** The planks' and black holes' timeline, 20 updates a second. */
public class ObjectsTest {
  private final World world = new World();
  private final Objects objects = world.getObjects();
  private int cycle;

  /**
   * At 20 updates a second, 600 cycles are 30 s; the 100000 limit makes a condition that never
   * comes fail instead of looping forever.
   */
  private void updateUntil(java.util.function.BooleanSupplier done) {
    while (!done.getAsBoolean()) {
      objects.update(1000, 500);
      cycle++;
      if (!objects.getBlackHoles().isEmpty()) {
        assertTrue(cycle > 600);
      }
      assertTrue(cycle < 100000);
    }
  }

  @Test
  public void planksComeAfterTwentySecondsWarnTwoSecondsAndGoAfterTenWithTheirAnimation() {
    updateUntil(() -> !objects.getWoodenPlanks().isEmpty());
    // More than 400 cycles is over 20 s; planks are created in the loading state, which lasts 41
    // cycles, about 2 s.
    assertTrue(cycle > 400);
    assertTrue(objects.isLoading());
    int created = cycle;
    updateUntil(() -> !objects.isLoading());
    assertEquals(41, cycle - created);
    int planks = objects.getWoodenPlanks().size();
    int loaded = cycle;
    updateUntil(() -> objects.getWoodenPlanks().isEmpty());
    assertTrue(cycle - loaded > 200);
    // Every plank that goes leaves exactly one FRAME_WOODEN_PLANK_BREAKING frame of object type
    // WOOD in the world.
    assertEquals(planks, world.getFrames().stream()
        .filter(f -> f.getType() == GamePanel.FRAME_WOODEN_PLANK_BREAKING && f.getObjectType() == Objects.WOOD).count());

    updateUntil(() -> !objects.getBlackHoles().isEmpty());
    Object hole = objects.getBlackHoles().get(0);
    assertEquals(Objects.BLACK_HOLE, hole.getType());
    assertEquals(100, hole.getWidth(), 0.001);
    double angle = hole.getAngle();
    objects.update(1000, 500);
    // The hole turns 20 degrees per update; adding 360 before the remainder keeps the difference
    // right across the wrap, e.g. 350 to 10 gives (10 - 350 + 360) % 360 = 20.
    assertEquals(20, (hole.getAngle() - angle + 360) % 360, 0.001);
  }

  @Test
  public void resetLocksEverythingAgain() {
    updateUntil(() -> !objects.getWoodenPlanks().isEmpty());
    // reset empties all objects and restarts the clock, so planks again take more than 400 cycles
    // to appear.
    objects.reset();
    assertTrue(objects.getAllObjects().isEmpty());
    cycle = 0;
    updateUntil(() -> !objects.getWoodenPlanks().isEmpty());
    assertTrue(cycle > 400);
  }
}
