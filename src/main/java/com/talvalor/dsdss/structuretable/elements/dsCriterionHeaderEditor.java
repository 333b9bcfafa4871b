/*
 * A cell editor for a criterion header. Each edit builds a new gray panel holding the criterion's
 * name, and the element is kept so that getCellEditorValue and the popup menu act on it.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class dsCriterionHeaderEditor extends AbstractCellEditor implements TableCellEditor {

    private dsCriterionHeaderElement initialValue;

    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // The value must be a dsCriterionHeaderElement; the name is read from its Criterion on
        // each edit, so a rename shows the next time the cell is edited.
        initialValue = (dsCriterionHeaderElement) value;
        String LabelValue;
        LabelValue = initialValue.getValue().getName();
        JLabel label = new JLabel();
        label.setText(LabelValue);
        label.setAlignmentY(0.5f);
        JPanel result = new JPanel();
        result.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));
        result.add(label, BorderLayout.CENTER);

        result.setOpaque(true);
        result.setBackground(Color.GRAY);

        return result;
    }

    /**
     * The delete action reads initialValue when it is clicked, not when the menu is built. It
     * therefore removes, from its parent, the criterion of whichever element was edited last.
     */
    protected JPopupMenu getPopupMenu() {
        JPopupMenu menu = new JPopupMenu(LangManager.getString("strtable_menu_crit"));
        JMenuItem item = new JMenuItem(LangManager.getString("strtable_menu_crit_del"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                initialValue.getValue().getParent().removeChild(initialValue.getValue());
            }
        });
        menu.add(item);
        return menu;
    }
}
