/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.core;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Base of every visual item: a lightweight component placed in pixels inside its sandbox. It
 * paints itself through paintItem in its own coordinates, and tells its sandbox whenever it moves
 * or is resized, so that the links drawn there follow it.
 */
public class vItem extends JComponent
{
	private boolean hovered = false;
	private boolean selected = false;

	public vItem()
	{
		super();
	}

	public boolean isHovered()
	{
		return hovered;
	}

	public void setHovered(boolean hovered)
	{
		this.hovered = hovered;
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Selection is single within a container: selecting this item clears the flag of the other
	 * items beside it.
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
		Container parent = getParent();
		if (selected && parent != null)
		{
			Component[] comps = parent.getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] != this && comps[i] instanceof vItem && ((vItem)comps[i]).selected)
				{
					((vItem)comps[i]).selected = false;
					comps[i].repaint();
				}
			}
		}
		repaint();
	}

	/**
	 * setLocation and setSize end here too. A sandbox parent is told after the change.
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		boolean changed = (x != getX() || y != getY() || width != getWidth() || height != getHeight());
		super.setBounds(x, y, width, height);
		if (changed)
		{
			Container parent = getParent();
			if (parent instanceof vSandBox)
			{
				((vSandBox)parent).itemMoved(this);
			}
		}
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g.create();
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			if (getForeground() != null)
			{
				g2.setColor(getForeground());
			}
			paintItem(g2);
		}
		finally
		{
			g2.dispose();
		}
	}

	/**
	 * Paints the item in its own coordinates, (0,0) being its top-left corner. Draws nothing here.
	 */
	protected void paintItem(Graphics2D g2)
	{
	}
}
