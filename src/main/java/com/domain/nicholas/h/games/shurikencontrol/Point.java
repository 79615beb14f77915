package com.domain.nicholas.h.games.shurikencontrol;

/**
 * A position or a vector on the screen, in pixels.
 */
public class Point {
	
	private double x, y;
	
	public Point(double x, double y){
		this.x = x;
		this.y = y;
	}
	
	public double getX(){
		return x;
	}
	
	public double getY(){
		return y;
	}
	
	public void setX(double x){
		this.x = x;
	}
	
	public void setY(double y){
		this.y = y;
	}
}
