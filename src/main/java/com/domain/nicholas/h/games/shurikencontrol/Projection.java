package com.domain.nicholas.h.games.shurikencontrol;

/**
 * The shadow of a shape on one axis, from its smallest to its largest value.
 */
public class Projection {
	
	private double min, max;
	
	public Projection(double min, double max){
		this.min = min;
		this.max = max;
	}
	
	public double getMin(){
		return min;
	}
	
	public double getMax(){
		return max;
	}
}
