/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.items;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import org.jsimple.viz.core.vItem;

/**
 * A filled circle of size x size pixels; its centre is the point. A hovered point is drawn
 * lighter with a dark rim. A point of size 0 shows nothing and takes no mouse events; it serves
 * as an invisible vertex of a line.
 */
public class vPoint extends vItem
{
	protected Color color = Color.BLUE;

	public vPoint(int size)
	{
		super();
		if (size < 0) size = 0;
		setSize(size, size);
	}

	/**
	 * A null colour is ignored.
	 */
	public void setColor(Color color)
	{
		if (color == null) return;
		this.color = color;
		repaint();
	}

	protected void paintItem(Graphics2D g2)
	{
		int w = getWidth(), h = getHeight();
		if (w <= 0 || h <= 0) return;
		Ellipse2D circle = new Ellipse2D.Double(0, 0, w - 1, h - 1);
		if (isHovered())
		{
			g2.setColor(new Color((color.getRed() + 255) / 2, (color.getGreen() + 255) / 2,
					(color.getBlue() + 255) / 2));
			g2.fill(circle);
			g2.setColor(color.darker());
			g2.draw(circle);
		}
		else
		{
			g2.setColor(color);
			g2.fill(circle);
		}
	}
}
