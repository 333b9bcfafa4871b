package com.talvalor.dsdss.mcdaview.pmaa.table;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

/**
 * A table cell holding either a String label or a Double value, plus a selection flag that the
 * renderers read to pick the background.
 */
public class DataTableCell {
    //selection of a cell. used only by a renderer
    private boolean isSel = false;
    //a stored value
    public Object val = null;
    private DecimalFormat df = new DecimalFormat("0.00");

    public DataTableCell(String val) {
        this.val = val;
    }
    public DataTableCell(Double val){
        this.val = val;
        // Double cells format with the model's accuracy pattern; String cells keep the default
        // "0.00" pattern.
        this.df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    }

    public Object getValue(){
        return this.val;
    }
    /**
     * Sets cell selection
     * @param isSelected boolean flag
     */
    public void setSelected(boolean isSelected){
        this.isSel = isSelected;
    }
    /**
     * returns a selection flag
     * @return boolean flag
     */
    public boolean isSelected(){
        return this.isSel;
    }
    
    public DecimalFormat getFormat(){
        return df;
    }
}
