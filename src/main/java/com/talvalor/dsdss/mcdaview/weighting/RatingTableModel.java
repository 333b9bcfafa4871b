/*
 * Supplies rows for the rating table: one per child of a criterion, holding the child's name, its
 * points rounded from its score and its weight. Only the points column is editable. Each accepted
 * value is stored in the row and written to the rate as a score, and then all weights are re-read
 * from the rate.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.util.ArrayList;

/**
 * Weighting by rating table model
 *
 */
public class RatingTableModel extends WeightingTableModel {

    private Criterion criterion;

    private CriterionRate orate;

    public RatingTableModel(){
        //Create table header names
        columnNames=new String[3];
        columnNames[0]=LangManager.getString("ws_rating_label_criterion");
        columnNames[1]=LangManager.getString("ws_rating_label_points");
        columnNames[2]=LangManager.getString("ws_rating_label_weight");
        //Initialize table data
        data=new Object[0][3];
    }

    public RatingTableModel(Criterion entry){
        this();
        criterion=entry;
        // A null criterion leaves the rate null and, below, the table without columns.
        orate=(entry!=null)?entry.getRate():null;
        if(criterion!=null){
            ArrayList<DSMValue> weights=orate.getAllWeights();
            ArrayList<DSMValue> scores=orate.getAllScores();
            //Initialize table data content
            data=new Object[criterion.getChildrenCount()][3];
            for(int i=0; i<criterion.getChildrenCount(); i++){
                Criterion child=criterion.getChild(i);
                data[i][0]=child.getName();
                DSMValue dsmvS=scores.get(i);
                DSMValue dsmvW=weights.get(i);
                // Scores are rounded to whole points, so 49.6 shows as 50; a missing score or
                // weight shows as 0 or 0.0.
                data[i][1]=(dsmvS!=null)?new Integer((int)Math.round(dsmvS.getDval().doubleValue())):new Integer(0);
                data[i][2]=(dsmvW!=null)?new Double(dsmvW.getDval().doubleValue()).doubleValue():0.0;
            }
        }else{
            columnNames=new String[0];
            data=new Object[0][0];
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex){
        if(columnIndex==1)return true;
        return false;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex){
        if((columnIndex==1)&&(aValue!=null)){
            // Integer parsing of the text rejects fractional or out-of-range input with
            // NumberFormatException, before the rate is changed.
            data[rowIndex][1]=new Integer(aValue.toString());
            //Update the criterion rate
            double dval=Double.parseDouble(aValue.toString());
            // The same text parsed as a double becomes the score, so "75" is stored as 75.0.
            orate.setScore(rowIndex, new DSMValue(dval));
            //Recalculate and set the weights...
            ArrayList<DSMValue> weights=orate.getAllWeights();
            // Every row's weight is refreshed, not only the edited row's.
            for(int i=0; i<data.length; i++){
                DSMValue dsmvW=weights.get(i);
                data[i][2]=(dsmvW!=null)?new Double(dsmvW.getDval().doubleValue()).doubleValue():0.0;
            }
            fireTableCellUpdated(rowIndex, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex+1);
            // Repaints all rows, covering the weight changes outside the edited row.
            fireTableDataChanged();
        }
    }
}
