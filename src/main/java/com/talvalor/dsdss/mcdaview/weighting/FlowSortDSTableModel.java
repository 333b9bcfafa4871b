/*
 * Supplies a two-column table of alternatives and their scores on one criterion, with only the
 * score column editable. When a criterion is given, the rows are filled from the model singleton
 * and the criterion's rate; a null criterion gives a table with no columns. Edited scores are
 * checked against the rate's bounds and are kept only in the table's data, not written back to the
 * rate.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;

import javax.swing.JOptionPane;

/**
 * Модель таблицы для ввода оценок альтернатив по критерию.
 *
 */
public class FlowSortDSTableModel extends WeightingTableModel {
    
    private Criterion criterion = null;
    private CriterionRate prate = null;
    private Model dsModel = Model.getInstance();
    
    public FlowSortDSTableModel() {        
        columnNames = new String[2];
        columnNames[0] = LangManager.getString("ordinal_title_alternative");
        columnNames[1] = LangManager.getString("ordinal_title_performance");
        
        data = new Object[0][2];
    }
    
    public FlowSortDSTableModel(Criterion entry) {
        this();
        if (entry != null) {
            criterion = entry;
            prate = criterion.getRate();
            
            // Units are appended to the score heading only for a leaf criterion, the case in which
            // its scale is read.
            if (criterion.isLeaf()) {
                columnNames[1] = LangManager.getString("ordinal_title_performance") + ", " +
                        criterion.getScale().getUnits();
            }
            
            // Row i holds alternative i and the rate's score at index i, so both lists are matched
            // by position.
            data = new Object[dsModel.getAlternativesCount()][2];
            
            for(int i = 0; i < dsModel.getAlternativesCount(); i++) {
                Alternative alt = dsModel.getAlternative(i);
                data[i][0] = alt.getName();
                data[i][1] = prate.getScore(i);
            }
        } else {
            columnNames = new String[0];
            data = new Object[0][0];
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 1)
            return true;
        
        return false;
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Object oldValue = getValueAt(rowIndex, columnIndex);
        
        if (columnIndex == 1) {
            if (aValue != null) {
                // A null value is ignored; any other value must be a Double, or the cast throws
                // ClassCastException.
                double val = (Double)aValue;
                boolean minCalculate = Boolean.valueOf(prate.getRateIsMinimize());
                double min = Double.valueOf(prate.getRateMin());
                double max = Double.valueOf(prate.getRateMax());

                // The bounds are inclusive and apply only when the rate is not minimized. With min
                // 0 and max 10, 10 is accepted and 12 is refused, while a minimized rate accepts
                // 12 as well.
                if (minCalculate || (!minCalculate && val <= max && val >= min)) {
                    data[rowIndex][1] = aValue;
                    fireTableCellUpdated(rowIndex, columnIndex);
                } else {
                    // A refused value leaves the old one in place, and no update event is fired
                    // because the cell has not changed.
                    data[rowIndex][1] = oldValue;
                    JOptionPane.showMessageDialog(null, LangManager.getString("ordinal_msg_err_scale"));
                }
            }
        }
    }
    
}
