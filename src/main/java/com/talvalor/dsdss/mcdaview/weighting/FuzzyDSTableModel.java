/*
 * Supplies a three-column table for the fuzzy scoring of alternatives on one criterion: the
 * alternative's name, its performance as a chosen linguistic term and the fuzzy score that term
 * maps to. The constructor only stores the criterion, the term list and the dialog parent. Rows
 * exist only after setActiveIndexes gives each alternative a term index and fiilTableWithData
 * builds the cells through HelperTable. An edit to the score column replaces that cell, and
 * takeBoundsOfLingVar tells callers whether a term fits within the criterion's scale.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.HelperTable;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.LinguisticVariable;
import com.talvalor.dsm.ui.elements.StringElement;

import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * Модель таблицы для фаззи ввода оценок альтернатив по критерию.
 *
 */
public class FuzzyDSTableModel extends AbstractTableModel {
    
    protected String[] columnNames;
    protected Object[][] data;
    private Model dsModel = Model.getInstance();
    /**
     * The linguistic terms a performance can take. activeIndexes gives, for each alternative by
     * row, the index of its current term in that array.
     */
    private LinguisticVariable[] lv_scores;
    private Integer[] activeIndexes;
    private JDialog DParent;
    private Criterion crit;
    
    public FuzzyDSTableModel() {        
        columnNames = new String[3];
        columnNames[0] = LangManager.getString("ws_fvf_label_alt");
        columnNames[1] = LangManager.getString("ws_fvf_label_perf");
        columnNames[2] = LangManager.getString("ws_fvf_label_score");
        data = new Object[0][3];
    }
    
    /**
     * With a null entry the table has no columns and crit stays null, so fiilTableWithData and
     * takeBoundsOfLingVar must not be called on it.
     */
    public FuzzyDSTableModel(Criterion entry, LinguisticVariable[] lv_s, JDialog p) {
        this();
        if (entry != null) {
            crit = entry;
            
            if (crit.isLeaf()) {
                columnNames[1] = LangManager.getString("ws_fvf_label_perf") + ", " +
                        crit.getScale().getUnits();
            }
            lv_scores = lv_s;
            DParent = p;
        } else {
            columnNames = new String[0];
            data = new Object[0][0];
        }
    }


    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 1 || columnIndex == 2) {
            return true;
        }
        
        return false;
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue != null) {
            // Column 1 is editable, but values committed to it are dropped here, so the cell keeps
            // the element it held.
            if (columnIndex == 1) {
            } else
            if (columnIndex == 2) {
                // A StringElement is stored as it is, a FuzzyNumber is first wrapped in a display
                // element by HelperTable, and a value of any other type is ignored.
                if(aValue instanceof StringElement){
                    data[rowIndex][2] = aValue;
                }else   
                if(aValue instanceof FuzzyNumber){       
                    data[rowIndex][2] = HelperTable.setFuzzyDialogForCallString(
                        (FuzzyNumber)aValue, LangManager.getString("ws_fvf_label_fweight"), DParent, false);
                }
            }
        }
    }
    
    /**
     * Сообщает, можно ли установить данный лингвистический терм в качестве задаваемого значения.
     * При локальной шкале терм ставится всегда; иначе терм ставится, только если он
     * не выходит за границы шкалы критерия.
     * 
     * @param index - индекс терма в данном критерии
     * @return true, если терм можно установить
     */
    public boolean takeBoundsOfLingVar(int index) {
        boolean isCanSet = false;
        CriterionRate rate = crit.getRate();
        boolean isLocal = rate.getRateIsLocal();
        double min = rate.getRateMin();
        double max = rate.getRateMax();
        int actInd = index;
        // index must be a valid position in lv_scores.
        LinguisticVariable lv = lv_scores[actInd];
        FuzzyNumber fn_value = lv.getValue();
        // The first point is taken as the term's left end and the last point as its right end, so
        // the points are expected in order of x.
        Vector<Point2D> pnts = fn_value.getPoints();
        double value_left_min = pnts.get(0).getX();
        double value_right_max = pnts.get(pnts.size()-1).getX();
        // With min 0 and max 10, a term spanning 2 to 8 passes, since 0 - 2 < 1e-6 and 8 - 10 <
        // 1e-6. A term ending at 10 passes, because 10 - 10 is below 1e-6. A term starting at 0
        // still passes.
        if(isLocal || 
                (!isLocal && 
                (min - value_left_min < 0.000001) && 
                (value_right_max - max < 0.000001))){
            isCanSet = true;
        }
        return isCanSet;
    }
    
    public void fiilTableWithData() {
        // Replaces the whole data array, sized by the current number of alternatives.
        // activeIndexes needs at least that many entries, each a valid index into lv_scores and
        // none null, since each one is unboxed.
        int amount = dsModel.getAlternativesCount();
        data = new Object[amount][3];
        
        for(int i = 0; i < dsModel.getAlternativesCount(); i++) {
            CriterionRate rate = crit.getRate();
            Alternative alt = dsModel.getAlternative(i);
            
            data[i][0] = alt.getName();
            int curActiveInd = activeIndexes[i];
            data[i][1] = HelperTable.setFuzzyDialogForCallArray(
                    curActiveInd, lv_scores, DParent, false, false, crit.getScale().getUnits());
            //Берем из модели оценку
            DSMValue v = new DSMValue(lv_scores[curActiveInd].getValue());
            // The chosen term's fuzzy value is wrapped in a DSMValue and passed to the rate, which
            // returns the fuzzy score shown in column 2.
            FuzzyNumber val = rate.getValueByScore(v).getFval();
            data[i][2] = HelperTable.setFuzzyDialogForCallString(
                     val, LangManager.getString("ws_fvf_label_fweight"), DParent, false);
        }
        
        
    }
    
    public void setActiveIndexes(Integer[] actInds) {
        activeIndexes = actInds;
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
