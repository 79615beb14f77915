package com.domain.nicholas.h.games.shurikencontrol;

/**
 * A balloon in a pattern template. x and y are offsets in balloon sizes, speed is a factor of the
 * batch speed, and randomXAllowed is the random-x mode, read from the first balloon of a batch.
 */
public class DummyBalloon {
	
	private double x, y, speed;
	private int type, randomXAllowed;
	
	public DummyBalloon(double x, double y, int type, double speed, int randomXAllowed){
		this.x = x;
		this.y = y;
		this.type = type;
		this.speed = speed;
		this.randomXAllowed = randomXAllowed;
	}
	
	/**
	 * The random-x mode is 0, RANDOM_NOT_ALLOWED in Balloons.
	 */
	public DummyBalloon(double x, double y, int type, double speed){
		this(x, y, type, speed, 0);
	}
	
	public double getX(){
		return x;
	}
	
	public double getY(){
		return y;
	}
	
	public int getType(){
		return type;
	}
	
	public double getSpeed(){
		return speed;
	}
	
	public int getRandomXAllowed(){
		return randomXAllowed;
	}
}
