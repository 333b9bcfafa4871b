/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.items;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jsimple.viz.core.vItem;

/**
 * A text item sized to its text. It fills a light yellow box with a grey border and writes the
 * text in it; without the border only the text is written.
 */
public class vLabel extends vItem
{
	public static final Font LABEL_FONT = new Font("SansSerif", Font.PLAIN, 11);

	/**
	 * Space between the text and the border, in pixels.
	 */
	public static final int PADDING = 3;

	/**
	 * Never null.
	 */
	protected String text = "";

	protected Color bg_color = new Color(255, 255, 196);
	protected Color border_color = Color.LIGHT_GRAY;
	protected Color text_color = Color.BLACK;
	protected boolean showBorder = true;

	public vLabel()
	{
		super();
		setFont(LABEL_FONT);
	}

	public vLabel(String text)
	{
		this();
		setText(text);
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Stores the text (null as an empty one), then fits the size to it.
	 */
	public void setText(String text)
	{
		this.text = (text == null) ? "" : text;
		recalculateSize();
		repaint();
	}

	public void setShowBorder(boolean showBorder)
	{
		this.showBorder = showBorder;
		repaint();
	}

	/**
	 * Text width and font height plus the padding on each side. The location is kept.
	 */
	protected void recalculateSize()
	{
		FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : LABEL_FONT);
		setSize(fm.stringWidth(text) + 2 * PADDING + 1, fm.getHeight() + 2 * PADDING);
	}

	protected void paintItem(Graphics2D g2)
	{
		if (showBorder)
		{
			g2.setColor(bg_color);
			g2.fill(new Rectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1));
			g2.setColor(border_color);
			g2.draw(new Rectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1));
		}
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(text_color);
		g2.drawString(text, PADDING, PADDING + fm.getAscent());
	}
}
