/*
 * Edits one comparison cell of the weighting table through a slider that sits outside the table.
 * The cell itself is a button: clicking it enables the slider and shows the row and column names
 * in the two labels, and moving the slider writes the value straight into the table model. Cell
 * values use the same 0–16 code as the renderer and model, shown as 1/9..1/2 for 0–7 and 1..9 for
 * 8–16, with 333 shown blank and 555 as "-".
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

/**
 * One instance serves every Integer cell, so table, row and column are overwritten each time
 * editing starts; the mouse listener and stateChanged read them later.
 */
public class AHPCellEditor extends AbstractCellEditor implements TableCellEditor, ChangeListener {

    private JButton button;
    private int rateValue;
    private JTable table = null;
    private JSlider sl = null;
    private JLabel topLab = null;
    private JLabel bottomLab = null;
    private int row;
    private int column;

    public AHPCellEditor(JSlider slider, final JLabel topLabel, final JLabel bottomLabel) {
        sl = slider;
        topLab = topLabel;
        bottomLab = bottomLabel;

        button = new JButton();
        button.setBackground(Color.WHITE);
        button.setUI(new RankButtonUI());
        button.setBorder(null);

        // Each release toggles an armed state, using the presence of a border as the flag. Armed
        // enables the slider and names the row (from column 0 of that row) and the column header;
        // disarmed disables the slider and resets both labels.
        button.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                if (button.getBorder() == null) {
                    button.setBorder(new LineBorder(new Color(200, 200, 230), 2));
                    sl.setEnabled(true);
                    String columnName = table.getColumnName(column);
                    String rowName = (String) table.getValueAt(row, 0);
                    topLab.setText(rowName);
                    bottomLab.setText(columnName);
                } else {
                    button.setBorder(null);
                    sl.setEnabled(false);
                    topLab.setText(LangManager.getString("ws_pw_label_none"));
                    bottomLab.setText(LangManager.getString("ws_pw_label_none"));
                }
            }
        });
    }

    /**
     * Also writes the slider position to the model, so the model's setValueAt updates the mirrored
     * cell too; slider 10 stores 10 here and 6 in the opposite cell.
     */
    public void stateChanged(ChangeEvent e) {
        // The table stores getCellEditorValue when editing stops, so it must be the new position.
        rateValue = sl.getValue();
        table.getModel().setValueAt(sl.getValue(), row, column);
        fireEditingStopped();
    }

    public Object getCellEditorValue() {
        return new Integer(rateValue);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;

        // Every new edit starts disarmed, so the slider stays disabled until the button is
        // clicked.
        button.setBorder(null);
        sl.setEnabled(false);

        // An empty cell shows no text and reports 8 (shown as 1) if editing stops, and it returns
        // before the listener is touched.
        if (value == null) {
            button.setText("");
            rateValue = 8;
            return button;
        }

        rateValue = (Integer) value;

        // The listener is detached while the slider is moved to match the cell; otherwise setValue
        // would fire stateChanged and write back into the model.
        sl.removeChangeListener(this);

        // 333 puts the slider at its middle 8, and 555 leaves the slider where it was. For
        // example, 3 shows 1/6 and 12 shows 5.
        if (rateValue == 333) {
            button.setText("");
            sl.setValue(8);
        } else if (rateValue == 555) {
            button.setText("-");
        } else if (rateValue >= 0 && rateValue < 8) {
            button.setText("1/" + (9 - rateValue));
            sl.setValue(rateValue);
        } else if (rateValue >= 8 && rateValue < 17) {
            button.setText("" + (rateValue - 7));
            sl.setValue(rateValue);
        }

        sl.addChangeListener(this);
        return button;
    }
}
