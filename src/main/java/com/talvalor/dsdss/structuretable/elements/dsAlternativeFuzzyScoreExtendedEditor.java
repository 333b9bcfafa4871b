/*
 * Edits a fuzzy-score cell by showing a panel with the score's crisp value in large type and its
 * membership-function kind beside it, and opens an editor by reflection when that panel is
 * clicked. getTableCellEditorComponent stores the element in initialValue and builds the panel
 * through getFuzzyPanel, which registers this object as the panel's mouse listener. A click runs
 * actionPerformed, which takes a call description from the stored element's getCallable,
 * constructs the named class and calls the named method. The editing value returned to the table
 * is the element passed in.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class dsAlternativeFuzzyScoreExtendedEditor extends AbstractCellEditor implements TableCellEditor, MouseListener {
    private JPanel panel;
    private JComboBox box = new JComboBox();
    private int selectedIndex;

    private javax.swing.JTable table;
    private int row;
    private int column;

    private dsAlternativeFuzzyScoreElement initialValue;

    public dsAlternativeFuzzyScoreExtendedEditor() {
        box.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                selectedIndex = box.getSelectedIndex();
            }
        });
    }

    /**
     * Hands back the same element that was passed in.
     */
    public Object getCellEditorValue() {
        return initialValue;
    }

    /**
     * The table is kept in a field before getFuzzyPanel runs, because that method reads it for the
     * selection colours.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;

        initialValue = ((dsAlternativeFuzzyScoreElement)value);
        CriterionRate rate = ((dsAlternativeFuzzyScoreElement)value).getValue();
        // Non-fuzzy rates get an empty panel with no listener, so clicking it does nothing.
        JPanel result = new JPanel();
        int rateType = rate.getRateType();
        if (Helper.isFuzzy(rate)) {
            result = getFuzzyPanel(((dsAlternativeFuzzyScoreElement)value), isSelected);
        }

        // Only the outer panel is disabled; its child panels and labels keep their own enabled
        // state.
        if (!((dsAlternativeFuzzyScoreElement)value).isEditable())
            result.setEnabled(false);

        // update background color from the model
        Color color = ((dsAlternativeFuzzyScoreElement)value).getBgColor();

        if (color != null) {
            result.setOpaque(true);
            result.setBackground(color);
        }

        // selected values
        result.setOpaque(true);
        // Unlike the renderer, these colours are set without checking isSelected, so the editor
        // panel always shows the table's selection background and covers any model colour set just
        // above.
        result.setBackground(table.getSelectionBackground());
        result.setForeground(table.getSelectionForeground());

        return result;
    }

    /**
     * Builds a two-part cell: on the left the crisp value formatted with the model's accuracy
     * pattern, on the right the type name with a leading space. A null score gives "-" and the
     * not-set text. A score without a fuzzy number still shows its crisp value, next to the
     * not-set text.
     */
    private JPanel getFuzzyPanel(dsAlternativeFuzzyScoreElement value, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);

        CriterionRate rate = value.getValue();
        int index = value.getAlternativeIndex();

        DSMValue dsmVal = value.getScore();
        FuzzyNumber number;
        Double dValue = null;
        if (dsmVal != null) {
            number = dsmVal.getFval();
            dValue = dsmVal.getDval();
        } else {
            number = null;
        }

        int type;
        String mainStr = "-";
        String typeStr;

        if(number == null) {
            typeStr = " " + LangManager.getString("strtable_elem_not_set");
        } else {
            // Codes 0 to 3 each pick one language key; other codes show the error text.
            type = number.getType();
            if(type == 3){
                typeStr=" " + LangManager.getString("memb_func_type_piecewise");
            } else if (type==0){
                typeStr=" " + LangManager.getString("memb_func_type_singleton");
            } else if (type==2){
                typeStr=" " + LangManager.getString("memb_func_type_trapezoidal");
            } else if (type==1){
                typeStr=" "+ LangManager.getString("memb_func_type_triangular");
            } else {
                typeStr=" " + LangManager.getString("strtable_elem_error");
            }
        }
        
        // Any comma from the formatter becomes a dot, so with pattern "0.00" the value 2.5,
        // formatted as "2,50" in a comma locale, shows as "2.50".
        if (dValue != null) {
            mainStr = df.format(dValue);
            mainStr = mainStr.replace(",", ".");
        }

        JPanel panel = new JPanel();
        // A new panel is built on each call, so the listener is added once per panel and no
        // removal is needed.
        panel.addMouseListener(this);
        panel.setLayout(new BorderLayout());

        JPanel leftPanel = new JPanel();
        panel.add(leftPanel, BorderLayout.WEST);

        JPanel rightPanel = new JPanel();
        panel.add(rightPanel, BorderLayout.EAST);

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        // add main text
        JLabel jLabelMain = new JLabel();
        jLabelMain.setText(mainStr);
        jLabelMain.setBorder(new EmptyBorder(5,5,5,5));
        Font valueFont = new Font("SansSerif",Font.PLAIN,24);
        jLabelMain.setFont(valueFont);
        leftPanel.add(jLabelMain);

        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
        // add type text
        JLabel jLabelType = new JLabel();
        jLabelType.setText(typeStr);
        jLabelType.setBorder(new EmptyBorder(0,5,0,5));
        Font funcFont = new Font("SansSerif",Font.PLAIN,12);
        jLabelType.setFont(funcFont);
        rightPanel.add(jLabelType);

        // update background color from the model
        Color c = value.getBgColor();

        // The model colour is set on every nested panel and label so that it fills the whole cell,
        // not only the outer panel behind them.
        if (c != null) {
            panel.setOpaque(true);
            panel.setBackground(c);
            leftPanel.setOpaque(true);
            leftPanel.setBackground(c);
            rightPanel.setOpaque(true);
            rightPanel.setBackground(c);
            jLabelMain.setOpaque(true);
            jLabelMain.setBackground(c);
            jLabelType.setOpaque(true);
            jLabelType.setBackground(c);
        }

        // selected values
        panel.setOpaque(true);
        // Applied after the model colour and with no check of selected, so every component ends up
        // in the selection colours.
        panel.setBackground(table.getSelectionBackground());
        panel.setForeground(table.getSelectionForeground());
        leftPanel.setOpaque(true);
        leftPanel.setBackground(table.getSelectionBackground());
        leftPanel.setForeground(table.getSelectionForeground());
        rightPanel.setOpaque(true);
        rightPanel.setBackground(table.getSelectionBackground());
        rightPanel.setForeground(table.getSelectionForeground());
        jLabelMain.setOpaque(true);
        jLabelMain.setBackground(table.getSelectionBackground());
        jLabelMain.setForeground(table.getSelectionForeground());
        jLabelType.setOpaque(true);
        jLabelType.setBackground(table.getSelectionBackground());
        jLabelType.setForeground(table.getSelectionForeground());

        return panel;
    }

    /**
     * Returns a new default list renderer on each call.
     */
    protected ListCellRenderer getComboBoxRenderer() {
        return new DefaultListCellRenderer();
    }

    /**
     * Reads the call description from the element and does the same reflective construction and
     * call as the plain editor's mouseClicked, but applies no weight-score check and leaves the
     * editor in place afterwards. The constructor lookup needs a public constructor whose
     * parameter classes exactly match the listed type names; any failure is printed and otherwise
     * ignored.
     */
    public void actionPerformed() {
        // get callable
        Hashtable call = initialValue.getCallable();
        String className = (String)call.get("class");
        String[] constrArgsTypes = ((String[])call.get("constructorArgumentsTypes"));
        Object[] constrArgsValues = ((Object[])call.get("constructorArgumentsValues"));

        String methodName = (String)call.get("method");
        String[] methodArgsTypes = ((String[])call.get("methodArgumentsTypes"));
        Object[] methodArgsValues = ((Object[])call.get("methodArgumentsValues"));

        try {
            // class
            Class calledClass = Class.forName(className);

            // constructor
            Class[] constrArgsClass = new Class[constrArgsTypes.length];
            for (int i = 0; i < constrArgsTypes.length; i++)
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);

            Object[] constrArgs = constrArgsValues;

            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            Object calledObject = calledConstr.newInstance(constrArgs);

            // method
            if ((methodName != null) && (!methodName.equals(""))) {
                Class[] methodArgsClass = new Class[methodArgsTypes.length];
                for (int i = 0; i < methodArgsTypes.length; i++)
                    methodArgsClass[i] = Class.forName(methodArgsTypes[i]);

                Object[] methodArgs = methodArgsValues;

                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, methodArgs);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The child panels and labels have no mouse listeners, so Swing delivers clicks on them to the
     * outer panel, and they reach this method as well.
     */
    public void mouseClicked(MouseEvent e) {
        actionPerformed();
    }

    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
