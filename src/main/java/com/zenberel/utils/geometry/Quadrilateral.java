/*
 * Tests whether a point lies inside a four-cornered polygon by even-odd ray casting over its
 * edges.
 */
package com.zenberel.utils.geometry;

public class Quadrilateral {
	private final Point[] points = new Point[4];

	/**
	 * Corners are stored in perimeter order, so consecutive entries form the sides rather than the
	 * diagonals.
	 */
	public Quadrilateral(Point leftDown, Point leftTop, Point rightDown, Point rightTop) {
		points[0] = leftDown;
		points[1] = leftTop;
		points[2] = rightTop;
		points[3] = rightDown;
	}

	public boolean contains(Point testPoint) {
		boolean result = false;
		for (int i = 0, j = points.length-1; i< points.length; j = i++) {
			// An edge counts only if it straddles the point's horizontal line, which also means
			// its two y values differ, so the division never divides by zero; each crossing at or
			// right of the point flips the result.
			if ((points[i].y >= testPoint.y) != (points[j].y >= testPoint.y)
					&& (testPoint.x <= (points[j].x - points[i].x) * (testPoint.y - points[i].y) / (points[j].y - points[i].y) + points[i].x)) {
				result = !result;
			}
		}
		return result;
	}
}
