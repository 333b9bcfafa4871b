/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.legend;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;

import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.TextFit;
import org.jsimple.charts.util.exception.TooManyItemsException;

/**
 * Legend drawn as one column at the right of the chart: a caption (when not empty), then one
 * row per item with a swatch of its colour and its name, optionally followed by its value.
 */
public class LegendAtColumn
{
	private static final int SWATCH = 10;

	private boolean showValues;
	private String caption;
	private DecimalFormat format = new DecimalFormat("0.###");

	/**
	 * @param showValues whether each row also shows the item's value.
	 * @param caption text above the rows; empty for none.
	 */
	public LegendAtColumn(boolean showValues, String caption)
	{
		this.showValues = showValues;
		this.caption = (caption == null) ? "" : caption;
	}

	private String rowText(DataSet data, int i)
	{
		if (showValues && !Double.isNaN(data.getValue(i)))
			return data.getName(i) + " (" + format.format(data.getValue(i)) + ")";
		return data.getName(i);
	}

	/**
	 * Width the column needs, at most maxWidth; 0 when there is nothing to show.
	 */
	public int getWidth(Graphics2D g, DataSet data, Settings st, int maxWidth)
	{
		FontMetrics fm = g.getFontMetrics(st.getLabelFont());
		int w = fm.stringWidth(caption);
		for (int i = 0; i < data.size(); i++)
			w = Math.max(w, SWATCH + 4 + fm.stringWidth(rowText(data, i)));
		if (w == 0)
			return 0;
		return Math.max(0, Math.min(w, maxWidth));
	}

	/**
	 * Draws the column into the area, from its top.
	 * @throws TooManyItemsException when the rows are taller than the area.
	 */
	public void draw(Graphics2D g, DataSet data, Settings st, Rectangle area) throws TooManyItemsException
	{
		g.setFont(st.getLabelFont());
		FontMetrics fm = g.getFontMetrics();
		int rowHeight = Math.max(fm.getHeight(), SWATCH + 2);
		int rows = data.size() + (caption.length() > 0 ? 1 : 0);
		if (rows * rowHeight > area.height)
			throw new TooManyItemsException("The legend needs " + rows * rowHeight + " pixels, the area has " + area.height);

		int y = area.y;
		if (caption.length() > 0)
		{
			g.setColor(st.getForeground());
			g.drawString(TextFit.fit(fm, caption, area.width), area.x, y + fm.getAscent());
			y += rowHeight;
		}
		for (int i = 0; i < data.size(); i++)
		{
			int sy = y + (rowHeight - SWATCH) / 2;
			g.setColor(data.getColor(i));
			g.fillRect(area.x, sy, SWATCH, SWATCH);
			g.setColor(st.getForeground());
			g.drawRect(area.x, sy, SWATCH, SWATCH);
			String text = TextFit.fit(fm, rowText(data, i), area.width - SWATCH - 4);
			g.drawString(text, area.x + SWATCH + 4, y + (rowHeight - fm.getHeight()) / 2 + fm.getAscent());
			y += rowHeight;
		}
	}
}
