package com.domain.nicholas.h.games.shurikencontrol;

//Hitting balloons gives points that add to the overall score

//Holds the player's shuriken, lives and score
public class Player
{
	/////////////////////////////////////
	//CONSTANTS
	//////////////
	private final int
		NUMBER_OF_MILLISECONDS_BONUS_POINTS = 1500,
		
		//based off of 20 updates per second
		NUMBER_OF_CYCLES_BONUS_POINTS = 30,
		SCORE_PER_BALLOON = 1,
		MAX_LIVES = 3,
		SCORE_BONUS = 5,
		SCORE_TILL_EXTRA_LIFE = 500;
			
	//////////////////////
	//VARIABLES
	///////////////
	private World world;
	
	//balloon streaking
	private int
		//cycles since the last balloon hit
		lastHitCount;
	
	private int lives,
				score,
				shurikenSize = 0,
				balloonStreak = 1;
	
	private boolean reverseAccelerometerValues;
	private int sensitivity;

	private Shuriken shuriken;

	private int[] unlocks;
	
	public Player(World world)
	{
		this.world = world;
		
		// Starting at the limit means the first hit scores as a normal hit, not as a streak.
		lastHitCount = NUMBER_OF_CYCLES_BONUS_POINTS;
		
		lives = MAX_LIVES;
		score = 0;
	}

	public void loadLevel(boolean reverseAccelerometerValues, int sensitivity)
	{
		this.reverseAccelerometerValues = reverseAccelerometerValues;
		this.sensitivity = sensitivity;
	}
	
	public void update(int screenWidth, int screenHeight)
	{
		// Stops at the limit, so the counter never grows past 30.
		if (lastHitCount < NUMBER_OF_CYCLES_BONUS_POINTS)
			lastHitCount++;
		
		if (shuriken == null)
			makeShuriken(screenWidth, screenHeight);
		
		if (shuriken != null)
		{
			//Check if the shuriken is off screen so that it can be placed on the other side
			//checks top y
			if (shuriken.getTopPoint().getY() > screenHeight)
			{
				// Wraps to the opposite edge with a 1.5x margin. E.g. height 1000 with a shuriken
				// 100 high: it moves up 1150.
				double differenceY = -(screenHeight + shuriken.getHeight() * 1.5);
				shuriken.move(0, differenceY);
			}
			else if (shuriken.getBottomPoint().getY() < 0)
			{
				double differenceY = screenHeight + shuriken.getHeight() * 1.5;
				shuriken.move(0, differenceY);
			}
			
			//checks side walls
			if (shuriken.getLeftPoint().getX() > screenWidth)
			{
				double differenceX = -(screenWidth + shuriken.getWidth() * 1.5);
				shuriken.move(differenceX, 0);
			}
			else if (shuriken.getRightPoint().getX() < 0)
			{
				double differenceX = screenWidth + shuriken.getWidth() * 1.5;
				shuriken.move(differenceX, 0);
			}
		}
		
		// The shuriken is not null here, because makeShuriken above always assigns it.
		shuriken.update(world.getState(), world.getObjects());
	}
	
	private void makeShuriken(int screenWidth, int screenHeight)
	{
		// The halves use int division. E.g. width 1081 with size 101 gives x = 540 - 50 = 490.
		Point[] shurikenCoordinates = new Point[4];
		
		//Finds the top left coordinates for the coordinate matrix so that the shuriken's centre is at the centre of the screen
		double
			x = (screenWidth / 2) - (shurikenSize / 2),
			y = (screenHeight / 2) - (shurikenSize / 2);
		
		//Follows clockwise motion around the Cartesian plane
		shurikenCoordinates[0] = new Point(x, y);
		shurikenCoordinates[1] = new Point(shurikenSize + x, y);
		shurikenCoordinates[2] = new Point(shurikenSize + x, shurikenSize + y);
		shurikenCoordinates[3] = new Point(x, shurikenSize + y);
				
		shuriken = new Shuriken(shurikenCoordinates, reverseAccelerometerValues, sensitivity);
	}
	
	/**
	 * Until this is called the size is 0, so makeShuriken would build a square with no area.
	 */
	public void setShurikenSize(int shurikenSize)
	{
		this.shurikenSize = shurikenSize;
	}
	
	public void destroyShuriken()
	{
		//Shuriken is not there
		shuriken = null;
	}
	
	private void loseLife()
	{
		lives--;
	}
	
	/**
	 * GREEN scores, RED costs a life, BLUE, YELLOW, ORANGE and BLACK start the FROZEN, GOLD,
	 * SHURIKEN_OVERPOWER and GRAVITY_PULL_GREEN_BALLOONS states, and any other type does nothing.
	 */
	public void hitBalloon(Balloon balloon)
	{
		int balloonType = balloon.getType();
		
		switch (balloonType)
		{
			case Balloons.GREEN:
				addScore(balloon);
				break;
				
			case Balloons.RED:
				loseLife();
				world.newTextFrame(balloon.getX(), balloon.getY(), balloon.getRadius(), balloon.getRadius(), GamePanel.FRAME_LOSE_LIFE_TEXT, GamePanel.NUMBER_OF_FRAMES_TEXT, "-1");
				break;
				
			case Balloons.BLUE:
				world.setStateChange(World.FROZEN);
				break;
				
			case Balloons.YELLOW:
				world.setStateChange(World.GOLD);
				break;
				
			case Balloons.ORANGE:
				world.setStateChange(World.SHURIKEN_OVERPOWER);
				break;
				
			case Balloons.BLACK:
				world.setStateChange(World.GRAVITY_PULL_GREEN_BALLOONS);
				break;
				
			default:
				break;
		}
	}
	
	private void addScore(Balloon balloon)
	{
		int score;
		
		if (lastHitCount < NUMBER_OF_CYCLES_BONUS_POINTS)
		{
			//score streak
			balloonStreak++;
			// A hit within 30 cycles (1.5 s) of the last one extends the streak. The second hit
			// gives 2 * 5 = 10 points, the third 15.
			score = balloonStreak * SCORE_BONUS;
		}
		else
		{
			//reset streak variable
			balloonStreak = 1;
			score = SCORE_PER_BALLOON;
		}
		
		//reset count
		lastHitCount = 0;
		
		// Points are added one at a time so that each multiple of 500 crossed grants a life. E.g.
		// 495 + 10 passes 500 once. Lives stay capped at 3.
		for (int i = 0; i < score; i++)
		{
			this.score++;

			//bonus life with every 500 score
			if (this.score % SCORE_TILL_EXTRA_LIFE == 0)
				increaseLives();
		}
		
		world.newTextFrame(balloon.getX(), balloon.getY(), balloon.getRadius(), balloon.getRadius(), GamePanel.FRAME_SCORE_TEXT, GamePanel.NUMBER_OF_FRAMES_TEXT, String.valueOf(score));
	}
	
	private void increaseLives()
	{
		if (lives < MAX_LIVES)
			lives++;
	}
	
	public void balloonFinished()
	{
		loseLife();
	}
	
	public int getScore()
	{
		return score;
	}
	
	public boolean isAlive()
	{
		return (lives > 0);
	}
	
	public int getLives()
	{
		return lives;
	}
	
	public Shuriken getShuriken()
	{
		return shuriken;
	}
	
	public int getStandardShurikenSize()
	{
		return shurikenSize;
	}
	
	/**
	 * shurikenSize and the accelerometer settings are kept, so the next makeShuriken reuses them.
	 */
	public void reset()
	{
		score = 0;		
		shuriken = null;
		
		lives = MAX_LIVES;
	}
}
