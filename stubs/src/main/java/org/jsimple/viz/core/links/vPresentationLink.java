/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.core.links;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

import org.jsimple.viz.core.vItem;

/**
 * A link that is drawn: the shape given by createShape, in the link's colour and stroke.
 */
public abstract class vPresentationLink extends vLink
{
	protected Color color = Color.BLACK;
	protected Stroke stroke = new BasicStroke(1f);

	public vPresentationLink(vItem item1, vItem item2)
	{
		super(item1, item2);
	}

	public Color getColor()
	{
		return color;
	}

	/**
	 * A null colour is ignored.
	 */
	public void setColor(Color color)
	{
		if (color != null) this.color = color;
	}

	/**
	 * A null stroke is ignored.
	 */
	public void setStroke(Stroke stroke)
	{
		if (stroke != null) this.stroke = stroke;
	}

	public void paintLink(Graphics2D g2)
	{
		Shape shape = createShape();
		if (shape == null) return;
		g2.setColor(color);
		g2.setStroke(stroke);
		g2.draw(shape);
	}

	/**
	 * The line to draw between the current positions of the items, in sandbox coordinates.
	 */
	protected abstract Shape createShape();
}
