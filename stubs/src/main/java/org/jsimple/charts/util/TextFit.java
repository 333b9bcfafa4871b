/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.util;

import java.awt.FontMetrics;

/**
 * Shortens texts to a pixel width.
 */
public class TextFit
{
	/**
	 * The text itself when it fits, else its longest start that fits followed by "..", else "".
	 */
	public static String fit(FontMetrics fm, String text, int width)
	{
		if (text == null)
			return "";
		if (fm.stringWidth(text) <= width)
			return text;
		for (int n = text.length() - 1; n > 0; n--)
		{
			String s = text.substring(0, n) + "..";
			if (fm.stringWidth(s) <= width)
				return s;
		}
		return "";
	}
}
