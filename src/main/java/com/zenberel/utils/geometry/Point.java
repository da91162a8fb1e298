/*
 * Immutable pair of coordinates; with no equals or hashCode of its own, points compare by
 * identity.
 */
package com.zenberel.utils.geometry;

/**
 * A point on a plane, e.g. a map position as x = longitude, y = latitude.
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
