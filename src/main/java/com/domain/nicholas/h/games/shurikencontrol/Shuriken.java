/*
 * Models a thrown projectile built on the game's shape Object. fire() turns one accelerometer
 * reading into a starting velocity. update() runs once per cycle, but only after fire(): it first
 * adds a pull toward each black hole to the velocity, then moves and rotates, then tests
 * collisions with the wooden planks. Black-hole and plank handling are skipped while objectsClass
 * reports it is loading.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import java.util.ArrayList;

public class Shuriken extends Object
{
	/**
	 * With reverseAccelerometerValues set, fire() reads the axes in swapped order and negates x.
	 */
	private boolean reverseAccelerometerValues, fired = false, hittingObjectAtLoad;
	private int sensitivity;
	private double speedX, speedY, maxXAcceleration, maxYAcceleration, rotationPerCycle, size, x, y;
	
	public Shuriken(Point[] coordinatePoints, boolean reverseAccelerometerValues, int sensitivity)
	{
		super(coordinatePoints);
		
		rotationPerCycle = 20;
		this.reverseAccelerometerValues = reverseAccelerometerValues;
		this.sensitivity = sensitivity;
		
		speedX = 0;
		speedY = 0;
		
		// Top speed on each axis is 0.4 of the shuriken's width per cycle.
		maxXAcceleration = getWidth() * 0.4;
		maxYAcceleration = getWidth() * 0.4;
	}
	
	public void fire(float[] accelerometerValues)
	{
		fired = true;
		
		double xValue = 0, yValue = 0;
		if (reverseAccelerometerValues == false)
		{
			yValue = accelerometerValues[0];
			xValue = accelerometerValues[1];
		}
		else
		{
			yValue = accelerometerValues[1];
			xValue = accelerometerValues[0] * -1;
		}
		
		// Worked example: sensitivity 5 gives a factor of 1.5. A reading of 4 becomes 6, stays
		// within the clamp of ±10, then 0.6 after dividing by 10, so the speed is 0.6 × 0.4 ×
		// width = 0.24 × width.
		xValue = xValue * ((sensitivity / 10.0) + 1);
		yValue = yValue * ((sensitivity / 10.0) + 1);
		
		yValue = checkValues(yValue);
		xValue = checkValues(xValue);
		
		yValue = yValue / 10;
		xValue = xValue / 10;
		
		speedY = maxYAcceleration * yValue;
		speedX = maxXAcceleration * xValue;
	}
	
	/**
	 * Clamps to the range [-10, 10].
	 */
	private double checkValues(double value)
	{
		double highestValue = 10;
		double lowestValue = -10;
		
		if (value > highestValue)
		{
			value = highestValue;
		}
		if (value < lowestValue)
		{
			value = lowestValue;
		}
		
		return value;
	}
	
	public void update(int state, Objects objectsClass)
	{
		if (fired == true)
		{
			boolean objectsLoading = objectsClass.isLoading();
			
			if (objectsLoading == false)
			{
				ArrayList<Object> blackHoleObjects = objectsClass.getBlackHoles();
				for (Object object : blackHoleObjects)
				{
					// The pull strength is based on the black hole's diagonal.
					double maxInfluence = Math.sqrt((object.getWidth() * object.getWidth()) + (object.getHeight() * object.getHeight()));
					Point currentShurikenMiddle = findMiddlePoint(getCoordinatePoints());
					Point currentBlackHoleMiddle = object.findMiddlePoint(object.getCoordinatePoints());
					
					double distance = distance(currentShurikenMiddle, currentBlackHoleMiddle);
					
					// Within one shuriken width of the centre there is no pull, which keeps the
					// small divisor below from inflating the influence.
					if (distance > getWidth())
					{
						// Influence is diagonal × 3 / distance, for example 50 × 3 / 150 = 1. It
						// is added to the speed every cycle, so the pull builds up over time.
						double influence = maxInfluence / (distance / 3);
						moveTowardsBlackHole(influence, currentShurikenMiddle, currentBlackHoleMiddle);
					}	
				}
			}
			
			move(speedX, speedY);
			rotate(Math.toRadians(rotationPerCycle));
			
			if (objectsLoading == false)
			{
				ArrayList<Object> woodenPlankObjects = objectsClass.getWoodenPlanks();
				for (Object object : woodenPlankObjects)
				{
					if (object.checkCollision(object.getCoordinatePoints(), getCoordinatePoints()) == true)
					{						
						// Outside SHURIKEN_OVERPOWER a plank stops the shuriken by undoing this
						// cycle's move; in that state the plank is destroyed instead.
						if (state != World.SHURIKEN_OVERPOWER)
						{
							move(-speedX, -speedY);
						}
						else
						{
							objectsClass.destroyWoodenPlankShurikenHit(object);
							// Returning right away means at most one plank is destroyed per cycle.
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds a velocity change of the given size toward the black hole. The x step is ±1 and the y
	 * step is the gradient times x. Both are then scaled so that |x| + |y| equals speed; for
	 * example, gradient 1 and speed 2 give x = 1, y = 1. When the centres share an x, the change
	 * is purely vertical, ±speed.
	 */
	private void moveTowardsBlackHole(double speed, Point middleOfShuriken, Point middleOfBlackHole)
	{
		double xMovement = 1;
		double gradient = findGradient(middleOfShuriken, middleOfBlackHole);
		
		if (middleOfBlackHole.getX() < middleOfShuriken.getX())
		{
			xMovement = -1;
		}
		else if (middleOfBlackHole.getX() ==  middleOfShuriken.getX())
		{
			xMovement = 0;
			gradient = 0;
		}
		
		double yMovement = xMovement * gradient;
		
		if (xMovement == 0)
		{
			if (middleOfBlackHole.getY() > middleOfShuriken.getY())
			{
				yMovement = speed;
			}
			else
			{
				yMovement = -speed;
			}
		}
		else
		{
			yMovement = xMovement * gradient;
		}
		
		double totalSpeed = Math.abs(yMovement) + Math.abs(xMovement);
		
		if (xMovement != 0)
		{
			xMovement = (xMovement / totalSpeed) * speed;
		}
		
		yMovement = (yMovement / totalSpeed) * speed;
		
		speedX = speedX + xMovement;
		speedY = speedY + yMovement;
	}
	
	public boolean isHittingObjectAtLoad()
	{
		return hittingObjectAtLoad;
	}
	
	public double getXSpeed()
	{
		return speedX;
	}
	
	public boolean getFired()
	{
		return fired;
	}
	
	public double getSize()
	{
		return size;
	}
	
	public double getX()
	{
		return x;
	}
	
	public double getY()
	{
		return y;
	}
}
