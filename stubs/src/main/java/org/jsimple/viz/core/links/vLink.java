/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.core.links;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import org.jsimple.viz.core.vItem;

/**
 * A relation between two items of one sandbox. The sandbox tells the link when one of its items
 * moves, and paints it under its children. This base draws nothing and does nothing on a move.
 */
public abstract class vLink
{
	protected vItem item1 = null;
	protected vItem item2 = null;

	public vLink(vItem item1, vItem item2)
	{
		this.item1 = item1;
		this.item2 = item2;
	}

	public vItem getItem1()
	{
		return item1;
	}

	public vItem getItem2()
	{
		return item2;
	}

	/**
	 * True if the link joins the two items, whichever is first.
	 */
	public boolean connects(vItem a, vItem b)
	{
		return (item1 == a && item2 == b) || (item1 == b && item2 == a);
	}

	public boolean involves(vItem item)
	{
		return item != null && (item1 == item || item2 == item);
	}

	/**
	 * Called after one of the two items has moved or changed size.
	 */
	public void itemMoved(vItem item)
	{
	}

	/**
	 * Paints the link in the coordinates of the sandbox that holds both items.
	 */
	public void paintLink(Graphics2D g2)
	{
	}

	/**
	 * Centre of an item's bounds in its parent's coordinates.
	 */
	protected static Point2D getCenter(vItem item)
	{
		return new Point2D.Double(item.getX() + item.getWidth() / 2.0, item.getY() + item.getHeight() / 2.0);
	}
}
