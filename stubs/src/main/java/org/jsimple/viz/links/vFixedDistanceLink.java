/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.links;

import org.jsimple.viz.core.links.vLink;
import org.jsimple.viz.core.vItem;

/**
 * An invisible link that carries the second item along with the first: whenever the first moves,
 * the second is put back at the same offset from it. Moving the second item alone does not move
 * the first.
 */
public class vFixedDistanceLink extends vLink
{
	/**
	 * Offset of item2's top-left corner from item1's, in pixels, y growing downwards.
	 */
	protected int offsetX = 0;
	protected int offsetY = 0;

	/**
	 * Keeps the offset the two items have now.
	 */
	public vFixedDistanceLink(vItem item1, vItem item2)
	{
		super(item1, item2);
		offsetX = item2.getX() - item1.getX();
		offsetY = item2.getY() - item1.getY();
	}

	/**
	 * Keeps item2 dx pixels to the right of item1 and dy pixels above it.
	 */
	public vFixedDistanceLink(vItem item1, vItem item2, int dx, int dy)
	{
		super(item1, item2);
		offsetX = dx;
		offsetY = -dy;
	}

	public void itemMoved(vItem item)
	{
		if (item != item1) return;
		int x = item1.getX() + offsetX;
		int y = item1.getY() + offsetY;
		if (item2.getX() != x || item2.getY() != y)
		{
			item2.setLocation(x, y);
		}
	}
}
