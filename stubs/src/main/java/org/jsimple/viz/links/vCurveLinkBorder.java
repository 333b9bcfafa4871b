/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.links;

import java.awt.Shape;
import java.awt.geom.CubicCurve2D;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vItem;

/**
 * A curve from the middle of the right side of the first item to the middle of the left side of
 * the second, leaving and entering horizontally, as between a parent and a child of a tree laid
 * out from left to right.
 */
public class vCurveLinkBorder extends vPresentationLink
{
	public vCurveLinkBorder(vItem item1, vItem item2)
	{
		super(item1, item2);
	}

	protected Shape createShape()
	{
		double x1 = item1.getX() + item1.getWidth();
		double y1 = item1.getY() + item1.getHeight() / 2.0;
		double x2 = item2.getX();
		double y2 = item2.getY() + item2.getHeight() / 2.0;
		// The control points pull the ends sideways by half the distance, at least 20 px.
		double dx = Math.max(Math.abs(x2 - x1) / 2.0, 20);
		return new CubicCurve2D.Double(x1, y1, x1 + dx, y1, x2 - dx, y2, x2, y2);
	}
}
