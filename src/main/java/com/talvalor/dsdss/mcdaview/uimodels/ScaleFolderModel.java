/*
 * Displays a criterion's scale as six rows of a property/value folder: units, local or global,
 * minimum, maximum, and minimize or maximize. Helper methods pick each value cell from the
 * criterion's rate kind. Relative rates mostly get blank cells, and a rate of no known kind gets
 * an error label. initModel builds every row once; a change to the folder's criterion rebuilds
 * only column 1 through the same helpers, and removal of the criterion empties the folder and
 * drops its listeners.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRateGLElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRateMMElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRateMinMaxElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionUnitElement;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

// =========================================================================

// Folder with criterion scale description

public class ScaleFolderModel extends FolderModel implements
        CriterionChangedListener, CriterionRemovedListener {

	public ScaleFolderModel(String id, String title, Criterion folderObject) {
		super(id, title, folderObject);
		addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_value"), (Object) null);

		Model.getInstance().addCriterionChangedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);

		initModel();
	}

	// ---------------------------------------------------------------------

	private void initModel() {
		setRowCount(0);

		Criterion crit = getFolderObject();

		// The row order here must match the ids below and the order in which criterionChanged
		// rebuilds column 1.
		Object[][] rows = new Object[6][colIds.size()];

		// The header row shows the two column ids as its cells.
		rows[0][0] = new HeaderElement(getColId(0));
		rows[1][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_scale_units"));
		rows[2][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_scale_loc_glob"));
		rows[3][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_scale_min"));
		rows[4][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_scale_max"));
		rows[5][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_scale_min_max"));

		rows[0][1] = new HeaderElement(getColId(1));
		rows[1][1] = new dsCriterionUnitElement(crit);
		rows[2][1] = getLocalGlobalElement(crit);
		rows[3][1] = getMinMaxElement(crit, false);
		rows[4][1] = getMinMaxElement(crit, true);
		rows[5][1] = getMinimizeMaximizeElement(crit);

		String[] ids = { "HEADER", "UNITS", "LG", "MIN", "MAX", "MINIMIZE" };
		Object[] objs = { null, null, null, null, null, null };

		addRows(ids, objs, rows);
	}

	// ---------------------------------------------------------------------

	private TableElement getLocalGlobalElement(Criterion crit) {
		CriterionRate rate = crit.getRate();
		Model.getInstance().getTree(0).getMethod();
		// Relative rates have no local/global choice, so the cell is blank.
		if (Helper.isRelative(rate)) {
			return new FixedElement("");
		}
		// Fuzzy and ordinal rates get a local/global selector, which is also read-only for map
		// criteria.
		if (Helper.isFuzzy(rate) || Helper.isOrdinal(rate)) {
			dsCriterionRateGLElement el = new dsCriterionRateGLElement(rate);
			// rate types 5 and 6 are not editable
			if (crit.isMapCriterion() || rate.getRateType() == 5
					|| rate.getRateType() == 6) {
				el.setEditable(false);
			}
			return el;
		}
		// Random rates always show the global label.
		if (Helper.isRandom(rate)) {
			return new FixedElement(LangManager
					.getString("uimodels_label_scale_glob"));
		}
		// A rate matched by none of the checks shows the error label.
		return new FixedElement(LangManager.getString("uimodels_label_error"));
	}

	// ---------------------------------------------------------------------

	private TableElement getMinMaxElement(Criterion crit, boolean max) {
		CriterionRate rate = crit.getRate();
		boolean local = rate.getRateIsLocal();
		if (Helper.isRelative(rate)) {
			return new FixedElement("");
		}
		if (Helper.isFuzzy(rate) || Helper.isOrdinal(rate)
				|| Helper.isRandom(rate)) {
			dsCriterionRateMinMaxElement el = new dsCriterionRateMinMaxElement(
					rate, max, !local);
			return el;
		}
		return new FixedElement(LangManager.getString("uimodels_label_error"));
	}

	// ---------------------------------------------------------------------

	private TableElement getMinimizeMaximizeElement(Criterion crit) {
		// For relative rates only rate type 4 gets a minimize/maximize selector, and other
		// relative types show a blank cell; fuzzy, ordinal and random rates always get one.
		CriterionRate rate = crit.getRate();
		if (Helper.isRelative(rate)) {
			if (rate.getRateType() == 4) {
				dsCriterionRateMMElement el = new dsCriterionRateMMElement(rate);
				return el;
			} else {
				return new FixedElement("");
			}
		}
		if (Helper.isFuzzy(rate) || Helper.isOrdinal(rate)
				|| Helper.isRandom(rate)) {
			dsCriterionRateMMElement el = new dsCriterionRateMMElement(rate);
			return el;
		}
		return new FixedElement(LangManager.getString("uimodels_label_error"));
	}

	// ---------------------------------------------------------------------

	@Override
	public Criterion getFolderObject() {
		return (Criterion) super.getFolderObject();
	}

	/**
	 * Detaches both listeners but leaves the rows in place.
	 */
	public void clear() {
		Model.getInstance().removeCriterionChangedListener(this);
		Model.getInstance().removeCriterionRemovedListener(this);
	}

	// ---------------------------------------------------------------------

	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = getFolderObject();
		// Only a change to this folder's criterion triggers a rebuild. Column 1 is refilled in the
		// same six-row order as initModel, header first, while the labels in column 0 stay as they
		// are.
		if (e.getSource().equals(crit)) {
			Vector<TableElement> data = new Vector<TableElement>();
			data.add(new HeaderElement(getColId(1)));
			data.add(new dsCriterionUnitElement(crit));
			data.add(getLocalGlobalElement(crit));
			data.add(getMinMaxElement(crit, false));
			data.add(getMinMaxElement(crit, true));
			data.add(getMinimizeMaximizeElement(crit));
			setColumn(1, data);
		}
	}

	// ---------------------------------------------------------------------

	public void criterionRemoved(CriterionRemovedEvent e) {
		// Like criterionChanged, only this folder's criterion is checked. Its removal
		// empties the folder and detaches its listeners.
		if (e.getSource().equals(getFolderObject())) {
			setRowCount(0);
			clear();
		}
	}
}
// =========================================================================
