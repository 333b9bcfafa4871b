package com.talvalor.dsm.ui.et;

import com.talvalor.dsm.ui.elements.ArrayEditor;
import com.talvalor.dsm.ui.elements.ArrayElement;
import com.talvalor.dsm.ui.elements.ArrayRenderer;
import com.talvalor.dsm.ui.elements.BooleanEditor;
import com.talvalor.dsm.ui.elements.BooleanElement;
import com.talvalor.dsm.ui.elements.BooleanRenderer;
import com.talvalor.dsm.ui.elements.ExtendedArrayEditor;
import com.talvalor.dsm.ui.elements.ExtendedArrayRenderer;
import com.talvalor.dsm.ui.elements.ExtendedNumberEditor;
import com.talvalor.dsm.ui.elements.ExtendedNumberRenderer;
import com.talvalor.dsm.ui.elements.ExtendedStringEditor;
import com.talvalor.dsm.ui.elements.ExtendedStringRenderer;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.FixedRenderer;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.HeaderRenderer;
import com.talvalor.dsm.ui.elements.NumberEditor;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.NumberRenderer;
import com.talvalor.dsm.ui.elements.StringEditor;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.StringRenderer;
import com.talvalor.dsm.ui.elements.TableElement;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This class represents table GUI element backed by a FolderModel.
 */
public class FolderTable extends JTable {

    /**
     * Holds only ValueChangedListener entries and is kept apart from the listener list JComponent
     * already has.
     */
    private EventListenerList evtListeners = new EventListenerList();

    /**
     * Only super-constructor is provided, no usage of default constructor!
     * @param model table model
     */
    public FolderTable(FolderModel model) {
        super(model);
        setRowHeight(20);

        // No header component is created, so column names never appear above the table.
        setTableHeader(null);
        // Only one row can be selected at a time.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Chooses a renderer depending on the type of the cell element
     * and on whether it is extended.
     *
     * @param row
     * @param column
     * @return renderer for the cell
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The renderer is chosen from the cell's value rather than its column class, so one column
        // can mix element kinds. A new renderer instance is built on every call, and the first
        // matching type wins.
        Object obj = getModel().getValueAt(row, column);
        if (obj instanceof NumberElement) {
            // Any NumberElement, StringElement or ArrayElement value must also be a TableElement,
            // otherwise this cast throws ClassCastException.
            if (((TableElement)obj).isExtended()) {
                return new ExtendedNumberRenderer();
            }

            return new NumberRenderer();
        }

        if (obj instanceof StringElement) {
            if (((TableElement)obj).isExtended()) {
                return new ExtendedStringRenderer();
            }

            return new StringRenderer();
        }

        if (obj instanceof ArrayElement) {
            if (((TableElement)obj).isExtended()) {
                return new ExtendedArrayRenderer();
            }

            return new ArrayRenderer();
        }

        if (obj instanceof BooleanElement) {
            return new BooleanRenderer();
        }


        if (obj instanceof FixedElement) {
            return new FixedRenderer();
        }

        if (obj instanceof HeaderElement) {
            return new HeaderRenderer();
        }


        // Values of any other type, including null, get JTable's default class-based renderer.
        return super.getCellRenderer(row, column);
    }

    /**
     * Chooses an editor depending on the type of the cell element
     * and on whether it is extended.
     * @return editor for the cell
     */
    public TableCellEditor getCellEditor(int row, int column) {
        // Only number, string, array and boolean elements get an editor of their own. Fixed and
        // header elements fall through to JTable's default editor.
        Object obj = getModel().getValueAt(row, column);
        if (obj instanceof NumberElement) {
            if (((TableElement)obj).isExtended()) {
                return new ExtendedNumberEditor();
            }

            return new NumberEditor();
        }

        if (obj instanceof StringElement) {
            if (((TableElement)obj).isExtended()) {
                return new ExtendedStringEditor();
            }

            return new StringEditor();
        }

        if (obj instanceof ArrayElement) {
            if (((TableElement)obj).isExtended()) {
                return new ExtendedArrayEditor();
            }

            return new ArrayEditor();
        }

        if (obj instanceof BooleanElement) {
            return new BooleanEditor();
        }

        return super.getCellEditor(row, column);
    }

    /**
     * getModel casts to FolderModel, so the model must always be one. A plain TableModel set
     * through the inherited setModel(TableModel) makes every later getModel call throw
     * ClassCastException.
     */
    public void setModel(FolderModel model) {
        super.setModel(model);
    }

    /**
     * Get object as FolderModel
     * @return FolderModel
     */
    public FolderModel getModel() {
        return (FolderModel)super.getModel();
    }

    /**
     * Only "update" events with a valid row are forwarded to value changed listeners.
     */
    public void tableChanged(TableModelEvent e) {
        // The table updates its own view first, so listeners see it already refreshed.
        super.tableChanged(e);

        // Only the first row of a multi-row update is reported. col is -1
        // (TableModelEvent.ALL_COLUMNS) when whole rows change, e.g. fireTableDataChanged gives
        // row 0 and col -1.
        int row = e.getFirstRow();
        int col = e.getColumn();

        // Row -1 is TableModelEvent.HEADER_ROW, sent on structure changes. Those, as well as
        // inserts and deletes, are not forwarded.
        if (e.getType() == TableModelEvent.UPDATE && row != -1) {
            FolderModel fm = getModel();
            String rowId = fm.getRowId(row);
            ValueChangedEvent vce = new ValueChangedEvent(this, fm, rowId, row, col);

            fireValueChangedEvent(vce);
        }

    }

    /**
     * The element editors write the typed value into the facade object while the table asks them
     * for it. The model's change event that follows can rebuild the folder's columns, which
     * removes the editor already; its old cell is then not set again.
     */
    public void editingStopped(ChangeEvent e) {
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            Object value = editor.getCellEditorValue();
            if (getCellEditor() == editor) {
                setValueAt(value, editingRow, editingColumn);
            }
            removeEditor();
        }
    }

    public void addValueChangedListener(ValueChangedListener l) {
        evtListeners.add(ValueChangedListener.class, l);
    }

    public void removeValueChangedListener(ValueChangedListener l) {
        evtListeners.remove(ValueChangedListener.class, l);
    }

    /**
     * The array holds [class, listener] pairs, hence the step of two.
     */
    protected void fireValueChangedEvent(ValueChangedEvent vce) {
        // Guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // Process the listeners first to last, notifying
        // those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i] == ValueChangedListener.class) {
                ((ValueChangedListener) listeners[i+1]).valueChanged(vce);
            }
        }
    }
}
