/*
 * Steps a loaded world one cycle at a time and checks how long each state change lasts, what a
 * gold change does to the balloons, when animation frames end, and that nothing moves once the
 * player is dead.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class WorldTest {
  private final World world = new World();

  /** A screen 12 wide makes balloons and shuriken of no size, so nothing is hit for 110 cycles. */
  @Before
  public void load() {
    world.loadLevel(12, 1100, null, false, 5);
  }

  private void update(int times) {
    for (int i = 0; i < times; i++) {
      world.update();
    }
  }

  /**
   * Requests the change, runs the given number of updates, then reports the state they left.
   */
  private int stateAfter(int state, int updates) {
    world.setStateChange(state);
    update(updates);
    return world.getState();
  }

  @Test
  public void slowingLastsOneHundredCycles() {
    // Frozen holds through update 100 and ends on update 101.
    assertEquals(World.FROZEN, stateAfter(World.FROZEN, 100));
    update(1);
    assertEquals(World.NORMAL, world.getState());
  }

  @Test
  public void smashingLastsSixtyCyclesAndANewEffectRestartsTheCount() {
    stateAfter(World.SHURIKEN_OVERPOWER, 50);
    // Fifty cycles in, a fresh overpower request restarts the count, so 60 more cycles still end
    // overpowered, 110 in all.
    assertEquals(World.SHURIKEN_OVERPOWER, stateAfter(World.SHURIKEN_OVERPOWER, 60));
    update(1);
    assertEquals(World.NORMAL, world.getState());
  }

  @Test
  public void goldPopsEveryBalloonOnce() {
    // Twenty cycles give more than one balloon time to appear.
    update(20);
    int balloons = world.getBalloons().getBalloons().size();
    assertTrue(balloons > 1);
    world.setStateChange(World.GOLD);
    update(1);
    assertEquals(World.NORMAL, world.getState());
    // Gold ends after a single update and leaves one explosion frame per balloon that was present.
    assertEquals(balloons, world.getFrames().stream().filter(f -> f.getType() == GamePanel.FRAME_EXPLOSION).count());
  }

  @Test
  public void framesEndAfterTheirLastNumberAndNothingMovesOnceThePlayerIsDead() {
    world.newFrame(0, 0, 10, 10, GamePanel.FRAME_EXPLOSION, 5, Balloons.GREEN);
    Frame frame = world.getFrames().get(0);
    // A frame whose last number is 5 is still listed at number 4 and is removed on the fifth
    // update.
    update(4);
    assertEquals(4, frame.getFrameNumber());
    assertTrue(world.getFrames().contains(frame));
    update(1);
    assertFalse(world.getFrames().contains(frame));

    // After three finished balloons, five more updates leave the first balloon's y unchanged.
    for (int i = 0; i < 3; i++) {
      world.getPlayer().balloonFinished();
    }
    int y = world.getBalloons().getBalloons().get(0).getY();
    update(5);
    assertEquals(y, world.getBalloons().getBalloons().get(0).getY());
  }
}
