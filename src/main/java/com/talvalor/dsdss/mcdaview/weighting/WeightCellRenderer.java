/*
 * Renders a table cell's Double weight as a 0 to 100 progress bar, using the value times 100 as
 * the fill and a rounded, pattern-formatted string as the label; editable tables get the custom
 * painter.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class WeightCellRenderer extends JProgressBar implements TableCellRenderer {

  private DecimalFormat df;
  
  public WeightCellRenderer(boolean isEditable, String pattern) {
    super();
    setMinimum(0); 
    setMaximum(100);
    setStringPainted(true);

    if (isEditable)  setUI(new WEditorProgressBarUI());
    
    df = new DecimalFormat(pattern);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) {

    Double rounded;
    // Infinite values keep Double's own text and skip rounding.
    if (((Double)value).doubleValue() == Double.POSITIVE_INFINITY || 
       ((Double)value).doubleValue() == Double.NEGATIVE_INFINITY) {
     setString(value.toString());
    }
    else {
    // Rounds to two decimals before formatting: 0.456 becomes 0.46.
    rounded = new Double(Math.round(((Double)value).doubleValue()*100)*.01);
    setString(df.format(rounded.doubleValue()));
    }
    
    float dblValue = ((Double)value).floatValue()*100;
    // Truncates rather than rounds: 0.456 gives a bar value of 45.
    int progressValue = new Double(dblValue).intValue();
    setValue(progressValue);
    
    return this;    
  }
}
