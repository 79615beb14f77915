package com.domain.nicholas.h.games.shurikencontrol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

//black holes rotate

public class Objects
{
	/**
	 * Type codes shared by the switch in update, by Object and by the balloon notifications. A new
	 * type needs a value past BLACK_HOLE and a NUMBER_OF_OBJECTS bump.
	 */
	public static final int
		WOOD = 0,
		BLACK_HOLE = 1,
		NUMBER_OF_OBJECTS = 2; //BLACK_HOLE is the largest value
	
	//Time the wooden planks are available for activation
	private final long AVAILABLE_WOODEN_PLANKS = 20000;
	//Time the black holes are available for activation
	private final long AVAILABLE_BLACK_HOLES = 30000;
	
	//Wood
	//Time warning for hitting the wood
	private final long WARNING_TIME_WOODEN_PLANK = 2000;
	//Time the wood will last for
	private final long LAST_FOR_WOODEN_PLANK = 10000;
	//Time not in use
	private final long COOL_DOWN_WOODEN_PLANK = 10000;
	
	//Black hole
	//Time warning for hitting the black hole
	private final long WARNING_TIME_BLACK_HOLE = 2000;
	//Time the black holes will last for
	private final long LAST_FOR_BLACK_HOLE = 10000;
	//Cool down when black holes are not on screen
	private final long COOL_DOWN_BLACK_HOLE = 10000;
	
	//Random object number
	private final long RANDOM_NUMBER_FOR_OBJECT_TIME = 10000;
	
	//Increase in wooden plank patterns
	private final long TIME_PATTERN_INCREASE = 30000;
	
	////////////////////////////
	//VARIABLES
	/////////////////////
	
	private final int NUMBER_OF_CYCLES_AVAILABLE_WOODEN_PLANKS = 400,
					NUMBER_OF_CYCLES_AVAILABLE_BLACK_HOLES = 600,
					NUMBER_OF_CYCLES_WARNING_WOODEN_PLANK = 40,
					NUMBER_OF_CYCLES_WARNING_BLACK_HOLE = 40,
					NUMBER_OF_CYCLES_LAST_FOR_WOODEN_PLANK = 200,
					NUMBER_OF_CYCLES_LAST_FOR_BLACK_HOLE = 200,
					
					//Number of cycles to wait for random object
					NUMBER_OF_CYCLES_RANDOM_NUMBER_FOR_OBJECT = 200,
					
					//Pattern increase
					NUMBER_OF_CYCLES_PATTERN_INCREASE = 600,
					
					CHANCE_WOOD = 40,
					CHANCE_BLACK_HOLE = 18,
					
					STATE_NONE = 0,
					STATE_LOADING = 1,
					STATE_LOADED = 2;
	
	private int numberOfBlackHolesAllowed = 2;
	
	//degrees
	private final double rotationPerCycle = 20;
		
	/**
	 * This is the exclusive bound for nextInt when choosing a pattern. Starting at 1 means only
	 * pattern 0 can be chosen at first, and nextInt never gets 0.
	 */
	private int numberOfPatternsAllowed = 1,
				numberOfCyclesPatternIncrease = 0;
	
	/**
	 * Holds STATE_NONE, STATE_LOADING or STATE_LOADED.
	 */
	private int stateObjects = STATE_NONE;
	
	private World world;
	
	private ArrayList<Object>
		woodenPlankObjects = new ArrayList<>(),
		blackHoleObjects = new ArrayList<>();
	
	private Random randomGenerator;
	
	private int objectsAvailable,
				numberOfCyclesAvailability,
				numberOfCyclesObject,
				numberOfCyclesLastRandomNumber,
				numberOfCyclesWarning;
	
	public Objects(World world)
	{
		this.world = world;
		
		randomGenerator = new Random();
		
		objectsAvailable = 0;
	}
	
	/**
	 * Called once per cycle. The cycle limits match the millisecond constants at 20 cycles per
	 * second, e.g. 400 cycles = 20000 ms.
	 */
	public void update(double screenWidth, double screenHeight)
	{
		//Check whether the objects are available
		if (objectsAvailable < 2)
			numberOfCyclesAvailability++;
		
		// Counts only while loading. checkLoading resets it once the objects go live.
		if (stateObjects == STATE_LOADING)
			numberOfCyclesWarning++;
		
		//First check whether wooden planks are available, then whether any of the different types of patterns are available
		if (objectsAvailable >= 1 && numberOfPatternsAllowed < Patterns.NUMBER_OF_PATTERNS)
		{
			// Runs only once wood is unlocked. It fires on the 601st cycle, so a new pattern
			// unlocks about every 30 s until all Patterns.NUMBER_OF_PATTERNS are allowed.
			numberOfCyclesPatternIncrease++;
			
			if (numberOfCyclesPatternIncrease > NUMBER_OF_CYCLES_PATTERN_INCREASE)
			{
				numberOfCyclesPatternIncrease = 0;
				numberOfPatternsAllowed++;
			}
		}
		
		//Cycle timer always goes
		numberOfCyclesObject++;
		// Counts the lifetime of the live objects. checkLoading and objectsLoaded reset it when
		// they become active.
		numberOfCyclesLastRandomNumber++;
		
		//If wooden planks not unlocked, check if they should be unlocked
		if (objectsAvailable < 1 && numberOfCyclesAvailability > NUMBER_OF_CYCLES_AVAILABLE_WOODEN_PLANKS)
			objectsAvailable = 1;

		// Both unlocks read one counter: wood after more than 400 cycles, black holes after more
		// than 600. The counter stops once both are unlocked.
		if (objectsAvailable < 2 && numberOfCyclesAvailability > NUMBER_OF_CYCLES_AVAILABLE_BLACK_HOLES)
			objectsAvailable = 2;
		
		//only runs every 200 cycles
		int objectToMake = -1;
		// Because the counter resets to 0 and must exceed 200, a draw happens once every 201
		// cycles. On every other cycle objectToMake stays -1.
		if (numberOfCyclesLastRandomNumber > NUMBER_OF_CYCLES_RANDOM_NUMBER_FOR_OBJECT)
		{
			// 0–39 picks wood and 41–57 picks a black hole. Any other value, or a type that is
			// still locked, makes nothing.
			objectToMake = randomGenerator.nextInt(100);
			
			//convert range
			if (objectToMake < CHANCE_WOOD && objectsAvailable > 0)
			{
				objectToMake = WOOD;
			}
			else if (objectToMake > CHANCE_WOOD && objectToMake < CHANCE_WOOD + CHANCE_BLACK_HOLE && objectsAvailable > 1)
			{
				objectToMake = BLACK_HOLE;
			}
			else
			{
				objectToMake = -1;
			}
			
			//restart
			numberOfCyclesLastRandomNumber = 0;
		}
		
		//Randomly create objects once the unlock level has been reached
		if (stateObjects != STATE_LOADING)
		{
			// Creating anything moves to STATE_LOADING, which blocks further creation until the
			// warning period ends.
			switch (objectToMake)
			{
				case WOOD:
					
					//Only adds if the wooden planks array is empty
					if (woodenPlankObjects.isEmpty())
					{
						Patterns patterns = new Patterns();
						
						int pattern = randomGenerator.nextInt(numberOfPatternsAllowed);
						
						// makePattern appends to the list it is given and returns that same list.
						woodenPlankObjects = patterns.makePattern(woodenPlankObjects, WOOD, pattern, screenWidth, screenHeight);
						
						world.getBalloons().objectCreated(WOOD);
						//to stop any more patterns being created
						stateObjects = STATE_LOADING;
					}
					break;
				
				case BLACK_HOLE:
					
					// Black holes can be added while planks exist, and the reverse. Only the count
					// of black holes is capped.
					if (blackHoleObjects.size() < numberOfBlackHolesAllowed)
					{	
						blackHoleObjects.add(makeBlackHole(screenWidth, screenHeight));
						
						world.getBalloons().objectCreated(BLACK_HOLE);
						stateObjects = STATE_LOADING;
					}
					break;
					
				default:
					break;
			}
		}

		//Check if the objects need to be destroyed because of the time passing
		if (stateObjects == STATE_LOADED)
		{
			//After ten seconds destroy the object
			if (numberOfCyclesObject > NUMBER_OF_CYCLES_LAST_FOR_WOODEN_PLANK)
			{
				// After more than 200 live cycles (about 10 s), planks and black holes are removed
				// together, each with its animation.
				destroyWoodenPlanksAfterTime();
				stateObjects = STATE_NONE;
			}
			
			if (numberOfCyclesObject > NUMBER_OF_CYCLES_LAST_FOR_BLACK_HOLE)
			{
				destroyBlackHolesAfterTime();
				stateObjects = STATE_NONE;
			}
		}
		else if (stateObjects == STATE_LOADING)
		{
			checkLoading();
		}
		
		updateBlackHolesRotation();
	}
	
	/**
	 * After more than 40 warning cycles (2 s), the objects go live only if the shuriken overlaps
	 * none of them. Otherwise the state stays loading and this check repeats every cycle.
	 */
	private void checkLoading()
	{
		//After two seconds make the objects ready
		if (numberOfCyclesWarning > NUMBER_OF_CYCLES_WARNING_WOODEN_PLANK)
		{
			// The shuriken is null after destroyShuriken. In that case nothing can overlap, and
			// the objects load.
			Shuriken shuriken = world.getPlayer().getShuriken();
			boolean hittingShuriken = false;
			
			//check if the shuriken is on top of one of the objects
			if (shuriken != null)
			{
				ArrayList<Object> allObjects = getAllObjects();
				
				for (Object object : allObjects)
				{
					if (object.checkCollision(object.getCoordinatePoints(), shuriken.getCoordinatePoints()))
					{
						hittingShuriken = true;
						break;
					}
				}
			}
			
			if (hittingShuriken == false)
			{
				stateObjects = STATE_LOADED;
				numberOfCyclesObject = 0;
				numberOfCyclesWarning = 0;
			}
		}
	}
	
	/**
	 * 20 degrees per cycle is one full turn every 18 cycles.
	 */
	private void updateBlackHolesRotation()
	{
		//Update the rotation of the black holes
		for (Object object : blackHoleObjects)
		{
			if (object.getType() == BLACK_HOLE)
			{
				//Rotate the black hole
				object.rotate(Math.toRadians(rotationPerCycle));
			}
		}
	}
	
	/**
	 * The square's side is 20% of the screen height, and it is pushed back so it fits on screen.
	 * E.g. 1800x1000 with randomX giving 1700: size 200, so x becomes 1600.
	 */
	private Object makeBlackHole(double screenWidth, double screenHeight)
	{		
		Point[] coordinatePoints = new Point[4];
		
		//generate a square at a random coordinate
		double
			randomX = randomGenerator.nextDouble(),
			randomY = randomGenerator.nextDouble();
		
		//side length is a fifth of the screen height
		double size = screenHeight * 0.2;
		
		double
			x = screenWidth * randomX,
			y = screenHeight * randomY;
		
		//check if it will go off screen
		if (x + size > screenWidth)
			x = screenWidth - size;
		
		if (y + size > screenHeight)
			y = screenHeight - size;
		
		coordinatePoints[0] = new Point(x, y);
		coordinatePoints[1] = new Point(x + size, y);
		coordinatePoints[2] = new Point(x + size, y + size);
		coordinatePoints[3] = new Point(x, y + size);
		
		return new Object(coordinatePoints, BLACK_HOLE);
	}
	
	private void destroyWoodenPlanksAfterTime()
	{
		// Snapshot first, because destroyWoodenPlankObject removes from woodenPlankObjects.
		// Removing while iterating it would throw ConcurrentModificationException.
		ArrayList<Object> deadObjects = new ArrayList<>();
		
		for (Object object : woodenPlankObjects)
		{
			deadObjects.add(object);
		}
		
		for (Object deadObject : deadObjects)
		{
			destroyWoodenPlankObject(deadObject);
		}
	}
	
	private void destroyBlackHolesAfterTime()
	{
		// Snapshot for the same reason: destroyBlackHoleObject removes from blackHoleObjects.
		ArrayList<Object> deadObjects = new ArrayList<>();
		
		for (Object object : blackHoleObjects)
		{
			deadObjects.add(object);
		}
		
		for (Object deadObject : deadObjects)
		{
			destroyBlackHoleObject(deadObject);
		}
	}
	
	public boolean isLoading()
	{
		return stateObjects == STATE_LOADING;
	}
	
	public void objectsLoaded()
	{
		numberOfCyclesObject = 0;
		numberOfCyclesWarning = 0;
		stateObjects = STATE_LOADED;
	}
	
	public void destroyWoodenPlankShurikenHit(Object objectToDestroy)
	{
		destroyWoodenPlankObject(objectToDestroy);
	}
	
	private void destroyWoodenPlankObject(Object objectToDestroy)
	{
		//Displays the wooden plank animation where it was last positioned
		Point[] coordinatePoints = objectToDestroy.getCoordinatePoints();
		// The animation uses the first corner, size and angle, with position and size truncated to
		// int.
		world.newFrame((int) coordinatePoints[0].getX(), (int) coordinatePoints[0].getY(), (int) objectToDestroy.getWidth(), (int) objectToDestroy.getHeight(), objectToDestroy.getAngle(), GamePanel.FRAME_WOODEN_PLANK_BREAKING, GamePanel.NUMBER_OF_FRAMES_WOODEN_PLANK_BREAKING, objectToDestroy.getType());
		
		//then erases it from the array list
		woodenPlankObjects.remove(objectToDestroy);
	}
	
	private void destroyBlackHoleObject(Object objectToDestroy)
	{
		//Displays the black hole animation where it was positioned
		Point[] coordinatePoints = objectToDestroy.getCoordinatePoints();
		world.newFrame((int) coordinatePoints[0].getX(), (int) coordinatePoints[0].getY(), (int) objectToDestroy.getWidth(), (int) objectToDestroy.getHeight(), objectToDestroy.getAngle(), GamePanel.FRAME_BLACK_HOLE_ENDING, GamePanel.NUMBER_OF_FRAMES_BLACK_HOLE_ENDING, objectToDestroy.getType());
		
		//then erases from the array list
		blackHoleObjects.remove(objectToDestroy);
	}
	
	/**
	 * Returns the live list, so changes made by callers alter this state.
	 */
	public ArrayList<Object> getWoodenPlanks()
	{
		return woodenPlankObjects;
	}
	
	public ArrayList<Object> getBlackHoles()
	{
		return blackHoleObjects;
	}
	
	/**
	 * A new list each call, but the elements are the same objects.
	 */
	public ArrayList<Object> getAllObjects()
	{
		ArrayList<Object> objectsCombined = new ArrayList<>();
		
		objectsCombined.addAll(woodenPlankObjects);
		objectsCombined.addAll(blackHoleObjects);
		
		return objectsCombined;
	}
	
	/**
	 * Returns to STATE_NONE with everything locked and only pattern 0 allowed.
	 */
	public void reset()
	{
		woodenPlankObjects.clear();
		blackHoleObjects.clear();
		
		stateObjects = STATE_NONE;
		
		objectsAvailable = 0;
		numberOfCyclesAvailability = 0;
		numberOfCyclesObject = 0;
		numberOfCyclesLastRandomNumber = 0;
		numberOfCyclesWarning = 0;
		//reset pattern variables
		numberOfCyclesPatternIncrease = 0;
		numberOfPatternsAllowed = 1;
	}
}
