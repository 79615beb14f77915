package com.domain.nicholas.h.games.shurikencontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Surface view that draws the world each frame, holds every bitmap and sound, turns taps into
 * pause, resume and replay, and forwards accelerometer values to the shuriken. The MapThread game
 * loop drives update and drawing.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback
{
	// final vars
	public static final long FRAMES_PER_SECOND = 50;
	public static final int NUMBER_OF_BALLOONS_ACROSS = 12;
	public static final int NUMBER_OF_FRAMES_BLACK_HOLE_ENDING = 7;
	public static final int NUMBER_OF_FRAMES_WOODEN_PLANK_BREAKING = 5;
	public static final int NUMBER_FRAMES_BALLOON_EXPLOSION = 5;
	public static final int NUMBER_OF_FRAMES_TEXT = 20;
	public static final int FRAME_SCORE_TEXT = 0;
	public static final int FRAME_LOSE_LIFE_TEXT = 1;
	public static final int FRAME_NORMAL_TEXT = 2;
	public static final int FRAME_EXPLOSION = 3;
	public static final int FRAME_WOODEN_PLANK_BREAKING = 4;
	public static final int FRAME_BLACK_HOLE_ENDING = 5;
	// sounds to use
	public static final int SOUND_DOUBLE = 0;
	public static final int SOUND_SPREE = 1;
	public static final int SOUND_LIKE = 2;
	public static final int SOUND_RED_POPPED = 3;
	public static final int SOUND_INCOMING_WOOD = 4;
	public static final int SOUND_INCOMING_BLACK_HOLE = 5;
	public static final int SOUND_DOING_WELL = 6;
	public static final int SOUND_SMASH_THROUGH_WOODEN_PLANK = 7;
	public static final int SOUND_WELCOME = 8;
	public static final int SOUND_FINISH = 9;
	// used to keep when the thread is paused
	private boolean paused;
	// map thread
	private MapThread mapThread;
	// world
	private World world;
	// paint
	private Paint paint;
	// bitmaps
	private Bitmap[] greenExplosions;
	private Bitmap[] redExplosions;
	private Bitmap[] yellowExplosions;
	private Bitmap[] blueExplosions;
	private Bitmap[] blackExplosions;
	private Bitmap[] orangeExplosions;
	private Bitmap[] woodenPlankBreaking;
	private Bitmap[] blackHoleEnding;
	private Bitmap shuriken;
	private Bitmap woodenPlank;
	private Bitmap board;
	private Bitmap heart;
	private Bitmap numberMinus;
	private Bitmap stateFrozen;
	private Bitmap stateShurikenOverPower;
	private Bitmap stateGravityPullGreenBalloons;
	private Bitmap blackHole;
	private Bitmap replay;
	// bitmap balloons
	private Bitmap redBalloon;
	private Bitmap greenBalloon;
	private Bitmap blueBalloon;
	private Bitmap yellowBalloon;
	private Bitmap blackBalloon;
	private Bitmap orangeBalloon;
	// used to show numbers in image
	private final int NUMBER_OF_NUMBERS = 11;
	private Bitmap numbers[];
	// sound stuff
	private SoundPool sounds;
	private int soundsBackground;
	private MediaPlayer mediaPlayer;
	// used to hold book keeping objects which would be drawn
	private ArrayList<BitmapObject> objectsToDraw;
	// end button stuff
	private double replayCenterX;
	private double replayCenterY;
	private double replayRadius;
	
	// constructor
	public GamePanel(Context context, World world)
	{
		// super
		super(context);
		// set sound
		setSounds();
		// paused set to false
		paused = false;
		// keep the screen on forever
		this.setKeepScreenOn(true);
		// create the objects to draw arraylist make it none so when setobjects ready is called it adds them
		objectsToDraw = new ArrayList<BitmapObject>();
		// world
		this.world = world;
		// create paint
		paint = new Paint();
		// add callback
		getHolder().addCallback(this);
		// create bitmaps of the balloons
		greenExplosions = new Bitmap[NUMBER_FRAMES_BALLOON_EXPLOSION];
		redExplosions = new Bitmap[NUMBER_FRAMES_BALLOON_EXPLOSION];
		yellowExplosions = new Bitmap[NUMBER_FRAMES_BALLOON_EXPLOSION];
		blueExplosions = new Bitmap[NUMBER_FRAMES_BALLOON_EXPLOSION];
		blackExplosions = new Bitmap[NUMBER_FRAMES_BALLOON_EXPLOSION];
		orangeExplosions = new Bitmap[NUMBER_FRAMES_BALLOON_EXPLOSION];
		woodenPlankBreaking = new Bitmap[NUMBER_OF_FRAMES_WOODEN_PLANK_BREAKING];
		blackHoleEnding = new Bitmap[NUMBER_OF_FRAMES_BLACK_HOLE_ENDING];
		numbers = new Bitmap[NUMBER_OF_NUMBERS];
		// Bitmaps are decoded at resource size here and rescaled in resizeBitmaps once the view
		// size is known.
		shuriken = BitmapFactory.decodeResource(getResources(), R.drawable.shuriken);
		woodenPlank = BitmapFactory.decodeResource(getResources(), R.drawable.woodenplank);
		board = BitmapFactory.decodeResource(getResources(), R.drawable.board);
		heart = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
		numberMinus = BitmapFactory.decodeResource(getResources(), R.drawable.numberminus);
		stateFrozen = BitmapFactory.decodeResource(getResources(), R.drawable.statefrozen);
		stateShurikenOverPower = BitmapFactory.decodeResource(getResources(), R.drawable.stateshurikenoverpower);
		stateGravityPullGreenBalloons = BitmapFactory.decodeResource(getResources(), R.drawable.stategravitypullgreenballoons);
		blackHole = BitmapFactory.decodeResource(getResources(), R.drawable.blackhole);
		replay = BitmapFactory.decodeResource(getResources(), R.drawable.buttonreplay);
		// balloons image for bitmaps
		redBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.redballoon);
		greenBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.greenballoon);
		blueBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.blueballoon);
		yellowBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.yellowballoon);
		blackBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.blackballoon);
		orangeBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.orangeballoon);
		// balloons image for bitmaps explosions
		greenExplosions[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosiongreenone);
		greenExplosions[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosiongreentwo);
		greenExplosions[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosiongreenthree);
		greenExplosions[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosiongreenfour);
		greenExplosions[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosiongreenfive);
		redExplosions[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionredone);
		redExplosions[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionredtwo);
		redExplosions[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionredthree);
		redExplosions[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionredfour);
		redExplosions[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionredfive);
		blueExplosions[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionblueone);
		blueExplosions[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionbluetwo);
		blueExplosions[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionbluethree);
		blueExplosions[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionbluefour);
		blueExplosions[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionbluefive);
		yellowExplosions[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionyellowone);
		yellowExplosions[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionyellowtwo);
		yellowExplosions[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionyellowthree);
		yellowExplosions[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionyellowfour);
		yellowExplosions[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionyellowfive);
		blackExplosions[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionblackone);
		blackExplosions[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionblacktwo);
		blackExplosions[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionblackthree);
		blackExplosions[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionblackfour);
		blackExplosions[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionblackfive);
		orangeExplosions[0] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionorangeone);
		orangeExplosions[1] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionorangetwo);
		orangeExplosions[2] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionorangethree);
		orangeExplosions[3] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionorangefour);
		orangeExplosions[4] = BitmapFactory.decodeResource(getResources(), R.drawable.explosionorangefive);
		// wooden plank breaking images getting
		woodenPlankBreaking[0] = BitmapFactory.decodeResource(getResources(), R.drawable.woodenplankbreaking1);
		woodenPlankBreaking[1] = BitmapFactory.decodeResource(getResources(), R.drawable.woodenplankbreaking2);
		woodenPlankBreaking[2] = BitmapFactory.decodeResource(getResources(), R.drawable.woodenplankbreaking3);
		woodenPlankBreaking[3] = BitmapFactory.decodeResource(getResources(), R.drawable.woodenplankbreaking4);
		woodenPlankBreaking[4] = BitmapFactory.decodeResource(getResources(), R.drawable.woodenplankbreaking5);
		// black hole ending images getting
		blackHoleEnding[0] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending1);
		blackHoleEnding[1] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending2);
		blackHoleEnding[2] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending3);
		blackHoleEnding[3] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending4);
		blackHoleEnding[4] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending5);
		blackHoleEnding[5] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending6);
		blackHoleEnding[6] = BitmapFactory.decodeResource(getResources(), R.drawable.blackholeending7);
		// numbers picture
		numbers[0] = BitmapFactory.decodeResource(getResources(), R.drawable.numberzero);
		numbers[1] = BitmapFactory.decodeResource(getResources(), R.drawable.numberone);
		numbers[2] = BitmapFactory.decodeResource(getResources(), R.drawable.numbertwo);
		numbers[3] = BitmapFactory.decodeResource(getResources(), R.drawable.numberthree);
		numbers[4] = BitmapFactory.decodeResource(getResources(), R.drawable.numberfour);
		numbers[5] = BitmapFactory.decodeResource(getResources(), R.drawable.numberfive);
		numbers[6] = BitmapFactory.decodeResource(getResources(), R.drawable.numbersix);
		numbers[7] = BitmapFactory.decodeResource(getResources(), R.drawable.numberseven);
		numbers[8] = BitmapFactory.decodeResource(getResources(), R.drawable.numbereight);
		numbers[9] = BitmapFactory.decodeResource(getResources(), R.drawable.numbernine);
		numbers[10] = BitmapFactory.decodeResource(getResources(), R.drawable.numberplus);
		// make the game loop thread
		mapThread = new MapThread(this);
		// make focusable
		setFocusable(true);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// Draw order sets layering: later calls cover earlier ones, so the end and pause overlays
		// cover the game, and the main score is drawn last on top of them.
		paint.setColor(Color.WHITE);
		// draw board
		canvas.drawBitmap(board, 0, 0, paint);
		// draw balloons
		drawBalloons(canvas);
		// draw shuriken
		drawShuriken(canvas);
		// draw objects, holding the list that setObjectsReadyToDraw's threads fill
		synchronized(objectsToDraw)
		{
			drawObjects(canvas);
		}
		// draw frames
		drawFrames(canvas);
		// draw lives
		drawLives(canvas);
		// if you lost show the screen
		if(!world.getPlayer().isAlive())
		{
			drawEnd(canvas);
		}
		// if pause
		if(paused)
		{
			drawPause(canvas);
		}
		// draw score main
		drawScoreMain(canvas);
	}
	
	private void drawFrames(Canvas canvas)
	{
		// get frames
		ArrayList<Frame> frames = world.getFrames();
		for(Frame frame : frames)
		{
			// FRAME_NORMAL_TEXT has no case here, so frames of that type are not drawn by this
			// panel.
			switch(frame.getType())
			{
				case FRAME_WOODEN_PLANK_BREAKING:
					drawWoodenPlankBreaking(canvas, frame);
					break;
				case FRAME_BLACK_HOLE_ENDING:
					drawBlackHoleEnding(canvas, frame);
					break;
				case FRAME_SCORE_TEXT:
					drawScoresLive(canvas, frame);
					break;
				case FRAME_LOSE_LIFE_TEXT:
					drawLifeLost(canvas, frame);
					break;
				case FRAME_EXPLOSION:
					drawExplodingBalloon(canvas, frame);
					break;
			}
		}
	}
	
	private void drawBlackHoleEnding(Canvas canvas, Frame frame)
	{
		// integer vars
		int width;
		int height;
		int x;
		int y;
		float angle;
		int frameNumber;
		// make the image via resize
		Bitmap temp;
		// set vars
		width = frame.getWidth();
		height = frame.getHeight();
		angle = (float) frame.getAngle();
		x = frame.getX();
		y = frame.getY();
		frameNumber = frame.getFrameNumber();
		// frameNumber indexes blackHoleEnding, so it must lie in 0 to
		// NUMBER_OF_FRAMES_BLACK_HOLE_ENDING - 1; a new scaled bitmap is made on every draw.
		temp = Bitmap.createScaledBitmap(blackHoleEnding[frameNumber], width, height, true);
		canvas.save();
		canvas.rotate(angle, x, y);
		canvas.drawBitmap(temp, x, y, paint);
		canvas.restore();
	}

	private void drawWoodenPlankBreaking(Canvas canvas, Frame frame)
	{
		// integer vars
		int width;
		int height;
		int x;
		int y;
		float angle;
		int frameNumber;
		// make the image via resize
		Bitmap temp;
		// set vars
		width = frame.getWidth();
		// The breaking plank is drawn at twice the frame height; frameNumber must lie in 0 to
		// NUMBER_OF_FRAMES_WOODEN_PLANK_BREAKING - 1.
		height = frame.getHeight() * 2;
		angle = (float) frame.getAngle();
		x = frame.getX();
		y = frame.getY();
		frameNumber = frame.getFrameNumber();
		temp = Bitmap.createScaledBitmap(woodenPlankBreaking[frameNumber], width, height, true);
		canvas.save();
		canvas.rotate(angle, x, y);
		canvas.drawBitmap(temp, x, y, paint);
		canvas.restore();
	}

	private void drawObjects(Canvas canvas)
	{
		// get all objects
		ArrayList<Object> objects = world.getObjects().getAllObjects();
		// points
		Point[] coordinatePoints;
		// x, y, rotate degrees
		float x;
		float y;
		float degrees;
		// index
		int index;
		// only draw when the prepared bitmaps match the objects
		if(objects.size() == objectsToDraw.size())
		{
			// Inside this package, Object resolves to the game's own Object class rather than
			// java.lang.Object, so getType, getAngle and getCoordinatePoints come from that class.
			for(Object object : objects)
			{
				// save canvas
				canvas.save();
				// get dimensions juse the first one will do
				coordinatePoints = object.getCoordinatePoints();
				// x, y and degrees
				x = (float) coordinatePoints[0].getX();
				y = (float) coordinatePoints[0].getY();
				degrees = (float) object.getAngle();
				// rotate
				canvas.rotate(degrees, x, y);
				// if it is loading it slightly transparent highlight it
				if(world.getObjects().isLoading())
				{
					paint.setAlpha(100);
				}
				// get index of the object
				index = objects.indexOf(object);
				// black holes change their image with the gravity pull state
				if(object.getType() == Objects.BLACK_HOLE)
				{
					// if you are moving the blackhole to green
					if(world.getState() == World.GRAVITY_PULL_GREEN_BALLOONS)
					{
						// so that it isn't set each time since it won't change.. keep in background and just take out of holder
						if(!objectsToDraw.get(index).isSetToState())
						{
							// create bitmap
							Bitmap temp = Bitmap.createScaledBitmap(stateGravityPullGreenBalloons, (int) object.getWidth(), (int) object.getHeight(), true);
							// set to gravity pull image
							objectsToDraw.get(index).setBitmap(temp);
							objectsToDraw.get(index).setSetToState(true);
						}
					}
					else
					{
						// if it is set to state (and no longer in that state) set it back
						if(objectsToDraw.get(index).isSetToState())
						{
							// create bitmap
							Bitmap temp = Bitmap.createScaledBitmap(blackHole, (int) object.getWidth(), (int) object.getHeight(), true);
							// set to black hole
							objectsToDraw.get(index).setBitmap(temp);
							objectsToDraw.get(index).setSetToState(false);
						}
					}
				}
				// draw it
				canvas.drawBitmap(objectsToDraw.get(index).getBitmap(), x, y, paint);
				// reset to previous canvas
				canvas.restore();
				// reset paint
				paint.setColor(Color.WHITE);
			}
		}
	}

	private void drawLifeLost(Canvas canvas, Frame frame)
	{
		// integer vars
		int x, y, width, height;
		// make the image via resize
		Bitmap temp;
		// set vars
		x = frame.getX();
		y = frame.getY();
		width = frame.getWidth();
		height = frame.getHeight();
		temp = Bitmap.createScaledBitmap(numberMinus, width, height, true);
		canvas.drawBitmap(temp, x, y, paint);
		// The heart is placed directly right of the minus sign, whose scaled width equals the
		// frame width.
		x += temp.getWidth();
		// make and draw the heart
		temp = Bitmap.createScaledBitmap(heart, width, height, true);
		canvas.drawBitmap(temp, x, y, paint);
	}

	private void drawBalloons(Canvas canvas)
	{
		// get all balloons
		ArrayList<Balloon> balloons = world.getBalloons().getBalloons();
		// screen height
		int height = getHeight();
		// loop to draw each balloon
		for(Balloon balloon : balloons)
		{
			// get balloon x and y
			int balloonY = balloon.getY();
			int balloonX = balloon.getX();
			// if it isn't off the bottom of the screen
			if(balloonY < height)
			{
				// diameter of the balloon
				int balloonDiameter;
				balloonDiameter = balloon.getRadius() * 2;
				
				// draw the image
				switch(balloon.getType())
				{
					case Balloons.GREEN:
						canvas.drawBitmap(greenBalloon, balloonX, balloonY, paint);
						break;
					case Balloons.RED:
						canvas.drawBitmap(redBalloon, balloonX, balloonY, paint);
						break;
					case Balloons.BLUE:
						canvas.drawBitmap(blueBalloon, balloonX, balloonY, paint);
						break;
					case Balloons.YELLOW:
						canvas.drawBitmap(yellowBalloon, balloonX, balloonY, paint);
						break;
					case Balloons.ORANGE:
						canvas.drawBitmap(orangeBalloon, balloonX, balloonY, paint);
						break;
					case Balloons.BLACK:
						canvas.drawBitmap(blackBalloon, balloonX, balloonY, paint);
						break;
				}
				// While FROZEN the overlay is drawn over every visible balloon, including one whose
				// type matched no case above.
				if(world.getState() == World.FROZEN)
				{
					// frozen state
					canvas.drawBitmap(stateFrozen, balloonX, balloonY, paint);
				}
			}
		}
	}

	private void drawShuriken(Canvas canvas)
	{
		// get shuriken
		Shuriken shuriken = world.getPlayer().getShuriken();
		// vars
		Point[] shurikenCoordinates;
		float x;
		float y;
		int shurikenWidth;
		// get shuriken coordinates tl prob
		shurikenCoordinates = shuriken.getCoordinatePoints();
		x = (float) shurikenCoordinates[0].getX();
		y = (float) shurikenCoordinates[0].getY();
		shurikenWidth = (int) shuriken.getWidth();
		// draw shuriken
		// keep canvas state
		canvas.save();
		// rotate it
		canvas.rotate((float) shuriken.getAngle(), x, y);
		// draw it, over power state has its own image
		if(world.getState() != World.SHURIKEN_OVERPOWER)
		{
			canvas.drawBitmap(this.shuriken, x, y, paint);
		}
		else
		{
			canvas.drawBitmap(stateShurikenOverPower, x, y, paint);
		}
		canvas.restore();
	}

	private void drawLives(Canvas canvas)
	{
		int xHeart = heart.getWidth();
		int yHeart = heart.getHeight();
		int lives = world.getPlayer().getLives();
		int padding = 10;
		// if there are lives.
		if(lives > 0)
		{
			int xBackRect = xHeart - padding;
			int yBackRect = yHeart - padding;
			// Hearts start one heart width and height in from the top-left, with a 10 px pad
			// around them. With a 40x40 heart and 3 lives the box runs from (30, 30) to (170, 90).
			RectF rect = new RectF(xBackRect, yBackRect, heart.getWidth() * lives + padding * 2 + xBackRect, heart.getHeight() + padding * 2 + yBackRect);
			paint.setColor(Color.BLACK);
			paint.setAlpha(50);
			canvas.drawRoundRect(rect, 5.0f, 5.0f, paint);
		}
		// Resets alpha to opaque after the 50-alpha background so the hearts are not drawn faded.
		paint.setColor(Color.BLACK);
		// draw hearts
		for(int i = 0; i < lives; i++)
		{
			// draw heart
			canvas.drawBitmap(heart, xHeart, yHeart, paint);
			// add width of heart
			xHeart += heart.getWidth();
		}
	}

	private void drawExplodingBalloon(Canvas canvas, Frame frame)
	{
		// get number to use
		int x;
		int y;
		// number indexes the explosion arrays, so it must lie in 0 to
		// NUMBER_FRAMES_BALLOON_EXPLOSION - 1; an object type outside GREEN to BLACK draws nothing.
		int number = frame.getFrameNumber();
		// get x and y value
		x = frame.getX();
		y = frame.getY();
		// draw the image for the balloon colour
		switch(frame.getObjectType())
		{
			case Balloons.GREEN:
				canvas.drawBitmap(greenExplosions[number], x, y, paint);
				break;
			case Balloons.RED:
				canvas.drawBitmap(redExplosions[number], x, y, paint);
				break;
			case Balloons.BLUE:
				canvas.drawBitmap(blueExplosions[number], x, y, paint);
				break;
			case Balloons.YELLOW:
				canvas.drawBitmap(yellowExplosions[number], x, y, paint);
				break;
			case Balloons.ORANGE:
				canvas.drawBitmap(orangeExplosions[number], x, y, paint);
				break;
			case Balloons.BLACK:
				canvas.drawBitmap(blackExplosions[number], x, y, paint);
				break;		
		}	
	}

	private void drawScoresLive(Canvas canvas, Frame frame)
	{
		// integer vars
		int x, y, width, height;
		// get text
		String score = frame.getText();
		// make the image via resize
		Bitmap temp;
		// set vars
		x = frame.getX();
		y = frame.getY();
		width = frame.getWidth();
		height = frame.getHeight();
		// draw it the image
		temp = Bitmap.createScaledBitmap(numbers[NUMBER_OF_NUMBERS - 1], width, height, true);
		canvas.drawBitmap(temp, x, y, paint);
		// add width to x
		x += temp.getWidth();
		for(int i = 0; i < score.length(); i++)
		{
			// turn into a string first of the char
			String number = "" + score.charAt(i);
			// turn substring into an integer
			int scores = Integer.parseInt(number);
			// set bitmap to image where scores = number
			temp = Bitmap.createScaledBitmap(numbers[scores], width, height, true);
			// draw
			canvas.drawBitmap(temp, x, y, paint);
			// add width to x
			x += temp.getWidth();
		}
	}

	private void drawScoreMain(Canvas canvas)
	{
		// get score
		int score = world.getPlayer().getScore();
		// turn to string marginally easier
		String scoreString = score + "";
		int y;
		int x;
		// vars
		int xScore;
		int yScore;
		int scoreNumber;
		Bitmap image;
		y = 10;
		// half the screen width take away about half the width of the score
		x = getWidth() / 2 - scoreString.length() / 2 * numbers[0].getWidth();
		// top rectangle
		int xBackText = x - 10;
		int yBackText = 0;
		// The backing rectangle starts 10 px left of the digits and is 20 px wider and taller than
		// them; five 32x40 digits give a 180x60 box.
		RectF rect = new RectF(xBackText, yBackText, scoreString.length() * numbers[0].getWidth() + 10 * 2 + xBackText, numbers[0].getHeight() + 10 * 2 + yBackText);
		paint.setColor(Color.BLACK);
		paint.setAlpha(50);
		canvas.drawRoundRect(rect, 5.0f, 5.0f, paint);
		// setColor restores full alpha after the translucent rectangle, so the digits are drawn
		// opaque.
		paint.setColor(Color.WHITE);
		xScore = x;
		yScore = y;
		for(int i = 0; i < scoreString.length(); i++)
		{
			// turn substring into an integer
			scoreNumber = Integer.parseInt(scoreString.charAt(i) + "");
			// set bitmap to image where scores = number
			image = numbers[scoreNumber];
			// draw
			canvas.drawBitmap(image, xScore, yScore, paint);
			// add width to x
			xScore += image.getWidth();
		}
	}

	private void drawEnd(Canvas canvas)
	{
		// draw screen black and text, with replay button
		paint.setColor(Color.BLACK);
		paint.setAlpha(100);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(23);
		// replay button
		float xReplay = (float) (replayCenterX - replayRadius);
		float yReplay = (float) (replayCenterY - replayRadius);
		canvas.drawBitmap(replay, xReplay, yReplay, paint);
		// hints to draw
		String[] hints = getContext().getResources().getStringArray(R.array.hints);
		Random randomGenerator = new Random();
		// nextInt throws when the hints array is empty, and a new hint is picked each time drawEnd
		// runs.
		int hintNumber = randomGenerator.nextInt(hints.length);
		String hint = hints[hintNumber];
		canvas.drawText(hint, getWidth() / 2, getHeight() / 2, paint);
		// pause thread
		pause();
	}
	
	private void drawPause(Canvas canvas)
	{
		// draw paused text
		paint.setColor(Color.BLACK);
		paint.setAlpha(100);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(30);
		canvas.drawText("Paused, Tap Screen to Continue.", getWidth() / 2, getHeight() / 2, paint);
		// pause thread
		pause();
	}
	
	public void update()
	{
		// update game
		world.update();
		setObjectsReadyToDraw();
	}

	private void setObjectsReadyToDraw()
	{
		// make thread to deal with it:
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<Object> objects = world.getObjects().getAllObjects();
				// integer vars
				int width, height, type;
				// one thread at a time, and never while drawObjects reads the list
				synchronized(objectsToDraw)
				{
					// if it is empty, (the world has change) or the size is different (this, an object has been added or removed)
					if(objects.isEmpty())
					{
						objectsToDraw.clear();
					}
					else if(objectsToDraw.size() != objects.size())
					{
						objectsToDraw.clear();
						// make the object for each 
						for(Object object : objects)
						{
							Bitmap temp = null;
							boolean setToState = false;
							// set vars
							width = (int) object.getWidth();
							height = (int) object.getHeight();
							// type of object
							type = object.getType();
							// have a different bitmap for each
							switch(type)
							{
								case Objects.WOOD:
									temp = Bitmap.createScaledBitmap(woodenPlank, width, height, true);
									break;
								case Objects.BLACK_HOLE:
									// if it is gravity pull green balloons use the state image
									if(world.getState() == World.GRAVITY_PULL_GREEN_BALLOONS)
									{
										// setToState is always false at this point because it is reset
										// for each object, so this state always yields the gravity pull
										// image with the flag set, which is what drawObjects checks
										// before swapping back.
										if(!setToState)
										{
											setToState = true;
											// create bitmap
											temp = Bitmap.createScaledBitmap(stateGravityPullGreenBalloons, width, height, true);
										}
									}
									else
									{
										temp = Bitmap.createScaledBitmap(blackHole, width, height, true);
									}
									break;
							}
							BitmapObject bitmapObject = new BitmapObject(temp, type, setToState);
							objectsToDraw.add(bitmapObject);
						}
					}
				}
			}
		});
		t.start();
	}
	
	private void playSounds()
	{

		
	}
	
	public void pause()
	{
		// pause sounds
		mediaPlayer.pause();
		// pause thread won't pause it just sets variable
		mapThread.setPause();
	}
	
	public void unPause()
	{
		mapThread.setUnPause();
		// play sounds
		mediaPlayer.start();
	}
	
	/**
	 * Order matters: the loop is flagged to pause, then this waits until it is not partway through
	 * a run before the score is read and saved. Only then are world, bitmaps and sounds dropped.
	 * mapThread is set to null last, so a later surfaceDestroyed skips its join.
	 */
	public void end()
	{
		// pause game
		pause();
		// wait until not in middle of run
		while(mapThread.inMiddleOfRun())
		{
			// empty
		}
		// make database holder to connect
		DatabaseHolder db = new DatabaseHolder(this.getContext());
		// open db
		db.open();
		// update score
		db.updateScore(world.getPlayer().getScore());
		// update money
		db.updateMoney(world.getPlayer().getScore());
		// close db
		db.close();
		// lastly make world null
		world = null;
		releaseBitmaps();
		// release sounds
		releaseSounds();
		// end map thread
		if (mapThread != null)
		{
			// end game loop thread
			mapThread.end();
			// get the thread before null
			Thread t = mapThread;
			// null
			mapThread = null;
			// interrupt the thread
			t.interrupt();
		}
	}
	
	private void releaseSounds()
	{
		if(sounds != null)
		{
			sounds.release();
			sounds = null;
		}
		if(mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	private void setSounds()
	{
		// Up to 10 streams on the music stream; the looping background track starts as soon as the
		// panel is built, before any surface exists.
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		mediaPlayer = MediaPlayer.create(this.getContext(), R.raw.dark_warriors);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);
		
	}
	
	private void releaseBitmaps()
	{
		objectsToDraw.clear();
		replay = null;
		greenExplosions = null;
		redExplosions = null;
		yellowExplosions = null;
		redBalloon = null;
		blackBalloon = null;
		orangeBalloon = null;
		yellowBalloon = null;
		blueBalloon = null;
		blueExplosions = null;
		orangeExplosions = null;
		blackExplosions = null;
		greenBalloon = null;
		board = null;
		woodenPlank = null;
		woodenPlankBreaking = null;
		heart = null;
		shuriken = null;
		numbers = null;
		stateFrozen = null;
		stateShurikenOverPower = null;
		stateGravityPullGreenBalloons = null;
		numberMinus = null;
		blackHole = null;
		blackHoleEnding = null;
	}
	
	// when pressed
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// if you are dead check the replay button, otherwise tapping pauses or unpauses game
		if(event.getAction() == MotionEvent.ACTION_DOWN && !world.getPlayer().isAlive())
		{
			checkHit(event);

		}
		else if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(!paused)
			{
				// set to paused
				paused = true;
			}
			else
			{
				// set to unpaused
				paused = false;
				// unpause
				unPause();
			}
		}
		return true;
	}

	private void checkHit(MotionEvent event)
	{
		// check if they hit the replay button
		double xTouch = event.getX();
		double yTouch = event.getY();
		// The hit test is a circle: a tap counts only when its straight-line distance from the
		// centre is under the radius, so with radius 60 a tap at (100, height - 100) is about 56.6
		// away and hits.
		double distance = Math.sqrt(Math.pow((xTouch - replayCenterX), 2) + Math.pow((yTouch - replayCenterY), 2));
		if(distance < replayRadius)
		{
			// pause game
			pause();
			// wait until not in middle of run
			while(mapThread.inMiddleOfRun())
			{
				// empty
			}
			// make database holder to connect
			DatabaseHolder db = new DatabaseHolder(this.getContext());
			// open db
			db.open();
			// update score
			db.updateScore(world.getPlayer().getScore());
			// update money
			db.updateMoney(world.getPlayer().getScore());
			// close db
			db.close();
			// reset game
			world.reset();
			// unpause game
			unPause();
		}
	}
	// when you leave it
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// m,ake sure the thread has started
		if(mapThread != null)
		{
			// if it doesnt have focus to pause
			if (!hasFocus)
			{
				// let the screen turn off again
				this.setKeepScreenOn(false);
				// pause game always
				pause();
			}
			else
			{
				// keep screen on again
				this.setKeepScreenOn(true);
				// if the user hasnt paused the game then unpause
				if(!paused)
				{
					// unpause the game
					unPause();
				}
			}
		}
	}


	// called when the surface in the view changes
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// reinitialise the thread incase it was created and stopped prior
		if(!mapThread.isAlive())
		{
			mapThread = new MapThread(this);
		}
		// databse gets values
		Resources resources = getResources();
		int unlockTypeBalloon = resources.getInteger(R.integer.unlockBalloons);
		DatabaseHolder db = new DatabaseHolder(this.getContext());
		db.open();
		int[] balloonUnlocks = db.getUnlocks(unlockTypeBalloon);
		boolean reverseAccelerometerValues;
		// On a device stored as a tablet, the accelerometer values are passed to the world
		// reversed.
		if(db.getDeviceType() == resources.getInteger(R.integer.deviceTablet))
		{
			reverseAccelerometerValues = true;
		}
		else
		{
			reverseAccelerometerValues = false;
		}
		int sensitivity = db.getSensitivity();
		db.close();
		// load level into world
		world.loadLevel(getWidth(), getHeight(), balloonUnlocks, reverseAccelerometerValues, sensitivity);
		// resize bitmaps
		resizeBitmaps();
		mapThread.setRun();
		mapThread.start(); // start the game loop thread
	}
	
	private void resizeBitmaps()
	{
		// Every surfaceCreated rescales the bitmaps already held in these fields, so a recreated
		// surface scales from the previous result rather than the decoded resource. For digits, a
		// width of 800 gives heightText 40 and widthText 32.
		board = Bitmap.createScaledBitmap(board, getWidth(), getHeight(), true);
		int heightText = (int) (getWidth() * 0.05);
		int widthText = (int) (heightText * 0.8);
		for(int i = 0; i < NUMBER_OF_NUMBERS; i++)
		{
			numbers[i] = Bitmap.createScaledBitmap(numbers[i], widthText, heightText, true);
		}
		// get standard size
		int standardBalloonSize = world.getBalloons().getStandardSize();
		// rescale balloon
		greenBalloon = Bitmap.createScaledBitmap(greenBalloon, standardBalloonSize, standardBalloonSize, true);
		redBalloon = Bitmap.createScaledBitmap(redBalloon, standardBalloonSize, standardBalloonSize, true);
		// rescale balloon
		blueBalloon = Bitmap.createScaledBitmap(blueBalloon, standardBalloonSize, standardBalloonSize, true);
		// rescale balloon
		yellowBalloon = Bitmap.createScaledBitmap(yellowBalloon, standardBalloonSize, standardBalloonSize, true);
		// rescale balloon
		blackBalloon = Bitmap.createScaledBitmap(blackBalloon, standardBalloonSize, standardBalloonSize, true);
		// rescale balloon
		orangeBalloon = Bitmap.createScaledBitmap(orangeBalloon, standardBalloonSize, standardBalloonSize, true);
		// rescale frozen
		stateFrozen = Bitmap.createScaledBitmap(stateFrozen, standardBalloonSize, standardBalloonSize, true);
		for(int i=0; i < NUMBER_FRAMES_BALLOON_EXPLOSION; i++)
		{
			// rescale explosions
			greenExplosions[i] = Bitmap.createScaledBitmap(greenExplosions[i], standardBalloonSize, standardBalloonSize, true);
			redExplosions[i] = Bitmap.createScaledBitmap(redExplosions[i], standardBalloonSize, standardBalloonSize, true);
			blueExplosions[i] = Bitmap.createScaledBitmap(blueExplosions[i], standardBalloonSize, standardBalloonSize, true);
			yellowExplosions[i] = Bitmap.createScaledBitmap(yellowExplosions[i], standardBalloonSize, standardBalloonSize, true);
			blackExplosions[i] = Bitmap.createScaledBitmap(blackExplosions[i], standardBalloonSize, standardBalloonSize, true);
			orangeExplosions[i] = Bitmap.createScaledBitmap(orangeExplosions[i], standardBalloonSize, standardBalloonSize, true);
		}
		// get standard shuriken
		int standardShurikenSize = world.getPlayer().getStandardShurikenSize();
		// resize the shuriken
		shuriken = Bitmap.createScaledBitmap(shuriken, standardShurikenSize, standardShurikenSize, true);
		stateShurikenOverPower = Bitmap.createScaledBitmap(stateShurikenOverPower, standardShurikenSize, standardShurikenSize, true);
		
		
		// rescale the replay button
		int sizeReplay = (int) (getWidth() * 0.15);
		replay = Bitmap.createScaledBitmap(replay, sizeReplay, sizeReplay, true);
		// initialise end button stuff
		replayRadius = sizeReplay / 2;
		replayCenterY = getHeight() - replayRadius;
		replayCenterX = replayRadius;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// tell the thread to shut down and wait for it to finish, this is a clean way to end a thread
		boolean retry = true;
		// check that it exists still
		if (mapThread != null)
		{
			// The run flag is cleared first, then join is retried until the loop thread has
			// actually exited, because an InterruptedException leaves it still running.
			mapThread.setRunFalse();
			while(retry)
			{
				try
				{
					mapThread.join();
					retry = false;
				}
				catch(InterruptedException e)
				{
					// try shutting down again until it exists
				}
			}
		}
	}
	
	public void accelerometerValues(float[] values)
	{
		// After end() has set world to null, sensor input is dropped instead of reaching the
		// shuriken.
		if(world != null && world.getPlayer().getShuriken() != null)
		{
			world.getPlayer().getShuriken().fire(values);
		}
	}
}
