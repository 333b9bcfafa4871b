/*
 * Supplies a two-column table for the fuzzy weighting of a criterion's children: each row holds a
 * child's name and its weight as a linguistic term element built by HelperTable. The constructor
 * sizes the rows to the child count but leaves them empty. setActiveIndexes must be called before
 * fiilTableWithData, which reads each child's term index from that list with getIval. In the
 * weight column an Integer edit is taken as a term index and turned into an element, while an
 * ArrayElement is stored directly.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.HelperTable;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.LinguisticVariable;
import com.talvalor.dsm.ui.elements.ArrayElement;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * Вспомогательный класс для табличного ввода весов в фаззи вводе.
 *
 */
public class FuzzyDWTableModel extends AbstractTableModel {
    
    protected String[] columnNames;
    protected Object[][] data;
    private LinguisticVariable[] lv_weights;
    /**
     * One DSMValue per child, in child order, whose integer value is the index of that child's
     * term in lv_weights.
     */
    private ArrayList<DSMValue> activeIndexes;
    private JDialog DParent;
    private Criterion crit;

    public FuzzyDWTableModel() {        
        columnNames = new String[2];
        columnNames[0] = LangManager.getString("ws_fdirect_label_criterion");
        columnNames[1] = LangManager.getString("ws_fdirect_label_weight") + " " +
                LangManager.getString("ws_fdirect_label_weight_lngvar");
        data = new Object[0][2];
    }
    
    public FuzzyDWTableModel(Criterion crit, LinguisticVariable[] lv_weights, JDialog p) {
        this();
        if (crit != null) {
            this.lv_weights = lv_weights;
            this.DParent = p;
            this.crit = crit;
            // Rows are allocated here, once, from the child count at construction time.
            data = new Object[this.crit.getChildrenCount()][2];
        } else {
            columnNames = new String[0];
            data = new Object[0][0];
        }
    }


    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 1) {
            return true;
        }
        
        return false;
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue != null) {
            if (columnIndex == 1) {  
                if(aValue instanceof Integer){
                    data[rowIndex][1] = HelperTable.setFuzzyDialogForCallArray(
                            (Integer)aValue, lv_weights, DParent, false, false, crit.getScale().getUnits());
                } else 
                if(aValue instanceof ArrayElement){
                    data[rowIndex][1] = aValue;
                }
            }
        }
    }
    
    public void fiilTableWithData() {
        // Writes into the array made by the constructor, so the child count is expected to be the
        // same as it was then, and activeIndexes needs an entry for each child.
        for(int i = 0; i < crit.getChildrenCount(); i++) {
            Criterion child = crit.getChild(i);
            data[i][0] = child.getName();
            data[i][1] = HelperTable.setFuzzyDialogForCallArray(activeIndexes.get(i).
                    getIval(), lv_weights, DParent, false, false, crit.getScale().getUnits());
        }
        
        
    }
    
    public void setActiveIndexes(ArrayList<DSMValue> actInds) {
        activeIndexes = actInds;
    }
    
    public FuzzyDWTableModel getModel(){
        return this;
    }
    
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public int getRowCount() {
        return data.length;
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }
    
}
