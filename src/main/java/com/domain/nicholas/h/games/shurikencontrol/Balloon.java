package com.domain.nicholas.h.games.shurikencontrol;

import java.util.ArrayList;

/**
 * Position x, y is the top-left corner of the balloon's bounding square, so its middle is (x +
 * radius, y + radius). speedX keeps its default of 0 because nothing in this class assigns it.
 */
public class Balloon {

  private int x, y;
  private int radius;
  private int speedY;
  private int speedX;
  private int type;

  public Balloon(){}
  
  public Balloon(int mX, int mY, int mSize, int mType, int mSpeed) {
    x = mX;
    y = mY;
    radius = mSize / 2;
    type = mType;
    speedY = mSpeed;
  }

  /**
   * The FROZEN state halves the vertical step using integer division, which rounds toward zero,
   * so a speedY of -5 moves -2. Any other state moves at full speed.
   */
  public void update(int state) {
    int y = speedY;
    int x = speedX;
    switch (state) {
    case World.FROZEN:
      y = y / 2;
      break;
    }
    
    this.x = this.x + x;
    this.y = this.y + y;
  }
  
  /**
   * Every black hole's pull is added to the base speed before moving, so the pulls of several
   * holes add together.
   */
  public void update(int state, ArrayList<Object> blackHoles) {
    int y = speedY;
    int x = speedX;
    for(Object blackHole: blackHoles)
    {
      int[] speed = moveTowardsBlackHole(blackHole);
      x += speed[0];
      y += speed[1];
    }
    this.x = this.x + x;
    this.y = this.y + y;
  }
  
  /**
   * Returns {dx, dy}. Both are 0 while the balloon's middle is within radius of the hole's middle.
   * The pull is the hole's diagonal times 7 divided by the distance, so a 30x40 hole (diagonal 50)
   * at distance 70 gives 5.
   */
  private int[] moveTowardsBlackHole(Object blackHole)
  {
    int[] speed = new int[2];
    speed[0] = 0;
    speed[1] = 0;
    Point balloonMiddle = new Point(x + radius, y + radius);
    Point blackHoleMiddle = blackHole.findMiddlePoint(blackHole.getCoordinatePoints());   
    double maxInfluence = Math.sqrt(blackHole.getWidth() * blackHole.getWidth() + blackHole.getHeight()* blackHole.getHeight());
    double distance =  blackHole.distance(balloonMiddle, blackHoleMiddle);
    if(distance > radius)
    {
      double influence = maxInfluence / (distance / 7.0);
      double xFactor = 1.0;
      double yFactor = blackHole.findGradient(balloonMiddle, blackHoleMiddle);
      // If the hole is straight above or below the balloon, xFactor becomes 0 and the pull is
      // purely vertical toward the hole.
      if(blackHoleMiddle.getX() < balloonMiddle.getX())
      {
        xFactor = -1.0;
      }
      else if(blackHoleMiddle.getX() == balloonMiddle.getX())
      {
        xFactor = 0.0;
        yFactor = 0.0;
      }
      if(xFactor != 0)
      {
        yFactor = xFactor * yFactor;
      }
      else
      {
        if(blackHoleMiddle.getY() > balloonMiddle.getY())
        {
          yFactor = influence;
        }
        else
        {
          yFactor = -influence;
        }
      }
      // Dividing by |x| + |y| makes the two parts share influence. The casts then truncate
      // toward zero, so a pull below 1 moves nothing.
      double sums = Math.abs(yFactor) + Math.abs(xFactor);
      if(xFactor != 0)
      {
        xFactor = (xFactor / sums) * influence;
      }
      yFactor = (yFactor / sums) * influence;
      speed[0] = (int)xFactor;
      speed[1] = (int)yFactor;
    }
    
    return speed;
  }
  
  /**
   * The box test is a quick reject, and the circle test decides: it is a hit when the centres are
   * at most the shuriken's half-width plus radius apart.
   */
  public boolean hit(Shuriken shuriken) {
    Point shurikenMiddleCoord = shuriken.findMiddlePoint(shuriken.getCoordinatePoints());
    int shurikenX = (int)shurikenMiddleCoord.getX();
    int shurikenY = (int)shurikenMiddleCoord.getY();
    int shurikenRadius = (int)shuriken.getWidth() / 2;
    int difference = shurikenRadius + radius;
    int left = x - shurikenRadius;
    int right = x + difference + radius;
    int top = y - shurikenRadius;
    int bottom = y + difference + radius;
    boolean hit = false;
    if(shurikenX > left && shurikenX < right && shurikenY > top && shurikenY < bottom)
    {
      int middleBalloonX = x + radius;
      int middleBalloonY = y + radius;
      double distanceApart = Math.sqrt((middleBalloonX - shurikenX)*(middleBalloonX - shurikenX) + (middleBalloonY - shurikenY)*(middleBalloonY - shurikenY));
      if(distanceApart <= difference)
      {
        hit = true;
      }
    }
    
    return hit;
  }

  /**
   * True once the whole balloon has risen above y = 0. For example, with radius 10 that means y <
   * -20.
   */
  public boolean isFinish() {
    return y + (radius * 2) < 0;
  }

  public int getRadius() {
    return radius;
  }
  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getType() 
  {
    return type;
  }
}
