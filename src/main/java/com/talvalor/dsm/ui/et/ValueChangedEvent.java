package com.talvalor.dsm.ui.et;

import java.util.EventObject;

/**
 * Describes one changed cell. When fired by FolderTable, column may be -1, meaning all columns of
 * the row changed.
 */
public class ValueChangedEvent extends EventObject {
    private FolderModel fm;
    private String rowId;
    private int row;
    private int column;

    /**
     *
     * @param source - original event source (usually table object)
     * @param fm
     * @param rowId
     * @param row
     * @param column
     */
    public ValueChangedEvent(Object source, FolderModel fm, String rowId, int row, int column) {
        super(source);
        this.fm = fm;
        this.rowId = rowId;
        this.row = row;
        this.column = column;
    }

    public FolderModel getFolderModel() {
        return fm;
    }

    public String getRowId() {
        return rowId;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

}
