/*
 * Drives Balloons through a World with no shuriken, checking how the first batch spawns, that
 * rising speeds up over time, that reset brings back the opening batch, and which special types
 * appear for a given unlock array. highestRise measures the largest upward step in a single
 * update, so the tests check speed without knowing each balloon's own numbers.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

/** Balloons updated on their own: with no shuriken nothing is hit. */
public class BalloonsTest {
  private final World world = new World();
  private final Balloons balloons = world.getBalloons();

  /**
   * Balloons are matched by identity, not equality; one spawned during this update has no earlier
   * y, defaults to its new y and counts as a rise of 0.
   */
  private int highestRise(int width, int height) {
    Map<Balloon, Integer> before = new IdentityHashMap<>();
    balloons.getBalloons().forEach(balloon -> before.put(balloon, balloon.getY()));
    balloons.update(width, height, World.NORMAL);
    int rise = 0;
    for (Balloon balloon : balloons.getBalloons()) {
      rise = Math.max(rise, before.getOrDefault(balloon, balloon.getY()) - balloon.getY());
    }
    return rise;
  }

  @Test
  public void theFirstBatchIsOneGreenRisingFromBelowAndLaterBatchesRiseFaster() {
    world.loadLevel(1200, 1100, null, false, 5);
    balloons.update(1200, 1100, World.NORMAL);
    Balloon first = balloons.getBalloons().get(0);
    assertEquals(1, balloons.getBalloons().size());
    assertEquals(Balloons.GREEN, first.getType());
    // The first green appears 10 px above the bottom edge, and its first normal update lifts it by
    // 10.
    assertEquals(1100 - 10, first.getY());
    assertTrue(first.getX() >= 0 && first.getX() <= 1100);
    assertEquals(10, highestRise(1200, 1100));

    for (int i = 0; i < 5000; i++) {
      balloons.update(1200, 1100, World.NORMAL);
    }
    // After 5000 more updates the fastest rise expected is 1100 / 80, which integer division makes
    // 13.
    assertEquals(1100 / (4000 / 50), highestRise(1200, 1100));

    balloons.reset();
    balloons.update(1200, 1100, World.NORMAL);
    assertEquals(1, balloons.getBalloons().size());
    assertEquals(10, highestRise(1200, 1100));
  }

  private Set<Integer> typesSpawned(int[] unlocks) {
    // A narrow 120-px screen over 5000 updates collects every type seen in any update into a set,
    // so each type counts once however often it appears.
    world.loadLevel(120, 1100, unlocks, false, 5);
    Set<Integer> types = new HashSet<>();
    for (int i = 0; i < 5000; i++) {
      balloons.update(120, 1100, World.NORMAL);
      balloons.getBalloons().forEach(balloon -> types.add(balloon.getType()));
    }
    return types;
  }

  @Test
  public void onlyUnlockedSpecialsAppear() {
    // With no unlocks only green and red turn up; unlocking BLUE adds blue and no other special.
    assertEquals(Set.of(Balloons.GREEN, Balloons.RED), typesSpawned(null));
    balloons.reset();
    assertEquals(Set.of(Balloons.GREEN, Balloons.RED, Balloons.BLUE), typesSpawned(new int[] {Balloons.BLUE}));
  }
}
