package com.talvalor.dsdss.pgraf;

import java.util.Vector;

/**

  Класс, определяющий модель представления процентных графов.

 */
public class vPGrafModel
{
	Vector<vPGrafEntry> entries = new Vector<vPGrafEntry>();

	public vPGrafModel()
	{
	}

	public void addEntry(String name, double posFlow)
	{
		addEntry(name, posFlow, 0.0);
	}

	public void addEntry(String name, double posFlow, double negFlow)
	{
		// Equality is resolved first so the entry is already in its equal chain when dominance
		// links are added. addWinner and addLoser skip entries that hold an equal link.
		vPGrafEntry entry = new vPGrafEntry(name, posFlow, negFlow);

		// detect equality
		defineEqualEntries(entry);

		// add entry to the model
		addEntryToModel(entry);
	}

	private void addEntryToModel(vPGrafEntry entry)
	{
		// The new entry is stored last, so it is never compared with itself.
		for (int i = 0; i < entries.size(); i++)
		{
			vPGrafEntry tmp = (vPGrafEntry)entries.get(i);
			tmp.addEntry(entry);
		}
		entries.add(entry);
	}

	private void defineEqualEntries(vPGrafEntry entry)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			vPGrafEntry tmp = (vPGrafEntry)entries.get(i);
			// search equal entries
			int rel = tmp.getRelation(entry);
			// Only the first equal entry is linked; the chain passes the new entry on.
			if (rel == 0)
			{
				tmp.addEqualWinner(entry);
				return;
			}
		}
	}

	/**
	 * Returns the live vector that the widget and the layout read.
	 */
	public Vector<vPGrafEntry> getEntries()
	{
		return entries;
	}

	//
	// Return the matrix of graph levels.
	// The matrix looks like this:
	//
	// vector | vPGrafEntry,vPGrafEntry
	// vector | vPGrafEntry,vPGrafEntry,vPGrafEntry
	// vector | vPGrafEntry
	//
	public Vector<Vector<vPGrafEntry>> getLevels()
	{
		// reset entries
		resetEntriesLevel();

		// define levels for all entries
		int maxLevel = defineEntriesLevel();

		// create matrix
		Vector<Vector<vPGrafEntry>> result = new Vector<Vector<vPGrafEntry>>();

		// prepare levels
		for (int i = 0; i < maxLevel + 1; i++)
		{
			result.add(new Vector<vPGrafEntry>());
		}

		// place entries into matrix
		for (int i = 0; i < entries.size(); i++)
		{
			int tmp = ((vPGrafEntry)entries.get(i)).getLevel();
			((Vector<vPGrafEntry>)result.get(tmp)).add((vPGrafEntry)entries.get(i));
		}

		return result;
	}

	private void resetEntriesLevel()
	{
		// defineLevel caches its result, so without this reset, added entries would not move older
		// ones.
		for (int i = 0; i < entries.size(); i++)
		{
			((vPGrafEntry)entries.get(i)).setLevel(-1);
		}
	}

	// define levels for all entries
	// return the largest level
	private int defineEntriesLevel()
	{
		int max = -1;
		for (int i = 0; i < entries.size(); i++)
		{
			int tmp = ((vPGrafEntry)entries.get(i)).defineLevel();
			if (tmp > max)
			{
				max = tmp;
			}
		}
		return max;
	}

	public static void main(String[] args)
	{
		vPGrafModel model = new vPGrafModel();
		// a and f share flows, as do b and e, so this builds two equal chains beside the dominance
		// links.
		model.addEntry("a", 0.1);
		model.addEntry("b", 0.2);
		model.addEntry("c", 0.5);
		model.addEntry("d", 0.4);
		model.addEntry("e", 0.2);
		model.addEntry("f", 0.1);
	}
}
