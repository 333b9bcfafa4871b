/*
 * Renders a NumberElement cell as a label, reusing the same JLabel for every cell. Double and
 * Float values go through the element's DecimalFormat, and other numbers through toString.
 */
package jallevo.table.elements;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** NumberRenderer is a cell renderer which returns
 * a label showing a formatted NumberElement, for use on table cells
 */
public class NumberRenderer extends JLabel implements TableCellRenderer {

    public NumberRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        DecimalFormat df = new DecimalFormat("#.########");

        double doubleValue;
        String labelValue = "";
        Number number = (Number) ((NumberElement) value).getValue();
        df = ((NumberElement)value).getDecimalFormat();

        if ((number instanceof Double)  || (number instanceof Float)) {
            // negative infinity is shown as a dash
            if(number.doubleValue() != Double.NEGATIVE_INFINITY) {
                doubleValue = number.doubleValue();
                labelValue = df.format(doubleValue);
            }
            else
                labelValue =  "-";
        } else {
            labelValue = number.toString();
        }

        // The leading space keeps the text off the cell's left edge; 2.5 with format "0.00" shows
        // as " 2.50".
        setText(" " + labelValue);

        // A non-editable element is drawn as a disabled label, so it appears greyed out.
        setEnabled(((NumberElement)value).isEditable());

        return this;
    }
}
