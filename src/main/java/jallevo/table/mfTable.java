package jallevo.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jallevo.table.elements.NumberEditor;
import jallevo.table.elements.NumberElement;
import jallevo.table.elements.NumberRenderer;

/**
 * Point table of the membership-function editor. Columns 1 and 2 hold NumberElement cells, so
 * they get the number renderer and editor instead of the default Double ones.
 */
public class mfTable extends JTable {

    public mfTable(mfTableModel dataModel) {
        super(dataModel);
        setRowHeight(20);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The model addresses x and y by column index, so the columns keep their places.
        getTableHeader().setReorderingAllowed(false);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        Object value = getModel().getValueAt(row, column);
        if (value instanceof NumberElement)
            return new NumberRenderer();
        return super.getCellRenderer(row, column);
    }

    /**
     * A new editor is made for every edit, because NumberEditor keeps the value it was opened
     * with.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        Object value = getModel().getValueAt(row, column);
        if (value instanceof NumberElement)
            return new NumberEditor();
        return super.getCellEditor(row, column);
    }
}
