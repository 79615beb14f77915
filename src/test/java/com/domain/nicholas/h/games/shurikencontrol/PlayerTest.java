/*
 * Feeds balloons to Player.hitBalloon through a new World, checking scoring, the streak bonus and
 * its 30-update window, losing and regaining lives, and the world state each special balloon sets.
 * Every hit uses a new balloon at the same place and size, and player.update advances the streak's
 * clock.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlayerTest {
  private final World world = new World();
  private final Player player = world.getPlayer();

  private static Balloon balloon(int type) {
    return new Balloon(10, 20, 40, type, -5);
  }

  private void hit(int type, int times) {
    for (int i = 0; i < times; i++) {
      player.hitBalloon(balloon(type));
    }
  }

  @Test
  public void greenScoresOneAndAStreakWithinThirtyCyclesScoresTheBonus() {
    world.loadLevel(1200, 600, null, false, 5);
    // Two quick greens score 1, then a bonus of 10; after 29 updates a third is still in the
    // streak and scores 15, giving 26; after 30 more the streak is over, the next green scores 1,
    // and its score text reads "1".
    hit(Balloons.GREEN, 2);
    assertEquals(1 + 10, player.getScore());
    for (int i = 0; i < 29; i++) {
      player.update(1200, 600);
    }
    hit(Balloons.GREEN, 1);
    assertEquals(11 + 15, player.getScore());
    for (int i = 0; i < 30; i++) {
      player.update(1200, 600);
    }
    hit(Balloons.GREEN, 1);
    assertEquals(26 + 1, player.getScore());
    Frame last = world.getFrames().get(world.getFrames().size() - 1);
    assertEquals(GamePanel.FRAME_SCORE_TEXT, last.getType());
    assertEquals("1", last.getText());
  }

  @Test
  public void redAndEscapedGreenCostALifeAndEveryFiveHundredPointsGiveOneBackUpToThree() {
    // A red and an escaped green each cost a life, 3 down to 1. Then 14 greens in a row score 1
    // plus 10, 15, … 70, which is 1 + 520 = 521 and passing 500 gives a life back; 11 more add 75
    // to 125, which is 1100, reaching 1621 and 3 lives; three reds end the game.
    hit(Balloons.RED, 1);
    player.balloonFinished();
    assertEquals(1, player.getLives());
    assertEquals(GamePanel.FRAME_LOSE_LIFE_TEXT, world.getFrames().get(0).getType());
    hit(Balloons.GREEN, 14);
    assertEquals(521, player.getScore());
    assertEquals(2, player.getLives());
    hit(Balloons.GREEN, 11);
    assertEquals(1621, player.getScore());
    assertEquals(3, player.getLives());
    hit(Balloons.RED, 3);
    assertFalse(player.isAlive());
  }

  @Test
  public void specialBalloonsChangeTheWorldsState() {
    // Each special type sets its matching state in turn and scores nothing or costs any life.
    int[] types = {Balloons.BLUE, Balloons.YELLOW, Balloons.ORANGE, Balloons.BLACK};
    int[] states = {World.FROZEN, World.GOLD, World.SHURIKEN_OVERPOWER, World.GRAVITY_PULL_GREEN_BALLOONS};
    for (int i = 0; i < types.length; i++) {
      hit(types[i], 1);
      assertEquals(states[i], world.getState());
    }
    assertEquals(0, player.getScore());
    assertEquals(3, player.getLives());
  }
}
