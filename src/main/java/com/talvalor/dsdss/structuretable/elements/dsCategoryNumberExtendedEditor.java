/*
 * Cell editor for category number elements that shows the current score as a panel of labels and
 * launches an external action when that panel is clicked. getTableCellEditorComponent remembers
 * the table and element. It then builds either a single large centre label in centroid mode or a
 * two-row left and right bounds panel, both formatting numbers through getNumberString. A click
 * reads a class, a constructor and an optional method from the element's callable table, runs them
 * by reflection, then removes the editor.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class dsCategoryNumberExtendedEditor
        extends AbstractCellEditor implements TableCellEditor, MouseListener {
    /**
     * The table is kept so that mouseClicked can remove the editor after the action runs. row and
     * column record the cell being edited.
     */
    private JTable table;
    private int row;
    private int column;

    /**
     * Element under edit, returned as is by getCellEditorValue. The editor itself never writes a
     * score into it.
     */
    private dsCategoryNumberElement initialValue;

    public dsCategoryNumberExtendedEditor() {
        super();
    }

    /**
     * Returns the value contained in the editor
     *
     * @return the value contained in the editor
     */
    public Object getCellEditorValue() {
        return initialValue;
    }

    /**
     * Implements the <code>TableCellEditor</code> interface.
     *
     * @param table      the <code>JTable</code> that is asking the editor to edit; can be <code>null</code>
     * @param value      the value of the cell to be edited; it is up to the specific editor to interpret and draw the value.  For example, if value is the string "true",        it could be rendered as a string or it could be rendered as a check box that is checked.  <code>null</code> is a valid value
     * @param isSelected true if the cell is to be rendered with        highlighting
     * @param row        the row of the cell being edited
     * @param column     the column of the cell being edited
     * @return the component for editing
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        initialValue = (dsCategoryNumberElement) value;
        JPanel result = null;
        // The layout follows the model's global centroid setting, matching the one or two values
        // that getScore returns.
        if (Model.getInstance().isCentroidCats())
            result = getCentroidPanel((dsCategoryNumberElement) value, table, isSelected);
        else
            result = getBoundsPanel((dsCategoryNumberElement) value, table, isSelected);
        // A non-editable element disables only the outer panel, not its labels.
        if (!((dsCategoryNumberElement) value).isEditable())
            result.setEnabled(false);

        // The element colour is applied first. The selection colours are then set unconditionally,
        // so the returned panel ends up with the table's selection background.
        Color color = ((dsCategoryNumberElement) value).getBgColor();
        if (color != null) {
            result.setOpaque(true);
            result.setBackground(color);
        }
        // A new panel is built on each call, so this listener is attached once per panel.
        result.addMouseListener(this);
        result.setOpaque(true);
        result.setBackground(table.getSelectionBackground());
        result.setForeground(table.getSelectionForeground());
        return result;
    }

    /**
     * Shows the single centre value in a 24-point label filling the panel. A null score becomes
     * NaN, so getNumberString prints a dash.
     */
    private JPanel getCentroidPanel(dsCategoryNumberElement value, JTable table, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        java.text.DecimalFormat df = new DecimalFormat(acc);

        Number number;
        DSMValue dsmVal = value.getScore()[0];
        if (dsmVal != null)
            number = dsmVal.getDval();
        else
            number = Double.NaN;
        String labelValue = getNumberString(number);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JLabel jLabelValue = new JLabel();
        jLabelValue.setText(LangManager.getString("strtable_elem_center") + ": " + labelValue);
        jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
        java.awt.Font valueFont = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);
        panel.add(jLabelValue, BorderLayout.CENTER);

        // The label is made opaque as well, so its own background also carries the selection
        // colour.
        if (selected) {
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());
            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(table.getSelectionBackground());
            jLabelValue.setForeground(table.getSelectionForeground());
        }
        return panel;
    }

    /**
     * Stacks the left bound above the right bound in two rows of 14-point text. getScore must
     * return at least two entries, which it does in bounds mode. A null entry becomes NaN and
     * prints as a dash.
     */
    public JPanel getBoundsPanel(dsCategoryNumberElement value, JTable table, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);

        Number leftBound;
        Number rightBound;
        DSMValue[] dsmVals = value.getScore();
        if (dsmVals[0] != null)
            leftBound = dsmVals[0].getDval();
        else
            leftBound = Double.NaN;

        if (dsmVals[1] != null)
            rightBound = dsmVals[1].getDval();
        else
            rightBound = Double.NaN;
        String leftBoundStr = getNumberString(leftBound);
        String rightBoundStr = getNumberString(rightBound);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        JPanel topPanel = new JPanel();
        panel.add(topPanel);
        // The row height is pinned to 25 through the size, preferred, maximum and minimum size.
        // BoxLayout honours the maximum size and would otherwise stretch the rows to fill the
        // cell; the widths keep their computed values.
        topPanel.setSize(topPanel.getWidth(), 25);
        topPanel.setPreferredSize(new Dimension((int) topPanel.getPreferredSize().getWidth(), 25));
        topPanel.setMaximumSize(new Dimension((int) topPanel.getMaximumSize().getWidth(), 25));
        topPanel.setMinimumSize(new Dimension((int) topPanel.getMinimumSize().getWidth(), 25));

        JPanel bottomPanel = new JPanel();
        panel.add(bottomPanel);
        bottomPanel.setSize(bottomPanel.getWidth(), 25);
        bottomPanel.setPreferredSize(new Dimension((int) bottomPanel.getPreferredSize().getWidth(), 25));
        bottomPanel.setMaximumSize(new Dimension((int) bottomPanel.getMaximumSize().getWidth(), 25));
        bottomPanel.setMinimumSize(new Dimension((int) bottomPanel.getMinimumSize().getWidth(), 25));

        JLabel jLLeftBound = new JLabel();
        jLLeftBound.setText(LangManager.getString("strtable_elem_left") + ": " + leftBoundStr);
        jLLeftBound.setBorder(new EmptyBorder(0, 5, 0, 5));
        java.awt.Font valueFont = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14);
        jLLeftBound.setFont(valueFont);
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        topPanel.add(jLLeftBound);

        JLabel jLRightBound = new JLabel();
        jLRightBound.setText(LangManager.getString("strtable_elem_right") + ": " + rightBoundStr);
        jLRightBound.setBorder(new EmptyBorder(0, 5, 0, 5));
        valueFont = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14);
        jLRightBound.setFont(valueFont);
        bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        bottomPanel.add(jLRightBound);

        // The element colour goes on every nested panel and label, because each opaque child would
        // otherwise paint its own background over it.
        Color c = value.getBgColor();
        if (c != null) {
            panel.setOpaque(true);
            panel.setBackground(c);
            topPanel.setOpaque(true);
            topPanel.setBackground(c);
            bottomPanel.setOpaque(true);
            bottomPanel.setBackground(c);
            jLLeftBound.setOpaque(true);
            jLLeftBound.setBackground(c);
            jLRightBound.setOpaque(true);
            jLRightBound.setBackground(c);
        }

        // When the cell is selected, the selection colours override the element colour on all five
        // components.
        if (selected) {
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());
            topPanel.setOpaque(true);
            topPanel.setBackground(table.getSelectionBackground());
            topPanel.setForeground(table.getSelectionForeground());
            bottomPanel.setOpaque(true);
            bottomPanel.setBackground(table.getSelectionBackground());
            bottomPanel.setForeground(table.getSelectionForeground());
            jLLeftBound.setOpaque(true);
            jLLeftBound.setBackground(table.getSelectionBackground());
            jLLeftBound.setForeground(table.getSelectionForeground());
            jLRightBound.setOpaque(true);
            jLRightBound.setBackground(table.getSelectionBackground());
            jLRightBound.setForeground(table.getSelectionForeground());
        }
        return panel;
    }

    /**
     * Returns a dash for null, negative infinity or NaN. Otherwise it formats with the accuracy
     * pattern and turns commas into dots. For example, a locale that formats 3.14159 with pattern
     * 0.00 as 3,14 yields 3.14.
     */
    private String getNumberString(Number number) {
        String labelValue = "";
        String acc = Model.getInstance().getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);
        if (number == null || number.doubleValue() == Double.NEGATIVE_INFINITY)
            labelValue = "-";
        else {
            double doubleValue = number.doubleValue();
            if (Double.isNaN(doubleValue))
                labelValue = "-";
            else {
                labelValue = df.format(doubleValue);
                labelValue = labelValue.replace(",", ".");
            }
        }
        return labelValue;
    }


    /**
     * Invoked when the mouse has been clicked on a component.
     */
    public void mouseClicked(MouseEvent e) {
        // The callable table supplies class, constructorArgumentsTypes and
        // constructorArgumentsValues, and optionally method with methodArgumentsTypes and
        // methodArgumentsValues. Type entries are resolved with Class.forName, so primitive names
        // such as int cannot be used.
        java.util.Hashtable call = initialValue.getCallable();
        String className = (String) call.get("class");

        String[] constrArgsTypes = (String[]) ((String[]) (call.get("constructorArgumentsTypes")));
        Object[] constrArgsValues = (Object[]) ((Object[]) (call.get("constructorArgumentsValues")));
        String methodName = (String) call.get("method");

        String[] methodArgsTypes = (String[]) ((String[]) (call.get("methodArgumentsTypes")));
        Object[] methodArgsValues = (Object[]) ((Object[]) (call.get("methodArgumentsValues")));

        try {
            // A null array, a class that cannot be loaded or a member that cannot be found throws
            // here. The exception is caught and printed below, and the editor then stays in place.
            Class calledClass = Class.forName(className);

            Class[] constrArgsClass = new Class[constrArgsTypes.length];
            for (int i = 0; i < constrArgsTypes.length; i++) {
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
            }
            Object[] constrArgs = constrArgsValues;
            // getConstructor finds only public constructors whose parameter types match exactly.
            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            Object calledObject = calledConstr.newInstance(constrArgs);

            // When the method name is null or empty, constructing the object is the whole action.
            if (methodName != null && !methodName.equals("")) {
                Class[] methodArgsClass = new Class[methodArgsTypes.length];
                for (int i = 0; i < methodArgsTypes.length; i++) {
                    methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
                }
                Object[] methodArgs = methodArgsValues;
                // getMethod finds public methods, including inherited ones, and the call's return
                // value is discarded.
                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, methodArgs);
            }
            // Runs only when every reflective step succeeded. removeEditor drops the editor
            // without stopping editing, so no editing-stopped event is sent.
            table.removeEditor();
        }
        catch (Exception ex) {
                ex.printStackTrace();
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e) {}

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e)
        {

        }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e)
        {
        }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e)
        {
        }
}
