/*
 * Builds wooden-plank layouts as rectangles scaled from the screen size, in four fixed
 * arrangements. makePattern picks the layout by index and hands the caller's list to one pattern
 * method. That method appends two or four rectangles to that same list and returns it, so the
 * caller's list grows rather than being replaced. Each rectangle is made axis-aligned by
 * makeObject and then rotated by the angle the pattern gives.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import java.util.ArrayList;

public class Patterns
{
	//Types of patterns
	public static final int
		NUMBER_OF_PATTERNS = 4;
	
	/**
	 * The pattern index is expected in 0 to NUMBER_OF_PATTERNS - 1; the objects added all carry
	 * the given type.
	 */
	public ArrayList<Object> makePattern(ArrayList<Object> currentObjects, int type, int pattern, double screenWidth, double screenHeight)
	{		
		ArrayList<Object> objects = null;
		
		switch (pattern)
		{
			case 0:
				objects = pattern0(currentObjects, type, screenWidth, screenHeight);
				break;
				
			case 1:
				objects = pattern1(currentObjects, type, screenWidth, screenHeight);
				break;
				
			case 2:
				objects = pattern2(currentObjects, type, screenWidth, screenHeight);
				break;
				
			case 3:
				objects = pattern3(currentObjects, type, screenWidth, screenHeight);
				break;
				
			// Any index outside 0 to 2, negative ones included, falls back to the last layout, so
			// a bad index still yields planks.
			default:
				objects = pattern3(currentObjects, type, screenWidth, screenHeight);
				break;
		}
		
		return objects;
	}
	
	//Left and right wooden planks - pattern 1
	private ArrayList<Object> pattern0(ArrayList<Object> currentObjects, int type, double screenWidth, double screenHeight)
	{
		// On an 800 by 480 screen this gives two 360-long, 48-thick planks at y 240 starting at x
		// 0 and x 440, leaving an 80 pixel gap in the middle.
		double angle1 = 0, //degrees
				x1 = 0 * screenWidth,
				y1 = 0.5 * screenHeight,
				length1 = 0.45 * screenWidth,
				width1 = 0.1 * screenHeight,
				angle2 = 0, //degrees
				x2 = 0.55 * screenWidth,
				y2 = 0.5 * screenHeight,
				length2 = 0.45 * screenWidth,
				width2 = 0.1 * screenHeight;
		
		Object object1 = makeObject(type, x1, y1, length1, width1, angle1);
		currentObjects.add(object1);
		
		Object object2 = makeObject(type, x2, y2, length2, width2, angle2);
		currentObjects.add(object2);
		
		return currentObjects;
	}
	
	//Above and below wooden planks - pattern 2
	private ArrayList<Object> pattern1(ArrayList<Object> currentObjects, int type, double screenWidth, double screenHeight)
	{
		//each plank covers half of the height left after the gap in the middle
		double heightForEachObject = (screenHeight - 0.1 * screenWidth / 2) / 2;
		
		// On an 800 by 480 screen the middle gap is 40 and each plank is 220 long and 40 thick. So
		// the first plank starts at y 180 after the shift below, and the second at y 260.
		double angle1 = 270, //degrees
				x1 = 0.5 * screenWidth,
				y1 = heightForEachObject,
				length1 = heightForEachObject,
				width1 = 0.05 * screenWidth - 0;
		y1 = y1 - width1; //move it up on screen
		
		double angle2 = 90, //degrees
				x2 = 0.5 * screenWidth,
				y2 = screenHeight - heightForEachObject,
				length2 = heightForEachObject,
				width2 = 0.05 * screenWidth - 0;
		
		Object object1 = makeObject(type, x1, y1, length1, width1, angle1);
		currentObjects.add(object1);
		
		Object object2 = makeObject(type, x2, y2, length2, width2, angle2);
		currentObjects.add(object2);
		
		return currentObjects;
	}
	
	//Both directions with both sides of the screen - Pattern 3
	private ArrayList<Object> pattern2(ArrayList<Object> currentObjects, int type, double screenWidth, double screenHeight)
	{
		// Four 0.45-width planks start from the four corners, each tilted 22.5 degrees away from a
		// screen edge. The top two are first shifted up by their thickness.
		double angle1 = 22.5, //degrees
				x1 = 0 * screenWidth,
				y1 = 0 * screenHeight,
				length1 = 0.45 * screenWidth,
				width1 = 0.1 * screenHeight;
		y1 = y1 - width1; //move it up on screen
		
		double angle2 = 157.5, //degrees
				x2 = 1 * screenWidth,
				y2 = 0 * screenHeight,
				length2 = 0.45 * screenWidth,
				width2 = 0.1 * screenHeight;
		y2 = y2 - width2; //move it up on screen
		
		double angle3 = 202.5, //degrees
				x3 = 1 * screenWidth,
				y3 = 1 * screenHeight,
				length3 = 0.45 * screenWidth,
				width3 = 0.1 * screenHeight;
		
		double angle4 = 337.5, //degrees
				x4 = 0 * screenWidth,
				y4 = 1 * screenHeight,
				length4 = 0.45 * screenWidth,
				width4 = 0.1 * screenHeight;
		
		Object object1 = makeObject(type, x1, y1, length1, width1, angle1);
		currentObjects.add(object1);
		
		Object object2 = makeObject(type, x2, y2, length2, width2, angle2);
		currentObjects.add(object2);
		
		Object object3 = makeObject(type, x3, y3, length3, width3, angle3);
		currentObjects.add(object3);
		
		Object object4 = makeObject(type, x4, y4, length4, width4, angle4);
		currentObjects.add(object4);
		
		return currentObjects;
	}
	
	//Above/Below/None both - Pattern 4
	private ArrayList<Object> pattern3(ArrayList<Object> currentObjects, int type, double screenWidth, double screenHeight)
	{
		// Same corner starts as the previous layout, but the second and fourth planks are a full
		// screen height long and are angled 112.5 and 292.5 degrees. This makes them reach much
		// further across the screen.
		double angle1 = 22.5, //degrees
				x1 = 0 * screenWidth,
				y1 = 0 * screenHeight,
				length1 = 0.45 * screenWidth,
				width1 = 0.1 * screenHeight;
		y1 = y1 - width1; //move it up on screen
		
		double angle2 = 112.5, //degrees
				x2 = 1 * screenWidth,
				y2 = 0 * screenHeight,
				length2 = 1 * screenHeight,
				width2 = 0.1 * screenHeight;
		y2 = y2 - width2; //move it up on screen
		
		double angle3 = 202.5, //degrees
				x3 = 1 * screenWidth,
				y3 = 1 * screenHeight,
				length3 = 0.45 * screenWidth,
				width3 = 0.1 * screenHeight;
		
		double angle4 = 292.5, //degrees
				x4 = 0 * screenWidth,
				y4 = 1 * screenHeight,
				length4 = 1 * screenHeight,
				width4 = 0.1 * screenHeight;
		
		Object object1 = makeObject(type, x1, y1, length1, width1, angle1);
		currentObjects.add(object1);
		
		Object object2 = makeObject(type, x2, y2, length2, width2, angle2);
		currentObjects.add(object2);
		
		Object object3 = makeObject(type, x3, y3, length3, width3, angle3);
		currentObjects.add(object3);
		
		Object object4 = makeObject(type, x4, y4, length4, width4, angle4);
		currentObjects.add(object4);
		
		return currentObjects;
	}
	
	/**
	 * The width argument is the horizontal extent before rotation, so callers pass a plank's
	 * length here and its thickness as height. Corners are set clockwise from the top-left:
	 * top-left, top-right, bottom-right, bottom-left.
	 */
	private Object makeObject(int type, double xStart, double yStart, double width, double height, double angle)
	{
		//angle is in degrees
		Point[] points = new Point[4];
		
		points[0] = new Point(xStart, yStart);
		
		double x = xStart,
				y = yStart;
		x = x + width;
		
		points[1] = new Point(x, y);
		
		y = y + height;
		points[2] = new Point(x, y);
		
		x = x - width;
		
		points[3] = new Point(x, y);
		
		//make the object with no rotation
		Object object = new Object(points, type);
		
		//rotate the object around the points of origin (left side points)
		Point[] coordinatePoints = object.getCoordinatePoints();
		// Corners 0 and 3 form the left edge, so that edge is what rotate receives as its pivot
		// points, along with the angle converted from degrees to radians.
		Point[] pointsOfOrigin = {coordinatePoints[0], coordinatePoints[3]};
		
		object.rotate(Math.toRadians(angle), pointsOfOrigin, coordinatePoints);
		
		return object;
	}
}
