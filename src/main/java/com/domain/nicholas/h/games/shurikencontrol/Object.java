/*
 * Holds a polygon as an array of Points and moves, rotates and measures it in place. Constructors
 * keep the given array itself, cache its width and height, and can rotate it by an angle in
 * degrees. Later move and rotate calls change those same Point objects, so any other holder of
 * them sees the change. currentAngle keeps a running total in degrees. checkCollision runs a
 * separating-axis test on two vertex arrays using the private edge, normal, dot and projection
 * helpers.
 */
package com.domain.nicholas.h.games.shurikencontrol;

public class Object {
	
	/**
	 * width and height are set once by the constructors and are not updated by move or rotate;
	 * currentAngle is in degrees.
	 */
	private double speedX, speedY, width, height, currentAngle;
	private Point[] coordinatePoints;
	
	/**
	 * type stays 0 unless a constructor that takes a type sets it.
	 */
	private int type;
	
	public Object(Point[] coordinatePoints){
		this.coordinatePoints = coordinatePoints;
		width = findWidth();
		height = findHeight();
		currentAngle = 0;
	}
	
	public Object(Point[] coordinatePoints, int type){
		this.coordinatePoints = coordinatePoints;
		this.type = type;
		width = findWidth();
		height = findHeight();
		currentAngle = 0;
	}
	
	/**
	 * The angle is given in degrees and converted to radians for rotate. rotate adds it to
	 * currentAngle, which starts at 0, so 90 leaves getAngle at 90. Width and height are measured
	 * before the rotation.
	 */
	public Object(Point[] coordinatePoints, int type, double angle){
		this.coordinatePoints = coordinatePoints;
		width = findWidth();
		height = findHeight();

		double radians = Math.toRadians(angle);
		rotate(radians);
		this.type = type;
	}
	
	public Object(Point[] coordinatePoints, double angle){
		this.coordinatePoints = coordinatePoints;
		width = findWidth();
		height = findHeight();
		
		double radians = Math.toRadians(angle);
		
		rotate(radians);
	}
	
	public Object(){
		
	}
	
	/**
	 * Adds the offset to each point in place and returns the same array rather than a copy.
	 */
	protected Point[] move(double x, double y){
		double tempX;
		double tempY;
		
		for (int i = 0; i < coordinatePoints.length; i ++){
			tempX = coordinatePoints[i].getX() + x;
			tempY = coordinatePoints[i].getY() + y;
			coordinatePoints[i].setX(tempX);
			coordinatePoints[i].setY(tempY);
		}
		return coordinatePoints;
	}
	
	protected Point[] getCoordinatePoints(){
		return coordinatePoints;
	}
	
	/**
	 * The angle is in radians and the pivot is the bounding-box centre, not the vertex average.
	 * The pivot is found once, before any point moves, because shifting points would change it.
	 * Each point is shifted so the pivot is the origin, then the rotation matrix is applied, then
	 * the point is shifted back. For example, pivot+(1,0) turned by pi/2 ends at pivot+(0,1).
	 */
	protected Point[] rotate(double angle){
		Point middlePoint = findMiddlePoint(coordinatePoints);
		double x, y;
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			x = coordinatePoints[i].getX() - middlePoint.getX();
			y = coordinatePoints[i].getY() - middlePoint.getY();
			coordinatePoints[i].setX(x);
			coordinatePoints[i].setY(y);
		}
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			x = Math.cos(angle)*coordinatePoints[i].getX() - Math.sin(angle)*coordinatePoints[i].getY();
			y = Math.sin(angle)*coordinatePoints[i].getX() + Math.cos(angle)*coordinatePoints[i].getY();
			x = x + middlePoint.getX();
			y = y + middlePoint.getY();
			
			coordinatePoints[i].setX(x);
			coordinatePoints[i].setY(y);
		}
		
		updateCurrentAngle(Math.toDegrees(angle));

		return coordinatePoints;
	}
	
	
	
	/**
	 * Same rotation as rotate(double), but currentAngle is left as it was.
	 */
	protected Point[] rotateFromStart(double angle){
		Point middlePoint = findMiddlePoint(coordinatePoints);
		double x, y;
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			x = coordinatePoints[i].getX() - middlePoint.getX();
			y = coordinatePoints[i].getY() - middlePoint.getY();
			coordinatePoints[i].setX(x);
			coordinatePoints[i].setY(y);
		}
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			x = Math.cos(angle)*coordinatePoints[i].getX() - Math.sin(angle)*coordinatePoints[i].getY();
			y = Math.sin(angle)*coordinatePoints[i].getX() + Math.cos(angle)*coordinatePoints[i].getY();
			x = x + middlePoint.getX();
			y = y + middlePoint.getY();
			
			coordinatePoints[i].setX(x);
			coordinatePoints[i].setY(y);
		}
		

		return coordinatePoints;
	}
	
	/**
	 * Pivots the second array about the bounding-box centre of the first, so one shape can turn
	 * about another's centre. The parameter hides the field, so the second array's points are the
	 * ones rewritten, and currentAngle still gains the degrees.
	 */
	protected Point[] rotate(double angle, Point[] coordinatePointsOrigin, Point[] coordinatePoints){
		Point middlePoint = findMiddlePoint(coordinatePointsOrigin);
		double x, y;
		
			
		for(int i = 0; i < coordinatePoints.length; i ++){
			x = coordinatePoints[i].getX() - middlePoint.getX();
			y = coordinatePoints[i].getY() - middlePoint.getY();
			coordinatePoints[i].setX(x);
			coordinatePoints[i].setY(y);
		}
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			x = Math.cos(angle)*coordinatePoints[i].getX() - Math.sin(angle)*coordinatePoints[i].getY();
			y = Math.sin(angle)*coordinatePoints[i].getX() + Math.cos(angle)*coordinatePoints[i].getY();
			x = x + middlePoint.getX();
			y = y + middlePoint.getY();
			
			coordinatePoints[i].setX(x);
			coordinatePoints[i].setY(y);
		}
		
		updateCurrentAngle(Math.toDegrees(angle));

		return coordinatePoints;
	}
	
	/**
	 * Adds the degrees and wraps once into range. For example, 350 plus 20 gives 370, which is
	 * stored as 10. Likewise, 10 minus 30 gives -20, which is stored as 340, and exactly 360 stays
	 * 360.
	 */
	private void updateCurrentAngle(double angle){
		
		double leftOver;
		
		currentAngle += angle;
		
		if(currentAngle > 360){
			leftOver = currentAngle - 360;
			currentAngle = 0;
			currentAngle += leftOver;
		}
		
		if(currentAngle < 0){
			leftOver = currentAngle * -1;
			currentAngle = 360;
			currentAngle -= leftOver;
		}
		
	}
	
	protected void setAngle(double angle){
		currentAngle = angle;
	}

	/**
	 * Returns the centre of the axis-aligned bounding box; for example, (0,0), (4,0) and (4,2)
	 * give (2,1). The array needs at least one point. The else-if is enough because the extremes
	 * start at point 0, so no point can be both below the low and above the high.
	 */
	protected Point findMiddlePoint(Point[] coordinatePoints){
		double lowestX = coordinatePoints[0].getX();
		double highestX = coordinatePoints[0].getX();
		double lowestY = coordinatePoints[0].getY();
		double highestY = coordinatePoints[0].getY();
		double currentPointX;
		double currentPointY;
		
		double middleX;
		double middleY;
		
		for (int i = 0; i < coordinatePoints.length; i++){
			currentPointX = coordinatePoints[i].getX();
			currentPointY = coordinatePoints[i].getY();
			
			if(currentPointX < lowestX){
				lowestX = currentPointX;
			}else if(currentPointX > highestX){
				highestX = currentPointX;
			}
			
			if(currentPointY < lowestY){
				lowestY = currentPointY;
			}else if (currentPointY > highestY){
				highestY = currentPointY;
			}
		}
		
		middleX = ((highestX - lowestX)/2) + lowestX;
		middleY = ((highestY - lowestY)/2) + lowestY;
		
		Point middlePoint = new Point(middleX, middleY);
		
		return middlePoint;
	}
	
	/******* PROJECTION METHOD ************/
	
	protected boolean checkCollision(Point[] coordinatePoints, Point[] coordinatePointsOther){
		
		// A candidate axis is each edge's normal. Both shapes are projected onto it, and one axis
		// without overlap proves the shapes are apart. The axes are not normalised, which does no
		// harm since both shapes use the same axis.
		Point[] axes = new Point[coordinatePoints.length];
		Point[] axes2 = new Point[coordinatePointsOther.length];
		Point edge;
		Point p1;
		Point p2;
		int nextEdge = 0;
		Projection pro1;
		Projection pro2;

		// Each edge runs from vertex i to the next one, and the last vertex wraps to index 0 to
		// close the polygon.
		for (int i = 0; i < coordinatePoints.length; i ++){
			nextEdge = i + 1;
			if (nextEdge == coordinatePoints.length){
				nextEdge = 0;
			}
			
			p1 = coordinatePoints[i];
			p2 = coordinatePoints[nextEdge];
			edge = subtract(p1, p2);
			axes[i] = perpendicular(edge);
		}
		
		for (int i = 0; i < coordinatePointsOther.length; i ++){
			nextEdge = i + 1;
			if (nextEdge == coordinatePointsOther.length){
				nextEdge = 0;
			}
			
			p1 = coordinatePointsOther[i];
			p2 = coordinatePointsOther[nextEdge];
			edge = subtract(p1, p2);
			axes2[i] = perpendicular(edge);
		}

		// Returning at the first separating axis skips the remaining projections; true comes back
		// only when every axis of both shapes overlaps.
		for (int i = 0; i < axes.length; i ++){
			pro1 = makeProjection(axes[i], coordinatePoints);
			pro2 = makeProjection(axes[i], coordinatePointsOther);
			if(overlap(pro1, pro2) == false){
				return false;
			}
		}
		
		for (int i = 0; i < axes2.length; i ++){
			pro1 = makeProjection(axes2[i], coordinatePoints);
			pro2 = makeProjection(axes2[i], coordinatePointsOther);
			if(overlap(pro1, pro2) == false){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * True when p1 starts inside [p2.min, p2.max) or p2 starts strictly inside p1. Intervals that
	 * only touch count as apart, so [0,5] and [5,8] give false.
	 */
	private boolean overlap(Projection p1, Projection p2){
		
		 return ((p1.getMin() < p2.getMax()) && (p1.getMin() >= p2.getMin())) || ((p2.getMin() > p1.getMin()) && (p2.getMin() < p1.getMax()));
	}
	
	/**
	 * Projects each vertex onto the axis with a dot product and keeps the lowest and highest
	 * values. Needs at least one vertex.
	 */
	private Projection makeProjection(Point axis, Point[] shapeVertices){
		double min;
		double max;
		
		double p = dot(axis, shapeVertices[0]);
		
		min = p;
		max = p;
		
		for (int i = 0; i < shapeVertices.length; i ++){
			p = dot(axis, shapeVertices[i]);
			
			if (p < min){
				min = p;
			}
			 
			if (p > max){
				max = p;
			}
		}
		Projection projection = new Projection(min, max);
		return projection;
	}
	
	protected double distance(Point pointOne, Point pointTwo){
		double distance;
		double x1;
		double y1;
		double x2;
		double y2;
		
		x1 = pointOne.getX();
		y1 = pointOne.getY();
		x2 = pointTwo.getX();
		y2 = pointTwo.getY();
	
		distance = (Math.sqrt(Math.pow(x1-x2, 2) + Math.pow(y1-y2, 2)));
		
		return distance;
	}
	
	private double dot(Point point1, Point point2){
		return (point1.getX() * point2.getX() + point1.getY() * point2.getY());
	}
	
	private Point subtract(Point point1, Point point2){
		
		double x;
		double y;
		x = point1.getX() - point2.getX();
		y = point1.getY() - point2.getY();
		return new Point(x, y);
		
	}
	
	/**
	 * Turns the vector a quarter turn, from (x, y) to (-y, x); edge (3,0) gives normal (0,3).
	 */
	private Point perpendicular(Point point){
		
		Point temp =  new Point((-1 * point.getY()), point.getX());
		return temp;
	}
		
	/******* END PROJECTION METHOD ************/
	
	protected int getType(){
		return type;
	}
	
	/**
	 * Finds the gradient given two points on a line.
	 * @param pointOne Point one on line
	 * @param pointTwo Point two on line
	 * @return Returns the gradient of the line through those two points
	 */
	protected double findGradient(Point pointOne, Point pointTwo){
		
		double gradient;
		double differenceY;
		double differenceX;
		
		differenceY = pointOne.getY() - pointTwo.getY();
		differenceX = pointOne.getX() - pointTwo.getX();
		
		// With equal x values the double division gives infinity or NaN instead of throwing.
		gradient = differenceY / differenceX;
		
		return gradient;
	}
	
	/**
	 * On a tie the earliest point is kept. The Point itself is returned, so changing it changes
	 * the shape.
	 */
	protected Point getLeftPoint(){
		
		Point[] points;
		points = getCoordinatePoints();
		Point leftPoint = points[0];
		
		for (int i = 0; i < points.length; i ++){
			if(points[i].getX() < leftPoint.getX()){
				leftPoint = points[i];
			}
		}
		
		return leftPoint;
	}
	
	protected Point getRightPoint(){
		
		Point[] points;
		points = getCoordinatePoints();
		Point rightPoint = points[0];
		
		for (int i = 0; i < points.length; i ++){
			if(points[i].getX() > rightPoint.getX()){
				rightPoint = points[i];
			}
		}
		
		return rightPoint;
	}
	
	/**
	 * The high mark starts at point 1, so the array needs at least two points, though every point
	 * is still scanned.
	 */
	protected double findHeight(){
		Point[] coordinatePoints = getCoordinatePoints();
		double lowestY = coordinatePoints[0].getY();
		double highestY = coordinatePoints[1].getY();
		double currentY;
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			currentY = coordinatePoints[i].getY();
			if(currentY < lowestY){
				lowestY = currentY;
			}
			if(currentY > highestY){
				highestY = currentY;
			}
		}
		
		return Math.abs(highestY - lowestY);
	}
	
	/**
	 * The smallest y wins; getBottomPoint mirrors this with the largest y.
	 */
	protected Point getTopPoint(){
		
		Point[] points;
		points = getCoordinatePoints();
		Point topPoint = points[0];
		
		for (int i = 0; i < points.length; i ++){
			if(points[i].getY() < topPoint.getY()){
				topPoint = points[i];
			}
		}
		
		return topPoint;
	}
	
	protected Point getBottomPoint(){
		
		Point[] points;
		points = getCoordinatePoints();
		Point bottomPoint = points[0];
		
		for (int i = 0; i < points.length; i ++){
			if(points[i].getY() > bottomPoint.getY()){
				bottomPoint = points[i];
			}
		}
		
		return bottomPoint;
	}
	
	/**
	 * Gives the horizontal extent of the points; the constructors cache the result in width.
	 */
	protected double findWidth(){
		Point[] coordinatePoints = getCoordinatePoints();
		double lowestX = coordinatePoints[0].getX();
		double highestX = coordinatePoints[0].getX();
		double currentX;
		
		for(int i = 0; i < coordinatePoints.length; i ++){
			currentX = coordinatePoints[i].getX();
			if(currentX < lowestX){
				lowestX = currentX;
			}
			if(currentX > highestX){
				highestX = currentX;
			}
		}
		
		return Math.abs(highestX - lowestX);
	}
	
	protected double getWidth(){
		return width;
	}
	
	protected double getHeight(){
		return height;
	}
	
	protected double getAngle(){
		return currentAngle;
	}
}
