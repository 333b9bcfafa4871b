/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.core;

import java.awt.Color;

/**
 * Helpers shared by the items.
 */
public class vUtil
{
	/**
	 * Shortens a text that is textWidth pixels wide so that it fits in maxWidth pixels, ending it
	 * with "...". The number of characters kept follows the ratio of the two widths, less three
	 * for the dots: 40 characters 200 px wide in 100 px keep 17. A text that fits is returned as
	 * is.
	 */
	public static String truncateText(String text, int textWidth, int maxWidth)
	{
		if (text == null) return "";
		if (textWidth <= maxWidth || textWidth <= 0) return text;
		int keep = (int)((double)text.length() * maxWidth / textWidth) - 3;
		if (keep < 0) keep = 0;
		if (keep > text.length()) keep = text.length();
		return text.substring(0, keep) + "...";
	}

	/**
	 * n colours with hues spread evenly around the colour wheel, starting at red.
	 */
	public static Color[] generateColors(int n)
	{
		if (n < 0) n = 0;
		Color[] colors = new Color[n];
		for (int i = 0; i < n; i++)
		{
			colors[i] = Color.getHSBColor((float)i / n, 0.85f, 0.85f);
		}
		return colors;
	}
}
