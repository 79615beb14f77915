/*
 * Spawns batches of balloons from fixed templates of offsets, moves them each tick, and removes
 * them when a shuriken hits them or they finish. update() drives everything. setNewBalloons spawns
 * a batch whenever the list is empty or the lowest balloon has risen far enough. chooseBalloon
 * turns the current template nextDummyBalloons into Balloon objects, then rolls the template for
 * the next batch, and the speed and pattern counters advance once per batch. objectCreated can
 * replace that rolled template with an orange or black balloon, subject to the level's unlock list
 * from loadLevel; setRadius must run before spawning, since balloonSize scales every offset and
 * clamp.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import java.util.ArrayList;
import java.util.Random;

public class Balloons {
	/**
	 * Type codes stored in each template and Balloon; update compares getType() against GREEN, and
	 * chooseSpecialBalloon matches them against the level's unlock list.
	 */
	public static final int GREEN = 1;
	public static final int RED = 2;
	public static final int BLUE = 3;
	public static final int YELLOW = 4;
	public static final int ORANGE = 5;
	public static final int BLACK = 6;
	/**
	 * Type codes unlocked for the current level, set by loadLevel; while null,
	 * chooseSpecialBalloon treats every special type as locked.
	 */
	private int[] balloonUnlocks;
	private int countBalloons;
	private int countPatterns;
	/**
	 * The balloon with the greatest y, kept current by findLowestBalloon after each spawn and
	 * removal; balloonsPastRange spawns the next batch once it has risen far enough.
	 */
	private Balloon lowestBalloon;
	private final int STARTING_SPEED = 5500;
	private final int STARTING_PATTERNS_AVAILABLE = 5;
	/**
	 * Time budget that setSpeed turns into a per-tick speed; increaseSpeed lowers it toward
	 * MAX_SPEED, which makes balloons faster.
	 */
	private int milliSecondsToClear = STARTING_SPEED;
	/**
	 * The initial value is never used for a batch, because setNewBalloons always calls setSpeed
	 * before chooseBalloon.
	 */
	private int speed = milliSecondsToClear / 50;
	/**
	 * Grid unit for all template offsets, group clamps and Balloon size; stays 0 until setRadius
	 * is called.
	 */
	private int balloonSize = 0;
	/**
	 * Upper bound for patternsAvailable, equal to the 32 templates that setBalloonPositionsList
	 * builds, so chooseNormalPattern never indexes past the list.
	 */
	private final int BALLOON_PATTERNS = 32;
	private final int COUNT_PATTERNS_ADDED = 3;
	/**
	 * Number of spawned batches between each SPEED_INCREASE step; COUNT_PATTERNS_ADDED plays the
	 * same role for unlocking templates.
	 */
	private final int COUNT_BALLOONS_SPEED_INCREASE = 5;
	private final int MAX_SPEED = 4000;
	private final int SPEED_INCREASE = 100;
	private final int CHANCE_NORMAL_PATTERN = 90; // between 0 and 100
	private final int CHANCE_BLUE_BALLOON = 7; // between 0 and 100
	private final int CHANCE_ORANGE_BALLOON = 75; // between 0 and 100
	private final int CHANCE_BLACK_BALLOON = 75; // between 0 and 100
	private final int CHANCE_YELLOW_BALLOON = 3; // between 0 and 100
	/**
	 * Horizontal placement modes, read only from the first element of a template: fixed offsets,
	 * whole group shifted by one random x, or a fresh random x per balloon.
	 */
	private final int RANDOM_NOT_ALLOWED = 0;
	private final int RANDOM_GROUP_STAYS_TOGETHER = 1;
	private final int RANDOM_ALL_DIFFERENTLY = 3;

	/**
	 * Templates in unlock order: chooseNormalPattern draws only from the first patternsAvailable
	 * entries.
	 */
	private ArrayList<DummyBalloon[]> balloonPatterns = new ArrayList<DummyBalloon[]>();
	/**
	 * One single-balloon template per special type, looked up by chooseSpecialBalloon through the
	 * type of its first element.
	 */
	private ArrayList<DummyBalloon[]> specialBalloons = new ArrayList<DummyBalloon[]>();
	/**
	 * Live balloons. update reads and prunes this list, and getBalloons hands out this same list.
	 */
	private ArrayList<Balloon> balloons = new ArrayList<Balloon>();

	private World world;
	private int patternsAvailable;
	private Random randomGenerator;
	/**
	 * Template for the next batch; it references an entry of balloonPatterns or specialBalloons,
	 * which chooseBalloon only reads.
	 */
	private DummyBalloon[] nextDummyBalloons;

	/**
	 * The template lists must be built before the starting template is taken from index 0, a
	 * single green balloon.
	 */
	public Balloons(World world){
		this.balloonPatterns = setBalloonPositionsList();
		this.specialBalloons = setSpecialBalloons();
		this.world = world;
		patternsAvailable = STARTING_PATTERNS_AVAILABLE;
		randomGenerator = new Random();
		nextDummyBalloons = balloonPatterns.get(0); // The starting pattern
	}

	/**
	 * Only affects later special-balloon rolls; until it is called, every special roll falls back
	 * to a normal pattern.
	 */
	public void loadLevel(int[] balloonUnlocks) {
		this.balloonUnlocks = balloonUnlocks;
	}

	/**
	 * Offsets are in units of balloonSize: x is relative to the group's placement, and y is added
	 * to screenHeight, so larger y spawns further below the bottom edge. In RANDOM_ALL_DIFFERENTLY
	 * templates the individual x values matter only through their minimum and maximum, which bound
	 * the random range.
	 */
	private ArrayList<DummyBalloon[]> setBalloonPositionsList(){
		ArrayList<DummyBalloon[]> helper = new ArrayList<DummyBalloon[]>();
		DummyBalloon[] dummyGreen = {new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER)};
		helper.add(dummyGreen);
		DummyBalloon[] dummyRed = {new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER)};
		helper.add(dummyRed);
		DummyBalloon[] dummyGreenTriangle = {new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
									new DummyBalloon(1, 1, GREEN, 1),
									new DummyBalloon(2, 0, GREEN, 1),
									new DummyBalloon(3, 1, GREEN, 1)};
		helper.add(dummyGreenTriangle);
		DummyBalloon[] dummyRedTriangle = {	new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
								new DummyBalloon(0.5, 1, GREEN, 1),
								new DummyBalloon(-0.5, 1, GREEN, 1),
								new DummyBalloon(1, 2, GREEN, 1),
								new DummyBalloon(-1, 2, GREEN, 1),
								new DummyBalloon(0, 2, RED, 1)};
		helper.add(dummyRedTriangle);

		DummyBalloon[] dummyGreenTriangleMirroredLeft = {	new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
														new DummyBalloon(1, 0.5, GREEN, 1),
														new DummyBalloon(2, 1, GREEN, 1),
														new DummyBalloon(0, 1, RED, 1),
														new DummyBalloon(1, 1.5, RED, 1),
														new DummyBalloon(2, 2, RED, 1)};
		helper.add(dummyGreenTriangleMirroredLeft);

		DummyBalloon[] dummyGreenTriangleMirroredRight = 
								{		new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
										new DummyBalloon(-1, 0.5, GREEN, 1),
										new DummyBalloon(-2, 1, GREEN, 1),
										new DummyBalloon(0, 1, RED, 1),
										new DummyBalloon(-1, 1.5, RED, 1), 
										new DummyBalloon(-2, 2, RED, 1)};
		helper.add(dummyGreenTriangleMirroredRight);

		DummyBalloon[] dummyRedTriangleMirroredLeft = 
								{		new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
										new DummyBalloon(1, 0.5, RED, 1),
										new DummyBalloon(2, 1, RED, 1),
										new DummyBalloon(0, 1, GREEN, 1),
										new DummyBalloon(1, 1.5, GREEN, 1),
										new DummyBalloon(2, 2, GREEN, 1)};
		helper.add(dummyRedTriangleMirroredLeft);

		DummyBalloon[] dummyRedTriangleMirroredRight = 
								{		new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
										new DummyBalloon(-1, 0.5, RED, 1),
										new DummyBalloon(-2, 1, RED, 1),
										new DummyBalloon(0, 1, GREEN, 1),
										new DummyBalloon(-1, 1.5, GREEN, 1), 
										new DummyBalloon(-2, 2, GREEN, 1)};
		helper.add(dummyRedTriangleMirroredRight);	

		// The first balloon sits at x 0 and the rest step left one unit and down half a unit each,
		// so with balloonSize 40 the tenth follower is 400 px left of and 200 px below the first.
		DummyBalloon[] dummyGreenLine = {	new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
								new DummyBalloon(-1, 0.5, GREEN, 1),
								new DummyBalloon(-2, 1, GREEN, 1),
								new DummyBalloon(-3, 1.5, GREEN, 1),
								new DummyBalloon(-4, 2, GREEN, 1),
								new DummyBalloon(-5, 2.5, GREEN, 1),
								new DummyBalloon(-6, 3, GREEN, 1),
								new DummyBalloon(-7, 3.5, GREEN, 1),
								new DummyBalloon(-8, 4, GREEN, 1),
								new DummyBalloon(-9, 4.5, GREEN, 1),
								new DummyBalloon(-10, 5, GREEN, 1)	};	
		helper.add(dummyGreenLine);
		DummyBalloon[] dummyGreenLineReversed = {	new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
								new DummyBalloon(1, 0.5, GREEN, 1),
								new DummyBalloon(2, 1, GREEN, 1),
								new DummyBalloon(3, 1.5, GREEN, 1),
								new DummyBalloon(4, 2, GREEN, 1),
								new DummyBalloon(5, 2.5, GREEN, 1),
								new DummyBalloon(6, 3, GREEN, 1),
								new DummyBalloon(7, 3.5, GREEN, 1),
								new DummyBalloon(8, 4, GREEN, 1),
								new DummyBalloon(9, 4.5, GREEN, 1),
								new DummyBalloon(10, 5, GREEN, 1)	};	
		helper.add(dummyGreenLineReversed);
		// With RANDOM_ALL_DIFFERENTLY each balloon gets its own random x inside the span from the
		// smallest x (2) to the largest (8), so with balloonSize 40 every x falls in 80 to 319
		// before clamping.
		DummyBalloon[] dummyGreenColumn = {	new DummyBalloon(2, 0, GREEN, 1, RANDOM_ALL_DIFFERENTLY),
								new DummyBalloon(8, 0.5, GREEN, 1),
								new DummyBalloon(7, 1, GREEN, 1),
								new DummyBalloon(7, 1.5, GREEN, 1),
								new DummyBalloon(7, 2, GREEN, 1),
								new DummyBalloon(7, 2.5, GREEN, 1),
								new DummyBalloon(7, 3, GREEN, 1),
								new DummyBalloon(7, 3.5, GREEN, 1),
								new DummyBalloon(7, 4, GREEN, 1),
								new DummyBalloon(7, 4.5, GREEN, 1),
								new DummyBalloon(7, 5, GREEN, 1)	};	
		helper.add(dummyGreenColumn);
		DummyBalloon[] dummyRedTriangle2 = {new DummyBalloon(0.0, 0.0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
		        new DummyBalloon(0.5, 1.0, RED, 1),
		        new DummyBalloon(-0.5, 1.0, RED, 1),
		        new DummyBalloon(1.0, 2.0, RED, 1),
		        new DummyBalloon(-1.0, 2.0, RED, 1),
		        new DummyBalloon(0.0, 2.0, GREEN, 1)};
		helper.add(dummyRedTriangle2);
		DummyBalloon[] dummyGreenLineReversed2 = {	new DummyBalloon(2, 0, GREEN, 1, RANDOM_ALL_DIFFERENTLY),
														new DummyBalloon(8, 0.5, GREEN, 1),
														new DummyBalloon(7, 2, RED, 1),
														new DummyBalloon(7, 3, RED, 1),
														new DummyBalloon(7, 4, GREEN, 1),
														new DummyBalloon(7, 4.5, GREEN, 1),
														new DummyBalloon(7, 5.5, RED, 1),
														new DummyBalloon(7, 6, RED, 1),
														new DummyBalloon(7, 7, GREEN, 1),
														new DummyBalloon(7, 7.5, GREEN, 1),
														new DummyBalloon(7, 8, GREEN, 1)	};
		helper.add(dummyGreenLineReversed2);
		// Smallest x is 0 and largest 12, so each balloon's random x spans twelve units from the
		// left edge.
		DummyBalloon[] dummyGreenLineReversed3 = {	new DummyBalloon(0, 0, GREEN, 1, RANDOM_ALL_DIFFERENTLY),
				new DummyBalloon(12, 0.5, GREEN, 1),
				new DummyBalloon(7, 2, GREEN, 1),
				new DummyBalloon(7, 3, GREEN, 1),
				new DummyBalloon(7, 4, GREEN, 1),
				new DummyBalloon(7, 4.5, GREEN, 1),
				new DummyBalloon(7, 5.5, GREEN, 1),
				new DummyBalloon(7, 6, RED, 1),
				new DummyBalloon(7, 7, GREEN, 1),
				new DummyBalloon(7, 7.5, GREEN, 1),
				new DummyBalloon(7, 8, GREEN, 1)	};
		helper.add(dummyGreenLineReversed3);
		DummyBalloon[] dummyGreenTriangle2 = {	new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
												new DummyBalloon(0.5, 1, GREEN, 1),
												new DummyBalloon(-0.5, 1, GREEN, 1),
												new DummyBalloon(1, 2, GREEN, 1),
												new DummyBalloon(-1, 2, GREEN, 1),
												new DummyBalloon(0, 2, RED, 1),
												new DummyBalloon(0, 3, RED, 1),
												new DummyBalloon(0, 5, GREEN, 1),
												new DummyBalloon(-.5, 4, GREEN, 1),
												new DummyBalloon(.5, 4, GREEN, 1),
												new DummyBalloon(-1, 3, GREEN, 1),
												new DummyBalloon(1, 3, GREEN, 1)};
		helper.add(dummyGreenTriangle2);
		DummyBalloon[] dummyGreenTriangle3 = {	new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
												new DummyBalloon(0.5, 1, RED, 1),
												new DummyBalloon(-0.5, 1, RED, 1),
												new DummyBalloon(1, 2, RED, 1),
												new DummyBalloon(-1, 2, RED, 1),
												new DummyBalloon(0, 2, GREEN, 1),
												new DummyBalloon(0, 4.5, GREEN, 1),
												new DummyBalloon(0, 6.5, RED, 1),
												new DummyBalloon(-.5, 5.5, RED, 1),
												new DummyBalloon(.5, 5.5, RED, 1),
												new DummyBalloon(-1, 4.5, RED, 1),
												new DummyBalloon(1, 4.5, RED, 1)};
		helper.add(dummyGreenTriangle3);
		// The first element carries the mode but sits at y 3; y offsets are still measured from
		// screenHeight, not from the first balloon.
		DummyBalloon[] differentResultingGreenTriangle = {	new DummyBalloon(0, 3, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
															new DummyBalloon(0.5, 2, RED, 1),
															new DummyBalloon(-0.5, 2, RED, 1),
															new DummyBalloon(1, 1, RED, 1),
															new DummyBalloon(-1, 1, RED, 1),
															new DummyBalloon(0, 1, RED, 1),
															new DummyBalloon(0, 4, GREEN, 1),
															new DummyBalloon(-1, 3, GREEN, 1),
															new DummyBalloon(1, 3, GREEN, 1),
															new DummyBalloon(-1.5, 2, GREEN, 1),
															new DummyBalloon(1.5, 2, GREEN, 1)};
		helper.add(differentResultingGreenTriangle);
		DummyBalloon[] thirdResultingGreenTriangle = {	new DummyBalloon(0, 2, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
														new DummyBalloon(0.5, 1, RED, 1),
														new DummyBalloon(-0.5, 1, RED, 1),
														new DummyBalloon(0, 3, GREEN, 1),
														new DummyBalloon(-1, 2, GREEN, 1),
														new DummyBalloon(1, 2, GREEN, 1),
														new DummyBalloon(-1.5, 1, GREEN, 1),
														new DummyBalloon(1.5, 1, GREEN, 1),
														new DummyBalloon(-.5, 0, GREEN, 1),
														new DummyBalloon(.5, 0, GREEN, 1),
														new DummyBalloon(-1.5, 0, GREEN, 1),
														new DummyBalloon(1.5, 0, GREEN, 1),
		};
		helper.add(thirdResultingGreenTriangle);
		DummyBalloon[] smallGreenTriangleMirroredLeft = {	new DummyBalloon(0, 0, GREEN, .7, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, 0.5, GREEN, .7),
				new DummyBalloon(2, 1, GREEN, .7),
				new DummyBalloon(0, 1, RED, 1),
				new DummyBalloon(1, 1.5, RED, 1),
				new DummyBalloon(2, 2, RED, 1)};
		helper.add(smallGreenTriangleMirroredLeft);
		
		DummyBalloon[] smallGreenTriangleMirroredRight = {	new DummyBalloon(0, 0, GREEN, .7, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(-1, 0.5, GREEN, .7),
				new DummyBalloon(-2, 1, GREEN, .7),
				new DummyBalloon(0, 1, RED, 1),
				new DummyBalloon(-1, 1.5, RED, 1), 
				new DummyBalloon(-2, 2, RED, 1)};
		helper.add(smallGreenTriangleMirroredRight);
		
		DummyBalloon[] smallRedTriangleMirroredLeft = {	new DummyBalloon(0, 0, RED, .7, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, 0.5, RED, .7),
				new DummyBalloon(2, 1, RED, .7),
				new DummyBalloon(0, 1, GREEN, 1),
				new DummyBalloon(1, 1.5, GREEN, 1),
				new DummyBalloon(2, 2, GREEN, 1)};
		helper.add(smallRedTriangleMirroredLeft);

		DummyBalloon[] smallRedTriangleMirroredRight = { new DummyBalloon(0, 0, RED, .7, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(-1, 0.5, RED, .7),
				new DummyBalloon(-2, 1, RED, .7),
				new DummyBalloon(0, 1, GREEN, 1),
				new DummyBalloon(-1, 1.5, GREEN, 1), 
				new DummyBalloon(-2, 2, GREEN, 1)};
		helper.add(smallRedTriangleMirroredRight);
		DummyBalloon[] dummyRedRow = {	new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(-1, 0, RED, 1),
				new DummyBalloon(1, 0, RED, 1),
				new DummyBalloon(-2, 0, RED, 1),
				new DummyBalloon(2, 0, RED, 1),
				new DummyBalloon(-3, 0, RED, 1),
				new DummyBalloon(3, 0, RED, 1),
				new DummyBalloon(-4, 0, RED, 1),
				new DummyBalloon(4, 0, RED, 1),
				new DummyBalloon(-5, 0, RED, 1),
				new DummyBalloon(5, 0, RED, 1),
				};
		helper.add(dummyRedRow);
		DummyBalloon[] diagonalRedLineMostRighttoLeft = {	new DummyBalloon(0, 3, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
															new DummyBalloon(1, 3, GREEN, 1),
															new DummyBalloon(2, 3, GREEN, 1),
															new DummyBalloon(3, 3, GREEN, 1),
															new DummyBalloon(4, 3, GREEN, 1),
															new DummyBalloon(5, 3, GREEN, 1),
															new DummyBalloon(6, 3, GREEN, 1),
															new DummyBalloon(7, 3, GREEN, 1),
															new DummyBalloon(8, 3, GREEN, 1),
															new DummyBalloon(9, 3, GREEN, 1),
															new DummyBalloon(10, 3, GREEN, 1),
															new DummyBalloon(5, 0, RED, 1),
															new DummyBalloon(5, 1, RED, 1),
															new DummyBalloon(5, 2, RED, 1),
															new DummyBalloon(5, 4, RED, 1),
															new DummyBalloon(5, 5, RED, 1)
		};
		helper.add(diagonalRedLineMostRighttoLeft);
		DummyBalloon[] dummyGreenStraightPipes = 
								{				new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
												new DummyBalloon(1, 0, GREEN, 1),
												new DummyBalloon(0, 1, GREEN, 1),
												new DummyBalloon(1, 1, GREEN, 1),
												new DummyBalloon(0, 2, GREEN, 1),
												new DummyBalloon(1, 2, GREEN, 1),
												new DummyBalloon(0, 3, GREEN, 1),
												new DummyBalloon(1, 3, GREEN, 1),
												new DummyBalloon(0, 4, GREEN, 1),
												new DummyBalloon(1, 4, GREEN, 1),
												new DummyBalloon(-1, 0, RED, 1),
												new DummyBalloon(-1, 1, RED, 1),
												new DummyBalloon(-1, 2, RED, 1),
												new DummyBalloon(-1, 3, RED, 1),
												new DummyBalloon(-1, 4, RED, 1),
												new DummyBalloon(2, 0, RED, 1),
												new DummyBalloon(2, 1, RED, 1),
												new DummyBalloon(2, 2, RED, 1),
												new DummyBalloon(2, 3, RED, 1),
												new DummyBalloon(2, 4, RED, 1)
		};
		helper.add(dummyGreenStraightPipes);
		DummyBalloon[] dummyGreenArrow = {	new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, .5, GREEN, 1),
				new DummyBalloon(-1, .5, GREEN, 1),
				new DummyBalloon(2, 1, GREEN, 1),
				new DummyBalloon(-2, 1, GREEN, 1),
				new DummyBalloon(0, 1, RED, 1),
				new DummyBalloon(1, 1.5, RED, 1),
				new DummyBalloon(-1, 1.5, RED, 1),
				new DummyBalloon(2, 2, RED, 1),
				new DummyBalloon(-2, 2, RED, 1)
		};
		helper.add(dummyGreenArrow);
		DummyBalloon[] dummyGreenArrowReversed = {	new DummyBalloon(0, 1.5, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, 1, GREEN, 1),
				new DummyBalloon(-1, 1, GREEN, 1),
				new DummyBalloon(2, .5, GREEN, 1),
				new DummyBalloon(-2, .5, GREEN, 1),
				new DummyBalloon(0, 2.5, RED, 1),
				new DummyBalloon(1, 2, RED, 1),
				new DummyBalloon(-1, 2, RED, 1),
				new DummyBalloon(2, 1.5, RED, 1),
				new DummyBalloon(-2, 1.5, RED, 1)
		};
		helper.add(dummyGreenArrowReversed);
		DummyBalloon[] dummyRedArrow = {	new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, .5, RED, 1),
				new DummyBalloon(-1, .5, RED, 1),
				new DummyBalloon(2, 1, RED, 1),
				new DummyBalloon(-2, 1, RED, 1),
				new DummyBalloon(0, 1, GREEN, 1),
				new DummyBalloon(1, 1.5, GREEN, 1),
				new DummyBalloon(-1, 1.5, GREEN, 1),
				new DummyBalloon(2, 2, GREEN, 1),
				new DummyBalloon(-2, 2, GREEN, 1)
		};
		helper.add(dummyRedArrow);
		DummyBalloon[] dummyRedArrowReversed = {	new DummyBalloon(0, 1.5, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, 1, RED, 1),
				new DummyBalloon(-1, 1, RED, 1),
				new DummyBalloon(2, .5, RED, 1),
				new DummyBalloon(-2, .5, RED, 1),
				new DummyBalloon(0, 2.5, GREEN, 1),
				new DummyBalloon(1, 2, GREEN, 1),
				new DummyBalloon(-1, 2, GREEN, 1),
				new DummyBalloon(2, 1.5, GREEN, 1),
				new DummyBalloon(-2, 1.5, GREEN, 1)
		};
		helper.add(dummyRedArrowReversed);
		DummyBalloon[] dummyRedLine = { new DummyBalloon(0, 0, RED, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(1, 0, RED, 1),
				new DummyBalloon(2, 0, RED, 1),
				new DummyBalloon(3, 0, RED, 1),
				new DummyBalloon(4, 0, RED, 1),
				new DummyBalloon(5, 0, RED, 1),
				new DummyBalloon(6, 0, RED, 1),
				new DummyBalloon(7, 0, RED, 1),
				new DummyBalloon(8, 0, RED, 1),
				new DummyBalloon(9, 0, RED, 1),
				new DummyBalloon(10, 0, RED, 1),
				new DummyBalloon(11, 0, RED, 1)
		};
		helper.add(dummyRedLine);
		DummyBalloon[] dummyGreenSquare = {	new DummyBalloon(0, 1, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(0, 2, GREEN, 1),
				new DummyBalloon(-1, 1, GREEN, 1),
				new DummyBalloon(-1, 2, GREEN, 1),
				new DummyBalloon(1, 1, GREEN, 1),
				new DummyBalloon(1, 2, GREEN, 1),
				new DummyBalloon(-2, 1, GREEN, 1),
				new DummyBalloon(-2, 2, GREEN, 1),
				new DummyBalloon(2, 1, GREEN, 1),
				new DummyBalloon(2, 2, GREEN, 1),
				new DummyBalloon(0, 0, RED, 1),
				new DummyBalloon(0, 3, RED, 1),
				new DummyBalloon(-1, 0, RED, 1),
				new DummyBalloon(-1, 3, RED, 1),
				new DummyBalloon(1, 0, RED, 1),
				new DummyBalloon(1, 3, RED, 1),
				new DummyBalloon(-2, 0, RED, 1),
				new DummyBalloon(-2, 3, RED, 1),
				new DummyBalloon(2, 0, RED, 1),
				new DummyBalloon(2, 3, RED, 1)
		};
		helper.add(dummyGreenSquare);
		DummyBalloon[] dummyZigZag = {	new DummyBalloon(0, 0, GREEN, 1, RANDOM_GROUP_STAYS_TOGETHER),
				new DummyBalloon(.5, 1, GREEN, 1),
				new DummyBalloon(1, 2, GREEN, 1),
				new DummyBalloon(1.5, 3, GREEN, 1),
				new DummyBalloon(1, 4, GREEN, 1),
				new DummyBalloon(.5, 5, GREEN, 1),
				new DummyBalloon(0, 6, GREEN, 1),
				new DummyBalloon(-.5, 7, GREEN, 1),
				new DummyBalloon(-1, 8, GREEN, 1),
				new DummyBalloon(-1.5, 9, GREEN, 1),
				new DummyBalloon(-1, 0, RED, 1),
				new DummyBalloon(-.5, 1, RED, 1),
				new DummyBalloon(0, 2, RED, 1),
				new DummyBalloon(.5, 3, RED, 1),
				new DummyBalloon(0, 4, RED, 1),
				new DummyBalloon(-.5, 5, RED, 1),
				new DummyBalloon(.5, 7, RED, 1),
				new DummyBalloon(0, 8, RED, 1),
				new DummyBalloon(-.5, 9, RED, 1)
		};
		helper.add(dummyZigZag);
		// Thirty-two templates are added here, matching BALLOON_PATTERNS.
		return helper;
	}
	
	/**
	 * chooseSpecialBalloon finds an entry by the type of its first element, so each special type
	 * appears once here.
	 */
	private ArrayList<DummyBalloon[]> setSpecialBalloons(){
		ArrayList<DummyBalloon[]> helper = new ArrayList<DummyBalloon[]>();
		DummyBalloon[] balloonBlue = { new DummyBalloon(0.0, 0.0, BLUE, 1, RANDOM_GROUP_STAYS_TOGETHER) };
		helper.add(balloonBlue);
		DummyBalloon[] balloonYellow = { new DummyBalloon(0.0, 0.0, YELLOW, 1, RANDOM_GROUP_STAYS_TOGETHER) };
		helper.add(balloonYellow);
		DummyBalloon[] balloonOrange = { new DummyBalloon(0.0, 0.0, ORANGE, 1, RANDOM_GROUP_STAYS_TOGETHER) };
		helper.add(balloonOrange);
		DummyBalloon[] balloonBlack = { new DummyBalloon(0.0, 0.0, BLACK, 1, RANDOM_GROUP_STAYS_TOGETHER) };
		helper.add(balloonBlack);
		return helper;
	}
	
	/**
	 * Batches spawned after this call use the new size.
	 */
	public void setRadius(int balloonSize){
		this.balloonSize = balloonSize;
	}

	
	/**
	 * Relies on setSpeed having set speed for this batch. After building the batch it draws 0 to
	 * 99: below 90 picks a normal pattern, 91 to 99 goes to the special branch, and exactly 90
	 * keeps nextDummyBalloons, so the same template spawns again.
	 */
	private void chooseBalloon(int screenWidth, int screenHeight) {
		//Creates a bunch of new balloons from nextDummyBalloons, then picks the next pattern.
		DummyBalloon[] dummyBalloonArray = nextDummyBalloons;
		Balloon[] balloonsToAdd = new Balloon[dummyBalloonArray.length];
		// Only the first element's mode is read; it governs placement for the whole batch.
		int randomType = dummyBalloonArray[0].getRandomXAllowed();
		int x ,y, ySpeed, type;
		for (int i = 0; i < dummyBalloonArray.length; i++) {
			// Scales the template's speed factor by the current speed, truncating toward zero: a
			// factor of 0.7 with speed -7 gives (int) -4.9 = -4.
			ySpeed = (int) (dummyBalloonArray[i].getSpeed() * speed);
			type = dummyBalloonArray[i].getType();
			
			// The first balloon gets a random x, clamped so the whole group fits on screen; every
			// later balloon is placed relative to it, so all of them share one random draw.
			if(randomType == RANDOM_GROUP_STAYS_TOGETHER){
					if(i==0){
						x = getRandomXPosition(screenWidth);
						x = validateXPosition(x, screenWidth, dummyBalloonArray);
					} else {
						// Offset uses the follower's own template x times balloonSize: first
						// balloon at 300, template x -1, size 40 gives 260.
						x = balloonsToAdd[0].getX() + (int)(dummyBalloonArray[i].getX() * balloonSize);
					}
				} else if (randomType == RANDOM_ALL_DIFFERENTLY){
					// Width of the random range is the template's x span in pixels, and
					// leftSpacing shifts it to start at the smallest x; both are recomputed for
					// each balloon.
					double rightSpacing = (Math.abs(findMostLeftDummyBalloon(dummyBalloonArray).getX() -
							findMostRightDummyBalloon(dummyBalloonArray).getX())) * balloonSize;
					double leftSpacing = findMostLeftDummyBalloon(dummyBalloonArray).getX() * balloonSize;
					x = (int) (getRandomXPosition((int) rightSpacing) + leftSpacing);
					// Each balloon is clamped on its own to 0 .. screenWidth - balloonSize.
					x = validateXPosition(x, screenWidth);
				} else {
					double balloonPosition = dummyBalloonArray[i].getX();
					x = (int) (balloonSize * balloonPosition);
				}
			// Every balloon starts at screenHeight plus its scaled y offset, so y offset 2 with
			// size 40 on an 800 px screen starts at 880.
			y = screenHeight + (int) (dummyBalloonArray[i].getY() * balloonSize);
			Balloon balloon = new Balloon(x, y, balloonSize, type, ySpeed);
			balloonsToAdd[i] = balloon;
		}
		// The batch joins the live list only after all of its balloons are built, since followers
		// read balloonsToAdd[0] during building.
		for (int i = 0; i < dummyBalloonArray.length; i++) {
			balloons.add(balloonsToAdd[i]);
		}
		// Recomputed now so balloonsPastRange measures the new batch, which usually holds the
		// lowest balloon.
		findLowestBalloon();
		// Picks the template for the next batch, not the one just spawned.
		int typeOfBalloon = randomGenerator.nextInt(100);
		if (typeOfBalloon < CHANCE_NORMAL_PATTERN) {
			chooseNormalPattern();
		} else if (typeOfBalloon > CHANCE_NORMAL_PATTERN) {
			// Maps rolls 91 to 99 onto 9 down to 1: 94 to 99 become 6 to 1 and give BLUE, while 91
			// to 93 become 9 to 7 and give YELLOW.
			typeOfBalloon = Math.abs(100 - typeOfBalloon);
			int type2;
			if (typeOfBalloon < CHANCE_BLUE_BALLOON){
				type2 = BLUE;
			} else {
				type2 = YELLOW;
			}
			chooseSpecialBalloon(type2);
		}
	}
	
	/**
	 * Clamps a single balloon into 0 .. screenWidth - balloonSize: with width 480 and size 40, 470
	 * becomes 440 and -5 becomes 0. The right-edge check runs second and wins when both apply.
	 */
	private int validateXPosition(int xPositionChosen, int screenWidth){
		int x = xPositionChosen;
		if (x < 0) {
			x = 0;
		}
		if (x + balloonSize > screenWidth) {
			x = screenWidth - balloonSize;
		}
		return x;
	}
	
	/**
	 * Clamps the first balloon of a group so that the whole group, measured from the first balloon
	 * to its leftmost and rightmost members, stays inside the screen.
	 */
	private int validateXPosition(int xPositionChosen, int screenWidth, DummyBalloon[] balloonArray){
		int x = xPositionChosen;
		DummyBalloon initialBalloon = balloonArray[0];
		DummyBalloon leftMostBalloon = findMostLeftDummyBalloon(balloonArray);
		DummyBalloon rightMostBalloon = findMostRightDummyBalloon(balloonArray);
		int totalLeftSpace = (int) (Math.abs(initialBalloon.getX() - leftMostBalloon.getX()) * balloonSize);
		// Adds one balloonSize so the rightmost balloon's own width fits. For the green arrow (x
		// from -2 to 2, first at 0) with size 40: left space 80, right space 120, so on a 480 px
		// screen x ends up between 80 and 360.
		int totalRightSpace = (int) (Math.abs(initialBalloon.getX() - rightMostBalloon.getX()) *
				balloonSize) + balloonSize;
		if(x - totalLeftSpace <= 0){
			x = totalLeftSpace;
		}
		// Runs after the left check, so a group wider than the screen ends up aligned to the right
		// edge.
		if(x + totalRightSpace >= screenWidth){
			x = screenWidth - totalRightSpace;
		}
		return x;
	}
	
	/**
	 * Starts from element 0 and takes only strictly greater x, so ties keep the earlier balloon;
	 * an empty array would throw.
	 */
	private DummyBalloon findMostRightDummyBalloon(DummyBalloon[] balloonArray){
		DummyBalloon mostRight = balloonArray[0];
		for(int i = 0; i< balloonArray.length; i++) {
			if(balloonArray[i].getX() > mostRight.getX()){
				mostRight = balloonArray[i];
			}
		}
		return mostRight;
	}
	
	/**
	 * Mirror of findMostRightDummyBalloon: strictly smaller x wins, so ties keep the earlier
	 * balloon.
	 */
	private DummyBalloon findMostLeftDummyBalloon(DummyBalloon[] balloonArray){
		DummyBalloon mostLeft = balloonArray[0];
		for(int i = 0; i< balloonArray.length; i++) {
			if(balloonArray[i].getX() < mostLeft.getX()){
				mostLeft = balloonArray[i];
			}
		}
		return mostLeft;
	}
	
	private void chooseNormalPattern(){
		// nextInt excludes its bound, so with patternsAvailable 5 the index is 0 to 4.
		int position = randomGenerator.nextInt(patternsAvailable);
		nextDummyBalloons = balloonPatterns.get(position);
	}
	/**
	 * Falls back to a normal pattern when the type is not in the unlock list. For the four special
	 * types in specialBalloons the lookup always finds a template.
	 */
	private void chooseSpecialBalloon(int type) {
		boolean typeUnlocked = false;
		// A null list, when loadLevel has not run, leaves typeUnlocked false.
		if(balloonUnlocks != null){
		for(int i = 0; i < balloonUnlocks.length; i++){
			if(type == balloonUnlocks[i]){
				typeUnlocked = true;
				break;
			}
		}
		}
		if(!typeUnlocked){
			chooseNormalPattern();
			return;
		}
		for (DummyBalloon[] dummyBalloons : specialBalloons) {
			if (dummyBalloons[0].getType() == type) {
				nextDummyBalloons = dummyBalloons;
				return;
			}
		}
	
	}
	/**
	 * Overrides the template already drawn for the next batch. Objects.WOOD tries ORANGE and
	 * Objects.BLACK_HOLE tries BLACK, each with a 75% chance. Any other value, or a failed roll,
	 * draws a normal pattern. Either way, the unlock check in chooseSpecialBalloon still applies.
	 */
	public void objectCreated(int objectType){ 
		// The default 0 is never passed on, since randomed can only become true in the two cases
		// that set a type.
		int specialBalloonType = 0;
		boolean randomed = false;
		// Drawn for every call, even for object types that match no case.
		int randomNumber = randomGenerator.nextInt(100);
		switch(objectType){
			case Objects.WOOD:
				specialBalloonType = ORANGE;
				if(randomNumber < CHANCE_ORANGE_BALLOON){ // If the number produced is less than 75,
															// 75 percent chance
					randomed = true;
				}
				break;
				
			case Objects.BLACK_HOLE:
				specialBalloonType = BLACK;
				if(randomNumber < CHANCE_BLACK_BALLOON){
					randomed = true;
				}
				break;
		}
		// Either branch replaces the template chosen by chooseBalloon's own roll.
		if(randomed){
			chooseSpecialBalloon(specialBalloonType);
		} else {
			chooseNormalPattern();
		}
	}
	
	/**
	 * nextDouble is in [0, 1), so x is in 0 .. screenWidth - 1: width 480 with 0.5 gives 240. A
	 * width of 0 always gives 0.
	 */
	private int getRandomXPosition(int screenWidth) {
		double percentageOfScreenWidth = randomGenerator.nextDouble();
		int x = (int) (screenWidth * percentageOfScreenWidth);
		return x;
	}

	/**
	 * Spawning happens before movement, so a new batch moves in the same tick it appears. Dead
	 * balloons are collected first and removed after the loop, because removing from the list
	 * while iterating it would throw ConcurrentModificationException.
	 */
	public void update(int screenWidth, int screenHeight, int state) {
		ArrayList<Balloon> deadBalloons = new ArrayList<Balloon>();
		setNewBalloons(screenWidth, screenHeight);
		for (Balloon balloon : balloons) {
			// Only green balloons are passed the black holes, and only in the
			// GRAVITY_PULL_GREEN_BALLOONS state while objects are not loading.
			if(balloon.getType() == GREEN && !world.getObjects().isLoading() && state == World.GRAVITY_PULL_GREEN_BALLOONS){
				balloon.update(state, world.getObjects().getBlackHoles());
			} else {
				balloon.update(state);
			}
			// Balloons spawned at or below screenHeight are neither hit-tested nor finished until
			// they rise into view.
			if (balloon.getY() + balloon.getRadius() < screenHeight) {
				// A hit takes priority, so a balloon that is hit and also finished counts only as
				// a hit.
				if (checkHit(balloon)) {
					world.getPlayer().hitBalloon(balloon);
					deadBalloons.add(balloon);
				} else {
					// Every finished balloon is removed, but only green ones are reported to the
					// player.
					if (balloon.isFinish()) {
						if(balloon.getType() == GREEN){
							world.getPlayer().balloonFinished();
						}
						deadBalloons.add(balloon);
					}
				}
			}
		}
		for(Balloon deadBalloon: deadBalloons){
			// Explosion frame is sized to the balloon's diameter; this local hides the balloonSize
			// field.
			int balloonSize = deadBalloon.getRadius() * 2;
			world.newFrame(deadBalloon.getX(), deadBalloon.getY(), balloonSize, balloonSize, GamePanel.FRAME_EXPLOSION,
					GamePanel.NUMBER_FRAMES_BALLOON_EXPLOSION, deadBalloon.getType());
			balloons.remove(deadBalloon);
			// Recomputed after each removal so lowestBalloon never refers to a removed balloon.
			findLowestBalloon();	
		}
		deadBalloons.clear();
	}

	/**
	 * Explodes and removes every live balloon at once. The copy avoids modifying the list while
	 * iterating it, and the next update spawns a fresh batch because the list is empty.
	 */
	public void stateGold() {
		ArrayList<Balloon> deadBalloons = new ArrayList<Balloon>();
		for (Balloon balloon : balloons) {
			deadBalloons.add(balloon);
		}
		for (Balloon deadBalloon : deadBalloons) {
			int balloonSize = deadBalloon.getRadius() * 2;
			world.newFrame(deadBalloon.getX(), deadBalloon.getY(), balloonSize, balloonSize, GamePanel.FRAME_EXPLOSION,
					GamePanel.NUMBER_FRAMES_BALLOON_EXPLOSION, deadBalloon.getType());
			balloons.remove(deadBalloon);
		}
	}
	private boolean checkHit(Balloon balloon) {
		boolean hit = false;
		Player player = world.getPlayer();
		Shuriken shuriken = player.getShuriken();
		// With no shuriken in flight, nothing can be hit.
		if (shuriken != null) {
			if (balloon.hit(shuriken)) {
				hit = true;
			}
		}
		return hit;
	}

	/**
	 * setSpeed runs before chooseBalloon so the batch uses the current screen height, and the
	 * speed and pattern counters advance once per spawned batch.
	 */
	private void setNewBalloons(int screenWidth, int screenHeight) {
		if (balloons.isEmpty()) {
				setSpeed(screenHeight);
				chooseBalloon(screenWidth, screenHeight);
		} else {
			// Only one batch can spawn per tick.
			if (balloonsPastRange(screenHeight)) {
				setSpeed(screenHeight);
				chooseBalloon(screenWidth, screenHeight);
			} 
		}
	}

	/**
	 * Lowest means greatest y; strict comparison keeps the earlier balloon on ties, and an empty
	 * list stores null.
	 */
	private void findLowestBalloon(){
		if(!balloons.isEmpty()){
		Balloon lowestBalloon = balloons.get(0);
		for (Balloon balloon : balloons) {
			if (balloon.getY() > lowestBalloon.getY()) {
				lowestBalloon = balloon;
			}
		}
		this.lowestBalloon = lowestBalloon;
		} else {
			lowestBalloon = null;
		}
	}
	
	private boolean balloonsPastRange(int screenHeight) {
		if(lowestBalloon != null){
		// Spawns the next batch once the lowest balloon is at least four radii above the bottom:
		// with height 800 and radius 20, when y is 720 or less.
		if (lowestBalloon.getY() <= (screenHeight - (lowestBalloon.getRadius() * 4))) {
			return true;
		}
		} else {
			return true;
		}
		return false;
	}

	private void setSpeed(int screenHeight) {
		// Integer division on both steps: height 800 with 5500 ms gives 800 / 110 = 7, and at 4000
		// ms gives 800 / 80 = 10.
		speed = screenHeight / (milliSecondsToClear / 50);
		// Negated so the per-tick change in y is negative and balloons spawned below screenHeight
		// move toward y = 0.
		speed = speed * -1;
		// The counters advance after speed is computed, so a reduced milliSecondsToClear first
		// affects the next batch.
		increaseSpeed();
		increasePatterns();
	}

	/**
	 * Every fifth batch cuts 100 ms until it reaches 4000, which takes 15 steps or 75 batches from
	 * 5500.
	 */
	private void increaseSpeed() {
		if (milliSecondsToClear > MAX_SPEED) {
			countBalloons++;
			if(countBalloons >= COUNT_BALLOONS_SPEED_INCREASE){
				countBalloons = 0;
				milliSecondsToClear -= SPEED_INCREASE;
			}
		}
	}

	/**
	 * Every third batch unlocks one more template until all 32 are available, which takes 81
	 * batches from the starting 5.
	 */
	private void increasePatterns(){
		if(patternsAvailable < BALLOON_PATTERNS){
			countPatterns++;
			if(countPatterns >= COUNT_PATTERNS_ADDED){
				countPatterns = 0;
				patternsAvailable++;
			}
		}
	}
	/**
	 * Returns the live list itself, so callers see additions and removals made by update and
	 * stateGold.
	 */
	public ArrayList<Balloon> getBalloons(){
		return balloons;
	}

	/**
	 * Returns the grid unit set by setRadius, 0 before it is called.
	 */
	public int getStandardSize() {
		return balloonSize;
	}
	/**
	 * Restores difficulty and the starting template. countBalloons, countPatterns and speed are
	 * left as they are, and the stale lowestBalloon is not consulted because the empty list makes
	 * the next update spawn right away.
	 */
	public void reset(){
		milliSecondsToClear = STARTING_SPEED;
		patternsAvailable = STARTING_PATTERNS_AVAILABLE;
		nextDummyBalloons = balloonPatterns.get(0);
		balloons.clear();
	}

}
