/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.renderer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;

import org.jsimple.charts.axis.FixedZeroAxis;
import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.TextFit;
import org.jsimple.charts.util.exception.TooManyItemsException;

/**
 * Flat bar chart: one vertical bar per item, in the item's colour, from the zero line to its
 * value, with the item's name under it. Items that are not numbers get no bar.
 */
public class RendererHistogram2D extends RendererHistogram
{
	/** Share of an item's slot that its bar takes. */
	private static final double BAR_SHARE = 0.7;

	private DecimalFormat valueFormat = new DecimalFormat("0.###");

	public RendererHistogram2D(FixedZeroAxis axis)
	{
		super(axis);
	}

	@Override
	public void render(Graphics2D g, DataSet data, Settings st, Rectangle area) throws TooManyItemsException
	{
		double[] range = data.getRange();
		axis.fit(range[0], range[1]);

		g.setFont(st.getLabelFont());
		FontMetrics fm = g.getFontMetrics();
		int lineH = fm.getHeight();

		// room around the plot: y title and tick labels at the left, names and x title below
		int left = area.x + (yTitle.length() > 0 ? lineH + 4 : 0);
		int bottom = area.y + area.height - lineH - (xTitle.length() > 0 ? lineH + 2 : 0) - 2;
		int top = area.y + lineH / 2 + (labels ? lineH : 0);
		int plotH = bottom - top;
		if (plotH < 2 * lineH)
			throw new TooManyItemsException("The chart area is " + area.height + " pixels high, too low for the bars");

		int tickCount = Math.max(1, plotH / (2 * lineH));
		double[] ticks = axis.getTicks(tickCount);
		DecimalFormat tickFormat = axis.getTickFormat(tickCount);
		int tickW = 0;
		for (int i = 0; i < ticks.length; i++)
			tickW = Math.max(tickW, fm.stringWidth(tickFormat.format(ticks[i])));
		int x0 = left + tickW + 6;
		int x1 = area.x + area.width - 1;

		int n = data.size();
		double slot = (x1 - x0) / (double) Math.max(1, n);
		if (slot < st.getMinItemSize())
			throw new TooManyItemsException(n + " items do not fit in " + (x1 - x0) + " pixels");

		// grid and tick labels
		for (int i = 0; i < ticks.length; i++)
		{
			int y = axis.toPixel(ticks[i], top, bottom);
			g.setColor(st.getGridColor());
			g.drawLine(x0, y, x1, y);
			g.setColor(st.getForeground());
			g.drawLine(x0 - 3, y, x0, y);
			String s = tickFormat.format(ticks[i]);
			g.drawString(s, x0 - 5 - fm.stringWidth(s), y - lineH / 2 + fm.getAscent());
		}

		// bars, values and names
		int zeroY = axis.toPixel(0, top, bottom);
		int barW = Math.max(1, (int) Math.round(slot * BAR_SHARE));
		for (int i = 0; i < n; i++)
		{
			int slotX = x0 + (int) Math.round(i * slot);
			int cx = x0 + (int) Math.round((i + 0.5) * slot);
			double v = data.getValue(i);
			if (!Double.isNaN(v))
			{
				int vy = axis.toPixel(v, top, bottom);
				int by = Math.min(vy, zeroY);
				int bh = Math.abs(vy - zeroY);
				Color c = data.getColor(i);
				g.setColor(c);
				g.fillRect(cx - barW / 2, by, barW, bh);
				g.setColor(c.darker());
				g.drawRect(cx - barW / 2, by, barW, bh);
				if (labels)
				{
					String s = valueFormat.format(v);
					if (fm.stringWidth(s) <= slot)
					{
						g.setColor(st.getForeground());
						int ty = (v >= 0) ? vy - fm.getDescent() - 2 : vy + fm.getAscent() + 2;
						g.drawString(s, cx - fm.stringWidth(s) / 2, ty);
					}
				}
			}
			g.setColor(st.getForeground());
			String name = TextFit.fit(fm, data.getName(i), (int) slot - 2);
			g.drawString(name, cx - fm.stringWidth(name) / 2, bottom + 2 + fm.getAscent());
			if (i > 0)
				g.drawLine(slotX, bottom, slotX, bottom + 3);
		}

		// axes
		g.setColor(st.getForeground());
		g.drawLine(x0, top, x0, bottom);
		g.drawLine(x0, zeroY, x1, zeroY);
		if (axis.getMin() < 0)
			g.drawLine(x0, bottom, x1, bottom);

		// titles
		if (xTitle.length() > 0)
		{
			String s = TextFit.fit(fm, xTitle, x1 - x0);
			g.drawString(s, (x0 + x1 - fm.stringWidth(s)) / 2, bottom + 2 + lineH + 2 + fm.getAscent());
		}
		if (yTitle.length() > 0)
		{
			String s = TextFit.fit(fm, yTitle, plotH);
			AffineTransform old = g.getTransform();
			g.translate(area.x + fm.getAscent(), (top + bottom + fm.stringWidth(s)) / 2);
			g.rotate(-Math.PI / 2);
			g.drawString(s, 0, 0);
			g.setTransform(old);
		}
	}
}
