package jallevo.table.elements;

/**
 * Base holder for the membership-function table cells: the wrapped value and whether it may be
 * edited.
 */
public abstract class TableElement {
    protected Object value;
    protected boolean editable = true;

    public TableElement() {
        this.value = null;
    }

    public Object getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }
}
