/*
 * Builds an eight-row property table with one column per criterion and writes cell edits back to
 * that criterion's rate and scale. The rows are header, units, scale type, description,
 * local/global, min, max and minimize/maximize. loadData fills the label column, then puts units
 * in row 1 of each criterion column and lets the rate kind choose one of four loaders for rows
 * 2–7. addRows stores the rows under string ids, and updateDSModel later uses those ids to decide
 * what an edit means. The listener from the five-argument constructor is added to the shared Model
 * by loadData(false) and removed by clear, so those two calls pair up.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.elements.ArrayElement;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Class for building and delivering a database of scale-rate data about a
 * particular criterion scale-rate.
 *
 */
public class _RateFolderModel extends FolderModel implements
		_SpecificFolderModel {

	/**
	 * Added to the shared Model on a first load and removed in clear. It stays null when the
	 * three-argument constructor is used.
	 */
	private DefaultCriterionListener entryListener = null;

	public _RateFolderModel(String id, String title, Object folderObject) {
		super(id, title, folderObject);
	}

	public _RateFolderModel(String id, String title, Object fo,
			Vector<String> colNames, Vector<Criterion> colObjects) {
		super(id, title, fo);
		// The listener gets this model and the same criterion vector that addColumns receives as
		// column objects.
		entryListener = new DefaultCriterionListener(this, false, colObjects);
		this.addColumns(colNames, colObjects);
	}

	public void loadData(boolean reload) {

		// Emptying the rows first lets loadData run again on reload without stacking a second copy
		// of every row.
		this.setRowCount(0);
		Model dsModel = Model.getInstance();

		// Index 0 is the label column, so only entries from index 1 on are read as criteria.
		Vector<Criterion> criteria = colObjects;

		// The rows go in a fixed order that must match the ids array given to addRows below,
		// because updateDSModel dispatches on those ids.
		Object rowData[][] = new Object[8][colIds.size()];

		// Column 0 holds the header and the localized row labels, each label prefixed with a
		// space.
		rowData[0][0] = new HeaderElement(getColId(0));

		rowData[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_units"));
		rowData[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_type"));
		rowData[3][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
		rowData[4][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_loc_glob"));
		rowData[5][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_min"));
		rowData[6][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_max"));
		rowData[7][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_min_max"));

		// Only a first load registers the listener; a reload relies on the registration already
		// made.
		if (!reload) {
			dsModel.addCriterionChangedListener(entryListener);
		}

		// The rate kind is checked in this order: relative, fuzzy, ordinal. Any other rate falls
		// through to the default loader, which shows it as unknown.
		for (int i = 1; i < criteria.size(); i++) {

			Criterion criterion = criteria.get(i);
			CriterionRate rate = criterion.getRate();

			rowData[0][i] = new HeaderElement(getColId(i));

			// Units is the one row that updateDSModel writes back for every rate kind.
			rowData[1][i] = new StringElement(criterion.getScale().getUnits());

			if (Helper.isRelative(rate)) {
				rowData = loadRelativeData(criterion, rowData, i);
			}
			else if (Helper.isFuzzy(rate)) {
				rowData = loadFuzzyData(criterion, rowData, i);
			}
			else if (Helper.isOrdinal(rate)) {
				// Ordinal rates are drawn by the loader labelled for absolute criteria.
				rowData = loadAbsoluteData(criterion, rowData, i);
			}
			else {
				rowData = loadDefaultData(criterion, rowData, i);
			}
		}

		// Each id matches the rowData row in the same position, and updateDSModel compares them
		// case-insensitively. "LG" is the local/global row and "MINIMIZE" the minimize/maximize
		// row.
		String ids[] = { "HEADER", "UNITS", "TYPE", "DESCRIPTION", "LG",
				"MIN", "MAX", "MINIMIZE" };
		Object objs[] = { null, null, null, null, null, null, null, null };

		addRows(ids, objs, rowData);

		// Headers are refreshed from the criterion names only when there are more than two columns
		// and the first header is not the localized property label.
		if (this.getColumnCount() > 2
				&& !getColId(0).equalsIgnoreCase(
						LangManager.getString("uimodels_label_property"))) {
			reloadHeader();
		}
	}

	/**
	 * Copies each criterion's current name into its row-0 header cell and into colIds. This makes
	 * headers follow renames, and it assumes colObjects has an entry for every column.
	 */
	private void reloadHeader() {
		Vector<Criterion> criteria = colObjects;
		for (int i = 1; i < this.getColumnCount(); i++) {
			String newName = criteria.get(i).getName();
			TableElement te = (TableElement) this.getValueAt(0, i);
			te.setValue(newName);
			colIds.set(i, newName);
		}
	}

	/**
	 * For absolute criteria
	 */
	private Object[][] loadAbsoluteData(Criterion criterion,
			Object rowData[][], int colIndex) {
		CriterionRate rate = criterion.getRate();
		// The local flag sets the selected LG option and also decides whether MIN and MAX can be
		// edited.
		boolean local = rate.getRateIsLocal();

		rowData[2][colIndex] = new StringElement(LangManager.getString("uimodels_label_scale_absolute"), false);
		rowData[3][colIndex] = new StringElement(LangManager.getString("uimodels_label_description"));

		// Option 0 is local and option 1 is global. updateAbsoluteScale later matches the chosen
		// label text, not the index.
		ArrayElement arEl = new ArrayElement(new String[] {
				LangManager.getString("uimodels_label_scale_loc"), LangManager.getString("uimodels_label_scale_glob") });
		if (local) {
			arEl.setActiveIndex(0);
		}
		else {
			arEl.setActiveIndex(1);
		}

		if (criterion.hasSpecialParams()) { // special params are defined for
			// the criterion --> local / global is not editable
			arEl.setEditable(false);
		}
		rowData[4][colIndex] = arEl;

		// Number-values for MIN / MAX, editable only for global scaling
		double min = Double.valueOf(rate.getRateMin());
		double max = Double.valueOf(rate.getRateMax());
		if (local && rate.getAllScores().size() > 0) {
			min = rate.getMinScore().getDval();
			max = rate.getMaxScore().getDval();
		}
		// The second argument makes the bound cells editable only under global scaling.
		rowData[5][colIndex] = new NumberElement(min, !local);
		rowData[6][colIndex] = new NumberElement(max, !local);

		// Editable array-value for MINIMIZED / MAXIMIZED
		boolean minimize = Boolean.valueOf(rate.getRateIsMinimize());
		// Option 0 is minimize and option 1 is maximize, matched by label text in
		// updateAbsoluteScale.
		arEl = new ArrayElement(new String[] {
				LangManager.getString("uimodels_label_scale_minimize"), LangManager.getString("uimodels_label_scale_maximize") });
		if (minimize) {
			arEl.setActiveIndex(0);
		}
		else {
			arEl.setActiveIndex(1);
		}

		rowData[7][colIndex] = arEl;

		return rowData;
	}

	/**
	 * for fuzzy criteria
	 */

	private Object[][] loadFuzzyData(Criterion criterion, Object[][] rowData,
			int i) {
		// Uses the same layout and rules as loadAbsoluteData; only the type label in row 2
		// differs.
		CriterionRate rate = criterion.getRate();

		boolean local = rate.getRateIsLocal();

		rowData[2][i] = new StringElement(LangManager.getString("uimodels_label_fuzzy"), false);
		rowData[3][i] = new StringElement(LangManager.getString("uimodels_label_description"));
		ArrayElement arEl = new ArrayElement(new String[] {
				LangManager.getString("uimodels_label_scale_loc"), LangManager.getString("uimodels_label_scale_glob") });
		if (local) {
			arEl.setActiveIndex(0);
		}
		else {
			arEl.setActiveIndex(1);
		}

		if (criterion.hasSpecialParams()) { // special params are defined for
			// the criterion --> local / global is not editable
			arEl.setEditable(false);
		}
		rowData[4][i] = arEl;

		// Number values for MIN / MAX, editable only for global scaling
		double min = Double.valueOf(rate.getRateMin());
		double max = Double.valueOf(rate.getRateMax());
		if (local && rate.getAllScores().size() > 0) {
			min = rate.getMinScore().getDval();
			max = rate.getMaxScore().getDval();
		}
		rowData[5][i] = new NumberElement(min, !local);
		rowData[6][i] = new NumberElement(max, !local);

		// Editable array-value for MINIMIZED / MAXIMIZED
		boolean minimize = Boolean.valueOf(rate.getRateIsMinimize());
		arEl = new ArrayElement(new String[] {
				LangManager.getString("uimodels_label_scale_minimize"), LangManager.getString("uimodels_label_scale_maximize") });
		if (minimize) {
			arEl.setActiveIndex(0);
		}
		else {
			arEl.setActiveIndex(1);
		}

		rowData[7][i] = arEl;

		return rowData;

	}

	/**
	 * For relative criteria
	 */
	private Object[][] loadRelativeData(Criterion criterion,
			Object rowData[][], int colIndex) {

		// Set the disabled elements for undefined data

		rowData[2][colIndex] = new StringElement(LangManager.getString("uimodels_label_scale_relative"), false);
		rowData[3][colIndex] = new StringElement(LangManager.getString("uimodels_label_description"));

		// Relative scales get empty fixed cells for rows 4–7, so local/global, bounds and
		// direction cannot be edited for them.
		rowData[4][colIndex] = new FixedElement("");
		rowData[5][colIndex] = new FixedElement("");
		rowData[6][colIndex] = new FixedElement("");
		rowData[7][colIndex] = new FixedElement("");

		return rowData;
	}

	private Object[][] loadDefaultData(Criterion criterion, Object[][] rowData,
			int i) {

		// Unrecognised rate kinds also get a blank fixed description cell, unlike relative scales.
		rowData[2][i] = new StringElement(LangManager.getString("uimodels_label_scale_unknown"), false);

		rowData[3][i] = new FixedElement("");
		rowData[4][i] = new FixedElement("");
		rowData[5][i] = new FixedElement("");
		rowData[6][i] = new FixedElement("");
		rowData[7][i] = new FixedElement("");

		return rowData;

	}

	@Override
	public void updateDSModel(String rowId, int row, int column) {

		// The column's criterion supplies the rate, and its kind selects the updater, checked as
		// relative, ordinal, then fuzzy.
		TableElement element = (TableElement) getValueAt(row, column);
		Criterion colCriterion = (Criterion) getColObject(column);
		CriterionRate rate = colCriterion.getRate();

		if (Helper.isRelative(rate)) {
			updateRelativeScale(rate, element, rowId);
		} else if (Helper.isOrdinal(rate)) {
			updateAbsoluteScale(rate, element, rowId);

			// Update the min and max values...
			if (
					(element instanceof ArrayElement
					|| element instanceof NumberElement)
					&&
					(
							rowId.equalsIgnoreCase("LG")
							|| rowId.equalsIgnoreCase("MIN")
							|| rowId.equalsIgnoreCase("MAX")
					)
				) {
				// After an LG, MIN or MAX edit on an ordinal scale, both bound cells are reloaded
				// from the rate and are editable only for global scaling. The casts rely on the
				// ordinal layout having put NumberElements in those rows.
				NumberElement minEl = (NumberElement)this.getValueAt("MIN", column);
				// Reading back after updateAbsoluteScale means a switch to local shows the score
				// bounds that it just stored.
				minEl.setValue(rate.getRateMin());
				minEl.setEditable(!rate.getRateIsLocal());
				NumberElement maxEl = (NumberElement)this.getValueAt("MAX", column);
				maxEl.setValue(rate.getRateMax());
				maxEl.setEditable(!rate.getRateIsLocal());
			}
		} else if (Helper.isFuzzy(rate)) {
			updateFuzzyScale(rate, element, rowId);
		}

		// Update scale
		Criterion criterion = colCriterion;
		// A units edit is applied after the rate-specific update, whatever the rate kind.
		if (element instanceof StringElement) {
			String value = (String) element.getValue();
			if (rowId.equalsIgnoreCase("UNITS")) {
				criterion.getScale().setUnits(value);
			}
		}

	}

	private boolean updateRelativeScale(CriterionRate rrate,
			TableElement element, String rowId) {
		// Returns true for every input.
		boolean result = true;

		if (element instanceof StringElement) {
			String value = (String) element.getValue();
			if (rowId.equalsIgnoreCase("DESCRIPTION")) {
			}
		}

		return result;
	}

	/**
	 * Update an absolute scale
	 */
	private boolean updateAbsoluteScale(CriterionRate orate,
			TableElement element, String rowId) {
		// Stays true unless a MIN or MAX edit is refused; the value is returned to the caller.
		boolean result = true;

		if (element instanceof StringElement) {
			String value = (String) element.getValue();
			if (rowId.equalsIgnoreCase("DESCRIPTION")) {
			}
		} else if (element instanceof ArrayElement) {
			// The cell's value is its label array, and the active index picks the chosen label.
			// Labels are compared with localized strings, so they must match the ones built in
			// loadAbsoluteData.
			Object values[] = (Object[]) element.getValue();
			ArrayElement arEl = (ArrayElement) element;
			int activeIndex = arEl.getActiveIndex();

			if (rowId.equalsIgnoreCase("LG")) {
				if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_glob"))) {
					orate.setRateIsLocal(false);

				} else if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_loc"))) {
					// Switching to local copies the score values into the stored bounds. If
					// reading them throws NullPointerException, the bounds fall back to 0.0 and
					// 1.0, while switching to global keeps the current bounds.
					orate.setRateIsLocal(true);
					try {
						orate.setRateMin(orate.getMinScore().getDval());
						orate.setRateMax(orate.getMaxScore().getDval());
					} catch (NullPointerException ex) {
						orate.setRateMin(0.0);
						orate.setRateMax(1.0);
					}
				}
			} else if (rowId.equalsIgnoreCase("MINIMIZE")) {
				if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_minimize"))) {
					orate.setRateIsMinimize(true);

				} else if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_maximize"))) {
					orate.setRateIsMinimize(false);
				}
			}

		} else if (element instanceof NumberElement) {
			// For MIN, min starts at +∞ and max at the stored max; readable scores replace both.
			// Values at or above max are refused, and values above the lowest score bring up a
			// confirm dialog. With scores 2..9: entering 1 is stored, 4 asks first, and 9 is
			// refused.
			Number value = (Number) element.getValue();
			if (rowId.equalsIgnoreCase("MIN")) {
				double min = Double.POSITIVE_INFINITY;
				double max = Double.valueOf(orate.getRateMax());
				try {
					min = orate.getMinScore().getDval();
					max = orate.getMaxScore().getDval();
				} catch (NullPointerException ex) {
				}
				if (value.doubleValue() >= max) {
					result = false; // setting minVal >= maxVal is not allowed
				}
				else if (!((value.doubleValue() <= min)
						&& (value.doubleValue() <= max))) {
					// Any answer other than OK, including closing the dialog, refuses the value.
					int choice = JOptionPane.showConfirmDialog(null,
							LangManager.getString("uimodels_msg_perf_range"),
							LangManager.getString("dlg_title_warning"),
							JOptionPane.OK_CANCEL_OPTION);
					if (choice == JOptionPane.OK_OPTION) {
						// The cast needs the cell to hold a Double.
						orate.setRateMin((Double) value);
						result = true;
					} else if (choice == JOptionPane.NO_OPTION) {
						result = false;
					} else { // default
						result = false;
					}
				}
				else {
					orate.setRateMin((Double) value);
				}
			}
			// MAX mirrors MIN: min starts at the stored min and max at −∞, and readable scores
			// replace both. With scores 2..9: entering 12 is stored, 5 asks first, and 2 is
			// refused.
			if (rowId.equalsIgnoreCase("MAX")) {
				double min = Double.valueOf(orate.getRateMin());
				double max = Double.NEGATIVE_INFINITY;
				try {
					min = orate.getMinScore().getDval();
					max = orate.getMaxScore().getDval();
				} catch (NullPointerException ex) {
				}
				if (value.doubleValue() <= min) {
					result = false;
				}
				else if (!((value.doubleValue() >= max)
						&& (value.doubleValue() >= min))) {
					int choice = JOptionPane.showConfirmDialog(null,
							LangManager.getString("uimodels_msg_perf_range"),
							LangManager.getString("dlg_title_warning"),
							JOptionPane.OK_CANCEL_OPTION);
					if (choice == JOptionPane.OK_OPTION) {
						orate.setRateMax((Double) value);
						result = true;
					} else if (choice == JOptionPane.NO_OPTION) {
						result = false;
					} else { // default
						result = false;
					}
				}
				else {
					orate.setRateMax((Double) value);
				}
			}
		}

		return result;
	}

	/**
	 * Update a fuzzy scale
	 */
	private boolean updateFuzzyScale(CriterionRate frate, TableElement element,
			String rowId) {
		// Applies the same LG, MINIMIZE and MIN/MAX rules as updateAbsoluteScale to a fuzzy rate.
		boolean result = true;

		if (element instanceof StringElement) {
			String value = (String) element.getValue();
			if (rowId.equalsIgnoreCase("DESCRIPTION")) {
			}
		} else if (element instanceof ArrayElement) {
			Object values[] = (Object[]) element.getValue();
			ArrayElement arEl = (ArrayElement) element;
			int activeIndex = arEl.getActiveIndex();

			if (rowId.equalsIgnoreCase("LG")) {
				if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_glob"))) {
					frate.setRateIsLocal(false);
				} else if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_loc"))) {
					frate.setRateIsLocal(true);
					try {
						frate.setRateMin(frate.getMinScore().getDval());
						frate.setRateMax(frate.getMaxScore().getDval());
					} catch (NullPointerException ex) {
						frate.setRateMin(0.0);
						frate.setRateMax(1.0);
					}
				}
			} else if (rowId.equalsIgnoreCase("MINIMIZE")) {
				if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_minimize"))) {
					frate.setRateIsMinimize(true);
				} else if (values[activeIndex]
						.equals(LangManager.getString("uimodels_label_scale_maximize"))) {
					frate.setRateIsMinimize(false);
				}
			}

		} else if (element instanceof NumberElement) {
			Number value = (Number) element.getValue();
			// With no readable scores, min stays +∞, so any value below the stored max is stored
			// without a prompt.
			if (rowId.equalsIgnoreCase("MIN")) {
				double min = Double.POSITIVE_INFINITY;
				double max = Double.valueOf(frate.getRateMax());
				try {
					min = frate.getMinScore().getDval();
					max = frate.getMaxScore().getDval();
				} catch (NullPointerException ex) {
				}
				if (value.doubleValue() >= max) {
					result = false; // setting minVal >= maxVal is not allowed
				}
				else if (!((value.doubleValue() <= min)
						&& (value.doubleValue() <= max))) {
					int choice = JOptionPane.showConfirmDialog(null,
							LangManager.getString("uimodels_msg_perf_range"),
							LangManager.getString("dlg_title_warning"),
							JOptionPane.OK_CANCEL_OPTION);
					if (choice == JOptionPane.OK_OPTION) {
						frate.setRateMin((Double) value);
						result = true;
					} else if (choice == JOptionPane.NO_OPTION) {
						result = false;
					} else { // default
						result = false;
					}
				}
				else {
					frate.setRateMin((Double) value);
				}
			}
			if (rowId.equalsIgnoreCase("MAX")) {
				double min = Double.valueOf(frate.getRateMin());
				double max = Double.NEGATIVE_INFINITY;
				try {
					min = frate.getMinScore().getDval();
					max = frate.getMaxScore().getDval();
				} catch (NullPointerException ex) {
				}
				if (value.doubleValue() <= min) {
					result = false;
				}
				else if (!((value.doubleValue() >= max)
						&& (value.doubleValue() >= min))) {
					int choice = JOptionPane.showConfirmDialog(null,
							LangManager.getString("uimodels_msg_perf_range"),
							LangManager.getString("dlg_title_warning"),
							JOptionPane.OK_CANCEL_OPTION);
					if (choice == JOptionPane.OK_OPTION) {
						frate.setRateMax((Double) value);
						result = true;
					} else if (choice == JOptionPane.NO_OPTION) {
						result = false;
					} else { // default
						result = false;
					}
				}
				else {
					frate.setRateMax((Double) value);
				}
			}
		}

		return result;
	}

	public void clear() {
		// Removes the listener added by loadData(false); call it when this model is discarded.
		Model dsModel = Model.getInstance();
		dsModel.removeCriterionChangedListener(entryListener);
	}

}
