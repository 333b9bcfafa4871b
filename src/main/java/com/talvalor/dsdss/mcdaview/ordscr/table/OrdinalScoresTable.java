/*
 * Shows the ordinal score grid without a Swing header, because row 0 and column 0 of the model
 * already hold the title and the names. Renderers and editors are chosen per cell from its
 * content. A single-selection listener copies the selected row into the cells' own flags so that
 * the renderers can shade that row.
 */
package com.talvalor.dsdss.mcdaview.ordscr.table;

import com.talvalor.dsdss.mcdaview.ordscr.event.ValueChangedEvent;
import com.talvalor.dsdss.mcdaview.utils.LangManager;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Class <code>OrdinalScoresTable</code>
 * 
 */
public class OrdinalScoresTable extends JTable {

	public OrdinalScoresTable(OrdinalScoresTableModel dataModel) {
		super(dataModel);
		setTableHeader(null);
		setRowHeight(20);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				selectionPerformed();
			}
		});
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {

		Object value = getModel().getValueAt(row, column);
		Object cell = ((DataTableCell) value).getValue();
		// A String equal to the not-set label is an empty score and gets the data renderer; any
		// other String is a title or name and gets the header renderer; a Double is a score.
		if (cell instanceof String) {
			if (((String)cell).equalsIgnoreCase(LangManager.getString("pos_label_not_set")))
				return new OrdinalScoresCellDataRender();
			else
				return new OrdinalScoresCellHeaderRender();
		}
		else {
			if (cell instanceof Double) {
				return new OrdinalScoresCellDataRender();
			}
		}
		return super.getCellRenderer(row, column);
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		Object cell = ((DataTableCell)value).getValue();
		if (cell instanceof String) {
			// Score cells, whether not set or holding a Double, get a new editor bound to an event
			// carrying this table's model, row and column; this is the path by which an edit
			// reaches updateModel.
			if (((String) cell).equalsIgnoreCase(LangManager.getString("pos_label_not_set"))) { 
				OrdinalScoresCellDataEditor editor = new OrdinalScoresCellDataEditor();
				editor.addValueChangedListener(new ValueChangedEvent(getModel(), row, column));
				return editor;
			}
			else
				return super.getCellEditor(row, column);
		}
		else {
			if (cell instanceof Double) {
				OrdinalScoresCellDataEditor editor = new OrdinalScoresCellDataEditor();
				editor.addValueChangedListener(new ValueChangedEvent(getModel(), row, column));
				return editor;
			}
		}
		return super.getCellEditor(row, column);
	}

	@Override
	public OrdinalScoresTableModel getModel() {
		return (OrdinalScoresTableModel)super.getModel();
	}

	public void setModel(OrdinalScoresTableModel dataModel) {
		super.setModel(dataModel);
	}

	private void selectionPerformed()	{
		int nc = getColumnCount();
		int nr = getRowCount();
		int sr = getSelectedRow();

		// Selecting a data row flags all its cells and clears every other row. With no selection,
		// sr is -1, so this branch runs with no row matching and everything is cleared. Selecting
		// row 0 also clears everything.
		if(getSelectedRow() != 0){
			for(int j=0; j<nr; j++){
				boolean fl = false;
				if(sr == j) fl = true;
				for(int i=0; i<nc; i++)
					((DataTableCell)getModel().getValueAt(j, i)).setSelected(fl);
			}
		}
		else{
			for(int j=0; j<nr; j++){
				for(int i=0; i<nc; i++)
					((DataTableCell)getModel().getValueAt(j, i)).setSelected(false);
			}
		}
	}
}
