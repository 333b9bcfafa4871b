/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.renderer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.jsimple.charts.axis.FixedZeroAxis;
import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.exception.TooManyItemsException;

/**
 * Base of the bar chart renderers: the value axis, whether bars carry their values, and the
 * titles of the item axis (x) and the value axis (y).
 */
public abstract class RendererHistogram
{
	protected FixedZeroAxis axis;
	protected boolean labels = false;
	protected String xTitle = "";
	protected String yTitle = "";

	protected RendererHistogram(FixedZeroAxis axis)
	{
		this.axis = axis;
	}

	/**
	 * Whether each bar shows its value.
	 */
	public void setLabels(boolean labels)
	{
		this.labels = labels;
	}

	/**
	 * @param xTitle title under the items.
	 * @param yTitle title along the value axis.
	 */
	public void setAxisTitles(String xTitle, String yTitle)
	{
		this.xTitle = (xTitle == null) ? "" : xTitle;
		this.yTitle = (yTitle == null) ? "" : yTitle;
	}

	/**
	 * Draws the data into the area.
	 * @throws TooManyItemsException when the items do not fit in the area.
	 */
	public abstract void render(Graphics2D g, DataSet data, Settings st, Rectangle area) throws TooManyItemsException;
}
