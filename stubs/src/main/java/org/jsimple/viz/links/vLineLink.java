/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.links;

import java.awt.Shape;
import java.awt.geom.Line2D;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vItem;

/**
 * A straight line between the centres of the two items.
 */
public class vLineLink extends vPresentationLink
{
	public vLineLink(vItem item1, vItem item2)
	{
		super(item1, item2);
	}

	protected Shape createShape()
	{
		return new Line2D.Double(getCenter(item1), getCenter(item2));
	}
}
