/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.grid;

/**
 * A pair of axis values. The fields are written directly by the callers. Two points are equal
 * only when they are the same object, so a list can find the very point that moved even when
 * another one has the same values.
 */
public class Point
{
	public double x = 0;
	public double y = 0;

	public Point(double x, double y)
	{
		this.x = x;
		this.y = y;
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
