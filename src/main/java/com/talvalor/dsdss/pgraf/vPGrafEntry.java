package com.talvalor.dsdss.pgraf;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.jsimple.viz.items.vLabel;

/**

  Класс, определяющий узлы в стандартном визуальном представлении
процентного графа.

 */
public class vPGrafEntry extends vLabel
{
	// entry in equal level
	private vPGrafEntry equalWinner = null;
	private vPGrafEntry equalLoser = null;

	// colors
	private Color entryColor = new Color(255, 200, 30);

	private Color selectedColor = new Color(200, 200, 255);

	private Color hoveredColor = Color.WHITE;

	// keeps beside of standard vLabel margin
	public static final int EXT_AREA = 20;

	// rounding corners
	public static final int ROUND_CORNERS = 10;

	public static final int MAX_WIDTH = 130;

	public static final Font ENTRY_FONT = new Font("SansSerif", Font.PLAIN, 11);

	private double positiveFlow = 0.0, negativeFlow = 0.0;


	public vPGrafEntry(String name, double positiveFlow)
	{
		this(name);
		this.positiveFlow = positiveFlow;
	}

	public vPGrafEntry(String name, double positiveFlow, double negativeFlow)
	{
		this(name);
		this.positiveFlow = positiveFlow;
		this.negativeFlow = negativeFlow;
	}

	/**
	 * Both public constructors chain here, so losers and winners are never null.
	 */
	private vPGrafEntry(String name)
	{
		super(name);
		// default font was too big
		setFont(ENTRY_FONT);
		setSize(50, 25);
		losers = new Vector<vPGrafEntry>();
		winners = new Vector<vPGrafEntry>();
	}

	public Color getHoveredColor()
	{
		return hoveredColor;
	}

	public void setHoveredColor(Color hoveredColor)
	{
		this.hoveredColor = hoveredColor;
	}

	public Color getSelectedColor()
	{
		return selectedColor;
	}

	public void setSelectedColor(Color selectedColor)
	{
		this.selectedColor = selectedColor;
	}

	public Color getEntryColor()
	{
		return entryColor;
	}

	public void setEntryColor(Color entryColor)
	{
		this.entryColor = entryColor;
	}

	public double getPositiveFlow()
	{
		return positiveFlow;
	}

	public double getNegativeFlow()
	{
		return negativeFlow;
	}

	/**
	 * Returns 0 when both flows are equal and 1 when this dominates entry (positive flow not
	 * lower, negative flow not higher). Returns 2 when entry dominates this and -1 when neither
	 * does. Doubles are compared exactly. Example: (0.5, 0) against (0.2, 0) gives 1, and (0.5,
	 * 0.3) against (0.2, 0.1) gives -1.
	 */
	public int getRelation(vPGrafEntry entry)
	{
		if (getPositiveFlow() == entry.getPositiveFlow() &&
				getNegativeFlow() == entry.getNegativeFlow())
		{
			return 0;
		}

		if (getPositiveFlow() >= entry.getPositiveFlow() &&
				getNegativeFlow() <= entry.getNegativeFlow())
		{
			return 1;
		}

		if (getPositiveFlow() <= entry.getPositiveFlow() &&
				getNegativeFlow() >= entry.getNegativeFlow())
		{
			return 2;
		}

		return -1;
	}

	/**
	 * Equal (0) and incomparable (-1) entries get no link here; the model handles equality.
	 */
	public void addEntry(vPGrafEntry entry)
	{
		int rel = getRelation(entry);
		if (rel == 1)
		{
			addLoser(entry);
		}
		if (rel == 2)
		{
			addWinner(entry);
		}
	}

	// entries dominated by this one
	private Vector<vPGrafEntry> losers;

	// entries dominating this one
	private Vector<vPGrafEntry> winners;

	/**
	 * Keeps only direct winners. A winner that dominates the new one is dropped, and a new one
	 * that dominates an existing winner is not added. An entry with an equal winner takes no
	 * direct winners.
	 */
	public void addWinner(vPGrafEntry entry)
	{
		if (isEqualWinnerExist()) return;

		for (int i = 0; i < winners.size(); i++)
		{
			vPGrafEntry tmp = (vPGrafEntry)winners.get(i);
			// This also ends the mutual call. entry.addLoser calls back here after entry has been
			// added to winners below.
			if (tmp.equals(entry)) return;
			int rel = tmp.getRelation(entry);
			// other entry should be included into this
			if (rel == 1)
			{
				// remove tmp
				winners.remove(i);
				tmp.removeLoser(this);
				i--; // because of removing
			}
			// this should be included into entry
			if (rel == 2)
			{
				// don't contain this entry

				// do nothing
                return;
			}
		}

		winners.add(entry);
		entry.addLoser(this);
	}

	/**
	 * remove() returns true only when the entry was present, so the mutual removeLoser call stops
	 * after one round.
	 */
	public void removeWinner(vPGrafEntry entry)
	{
		if (winners.remove(entry))
		{
			entry.removeLoser(this);
		}
	}

	/**
	 * Mirror of addWinner for dominated entries. An entry with an equal loser takes no direct
	 * losers.
	 */
	public void addLoser(vPGrafEntry entry)
	{
		if (isEqualLoserExist()) return;

		for (int i = 0; i < losers.size(); i++)
		{
			vPGrafEntry tmp = (vPGrafEntry)losers.get(i);
			if (tmp.equals(entry)) return;
			int rel = tmp.getRelation(entry);
			// other entry should be included into this
			if (rel == 1)
			{
				// don't contain this entry

				// do nothing
                return;
			}
			// this should be included into entry
			if (rel == 2)
			{
				// remove tmp
				losers.remove(i);
				tmp.removeWinner(this);
				i--; // because of removing
			}
		}

		losers.add(entry);
		entry.addWinner(this);
	}

	public void removeLoser(vPGrafEntry entry)
	{
		if (losers.remove(entry))
		{
			entry.removeWinner(this);
		}
	}

	public boolean isEqualWinnerExist()
	{
		if (equalWinner == null) return false;
		return true;
	}

	public boolean isEqualLoserExist()
	{
		if (equalLoser == null) return false;
		return true;
	}

	/**
	 * Equal entries form a chain through equalWinner and equalLoser. A new entry is passed up to
	 * the chain's head, becomes its equal winner and takes over the head's winners.
	 */
	public void addEqualWinner(vPGrafEntry entry)
	{
		if (entry.isEqualLoserExist())
		{
			// This only completes the reverse half of a link that entry already started with this.
			if (entry.getEqualLoser().equals(this) && (!isEqualWinnerExist()))
			{
				equalWinner = entry;
			}
			// already has in brother
			return;
		}

		if (isEqualWinnerExist())
		{
			// pass entry to brother
			equalWinner.addEqualWinner(entry);
		}
		else
		{
			// first entry
			equalWinner = entry;

			// change winners for entry
			while (winners.size() > 0)
			{
				vPGrafEntry tmp = (vPGrafEntry)winners.firstElement();
				winners.remove(0);
				tmp.removeLoser(this);
				entry.addWinner(tmp);
			}

			// add equal loser
			entry.addEqualLoser(this);
		}
	}

	public vPGrafEntry getEqualWinner()
	{
		return equalWinner;
	}

	public void addEqualLoser(vPGrafEntry entry)
	{
		if (entry.isEqualWinnerExist())
		{
			if (entry.getEqualWinner().equals(this) && (!isEqualLoserExist()))
			{
				equalLoser = entry;
			}
			// already has in brother
			return;
		}

		if (isEqualLoserExist())
		{
			// pass entry to brother
			equalLoser.addEqualLoser(entry);
		}
		else
		{
			// first entry
			equalLoser = entry;

			// change losers for entry
			while (losers.size() > 0)
			{
				vPGrafEntry tmp = (vPGrafEntry)losers.firstElement();
				losers.remove(0);
				tmp.removeWinner(this);
				entry.addLoser(tmp);
			}

			// add equal winner
			entry.addEqualWinner(this);
		}
	}

	public vPGrafEntry getEqualLoser()
	{
		return equalLoser;
	}

	// the level of this element
	// real level
	private int level = -1;

	// real level
	public int getLevel()
	{
		return level;
	}

	// real level
	public void setLevel(int level)
	{
		this.level = level;
	}

	// return current level
	// or calculates the level for current node
	public int defineLevel()
	{
		// -1 means not yet computed. The model resets every level to -1 before each layout.
		if (this.level != -1)
		{
			return this.level;
		}
		// define level (very deep recursion)
		if (isEqualWinnerExist())
		{
			// Equal entries get consecutive levels, so each sits one column after its equal
			// winner.
			this.level = equalWinner.defineLevel() + 1;
			return this.level;
		}

		int max = -1;

		for (int i = 0; i < winners.size(); i++)
		{
			if (max < ((vPGrafEntry)winners.get(i)).defineLevel())
			{
				max = ((vPGrafEntry)winners.get(i)).defineLevel();
			}
		}

		if (max != -1)
		{
			this.level = max + 1;
			return this.level;
		}
		else
		{
			this.level = 0;
			return level;
		}
	}

	// return locals
	public Vector<vPGrafEntry> getWinners()
	{
		return winners;
	}

	public Vector<vPGrafEntry> getLosers()
	{
		return losers;
	}

	/**
	 * Returns the truncated form of the given string.
	 */
	private String truncateText(String text, FontMetrics fontMetrics, int width)
	{
		// if text length fits already, don't deal with it
		int tw = fontMetrics.stringWidth(text);
		if (tw <= width) return text;

		// change text length:
		String ending = "...";

		int endingWidth = fontMetrics.stringWidth(ending); // the string we append as ending
		// how much space do we have in the truncated string
		int tmpw = width - endingWidth;
		// if this value is negative, don't deal with anything
		if (tmpw <= 0) return text;

		// how much space to cut
		double charWidth = (double)tw / text.length(); // estimate it

		// The cut is estimated from the average character width, and the loop below trims the
		// rest. Example: tw 120, width 80 and ending 12 give tmpw 68. With 20 chars, charWidth is
		// 6 and (120 - 68) / 6 cuts 8.
		int charsToTruncate = (int)((double)(tw - tmpw) / charWidth);
		// temporary string
		String tmpText = text.substring(0, (text.length() - charsToTruncate));

		// tricky part, shorten it
		while (fontMetrics.stringWidth(tmpText) > tmpw)
		{
			// The loop ends because an empty string has width 0 and tmpw is positive here.
			tmpText = tmpText.substring(0, (tmpText.length() - 1));
		}

		tmpText += ending;
		return tmpText;
	}

	//
	// The paint method of the composite
	//
	protected void paintItem(Graphics2D g2)
	{
		FontMetrics fontMetrics = g2.getFontMetrics();
		// Two pixels are kept free so the shadow drawn at offset (2, 2) stays inside the item.
		int w = this.getWidth() - 2;
		int h = this.getHeight() - 2;

		String txt = truncateText(this.getText(), fontMetrics, w);

		// if the faded rect is wrapped
		// at the end, this will draw the
		// shadow
		g2.setColor(Color.GRAY);
		g2.fill(new RoundRectangle2D.Double(2, 2, w, h, ROUND_CORNERS, ROUND_CORNERS));

		// get current color
		Color cl = entryColor;

		// blink on hover / select
		if (isHovered())
		{
			cl = hoveredColor;
		}
		// Selected wins over hovered because it is checked last.
		if (isSelected())
		{
			cl = selectedColor;
		}

		// create gradient
		g2.setPaint(new GradientPaint(0.0f, h, Color.WHITE, w, 0, cl, false));

		// draw square
		g2.fill(new RoundRectangle2D.Double(0, 0, w, h, ROUND_CORNERS, ROUND_CORNERS));

		// The hover gradient covers all but the right EXT_AREA pixels, so a selected item keeps
		// its colour in that strip. BufferedImage needs w and h above 0.
		if (isHovered())
		{
			// draw aditional area
			// TODO: make it more effective

			BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

			Graphics2D bufferG2D = buffer.createGraphics();
			// make clear background
			bufferG2D.setBackground(Color.WHITE);
			bufferG2D.clearRect(0, 0, w, h);
			// draw gradient area
			bufferG2D.setPaint(new GradientPaint(0.0f, h, Color.WHITE, w, 0, hoveredColor, false));
			// draw standard rect
			bufferG2D.fill(new RoundRectangle2D.Double(0, 0, w, h, ROUND_CORNERS, ROUND_CORNERS));
			bufferG2D.dispose();

			// extract selected area
			g2.drawImage(buffer, 0, 0, w - EXT_AREA, h, 0, 0, w - EXT_AREA, h, null);
		}

		// color for text
		g2.setColor(Color.BLACK);

		int text_x = (w - fontMetrics.stringWidth(txt)) / 2;
		int text_y = fontMetrics.getHeight() + 1;

		// draw edges
		g2.draw(new RoundRectangle2D.Double(0, 0, w, h, ROUND_CORNERS, ROUND_CORNERS));

		// write text
		g2.drawString(txt, (float)text_x, (float)text_y);

	}
}
