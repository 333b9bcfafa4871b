/*
 * Shows a criterion's header, name and description as three rows of a two-column property/value
 * folder. The constructor registers a criterion change listener, adds the columns and fills the
 * rows once. A later change to the same criterion only signals a redraw of the existing cells, and
 * clear removes the listener.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsCriterionDescriptionElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNameElement;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.et.FolderModel;

//=============================================================================

public class NewTreeInfoFolderModel extends FolderModel implements
		CriterionChangedListener {

	public NewTreeInfoFolderModel(String id, String title, Criterion crit) {
		super(id, title, crit);

		Model.getInstance().addCriterionChangedListener(this);

		addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_value"), (Object) null);

		initModel();
	}

	// ---------------------------------------------------------------------

	private void initModel() {

		setRowCount(0);

		Criterion tree = getFolderObject();

		// The array is sized from the columns, so this must run after both addColumn calls in the
		// constructor.
		Object[][] rows = new Object[3][colIds.size()];

		// The header row's label cell is empty, and the criterion header element fills the value
		// cell.
		rows[0][0] = new FixedElement("");
		rows[1][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_name"));
		rows[2][0] = new FixedElement(" "
				+ LangManager.getString("uimodels_label_description"));

		rows[0][1] = new dsCriterionHeaderElement(tree);
		rows[1][1] = new dsCriterionNameElement(tree);
		rows[2][1] = new dsCriterionDescriptionElement(tree);

		String[] ids = { "HEADER", "NAME", "DESCRIPTION" };
		// The three rows carry ids but no row objects.
		Object[] objs = { null, null, null };

		addRows(ids, objs, rows);

	}

	// ---------------------------------------------------------------------
	public void clear() {
		Model.getInstance().removeCriterionChangedListener(this);
	}

	// ---------------------------------------------------------------------

	@Override
	public Criterion getFolderObject() {
		return (Criterion) super.getFolderObject();
	}

	// ---------------------------------------------------------------------

	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = (Criterion) e.getSource();
		if (crit.equals(getFolderObject())) {
			// A data change rather than a structure change is fired because the three rows and two
			// columns never vary.
			fireTableDataChanged();
		}
	}

	// ---------------------------------------------------------------------

}
// ====================================================================================================
