/*
 * Counts plays of one sound type against a target. isFinished() turns true once the count reaches
 * the target, and at once when the target is zero or negative.
 */
package com.domain.nicholas.h.games.shurikencontrol;

public class Sound
{
	private int type, numberOfTimesToPlay, numberOfTimesPlayed;
	
	public Sound(int type, int numberOfTimesToPlay)
	{
		this.type = type;
		this.numberOfTimesToPlay = numberOfTimesToPlay;
	}
	
	public void increaseNumberOfTimesPlayed()
	{
		numberOfTimesPlayed = numberOfTimesPlayed + 1;
	}
	
	public boolean isFinished()
	{
		if (numberOfTimesPlayed >= numberOfTimesToPlay)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public int getType()
	{
		return type;
	}
}
