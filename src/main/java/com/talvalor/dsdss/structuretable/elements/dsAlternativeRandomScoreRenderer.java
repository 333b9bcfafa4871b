/*
 * Draws one table cell of a random alternative score as a single label describing the score's
 * distribution. getTableCellRendererComponent sizes and colours the shared label. getInfoString
 * picks the text: a not-set or error message, a fixed label for weight scores, or a summary built
 * by one of four distribution helpers. Each helper formats its numbers with the model's accuracy
 * pattern, which is read again on every call.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a random score cell as a short description of its distribution.
 */
public class dsAlternativeRandomScoreRenderer extends JLabel
    implements TableCellRenderer
{
    /**
     * Constructs a default <code>dsAlternativeRandomScoreRenderer</code> object.
     */
    public dsAlternativeRandomScoreRenderer()
        {
            super();
        }

    /**
     * Returns this label, configured to render the given cell.
     * @param table the <code>JTable</code>
     * @param value the value to assign to the cell at
     * <code>[row, column]</code>
     * @param isSelected true if cell is selected
     * @param hasFocus true if cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return the component used to render the cell
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Rectangle r;
            String labelValue = " " + LangManager.getString("strtable_elem_random_number");

            // The label takes the full cell rectangle, including intercell spacing because the
            // third argument is true, so its size matches the cell being painted.
            r = table.getCellRect(row,column,true);
            this.setSize(r.width, r.height);
            // The value is cast without a check, so the cell must hold a
            // dsAlternativeRandomScoreElement. Both the score and the weight flag come from it.
            DSMValue dsmVal = ((dsAlternativeRandomScoreElement)value).getScore();
            labelValue = getInfoString(dsmVal, ((dsAlternativeRandomScoreElement)value).isWeightScore());

            this.setText(labelValue);
            Color color = ((dsAlternativeRandomScoreElement)value).getBgColor();
            // The same label paints every cell, so opacity and colours are reset to the table's
            // defaults first. Otherwise a coloured or selected cell would carry its look into the
            // next cell painted.
            this.setOpaque(false);
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
            // An element colour makes the label opaque so that its background shows. Selection is
            // checked afterwards, so it takes precedence over the element colour.
            if (color != null)
                {
                    this.setOpaque(true);
                    this.setBackground(color);
                }
            if (isSelected)
                {
                    this.setOpaque(true);
                    this.setBackground(table.getSelectionBackground());
                    this.setForeground(table.getSelectionForeground());
                }
            return this;
        }

    /**
     * Returns "not set" when either the DSMValue or its random number is null, and a fixed
     * random-score label for weight scores. Otherwise it returns a summary chosen by distribution
     * type. The initial error text survives only when the type matches none of the four handled
     * codes.
     */
    private String getInfoString(DSMValue dsmVal, boolean isWeightScore)
        {
            String textValue = LangManager.getString("strtable_elem_error");
            if (dsmVal != null)
                {
                    RandomNumber number = dsmVal.getRval();
                    if (number != null)
                        {
                            if (!isWeightScore)
                                {
                                    // distribution type: 4 delta, 2 lognormal, 1 normal, 0 uniform
                                    int type = number.getType();
                                    if (type == 4)
                                        textValue = getDeltaInfoString(number);
                                    else if (type == 2)
                                        textValue = getLognormInfoString(number);
                                    else if (type == 1)
                                        textValue = getNormalInfoString(number);
                                    else if (type == 0)
                                        textValue = getUniformInfoString(number);
                                }
                            else
                                textValue = LangManager.getString("strtable_elem_random_score");
                        }
                    else
                        textValue = LangManager.getString("strtable_elem_not_set");
                }
            else
                textValue = LangManager.getString("strtable_elem_not_set");
            return textValue;
        }

    /**
     * Shows only the average. For example, an average of 2.5 with pattern 0.00 reads as the delta
     * name followed by the localized word for average and 2.50 in brackets.
     */
    private String getDeltaInfoString(RandomNumber number)
        {
            String result = LangManager.getString("prob_func_type_delta");
            result = result + "(" + LangManager.getString("strtable_elem_average") + ":";
            double aver = number.getFuncAverage();
            String acc = Model.getInstance().getParamAccuracyPattern();
            DecimalFormat df = new DecimalFormat(acc);
            result += df.format(aver) + ")";
            return result;
        }

    private String getLognormInfoString(RandomNumber number)
        {
            String result = LangManager.getString("prob_func_type_lognormal");
            String acc = Model.getInstance().getParamAccuracyPattern();
            DecimalFormat df = new DecimalFormat(acc);
            double aver = number.getFuncAverage();
            result += "(" + LangManager.getString("strtable_elem_average") + ":"+df.format(aver) + " ";
            // The standard deviation is the square root of the dispersion, so a dispersion of 4 is
            // shown as 2.
            double stdDev = Math.sqrt(number.getFuncDispersion());
            result += LangManager.getString("strtable_elem_stddev") + ":"+ df.format(stdDev) + ")";
            return result;
        }

    /**
     * Uses the same text layout and square-root step as the lognormal summary; only the
     * distribution name differs.
     */
    private String getNormalInfoString(RandomNumber number)
        {
            String result = LangManager.getString("prob_func_type_normal");
            String acc = Model.getInstance().getParamAccuracyPattern();
            DecimalFormat df = new DecimalFormat(acc);
            double aver = number.getFuncAverage();
            result += "(" + LangManager.getString("strtable_elem_average") + ":"+df.format(aver) + " ";
            double stdDev = Math.sqrt(number.getFuncDispersion());
            result += LangManager.getString("strtable_elem_stddev") + ":"+ df.format(stdDev) + ")";
            return result;
        }

    /**
     * Shows the left and right ends of the interval instead of an average and a spread.
     */
    private String getUniformInfoString(RandomNumber number)
        {
            String result = LangManager.getString("prob_func_type_uniform");
            String acc = Model.getInstance().getParamAccuracyPattern();
            DecimalFormat df = new DecimalFormat(acc);
            double left = number.getFuncLeft();
            result += "(" + LangManager.getString("strtable_elem_l") + ":" + df.format(left) + " ";
            double right = number.getFuncRight();
            result += LangManager.getString("strtable_elem_r") + ":" + df.format(right) + ")";
            return result;
        }

}
