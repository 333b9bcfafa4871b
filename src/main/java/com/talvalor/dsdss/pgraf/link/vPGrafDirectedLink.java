package com.talvalor.dsdss.pgraf.link;

import com.talvalor.dsdss.pgraf.vPGrafEntry;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.jsimple.viz.core.links.vPresentationLink;

/**

  Ребро процентного графа, направленное от вершины к
вершине, которую она превосходит: прямая от границы
победителя до границы проигравшего со стрелкой на конце.

 */
public class vPGrafDirectedLink extends vPresentationLink
{
	// arrow head size in pixels
	public static final int ARROW_LENGTH = 10;
	public static final int ARROW_WIDTH = 4;

	public vPGrafDirectedLink(vPGrafEntry winner, vPGrafEntry loser)
	{
		super(winner, loser);
	}

	/**
	 * The line runs between the centres, cut where it leaves the winner's box and where it enters
	 * the loser's box. Entries that overlap give the plain centre line.
	 */
	protected Shape createShape()
	{
		Point2D c1 = getCenter(item1);
		Point2D c2 = getCenter(item2);
		Point2D start = borderPoint(item1.getBounds(), c1, c2);
		Point2D end = borderPoint(item2.getBounds(), c2, c1);
		if (start == null || end == null)
		{
			return new Line2D.Double(c1, c2);
		}
		return new Line2D.Double(start, end);
	}

	/**
	 * The line in the link colour, then a filled arrow head at its end, pointing at the loser.
	 */
	public void paintLink(Graphics2D g2)
	{
		super.paintLink(g2);

		Line2D line = (Line2D)createShape();
		double dx = line.getX2() - line.getX1();
		double dy = line.getY2() - line.getY1();
		double len = Math.sqrt(dx * dx + dy * dy);
		// no direction to show for entries at the same place
		if (len < 1) return;
		double ux = dx / len, uy = dy / len;
		double bx = line.getX2() - ux * ARROW_LENGTH;
		double by = line.getY2() - uy * ARROW_LENGTH;

		GeneralPath arrow = new GeneralPath();
		arrow.moveTo((float)line.getX2(), (float)line.getY2());
		arrow.lineTo((float)(bx - uy * ARROW_WIDTH), (float)(by + ux * ARROW_WIDTH));
		arrow.lineTo((float)(bx + uy * ARROW_WIDTH), (float)(by - ux * ARROW_WIDTH));
		arrow.closePath();
		g2.setColor(getColor());
		g2.fill(arrow);
	}

	/**
	 * Where the ray from the centre c towards the point to leaves the rectangle r. Returns null
	 * when to lies inside r. For r at (0,0) 100x40, c (50,20) and to (250,20) this gives (100,20).
	 */
	private static Point2D borderPoint(Rectangle r, Point2D c, Point2D to)
	{
		double dx = to.getX() - c.getX();
		double dy = to.getY() - c.getY();
		if (r.contains(to.getX(), to.getY())) return null;
		// the smallest scale that reaches a vertical or a horizontal side
		double t = Double.MAX_VALUE;
		if (dx != 0) t = Math.min(t, (r.width / 2.0) / Math.abs(dx));
		if (dy != 0) t = Math.min(t, (r.height / 2.0) / Math.abs(dy));
		if (t == Double.MAX_VALUE) return null;
		return new Point2D.Double(c.getX() + dx * t, c.getY() + dy * t);
	}
}
