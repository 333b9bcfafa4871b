/*
 * Shows an alternative's name and description as an editable two-column property table and keeps
 * it in step with model events. The constructor registers this folder with the shared Model for
 * change and removal events before it fills the rows. Later events that concern the same
 * alternative rebuild the value column or empty the table. clear only unregisters the listeners;
 * the owner must call it so the Model stops notifying a discarded folder.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeDescriptionElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNameElement;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;


public class NewAlternativeInfoFolderModel extends FolderModel implements AlternativeChangedListener,
		AlternativeRemovedListener {

	public NewAlternativeInfoFolderModel(String id, String title, Alternative folderObject) {
		super(id, title, folderObject);

		addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_value"), (Object) null);

		Model.getInstance().addAlternativeChangedListener(this);
		Model.getInstance().addAlternativeRemovedListener(this);

		initModel();

	}

	private void initModel() {
		// Resets to zero rows, so the table ends up holding exactly three rows.
		setRowCount(0);

		Alternative alt = getFolderObject();

		Object[] objs = null;
		String[] ids = null;

		// Building rows

		Object[][] rows = new Object[3][colIds.size()];

		rows[0][0] = new FixedElement(getColId(0));
		rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
		rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));

		// The header row repeats the column titles as fixed cells. The name and description cells
		// are bound to the alternative itself.
		rows[0][1] = new FixedElement(getColId(1));

		rows[1][1] = new dsAlternativeNameElement(alt);
		rows[2][1] = new dsAlternativeDescriptionElement(alt);

		ids = new String[] { "HEADER", "NAME", "DESCRIPTION" };
		objs = new Object[] { null, null, null };
		// The row ids HEADER, NAME and DESCRIPTION give the row order that alternativeChanged
		// relies on when it rebuilds column 1.
		addRows(ids, objs, rows);

	}

	public void clear() {
		Model.getInstance().removeAlternativeChangedListener(this);
		Model.getInstance().removeAlternativeRemovedListener(this);
	}

	@Override
	public Alternative getFolderObject() {
		return (Alternative) super.getFolderObject();
	}

	public void alternativeChanged(AlternativeChangedEvent e) {
		Alternative alt = (Alternative) e.getSource();

		// Events for any other alternative are ignored. The match uses equals against the
		// alternative this folder was built for.
		if (!alt.equals(getFolderObject()))
			return;

		// The three entries must follow the row order (header, name, description), because
		// setColumn replaces the values of column 1 from top to bottom.
		Vector colData = new Vector();
		colData.add(new FixedElement(getColId(1)));
		colData.add(new dsAlternativeNameElement(alt));
		colData.add(new dsAlternativeDescriptionElement(alt));
		setColumn(1, colData);

	}

	public void alternativeRemoved(AlternativeRemovedEvent e) {
		Alternative alt = (Alternative) e.getSource();

		if (!alt.equals(getFolderObject()))
			return;

		// Removing the shown alternative empties the table. The listeners stay registered until
		// clear is called.
		setRowCount(0);
	}
}
