package com.domain.nicholas.h.games.shurikencontrol;

/**
 * One animation or text shown for a number of update cycles. The frame number counts from 0 and
 * the frame is finished once it reaches maxFrames, so while drawn it indexes 0 to maxFrames - 1.
 */
public class Frame
{
	private int x, y, width, height, type, maxFrames, objectType, frameNumber;
	private double angle;
	private String text;
	
	public Frame(int x, int y, int width, int height, int type, int maxFrames, int objectType)
	{
		this(x, y, width, height, 0, type, maxFrames, objectType);
	}
	
	public Frame(int x, int y, int width, int height, double angle, int type, int maxFrames, int objectType)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.angle = angle;
		this.type = type;
		this.maxFrames = maxFrames;
		this.objectType = objectType;
	}
	
	public Frame(int x, int y, int width, int height, int type, int maxFrames, String text)
	{
		this(x, y, width, height, 0, type, maxFrames, 0);
		this.text = text;
	}
	
	public void increaseFrameNumber()
	{
		frameNumber++;
	}
	
	public boolean isFinished()
	{
		return frameNumber >= maxFrames;
	}
	
	public int getFrameNumber()
	{
		return frameNumber;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public double getAngle()
	{
		return angle;
	}
	
	public int getType()
	{
		return type;
	}
	
	public int getObjectType()
	{
		return objectType;
	}
	
	public String getText()
	{
		return text;
	}
}
