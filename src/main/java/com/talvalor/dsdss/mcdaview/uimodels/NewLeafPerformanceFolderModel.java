/*
 * Builds a folder that lists every alternative's score on one leaf criterion and keeps it in step
 * with the shared Model through alternative and criterion listeners. The constructor fixes the
 * columns: alternative and current always, a score column unless the flag is set, and a base
 * column for some methods of tree 0. initModel then adds a header row and one row per alternative
 * through formAlternativeRow, which picks each cell's element type from the criterion's rate kind.
 * Later events add, replace or remove rows, or rebuild all of them, until clear detaches the five
 * listeners.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsFolderModel;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeAddedListener;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.TableElement;

import java.util.Hashtable;
import java.util.Vector;

//=========================================================================

//Folder with leaf criterion performance score

public class NewLeafPerformanceFolderModel extends dsFolderModel
		implements AlternativeAddedListener, 
		AlternativeChangedListener, 
		AlternativeRemovedListener,
		CriterionChangedListener,
		CriterionRemovedListener {
	private BaseDialog JDParent = null;
	/**
	 * When true, the score column is left out, so the optional base column sits at index 2 instead
	 * of 3.
	 */
	private boolean topsysOrPromtheeOrRandom = false;

	private Model model = Model.getInstance();

	public NewLeafPerformanceFolderModel(String id, String title, Criterion folderObject, boolean topsysOrPromthee) {
		super(id, title, folderObject);

		topsysOrPromtheeOrRandom = topsysOrPromthee;

		model = Model.getInstance();
		addColumn(LangManager.getString("uimodels_label_alternative"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_current"), (Object) null);
		if (!topsysOrPromthee) {
			addColumn(LangManager.getString("uimodels_label_score"), (Object) null);
		}
		// Example: with the flag false and method 6 there are four columns (alternative, current,
		// score, base); with the flag true and method 2 there are only two.
		int method = model.getTree(0).getMethod();
		// methods 5-8 get an extra base score column
		if (method == 5 || method == 6 || method == 8
				|| method == 7) {
			addColumn(LangManager.getString("uimodels_label_base"), (Object) null);
		}

		// Listeners are registered before initModel runs and stay registered until clear or
		// criterionRemoved detaches them.
		Model.getInstance().addAlternativeAddedListener(this);
		Model.getInstance().addAlternativeChangedListener(this);
		Model.getInstance().addAlternativeRemovedListener(this);

		Model.getInstance().addCriterionChangedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);

		initModel();
	}

	/**
	 * Runs from the constructor and again whenever this folder's criterion changes. Each row array
	 * is sized from the columns fixed in the constructor, so any slot not filled below stays null.
	 */
	public void initModel() {
		setRowCount(0);
		Object[] row = new Object[colIds.size()];
		row[0] = new HeaderElement(getColId(0));
		row[1] = new HeaderElement(getColId(1));
		
		// index is the first column after the fixed ones; it becomes 3 when the score column
		// exists.
		int index = 2;
		
		if(!topsysOrPromtheeOrRandom) {
			row[2] = new HeaderElement(getColId(2));		
			index++;
		}
		
		int method = model.getTree(0).getMethod();
		
		// The size check keeps index inside the array if the method now reads 5 to 8 but no base
		// column was added when the folder was constructed.
		if (colIds.size() > index &&
	            (method == 5 || method == 6 ||
	    		method == 8 || method == 7)) {
			row[index] = new HeaderElement(getColId(index));			
		}
		
		// The header row uses id "HEADER" with no row object; alternative rows follow it with ids
		// "ALT0", "ALT1" and so on.
		addRow("HEADER", null, row);
		Model dsModel = Model.getInstance();
		for (int i = 0; i < dsModel.getAlternativesCount(); i++) {
			Alternative altEntry = (Alternative) dsModel.getAlternative(i);
			row = formAlternativeRow(altEntry);
			addRow("ALT" + i, altEntry, row);			
		}
	}

	/**
	 * Fills cells in the same column order as the header built in initModel. The score cell is
	 * copied from the current cell, so row[1] must be built before row[2].
	 */
	private TableElement[] formAlternativeRow(Alternative alt) {
		int method = model.getTree(0).getMethod();

		TableElement row[] = new TableElement[colIds.size()];
		String altName = alt.getName();
		row[0] = new FixedElement(" " + altName);
		row[1] = getAlternativeScoreElement(alt);
		
		int index = 2;
		
		if(!topsysOrPromtheeOrRandom) {
			row[2] = getAlternativeWeightScoreElement(row[1]);		
			index++;
		}
		
		if (colIds.size() > index &&
	            (method == 5 || method == 6 ||
	    		method == 8 || method == 7)) {
			row[index] = getAlternativeOrdinalScoreElement(alt);			
		}

		return row;
	}

	/**
	 * Rate kinds are tested in order (ordinal, relative, random, fuzzy) and the first match wins.
	 * Ordinal cells are editable unless the criterion is a map criterion, relative cells are
	 * always read-only, and random and fuzzy cells are editable. A rate matching none of the kinds
	 * gives a NumberElement holding -200.
	 */
	private TableElement getAlternativeScoreElement(Alternative alt) {
		Criterion crit = getFolderObject(); // we expect the leaf
		CriterionRate rate = crit.getRate();
		
		if (Helper.isOrdinal(rate)) {
			dsAlternativeNumberScoreElement el = 
					new dsAlternativeNumberScoreElement(rate, alt);
			if (crit.isMapCriterion()) {
				el.setEditable(false);
			} else {
				el.setEditable(true);
			}
			return el;
		} else if (Helper.isRelative(rate)) {
			// Relative, random and fuzzy cells take the criterion's callable table from
			// CallablesHelper and are shown non-extended.
			Hashtable callable = CallablesHelper.getCallableForRate(crit);
			dsAlternativeNumberScoreElement el = 
					new dsAlternativeNumberScoreElement(rate, alt);
			el.setExtended(false);
			el.setEditable(false);
			el.setCallable(callable);
			return el;
		} else if (Helper.isRandom(rate)) {
			Hashtable callable = CallablesHelper.getCallableForRate(crit);
			dsAlternativeRandomScoreElement el = 
					new dsAlternativeRandomScoreElement(rate, alt, false);
			el.setEditable(true);
			el.setExtended(false);
			el.setCallable(callable);
			return el;
		} else if (Helper.isFuzzy(rate)) {
			Hashtable callable = CallablesHelper.getCallableForRate(crit);
			dsAlternativeFuzzyScoreElement el = 
					new dsAlternativeFuzzyScoreElement(rate, alt, false);
			el.setEditable(true);
			el.setExtended(false);
			el.setCallable(callable);
			return el;
		}
		return new NumberElement(Integer.valueOf(-200));
	}

	/**
	 * Copies the current-score element given as pare and sets the rate as its value. The casts
	 * depend on getAlternativeScoreElement having built a number element for ordinal and relative
	 * rates and a fuzzy element for fuzzy rates. Random rates show a fixed label, and an unmatched
	 * rate again gives -200.
	 */
	private TableElement getAlternativeWeightScoreElement(TableElement pare) {
		Criterion crit = getFolderObject(); // we expect the leaf
		CriterionRate rate = crit.getRate();
		if (Helper.isOrdinal(rate)) {			
			dsAlternativeNumberScoreElement el =
					new dsAlternativeNumberScoreElement((dsAlternativeNumberScoreElement) pare);
			el.setValue(rate);
			el.setEditable(false);
			return el;
		} else if (Helper.isRelative(rate)) {
			Hashtable callable = CallablesHelper.getCallableForRate(crit);
			dsAlternativeNumberScoreElement el = 
					new dsAlternativeNumberScoreElement((dsAlternativeNumberScoreElement) pare);
			el.setValue(rate);
			el.setExtended(false);			
			el.setEditable(false);			
			el.setCallable(callable);
			return el;
		} else if (Helper.isFuzzy(rate)) {
			Hashtable callable = CallablesHelper.getCallableForRate(crit);
			dsAlternativeFuzzyScoreElement el = 
					new dsAlternativeFuzzyScoreElement((dsAlternativeFuzzyScoreElement) pare);
			el.setValue(rate);
			el.setExtended(false);			
			el.setEditable(true);			
			el.setCallable(callable);
			return el;
		} else if (Helper.isRandom(rate)) {			
			return new FixedElement(LangManager.getString("uimodels_label_rate_rnd"));			
		}
		return new NumberElement(Integer.valueOf(-200));
	}

	/**
	 * The base cell is always a number score element, whatever the rate kind, and is editable only
	 * for criteria that are not map criteria.
	 */
	private TableElement getAlternativeOrdinalScoreElement(Alternative alt) {
		Criterion crit = getFolderObject(); // we expect the leaf
		CriterionRate rate = crit.getRate();
		
		dsAlternativeNumberScoreElement el = 
				new dsAlternativeNumberScoreElement(rate, alt);
		if (crit.isMapCriterion()) {
			el.setEditable(false);
		} else {
			el.setEditable(true);
		}
		return el;
	}

	/**
	 * Removes all five listeners but leaves the rows in place.
	 */
	public void clear() {
		Model dsModel = Model.getInstance();
		dsModel.removeCriterionChangedListener(this);
		dsModel.removeCriterionRemovedListener(this);
		dsModel.removeAlternativeChangedListener(this);
		dsModel.removeAlternativeAddedListener(this);
		dsModel.removeAlternativeRemovedListener(this);
	}

	public void setDialogParent(BaseDialog JDP) {
		JDParent = JDP;
	}

	@Override
	public Criterion getFolderObject() {
		return (Criterion) super.getFolderObject();
	}

	/**
	 * The row id comes from the alternative's position in the model's alternative list at the time
	 * the event arrives.
	 */
	public void alternativeAdded(AlternativeAddedEvent e) {
		Alternative alt = (Alternative) e.getSource();
		Object[] row = formAlternativeRow(alt);
		int index = Model.getInstance().getAlternatives().indexOf(alt);
		addRow("ALT" + index, alt, row);
	}

	public void alternativeChanged(AlternativeChangedEvent e) {
		Alternative alt = (Alternative) e.getSource();
		// Rows are found by their alternative row object; an alternative with no row in this
		// folder is ignored.
		int index = rowObjects.indexOf(alt);
		if (index == -1) {
			return;
		}
		// The whole row is rebuilt and copied into a Vector, the form setRow takes.
		TableElement[] row = formAlternativeRow(alt);		
		Vector<TableElement> rowData = new Vector<TableElement>();
		for (int i = 0; i < row.length; ++i) {
			rowData.add(row[i]);
		}
		setRow(index, rowData);
	}

	public void alternativeRemoved(AlternativeRemovedEvent e) {
		Alternative alt = (Alternative) e.getSource();		
		// The row is located by the alternative object it holds.
		removeRow(rowObjects.indexOf(alt));
	}

	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = (Criterion) e.getSource();
		// Only a change to this folder's own criterion matters. The rows are rebuilt and a
		// structure change is fired because the rate kind, and so the cell element types, may have
		// changed.
		if (crit.equals(getFolderObject())) {
			initModel();
			fireTableStructureChanged();
		}
	}

	public void criterionRemoved(CriterionRemovedEvent e) {
		Criterion crit = (Criterion) e.getSource();
		// Removing this folder's criterion empties the table and detaches every listener, so the
		// folder stays empty from then on.
		if (crit.equals(getFolderObject())) {
			setRowCount(0);
			clear();
		}
	}
}
//=========================================================================
