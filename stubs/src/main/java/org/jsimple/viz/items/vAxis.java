/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.items;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;

import org.jsimple.viz.core.vItem;

/**
 * An axis that maps values from minValue to maxValue onto its own length, in the pixels of its
 * parent. A vertical axis puts larger values at the top and a horizontal one at the right;
 * an inversed axis runs the other way. The mapped length is the size less one, so both ends fall
 * on pixels of the axis.
 * <p>
 * The min, max and text labels are separate items that the owner adds to the parent;
 * updateRoutine moves them beside the axis whenever the axis moves, is resized or changes its
 * values. A change of minValue or maxValue is also announced as the bound properties "minValue"
 * and "maxValue".
 */
public class vAxis extends vItem
{
	/**
	 * Number of intervals between the ticks.
	 */
	public static final int TICKS = 10;

	protected double minValue = 0;
	protected double maxValue = 1;
	protected boolean vertical = true;
	protected boolean inversed = false;
	protected vLabel minLabel = null;
	protected vLabel maxLabel = null;
	protected vLabel textLabel = null;
	protected DecimalFormat valueFormat = new DecimalFormat("0.##");

	/**
	 * A vertical axis from minValue to maxValue.
	 */
	public vAxis(double minValue, double maxValue)
	{
		this(minValue, maxValue, true, false);
	}

	public vAxis(double minValue, double maxValue, boolean vertical, boolean inversed)
	{
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.vertical = vertical;
		this.inversed = inversed;
		minLabel = new vLabel(valueFormat.format(minValue));
		maxLabel = new vLabel(valueFormat.format(maxValue));
		textLabel = new vLabel();
	}

	public double getMinValue()
	{
		return minValue;
	}

	public void setMinValue(double minValue)
	{
		double old = this.minValue;
		this.minValue = minValue;
		minLabel.setText(valueFormat.format(minValue));
		updateRoutine();
		repaint();
		firePropertyChange("minValue", Double.valueOf(old), Double.valueOf(minValue));
	}

	public double getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(double maxValue)
	{
		double old = this.maxValue;
		this.maxValue = maxValue;
		maxLabel.setText(valueFormat.format(maxValue));
		updateRoutine();
		repaint();
		firePropertyChange("maxValue", Double.valueOf(old), Double.valueOf(maxValue));
	}

	public vLabel getMinLabel()
	{
		return minLabel;
	}

	public vLabel getMaxLabel()
	{
		return maxLabel;
	}

	public vLabel getTextLabel()
	{
		return textLabel;
	}

	/**
	 * The axis title, shown by the text label.
	 */
	public void setText(String text)
	{
		textLabel.setText(text);
		updateRoutine();
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		updateRoutine();
	}

	// value <-> pixel

	/**
	 * Pixels between the two ends; never below 1, so a not yet sized axis gives numbers.
	 */
	protected int getAxisLength()
	{
		int l = (vertical ? getHeight() : getWidth()) - 1;
		return (l > 0) ? l : 1;
	}

	/**
	 * True when minValue is at the left or top end.
	 */
	private boolean isMinAtStart()
	{
		return vertical == inversed;
	}

	private double valueByPos(double pos)
	{
		double start = vertical ? getY() : getX();
		double f = (pos - start) / getAxisLength();
		if (!isMinAtStart()) f = 1 - f;
		return minValue + (maxValue - minValue) * f;
	}

	/**
	 * The value at a pixel of the parent, along the axis: its x for a horizontal axis, its y for
	 * a vertical one.
	 */
	public double getValueByPos(int pos)
	{
		return valueByPos(pos);
	}

	/**
	 * The pixel of the parent, along the axis, where the value lies. Values out of the range fall
	 * beyond the ends. With minValue equal to maxValue every value falls on the min end.
	 */
	public int getPosByValue(double value)
	{
		double span = maxValue - minValue;
		double f = (span == 0) ? 0 : (value - minValue) / span;
		if (!isMinAtStart()) f = 1 - f;
		int start = vertical ? getY() : getX();
		return start + (int)Math.round(f * getAxisLength());
	}

	/**
	 * The value under the centre of an item of the same parent.
	 */
	public double pointValueByPos(vItem item)
	{
		if (vertical)
		{
			return valueByPos(item.getY() + item.getHeight() / 2);
		}
		return valueByPos(item.getX() + item.getWidth() / 2);
	}

	/**
	 * Moves the item along the axis so that its centre lies at the value; the other coordinate is
	 * kept. The value is remembered on the item as its client property keyed by this axis.
	 */
	public void pointPosByValue(vItem item, double value)
	{
		item.putClientProperty(this, Double.valueOf(value));
		int pos = getPosByValue(value);
		if (vertical)
		{
			item.setLocation(item.getX(), pos - item.getHeight() / 2);
		}
		else
		{
			item.setLocation(pos - item.getWidth() / 2, item.getY());
		}
	}

	/**
	 * Moves the item along the axis so that its top or left side lies at the value.
	 */
	public void setItemPosByValue(vItem item, double value)
	{
		int pos = getPosByValue(value);
		if (vertical)
		{
			item.setLocation(item.getX(), pos);
		}
		else
		{
			item.setLocation(pos, item.getY());
		}
	}

	/**
	 * Places the labels in the parent's coordinates. A vertical axis has the min and max labels on
	 * its left at their ends and the text label above it; a horizontal one has all three below
	 * it, the text in the middle.
	 */
	protected void updateRoutine()
	{
		if (minLabel == null || maxLabel == null || textLabel == null) return;
		int x = getX(), y = getY(), w = getWidth(), h = getHeight();
		int minPos = getPosByValue(minValue);
		int maxPos = getPosByValue(maxValue);
		if (vertical)
		{
			minLabel.setLocation(x - minLabel.getWidth(), minPos - minLabel.getHeight() / 2);
			maxLabel.setLocation(x - maxLabel.getWidth(), maxPos - maxLabel.getHeight() / 2);
			textLabel.setLocation(x + w - 1 - textLabel.getWidth() / 2, y - textLabel.getHeight() - 3);
		}
		else
		{
			minLabel.setLocation(minPos - minLabel.getWidth() / 2, y + h);
			maxLabel.setLocation(maxPos - maxLabel.getWidth() / 2, y + h);
			textLabel.setLocation(x + (w - textLabel.getWidth()) / 2, y + h);
		}
	}

	/**
	 * The line on the side facing the plot (right for a vertical axis, top for a horizontal one),
	 * full-width marks at the ends and half-width ticks between them.
	 */
	protected void paintItem(Graphics2D g2)
	{
		int w = getWidth(), h = getHeight();
		int len = getAxisLength();
		if (vertical)
		{
			int lx = w - 1;
			g2.draw(new Line2D.Double(lx, 0, lx, len));
			for (int i = 0; i <= TICKS; i++)
			{
				int ty = (int)Math.round((double)i * len / TICKS);
				int tl = (i == 0 || i == TICKS) ? w : w / 2;
				g2.draw(new Line2D.Double(lx - tl + 1, ty, lx, ty));
			}
		}
		else
		{
			g2.draw(new Line2D.Double(0, 0, len, 0));
			for (int i = 0; i <= TICKS; i++)
			{
				int tx = (int)Math.round((double)i * len / TICKS);
				int tl = (i == 0 || i == TICKS) ? h : h / 2;
				g2.draw(new Line2D.Double(tx, 0, tx, tl - 1));
			}
		}
	}
}
