package com.talvalor.dsdss.pgraf;

import com.talvalor.dsdss.pgraf.link.vPGrafDirectedLink;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.links.vLineLink;
import org.jsimple.viz.patterns.vDragPattern;
import org.jsimple.viz.patterns.vHoverPattern;

/**

  Модуль визуального представления процентных
графов на Java. Отображает модель графа
(vPGrafModel) и применяет "геометрический" алгоритм
для её изображения.
<p>
  Для автоматического создания графического представления
процентного графа задайте его модель (см. пакет
com.talvalor.dsdss.pgraf) вызовом метода setModel(). Расположение
вершин графа будет вычислено автоматически самим виджетом.
  
 
 */
public class vPGraf extends vSandBox
{

	// colors for edges
	protected Color equalLinkColor = Color.GREEN;
	protected Color directLinkColor = Color.RED;

	// model for graph
	private vPGrafModel model = null;

	// layout for graph
	private vPGrafLayout layout = null;

	// distances between nodes
	protected int xSeparation = 40, ySeparation = 10;

	// draggable entries
	protected boolean draggable = false;

	public vPGraf()
	{
		super();
    	// must
    	setDoubleBuffered(true);
		
		// With a null model this only stores the reference and returns. That matters here because
		// layout is created only in the next step.
		setModel(null);

		// create layout
		layout = new vPGrafLayout(this, xSeparation, ySeparation);

		// register observer
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent evt)
			{
				// Centering uses the widget's current size, so every resize recomputes all
				// positions.
				layout.reArrangeGraf();
			}
		});
	}

	public Color getDirectLinkColor()
	{
		return directLinkColor;
	}

	public void setDirectLinkColor(Color directLinkColor)
	{
		// A null colour is ignored and the previous one kept. Colours are applied when links are
		// rebuilt, not to links already drawn.
		if (directLinkColor == null) return;
		this.directLinkColor = directLinkColor;
	}

	public void setEqualLinkColor(Color equalLinkColor)
	{
		if (equalLinkColor == null) return;
		this.equalLinkColor = equalLinkColor;
	}

	public Color getEqualLinkColor()
	{
		return equalLinkColor;
	}

	public boolean isDraggable()
	{
		return draggable;
	}

	/**
	 * This is read only when an entry is first added to the board, so entries already shown keep
	 * their drag behaviour.
	 */
	public void setDraggable(boolean draggable)
	{
		this.draggable = draggable;
	}

	public vPGrafModel getModel()
	{
		return model;
	}

	public void setModel(vPGrafModel model)
	{
		this.model = model;
		// A null model leaves the components already on the board in place.
		if (model == null) return;

		// add components to board
		synchronizeWithModel();

		layout.reArrangeGraf();
	}
	
	public void paintItem(Graphics2D g2)	{
		super.paintItem(g2);

	}

	protected void synchronizeWithModel()
	{
		// create vector for entries
		Vector<vPGrafEntry> modelEntries = model.getEntries();

		// fill with components
		Vector<Component> components = new Vector<Component>();
		// Components are copied first because remove() inside a loop over getComponent(i) would
		// shift the indexes.
		for (int i = 0; i < getComponentCount(); i++)
		{
			Component cmp = getComponent(i);
			components.add(cmp);
		}

		// remove all components that are not present in model
		for (int i = 0; i < components.size(); i++)
		{
			Component cmp = (Component)components.get(i);
			if (!modelEntries.contains(cmp)) remove(cmp);
		}

		// add model entries that are not yet present on the board
		for (int i = 0; i < modelEntries.size(); i++)
		{
			Component cmp = (Component)modelEntries.get(i);
			if (!components.contains(cmp))
			{
				// Only new entries get the hover and drag patterns, so repeated syncs do not
				// attach them twice.
				addEntryToGraf((vPGrafEntry)cmp);
			}
		}

		// add edges to graph
		rebuildAllLinks();
	}

	protected void addEntryToGraf(vPGrafEntry entry)
	{
		// hover entry
		new vHoverPattern(entry);

		// drag items if need
		if (draggable)
		{
			new vDragPattern(entry);
		}

		// add item into board
		add(entry);
	}

	/**
	 * Old links are removed first, or each sync would add another copy. Each entry draws only its
	 * equal-loser and loser links, so a related pair gets one link.
	 */
	protected void rebuildAllLinks()
	{
		// step 1
		removeLinks();

		// step 2
		Vector<vPGrafEntry> entries = model.getEntries();
		for (int i = 0; i < entries.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)entries.get(i);
			// equal link
			if (entry.isEqualLoserExist())
			{
				vPresentationLink lnk = new vLineLink(entry, entry.getEqualLoser());
				lnk.setColor(equalLinkColor);
				addLink(lnk);
			}
			// direct links
			Vector<vPGrafEntry> losers = entry.getLosers();
			for (int j = 0; j < losers.size(); j++)
			{
				vPresentationLink lnk = new vPGrafDirectedLink(entry, (vPGrafEntry)losers.get(j));
				lnk.setColor(directLinkColor);
				addLink(lnk);
			}
		}
	}	
}
