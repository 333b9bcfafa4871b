/*
 * Table cell holding either a String label or a Double value, plus a selection flag that the
 * renderers use to pick a highlight colour.
 */
package com.talvalor.dsdss.mcdaview.table;

public class DataTableCell {

    private boolean isSel = false;

    public Object val = null;

    public DataTableCell(String val) {
        this.val = val;
    }

    public DataTableCell(Double val) {
        this.val = val;
    }

    public Object getValue() {
        return this.val;
    }

    public void setSelected(boolean isSel) {
        this.isSel = isSel;
    }

    public boolean isSelected() {
        return this.isSel;
    }
}
