/*
 * Mirrors model changes into an mfTableModel. Every callback hands the event's model to
 * setNewPoints, so the table is reloaded from the whole model whatever the kind of change.
 */
package jallevo.event;

import jallevo.core.JalleVoModel;
import jallevo.table.mfTableModel;

public class TableMFChangedListener implements MFModelChangedListener
{
	protected mfTableModel table;

	public TableMFChangedListener(mfTableModel table)
	{
		this.table = table;
	}

	public void valueChanged(MFModelChangedEvent e)
	{
		doneWork(e);
	}

	public void valueAdd(MFModelChangedEvent e)
	{
        doneWork(e);
	}

	public void valueRemove(MFModelChangedEvent e)
	{
        doneWork(e);
	}
    
    private void doneWork(MFModelChangedEvent e)
	{
		JalleVoModel model = e.getPointsModel();
		
			table.setNewPoints(model);
	}
}
