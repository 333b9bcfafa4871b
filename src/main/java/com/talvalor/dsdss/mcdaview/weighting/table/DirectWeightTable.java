package com.talvalor.dsdss.mcdaview.weighting.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table of the direct weighting dialog. Both weight columns hold DirectDataCell, so the renderer
 * and editor are chosen per cell from its progress-view flag: a bar in column 1 and a number in
 * column 2. Each editor writes a copy of the edited weight into the other column.
 */
public class DirectWeightTable extends JTable {

    public DirectWeightTable(TableModel dataModel) {
        super(dataModel);
        setRowHeight(20);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The editors mirror into model columns 1 and 2, so the columns keep their places.
        getTableHeader().setReorderingAllowed(false);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        Object value = getModel().getValueAt(row, column);
        if (value instanceof DirectDataCell) {
            if (((DirectDataCell) value).getIsProgressView())
                return new DirectProgressRenderer();
            else
                return new DirectNumberRender();
        }
        return super.getCellRenderer(row, column);
    }

    /**
     * A new editor is made for every edit: DirectNumberEditor adds its listeners each time it
     * is opened.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        Object value = getModel().getValueAt(row, column);
        if (value instanceof DirectDataCell) {
            if (((DirectDataCell) value).getIsProgressView())
                return new DirectProgressEditor();
            else
                return new DirectNumberEditor();
        }
        return super.getCellEditor(row, column);
    }
}
