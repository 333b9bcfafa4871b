/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.patterns;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;

/**
 * Lets the user move an item with the left mouse button, along x, y or both. Pressing selects
 * the item. The item stays inside its parent, or, when a bounds item is given, keeps its centre
 * inside that item's rectangle.
 * <p>
 * The listeners are added in the constructor, so listeners that the caller adds afterwards run
 * after the item has moved.
 */
public class vDragPattern extends vBehaviorPattern
{
	protected boolean horizontal = true;
	protected boolean vertical = true;
	protected vItem bounds = null;

	/**
	 * Position of the mouse in the item when the drag began.
	 */
	protected int grabX = 0;
	protected int grabY = 0;
	protected boolean dragging = false;

	public vDragPattern(vItem object)
	{
		this(object, null, true, true);
	}

	public vDragPattern(vItem object, boolean horizontal, boolean vertical)
	{
		this(object, null, horizontal, vertical);
	}

	public vDragPattern(vItem object, vItem bounds, boolean horizontal, boolean vertical)
	{
		super(object);
		this.bounds = bounds;
		this.horizontal = horizontal;
		this.vertical = vertical;

		object.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				pressRoutine(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				releaseRoutine(e);
			}
		});
		object.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				dragRoutine(e);
			}
		});
	}

	protected void pressRoutine(MouseEvent e)
	{
		if (!SwingUtilities.isLeftMouseButton(e)) return;
		grabX = e.getX();
		grabY = e.getY();
		dragging = true;
		object.setSelected(true);
	}

	protected void releaseRoutine(MouseEvent e)
	{
		if (SwingUtilities.isLeftMouseButton(e)) dragging = false;
	}

	/**
	 * The event is in item coordinates, so the item moves by the distance between the mouse and
	 * the grab point. A direction that is not enabled keeps the item's coordinate.
	 */
	protected void dragRoutine(MouseEvent e)
	{
		if (!dragging) return;
		int x = object.getX();
		int y = object.getY();
		if (horizontal) x += e.getX() - grabX;
		if (vertical) y += e.getY() - grabY;
		Point p = limitLocation(x, y);
		if (p.x != object.getX() || p.y != object.getY())
		{
			object.setLocation(p.x, p.y);
		}
	}

	/**
	 * Where the item may go when asked to go to (x, y), in parent coordinates.
	 */
	protected Point limitLocation(int x, int y)
	{
		int w = object.getWidth(), h = object.getHeight();
		if (bounds != null)
		{
			Rectangle r = bounds.getBounds();
			int cx = clamp(x + w / 2, r.x, r.x + r.width);
			int cy = clamp(y + h / 2, r.y, r.y + r.height);
			if (horizontal) x = cx - w / 2;
			if (vertical) y = cy - h / 2;
			return new Point(x, y);
		}
		Container parent = object.getParent();
		if (parent != null)
		{
			if (horizontal) x = clamp(x, 0, parent.getWidth() - w);
			if (vertical) y = clamp(y, 0, parent.getHeight() - h);
		}
		return new Point(x, y);
	}

	/**
	 * v within [min, max]; min wins when max is below it.
	 */
	protected static int clamp(int v, int min, int max)
	{
		if (v > max) v = max;
		if (v < min) v = min;
		return v;
	}
}
