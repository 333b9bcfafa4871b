/*
 * Base for weighting table cells: a selection flag, an integer type that starts at 1, and a
 * DecimalFormat built from the model's accuracy pattern when the cell is created. setFormat swaps
 * in a new format built from another pattern.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

public class DataCell {
    protected boolean isSel = false;
    protected int type = 1;

    protected DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

    public void setSelected(boolean isSel) {
        this.isSel = isSel;
    }
    public boolean isSelected() {
        return isSel;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    
    public DecimalFormat getFormat(){
    	return df;
    }
    
    public void setFormat(String pattern){
    	df = new DecimalFormat(pattern);
    }
    
}
