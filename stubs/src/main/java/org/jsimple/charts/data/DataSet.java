/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.data;

import java.awt.Color;

/**
 * Values to chart, one item each, with a name and a colour. The value array decides the number
 * of items; missing names become empty and the colours are reused in turn (a default palette
 * when none are given).
 */
public class DataSet
{
	private static final Color[] DEFAULT_COLORS = new Color[]{
		new Color(66, 114, 196), new Color(237, 125, 49), new Color(112, 173, 71),
		new Color(255, 192, 0), new Color(91, 155, 213), new Color(165, 165, 165)};

	private double[] values;
	private String[] names;
	private Color[] colors;

	public DataSet(double[] values, String[] names, Color[] colors)
	{
		this.values = (values == null) ? new double[0] : values;
		this.names = (names == null) ? new String[0] : names;
		this.colors = (colors == null || colors.length == 0) ? DEFAULT_COLORS : colors;
	}

	public int size()
	{
		return values.length;
	}

	public double getValue(int i)
	{
		return values[i];
	}

	public String getName(int i)
	{
		if (i < names.length && names[i] != null)
			return names[i];
		return "";
	}

	public Color getColor(int i)
	{
		Color c = colors[i % colors.length];
		if (c == null)
			c = DEFAULT_COLORS[i % DEFAULT_COLORS.length];
		return c;
	}

	/**
	 * Smallest and largest of the values that are numbers; {0, 0} when there are none.
	 */
	public double[] getRange()
	{
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < values.length; i++)
		{
			if (Double.isNaN(values[i]) || Double.isInfinite(values[i]))
				continue;
			min = Math.min(min, values[i]);
			max = Math.max(max, values[i]);
		}
		if (min > max)
			return new double[]{0, 0};
		return new double[]{min, max};
	}
}
