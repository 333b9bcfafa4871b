/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.grid;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.items.vAxis;
import org.jsimple.viz.items.vLabel;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vFixedDistanceLink;

/**
 * A sandbox with a horizontal axis at the bottom and a vertical axis at the left, which map axis
 * values to the pixels of the plot area between them. Items placed by value (the points of
 * addPoint, and any of them that an axis places with pointPosByValue) remember their values and
 * are put back at them whenever the grid is resized or an axis changes its range. A point that is
 * moved in any other way (a drag, a setLocation) takes the values under its new centre.
 * <p>
 * The grid has a size of its own from the start, so that points added before it is laid out are
 * placed on real axes. With "crossed" the plot area is crossed by dotted lines at the ticks.
 */
public class vGrid extends vSandBox
{
	public static final int DEFAULT_WIDTH = 300;
	public static final int DEFAULT_HEIGHT = 200;
	protected static final int AXIS_THICKNESS = 6;
	protected static final int RIGHT_MARGIN = 20;
	protected static final int BOTTOM_MARGIN = 28;
	protected static final Color CROSS_COLOR = new Color(215, 215, 215);

	protected vAxis horizontalAxis = null;
	protected vAxis verticalAxis = null;
	protected boolean crossed = false;
	protected boolean showAxisLabel = true;

	/**
	 * Items put back at their values; the values are the items' client properties keyed by each
	 * axis (see vAxis.pointPosByValue).
	 */
	private Vector<vItem> valuedItems = new Vector<vItem>();
	/**
	 * Items whose top-left corner is kept at a point of values.
	 */
	private Hashtable<vItem, Point> positionAdapters = new Hashtable<vItem, Point>();
	/**
	 * Items kept spanning the rectangle between two points of values.
	 */
	private Hashtable<vItem, Point[]> sizeAdapters = new Hashtable<vItem, Point[]>();
	/**
	 * The label that addPoint made for a point, removed together with it.
	 */
	private Hashtable<vItem, vLabel> pointLabels = new Hashtable<vItem, vLabel>();
	private boolean placing = false;

	public vGrid(double xmin, double ymin, double xmax, double ymax, boolean crossed)
	{
		this(xmin, ymin, xmax, ymax, crossed, true, false, false);
	}

	/**
	 * @param showAxisLabel false hides the axis titles, for small panes.
	 */
	public vGrid(double xmin, double ymin, double xmax, double ymax, boolean crossed, boolean showAxisLabel)
	{
		this(xmin, ymin, xmax, ymax, crossed, showAxisLabel, false, false);
	}

	/**
	 * @param xInversed x values grow to the left.
	 * @param yInversed y values grow downwards.
	 */
	public vGrid(double xmin, double ymin, double xmax, double ymax, boolean crossed,
			boolean xInversed, boolean yInversed)
	{
		this(xmin, ymin, xmax, ymax, crossed, true, xInversed, yInversed);
	}

	private vGrid(double xmin, double ymin, double xmax, double ymax, boolean crossed,
			boolean showAxisLabel, boolean xInversed, boolean yInversed)
	{
		super();
		this.crossed = crossed;
		this.showAxisLabel = showAxisLabel;

		horizontalAxis = new vAxis(xmin, xmax, false, xInversed);
		verticalAxis = new vAxis(ymin, ymax, true, yInversed);
		add(horizontalAxis);
		add(verticalAxis);
		vAxis[] axes = {horizontalAxis, verticalAxis};
		for (int i = 0; i < axes.length; i++)
		{
			vLabel[] labels = {axes[i].getMinLabel(), axes[i].getMaxLabel(), axes[i].getTextLabel()};
			for (int j = 0; j < labels.length; j++)
			{
				labels[j].setShowBorder(false);
				if (j < 2 || showAxisLabel)
				{
					add(labels[j]);
				}
			}
		}

		// A new range moves the axes' value labels and every item placed by value.
		PropertyChangeListener rangeListener = new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				arrangeAxes();
				replaceItems();
			}
		};
		horizontalAxis.addPropertyChangeListener("minValue", rangeListener);
		horizontalAxis.addPropertyChangeListener("maxValue", rangeListener);
		verticalAxis.addPropertyChangeListener("minValue", rangeListener);
		verticalAxis.addPropertyChangeListener("maxValue", rangeListener);

		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public vAxis getHAxis()
	{
		return horizontalAxis;
	}

	public vAxis getVAxis()
	{
		return verticalAxis;
	}

	public void setXLabel(String text)
	{
		horizontalAxis.setText(text);
	}

	public void setYLabel(String text)
	{
		verticalAxis.setText(text);
	}

	/**
	 * Adds a point of the given pixel size with its centre at the point's values. A label, when
	 * given, is shown at the point's upper right and follows it. A draggable point can be moved
	 * in x and y within the plot area.
	 */
	public vPoint addPoint(Point p, String label, int size, boolean draggable)
	{
		vPoint pnt = new vPoint(size);
		horizontalAxis.pointPosByValue(pnt, p.getX());
		verticalAxis.pointPosByValue(pnt, p.getY());
		valuedItems.add(pnt);
		add(pnt);

		if (label != null)
		{
			vLabel lab = new vLabel(label);
			lab.setShowBorder(false);
			lab.setLocation(pnt.getX() + pnt.getWidth() + 1, pnt.getY() + pnt.getHeight() / 2 - lab.getHeight());
			add(lab);
			addLink(new vFixedDistanceLink(pnt, lab));
			pointLabels.put(pnt, lab);
		}

		if (draggable)
		{
			new vGriddedDragPattern(pnt, this, true, true);
		}
		return pnt;
	}

	/**
	 * Keeps the item's top-left corner at the values of p (read again at each change, so later
	 * changes of p are followed).
	 */
	public void addAxesPositionItemAdapters(vItem item, Point p)
	{
		if (item == null || p == null) return;
		positionAdapters.put(item, p);
		placeByCorner(item, p);
	}

	/**
	 * Keeps the item spanning the rectangle between the values of p1 and p2.
	 */
	public void addItemSizeListener(vItem item, Point p1, Point p2)
	{
		if (item == null || p1 == null || p2 == null) return;
		sizeAdapters.put(item, new Point[] {p1, p2});
		placeBySpan(item, p1, p2);
	}

	/**
	 * Removes every item, link and value registration, leaving the axes and their labels.
	 */
	public void clearGrid()
	{
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			if (!isAxisPart(comps[i]))
			{
				remove(comps[i]);
			}
		}
		removeLinks();
		valuedItems.removeAllElements();
		positionAdapters.clear();
		sizeAdapters.clear();
		pointLabels.clear();
		repaint();
	}

	private boolean isAxisPart(Component comp)
	{
		vAxis[] axes = {horizontalAxis, verticalAxis};
		for (int i = 0; i < axes.length; i++)
		{
			if (comp == axes[i] || comp == axes[i].getMinLabel() || comp == axes[i].getMaxLabel()
					|| comp == axes[i].getTextLabel())
			{
				return true;
			}
		}
		return false;
	}

	public void remove(int index)
	{
		Component comp = getComponent(index);
		super.remove(index);
		forget(comp);
	}

	public void removeAll()
	{
		super.removeAll();
		valuedItems.removeAllElements();
		positionAdapters.clear();
		sizeAdapters.clear();
		pointLabels.clear();
	}

	private void forget(Component comp)
	{
		valuedItems.remove(comp);
		positionAdapters.remove(comp);
		sizeAdapters.remove(comp);
		vLabel lab = pointLabels.remove(comp);
		if (lab != null)
		{
			remove(lab);
		}
	}

	// geometry

	/**
	 * Room for the vertical axis' value labels, at least 30 px.
	 */
	protected int getLeftMargin()
	{
		int w = Math.max(verticalAxis.getMinLabel().getWidth(), verticalAxis.getMaxLabel().getWidth());
		return Math.max(30, w + AXIS_THICKNESS + 2);
	}

	/**
	 * Room for the vertical axis' title when it is shown.
	 */
	protected int getTopMargin()
	{
		return showAxisLabel ? verticalAxis.getTextLabel().getHeight() + 6 : 10;
	}

	/**
	 * The resize moves the axes and puts the items back at their values.
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		boolean resized = (width != getWidth() || height != getHeight());
		super.setBounds(x, y, width, height);
		if (resized)
		{
			arrangeAxes();
			replaceItems();
		}
	}

	/**
	 * The plot area is what the margins leave, at least 1x1. The horizontal axis lies along its
	 * bottom side and the vertical one along its left side; each axis is one pixel longer than
	 * the area so that both ends are on it.
	 */
	protected void arrangeAxes()
	{
		if (horizontalAxis == null || verticalAxis == null) return;
		int left = getLeftMargin();
		int top = getTopMargin();
		int pw = Math.max(1, getWidth() - left - RIGHT_MARGIN);
		int ph = Math.max(1, getHeight() - top - BOTTOM_MARGIN);
		horizontalAxis.setBounds(left, top + ph, pw + 1, AXIS_THICKNESS);
		verticalAxis.setBounds(left - AXIS_THICKNESS + 1, top, AXIS_THICKNESS, ph + 1);
	}

	/**
	 * Puts every registered item back at its values on the current axes.
	 */
	protected void replaceItems()
	{
		if (horizontalAxis == null || verticalAxis == null) return;
		placing = true;
		try
		{
			vItem[] items = valuedItems.toArray(new vItem[0]);
			for (int i = 0; i < items.length; i++)
			{
				Object hv = items[i].getClientProperty(horizontalAxis);
				Object vv = items[i].getClientProperty(verticalAxis);
				if (hv instanceof Double) horizontalAxis.pointPosByValue(items[i], ((Double)hv).doubleValue());
				if (vv instanceof Double) verticalAxis.pointPosByValue(items[i], ((Double)vv).doubleValue());
			}
			for (Enumeration<vItem> e = positionAdapters.keys(); e.hasMoreElements();)
			{
				vItem item = e.nextElement();
				placeByCorner(item, positionAdapters.get(item));
			}
			for (Enumeration<vItem> e = sizeAdapters.keys(); e.hasMoreElements();)
			{
				vItem item = e.nextElement();
				Point[] span = sizeAdapters.get(item);
				placeBySpan(item, span[0], span[1]);
			}
		}
		finally
		{
			placing = false;
		}
		repaint();
	}

	private void placeByCorner(vItem item, Point p)
	{
		horizontalAxis.setItemPosByValue(item, p.getX());
		verticalAxis.setItemPosByValue(item, p.getY());
	}

	private void placeBySpan(vItem item, Point p1, Point p2)
	{
		int x1 = horizontalAxis.getPosByValue(p1.getX());
		int x2 = horizontalAxis.getPosByValue(p2.getX());
		int y1 = verticalAxis.getPosByValue(p1.getY());
		int y2 = verticalAxis.getPosByValue(p2.getY());
		item.setBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * A registered item moved by something else than the grid takes the values under its centre.
	 * A value is kept as long as the item still sits where that value puts it, so placing by
	 * value loses nothing to pixel rounding.
	 */
	protected void itemMoved(vItem item)
	{
		if (!placing && valuedItems.contains(item))
		{
			Object hv = item.getClientProperty(horizontalAxis);
			int cx = item.getX() + item.getWidth() / 2;
			if (!(hv instanceof Double) || horizontalAxis.getPosByValue(((Double)hv).doubleValue()) != cx)
			{
				item.putClientProperty(horizontalAxis, Double.valueOf(horizontalAxis.pointValueByPos(item)));
			}
			Object vv = item.getClientProperty(verticalAxis);
			int cy = item.getY() + item.getHeight() / 2;
			if (!(vv instanceof Double) || verticalAxis.getPosByValue(((Double)vv).doubleValue()) != cy)
			{
				item.putClientProperty(verticalAxis, Double.valueOf(verticalAxis.pointValueByPos(item)));
			}
		}
		super.itemMoved(item);
	}

	/**
	 * Dotted lines at the ticks when crossed, then the links.
	 */
	protected void paintItem(Graphics2D g2)
	{
		if (crossed)
		{
			Graphics2D cg = (Graphics2D)g2.create();
			cg.setColor(CROSS_COLOR);
			cg.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {2f, 2f}, 0f));
			int x0 = horizontalAxis.getX(), xl = horizontalAxis.getWidth() - 1;
			int y0 = verticalAxis.getY(), yl = verticalAxis.getHeight() - 1;
			for (int i = 1; i <= vAxis.TICKS; i++)
			{
				int x = x0 + (int)Math.round((double)i * xl / vAxis.TICKS);
				cg.draw(new Line2D.Double(x, y0, x, y0 + yl));
				int y = y0 + yl - (int)Math.round((double)i * yl / vAxis.TICKS);
				cg.draw(new Line2D.Double(x0, y, x0 + xl, y));
			}
			cg.dispose();
		}
		super.paintItem(g2);
	}
}
