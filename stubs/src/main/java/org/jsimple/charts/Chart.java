/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.legend.LegendAtColumn;
import org.jsimple.charts.renderer.RendererHistogram;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.TextFit;
import org.jsimple.charts.util.exception.TooManyItemsException;

/**
 * A chart image: background, optional title at the top and outline around the image, a legend
 * column at the right and the renderer's drawing in the rest.
 */
public class Chart
{
	private Settings settings;
	private boolean outline = true;
	private boolean title = false;
	private String titleText = "";

	public Chart(Settings settings)
	{
		this.settings = (settings == null) ? new Settings() : settings;
	}

	/**
	 * Whether a line is drawn around the image.
	 */
	public void setOutline(boolean outline)
	{
		this.outline = outline;
	}

	/**
	 * Whether the title text is drawn.
	 */
	public void setTitle(boolean title)
	{
		this.title = title;
	}

	public void setTitleText(String titleText)
	{
		this.titleText = (titleText == null) ? "" : titleText;
	}

	/**
	 * Draws the chart into a new image of the given size and type. A size of zero or less gives
	 * an empty 1 by 1 image, since there is nothing to show.
	 * @throws TooManyItemsException when the legend or the bars do not fit.
	 */
	public BufferedImage draw(int w, int h, int imageType, LegendAtColumn legend, RendererHistogram renderer, DataSet data) throws TooManyItemsException
	{
		BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), imageType);
		Graphics2D g = img.createGraphics();
		try
		{
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setColor(settings.getBackground());
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			if (w <= 0 || h <= 0)
				return img;

			int pad = settings.getPadding();
			Rectangle area = new Rectangle(pad, pad, w - 2 * pad, h - 2 * pad);
			if (title && titleText.length() > 0)
			{
				g.setFont(settings.getTitleFont());
				FontMetrics fm = g.getFontMetrics();
				String s = TextFit.fit(fm, titleText, area.width);
				g.setColor(settings.getForeground());
				g.drawString(s, (w - fm.stringWidth(s)) / 2, area.y + fm.getAscent());
				area.y += fm.getHeight() + pad;
				area.height -= fm.getHeight() + pad;
			}
			if (legend != null)
			{
				int lw = legend.getWidth(g, data, settings, area.width / 3);
				if (lw > 0)
				{
					legend.draw(g, data, settings, new Rectangle(area.x + area.width - lw, area.y, lw, area.height));
					area.width -= lw + pad;
				}
			}
			renderer.render(g, data, settings, area);
			if (outline)
			{
				g.setColor(settings.getForeground());
				g.drawRect(0, 0, w - 1, h - 1);
			}
		}
		finally
		{
			g.dispose();
		}
		return img;
	}
}
