/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.grid;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.items.vAxis;
import org.jsimple.viz.patterns.vDragPattern;

/**
 * Dragging of an item of a grid: its centre stays in the plot area spanned by the two axes.
 * Along x it can be held further between two axis values (the grid borders) and between the
 * centres of two other items (the item borders).
 */
public class vGriddedDragPattern extends vDragPattern
{
	protected vGrid grid = null;
	protected double leftGridBorder = Double.NaN;
	protected double rightGridBorder = Double.NaN;
	protected vItem leftItemBorder = null;
	protected vItem rightItemBorder = null;

	public vGriddedDragPattern(vItem object, vGrid grid, boolean horizontal, boolean vertical)
	{
		super(object, horizontal, vertical);
		this.grid = grid;
	}

	/**
	 * Lowest x value the centre may take.
	 */
	public void setLeftGridBorder(double value)
	{
		leftGridBorder = value;
	}

	/**
	 * Highest x value the centre may take.
	 */
	public void setRightGridBorder(double value)
	{
		rightGridBorder = value;
	}

	/**
	 * The centre may not go left of this item's centre; null removes the limit.
	 */
	public void setLeftItemBorder(vItem item)
	{
		leftItemBorder = item;
	}

	/**
	 * The centre may not go right of this item's centre; null removes the limit.
	 */
	public void setRightItemBorder(vItem item)
	{
		rightItemBorder = item;
	}

	protected java.awt.Point limitLocation(int x, int y)
	{
		int w = object.getWidth(), h = object.getHeight();
		int cx = x + w / 2;
		int cy = y + h / 2;
		vAxis ha = grid.getHAxis();
		vAxis va = grid.getVAxis();
		if (horizontal)
		{
			double v = ha.getValueByPos(cx);
			if (!Double.isNaN(leftGridBorder) && v < leftGridBorder) cx = ha.getPosByValue(leftGridBorder);
			if (!Double.isNaN(rightGridBorder) && v > rightGridBorder) cx = ha.getPosByValue(rightGridBorder);
			if (leftItemBorder != null)
			{
				int b = leftItemBorder.getX() + leftItemBorder.getWidth() / 2;
				if (cx < b) cx = b;
			}
			if (rightItemBorder != null)
			{
				int b = rightItemBorder.getX() + rightItemBorder.getWidth() / 2;
				if (cx > b) cx = b;
			}
			int a = ha.getPosByValue(ha.getMinValue());
			int b = ha.getPosByValue(ha.getMaxValue());
			cx = clamp(cx, Math.min(a, b), Math.max(a, b));
			x = cx - w / 2;
		}
		if (vertical)
		{
			int a = va.getPosByValue(va.getMinValue());
			int b = va.getPosByValue(va.getMaxValue());
			cy = clamp(cy, Math.min(a, b), Math.max(a, b));
			y = cy - h / 2;
		}
		return new java.awt.Point(x, y);
	}
}
