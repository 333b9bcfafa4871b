/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.patterns;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;

/**
 * Keeps the item's bounds at fractions of its parent's size: x and width of the parent's width,
 * y and height of its height. A fraction outside 0..1 (such as -1) leaves that coordinate as it
 * is. The bounds are set when the item is added to a parent, whenever the parent is resized, and
 * when a fraction changes; a parent that has no size yet is waited for.
 */
public class vRelativeBoundsPattern extends vBehaviorPattern
{
	protected double xProportion = -1;
	protected double yProportion = -1;
	protected double wProportion = -1;
	protected double hProportion = -1;

	/**
	 * Leaves all four as they are until a proportion is set.
	 */
	public vRelativeBoundsPattern(vItem object)
	{
		this(object, -1, -1, -1, -1);
	}

	public vRelativeBoundsPattern(vItem object, double x, double y, double w, double h)
	{
		super(object);
		xProportion = x;
		yProportion = y;
		wProportion = w;
		hProportion = h;

		object.addHierarchyListener(new HierarchyListener()
		{
			public void hierarchyChanged(HierarchyEvent e)
			{
				if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0
						&& e.getChanged() == vRelativeBoundsPattern.this.object)
				{
					applyBounds();
				}
			}
		});
		object.addHierarchyBoundsListener(new HierarchyBoundsAdapter()
		{
			public void ancestorResized(HierarchyEvent e)
			{
				if (e.getChanged() == vRelativeBoundsPattern.this.object.getParent())
				{
					applyBounds();
				}
			}
		});
		applyBounds();
	}

	public void setWProportion(double w)
	{
		wProportion = w;
		applyBounds();
	}

	public void setHProportion(double h)
	{
		hProportion = h;
		applyBounds();
	}

	private static boolean isSet(double p)
	{
		return p >= 0 && p <= 1;
	}

	/**
	 * For a parent 400x300 and fractions (0.1, 0.05, -1, 0.85) the item goes to x 40, y 15, keeps
	 * its width and gets height 255.
	 */
	protected void applyBounds()
	{
		Container parent = object.getParent();
		if (parent == null) return;
		int pw = parent.getWidth(), ph = parent.getHeight();
		if (pw <= 0 || ph <= 0) return;
		Rectangle r = object.getBounds();
		if (isSet(xProportion)) r.x = (int)Math.round(xProportion * pw);
		if (isSet(yProportion)) r.y = (int)Math.round(yProportion * ph);
		if (isSet(wProportion)) r.width = (int)Math.round(wProportion * pw);
		if (isSet(hProportion)) r.height = (int)Math.round(hProportion * ph);
		object.setBounds(r.x, r.y, r.width, r.height);
	}
}
