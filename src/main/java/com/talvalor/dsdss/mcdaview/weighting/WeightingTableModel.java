package com.talvalor.dsdss.mcdaview.weighting;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the weighting and scoring table models. Subclasses fill columnNames and data; this class
 * only reads them. The dialogs pick their renderers by column class, so a column takes the class of
 * its value in the first row.
 */
public class WeightingTableModel extends AbstractTableModel {

    /**
     * Column headers, one per column.
     */
    protected String[] columnNames = new String[0];

    /**
     * Rows first, then columns; every row has columnNames.length entries.
     */
    protected Object[][] data = new Object[0][0];

    public WeightingTableModel() {
        super();
    }

    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    /**
     * Without rows, or with an empty cell in the first row, the column class is Object.
     */
    public Class<?> getColumnClass(int columnIndex) {
        if (data.length == 0 || data[0][columnIndex] == null)
            return Object.class;

        return data[0][columnIndex].getClass();
    }
}
