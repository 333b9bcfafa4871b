package com.talvalor.dsdss.pgraf;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

/**

  Класс, определяющий простое размещение узлов процентных графов.

 */

public class vPGrafLayout
{
	protected int xSeparation, ySeparation;
	
	protected vPGraf graf = null;

	protected vPGrafModel model = null;

	protected Vector<Vector<vPGrafEntry>> levels = null;

	protected Vector<vPGrafEntry> entries = null;

	protected Hashtable<vPGrafEntry,Point> entryPositions = null;

	public vPGrafLayout(vPGraf graf, int xSeparation, int ySeparation)
	{
		this.graf = graf;
		this.xSeparation = xSeparation;
		this.ySeparation = ySeparation;
	}

	/**
	 * Positions are computed on the points in entryPositions and applied to the entries only in
	 * arrangeEntries.
	 */
	private void initLayout()
	{
		// get the matrix of levels
		levels = model.getLevels();

		// prepare temporary variables
		entries = new Vector<vPGrafEntry>();
		entryPositions = new Hashtable<vPGrafEntry,Point>();

		// fill with entries
		Vector<vPGrafEntry> tmpVector = model.getEntries();
		for (int i = 0; i < tmpVector.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)tmpVector.get(i);
			entries.add(entry);
			entryPositions.put(entry, entry.getLocation());
		}
	}

	public void reArrangeGraf()
	{
		// step 0
		// get model
		model = graf.getModel();
		// An empty model yields no levels and stops below, before arrangeLevelsByY reads
		// entries.get(0).
		if (model == null) return;

		// step 1
		initLayout();

		// step 2
		// arrange levels (columns) by X
		if (levels.size() == 0) return;
		arrangeLevelsByX();

		// step 3
		// arrange entries within levels by Y
		arrangeLevelsByY();

		// step 4
		// center all entries
		centerEntries(graf.getWidth(), graf.getHeight());

		// step 5
		// set location for all entries
		arrangeEntries();
	}

	private void arrangeEntries()
	{
		for (int i = 0; i < entries.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)entries.get(i);
			entry.setLocation(entryPositions.get(entry));
		}
	}

	private void arrangeLevelsByX()
	{
		// points the current x coord
		// starting at x == 0
		int cX = 0;
		// Levels are columns, and each starts xSeparation past the previous column's right edge.
		// Example: first-column widths 50 and 70 start at 40, with the narrower one at x 50. The
		// next column starts at 150.
		for (int i = 0; i < levels.size(); i++)
		{
			// column arrange
			cX = arrangeLevelByX((Vector<vPGrafEntry>)levels.get(i), cX + xSeparation);
		}
	}

	private int arrangeLevelByX(Vector<vPGrafEntry> level, int cX)
	{
		// calculate the MaxWidth
		int levelMaxWidth = 0;
		for (int i = 0; i < level.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)level.get(i);
			if (entry.getWidth() > levelMaxWidth)
			{
				levelMaxWidth = entry.getWidth();
			}
		}

		// make columns
		for (int i = 0; i < level.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)level.get(i);
			int x = cX + ((levelMaxWidth - entry.getWidth()) / 2);
			((Point)entryPositions.get(entry)).x = x;
		}

		return cX + levelMaxWidth;
	}

	private void arrangeLevelsByY()
	{
		// count max length of level
		// (level contains larges number of entries)
		int maxLevel = -1;
		// Row height comes from the first entry, so all entries are taken as equally tall.
		// Example: height 25, ySeparation 10 and 3 entries in the longest level give 10 + 35 * 3 =
		// 115.
		for (int i = 0; i < levels.size(); i++)
		{
			if (maxLevel < ((Vector<vPGrafEntry>)levels.get(i)).size())
			{
				maxLevel = ((Vector<vPGrafEntry>)levels.get(i)).size();
			}
		}

		// calculate the max hight of all entries in board
		// starts with ySeparation
		int maxLevelsHeight = ySeparation + (ySeparation + ((vPGrafEntry)(entries.get(0))).getHeight()) * (maxLevel);

		// place entries into rows
		for (int i = 0; i < levels.size(); i++)
		{
			// row arrange
			arrangeLevelByY((Vector<vPGrafEntry>)levels.get(i), maxLevelsHeight);
		}
	}

	private void arrangeLevelByY(Vector<vPGrafEntry> level, int maxHeight)
	{
		// height of this level
		int levelHeight = (ySeparation + ((vPGrafEntry)(entries.get(0))).getHeight()) * (level.size() - 1) - ((vPGrafEntry)(entries.get(0))).getHeight();

		// Mainly the offsets between entries matter, since centerEntries shifts everything
		// afterwards. Example: 2 entries of height 25 with maxHeight 115 give levelHeight 10, cY
		// 52 and y values 77 and 112.
		int cY = (maxHeight - levelHeight) / 2;

		// place entries into rows
		for (int i = 0; i < level.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)level.get(i);
			int y = cY + entry.getHeight();
			((Point)entryPositions.get(entry)).y = y;
			cY = y + ySeparation;
		}
	}

	private void centerEntries(int width, int height)
	{
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		int maxX = 0, maxY = 0;
		for (int i = 0; i < entries.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)entries.get(i);
			int cx = ((Point)entryPositions.get(entry)).x;
			int cy = ((Point)entryPositions.get(entry)).y;
			if (cx < minX)
			{
				minX = cx;
			}
			if (cx + entry.getWidth() > maxX)
			{
				maxX = cx + entry.getWidth();
			}
			if (cy < minY)
			{
				minY = cy;
			}
			if (cy + entry.getHeight() > maxY)
			{
				maxY = cy + entry.getHeight();
			}
		}

		// The shift centres the bounding box in the widget. Example: a box from x 40 to 300 in a
		// widget 400 wide gives tx = (400 - 260) / 2 - 40 = 30.
		Rectangle rect = new Rectangle(minX, minY, maxX - minX, maxY - minY);

		// shift for centering
		int tx = (int)((width - (int)rect.getWidth()) / 2 - (int)rect.getX());
		int ty = (int)((height - (int)rect.getHeight()) / 2 - (int)rect.getY());

		// arangeing entries
		for (int i = 0; i < entries.size(); i++)
		{
			vPGrafEntry entry = (vPGrafEntry)entries.get(i);
			((Point)entryPositions.get(entry)).x += tx;
			((Point)entryPositions.get(entry)).y += ty;
		}
	}

}
