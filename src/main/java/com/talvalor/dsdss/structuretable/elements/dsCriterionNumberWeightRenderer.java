/*
 * Renders a criterion weight cell as a label. It reads the element's CriterionRate, picks the
 * weight in the parent or in the model according to the element's fromParent flag, and formats
 * that weight with the model's accuracy pattern. It then colours the label from the element's
 * background or from the table selection. Fuzzy rates render as a new error label that skips this
 * colouring.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Рисовалка ячейки, содержащей числовые значения приоритета критерия и/или
 * весов ПР для критерия.
 */
public class dsCriterionNumberWeightRenderer
  extends JLabel
  implements TableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    String acc = Model.getInstance().getParamAccuracyPattern();
    DecimalFormat df=new DecimalFormat(acc);

    CriterionRate rate = ( (dsCriterionNumberWeightElement) value).getValue();
    boolean fromParent=((dsCriterionNumberWeightElement) value).isFromParent();
    Number number=Double.NaN;
    DSMValue dsmVal=null;
    if (Helper.isRelative(rate)) {
      if (fromParent)
        dsmVal=rate.getWeightInParent();
      else
        dsmVal=rate.getWeightInModel();
    } else if (Helper.isFuzzy(rate)) {
      return new JLabel(LangManager.getString("strtable_elem_error"));
    } else if (Helper.isOrdinal(rate) || Helper.isRandom(rate)) {
      if (fromParent)
        dsmVal=rate.getWeightInParent();
      else
        dsmVal=rate.getWeightInModel();
    }
    if (dsmVal!=null)
      number=dsmVal.getDval();
    else
      number=Double.NaN;

    // форматирование значения:
    String labelValue = "";
    // NaN, meaning no weight, and negative infinity both print as "-"; other floating values go
    // through the format, with commas turned into dots.
    if (((number instanceof Double) || (number instanceof Float))) {
      if (number.doubleValue() == Double.NEGATIVE_INFINITY ||
          Double.isNaN((Double)number))
        labelValue = "-";
      else {
        double doubleValue= number.doubleValue();
        labelValue = df.format(doubleValue);
        labelValue = labelValue.replace(",", ".");
      }
    }
    else
      labelValue = number.toString();

    setText(" " + labelValue);
    // A disabled look marks cells whose element is not editable.
    setEnabled(( (dsCriterionNumberWeightElement) value).isEditable());
    // The colours are reset first because this one label is reused for every cell. An element
    // background colour then overrides them, and the selection colours override both.
    setOpaque(false);
    setBackground(table.getBackground());
    setForeground(table.getForeground());

    Color color = ( (dsCriterionNumberWeightElement) value).getBgColor();
    if (color != null) {
      setOpaque(true);
      setBackground(color);
    }
    if (isSelected) {
      setOpaque(true);
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    }
    return this;
  }
}
