/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.util;

import java.awt.Color;
import java.awt.Font;

/**
 * Look of a chart: colours, fonts and spacing shared by the chart, its renderer and its legend.
 * The caller only uses the defaults.
 */
public class Settings
{
	private Color background = Color.white;
	private Color foreground = Color.black;
	private Color gridColor = new Color(220, 220, 220);
	private Font titleFont = new Font(Font.SANS_SERIF, Font.BOLD, 13);
	private Font labelFont = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
	/** Gap in pixels between the image border and the parts of the chart, and between parts. */
	private int padding = 8;
	/** Narrowest slot in pixels that one bar (or one legend row) may take. */
	private int minItemSize = 6;

	public Settings()
	{
	}

	public Color getBackground()
	{
		return background;
	}

	public Color getForeground()
	{
		return foreground;
	}

	public Color getGridColor()
	{
		return gridColor;
	}

	public Font getTitleFont()
	{
		return titleFont;
	}

	public Font getLabelFont()
	{
		return labelFont;
	}

	public int getPadding()
	{
		return padding;
	}

	public int getMinItemSize()
	{
		return minItemSize;
	}
}
