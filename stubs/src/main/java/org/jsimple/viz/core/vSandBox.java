/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.core;

import java.awt.Component;
import java.awt.Graphics2D;
import java.util.Vector;

import org.jsimple.viz.core.links.vLink;

/**
 * An item that holds other items at pixel positions (no layout manager unless one is set) and
 * the links between them. Links are painted under the children. A newly added child goes on top
 * of the others. Links whose item is removed from the sandbox are dropped with it.
 */
public class vSandBox extends vItem
{
	private Vector<vLink> links = new Vector<vLink>();

	public vSandBox()
	{
		super();
	}

	/**
	 * Children overlap, so Swing must not assume they can be painted independently.
	 */
	public boolean isOptimizedDrawingEnabled()
	{
		return false;
	}

	protected void addImpl(Component comp, Object constraints, int index)
	{
		// -1 means "at the end", which is the bottom of the paint order; put it on top instead.
		super.addImpl(comp, constraints, (index == -1) ? 0 : index);
		repaint();
	}

	/**
	 * remove(Component) ends here as well.
	 */
	public void remove(int index)
	{
		Component comp = getComponent(index);
		super.remove(index);
		if (comp instanceof vItem)
		{
			removeLinksForItem((vItem)comp);
		}
		repaint();
	}

	/**
	 * A null or foreign component is ignored.
	 */
	public void remove(Component comp)
	{
		if (comp == null || comp.getParent() != this) return;
		super.remove(comp);
	}

	public void removeAll()
	{
		Component[] comps = getComponents();
		super.removeAll();
		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] instanceof vItem)
			{
				removeLinksForItem((vItem)comps[i]);
			}
		}
		repaint();
	}

	// links

	/**
	 * A null link or one already held is ignored.
	 */
	public void addLink(vLink link)
	{
		if (link == null) return;
		synchronized (links)
		{
			if (links.contains(link)) return;
			links.add(link);
		}
		repaint();
	}

	public void removeLink(vLink link)
	{
		if (link == null) return;
		links.remove(link);
		repaint();
	}

	public void removeLinks()
	{
		links.removeAllElements();
		repaint();
	}

	public void removeLinksForItem(vItem item)
	{
		synchronized (links)
		{
			for (int i = links.size() - 1; i >= 0; i--)
			{
				if (links.get(i).involves(item)) links.remove(i);
			}
		}
		repaint();
	}

	/**
	 * The first link between the two items, in either direction, or null.
	 */
	public vLink getLinkForItems(vItem item1, vItem item2)
	{
		vLink[] all = getLinksArray();
		for (int i = 0; i < all.length; i++)
		{
			if (all[i].connects(item1, item2)) return all[i];
		}
		return null;
	}

	/**
	 * Every link between the two items, in either direction.
	 */
	public Vector<vLink> getLinksForItems(vItem item1, vItem item2)
	{
		Vector<vLink> rez = new Vector<vLink>();
		vLink[] all = getLinksArray();
		for (int i = 0; i < all.length; i++)
		{
			if (all[i].connects(item1, item2)) rez.add(all[i]);
		}
		return rez;
	}

	/**
	 * Every link that has the item at either end.
	 */
	public Vector<vLink> getLinksForItem(vItem item)
	{
		Vector<vLink> rez = new Vector<vLink>();
		vLink[] all = getLinksArray();
		for (int i = 0; i < all.length; i++)
		{
			if (all[i].involves(item)) rez.add(all[i]);
		}
		return rez;
	}

	/**
	 * A copy, so that painting and moving threads never walk a list being changed.
	 */
	private vLink[] getLinksArray()
	{
		synchronized (links)
		{
			return links.toArray(new vLink[links.size()]);
		}
	}

	/**
	 * Called by a child item after it has moved or changed size: its links follow it, and the
	 * sandbox is repainted so that the links are drawn at the new place.
	 */
	protected void itemMoved(vItem item)
	{
		vLink[] all = getLinksArray();
		for (int i = 0; i < all.length; i++)
		{
			if (all[i].involves(item)) all[i].itemMoved(item);
		}
		repaint();
	}

	/**
	 * Draws the links whose two items are both shown in this sandbox. The children are painted
	 * after this, so they lie over the links.
	 */
	protected void paintItem(Graphics2D g2)
	{
		vLink[] all = getLinksArray();
		for (int i = 0; i < all.length; i++)
		{
			vItem i1 = all[i].getItem1();
			vItem i2 = all[i].getItem2();
			if (i1 == null || i2 == null) continue;
			if (i1.getParent() != this || i2.getParent() != this) continue;
			if (!i1.isVisible() || !i2.isVisible()) continue;
			Graphics2D lg = (Graphics2D)g2.create();
			try
			{
				all[i].paintLink(lg);
			}
			finally
			{
				lg.dispose();
			}
		}
	}
}
