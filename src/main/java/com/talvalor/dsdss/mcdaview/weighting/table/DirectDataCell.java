/*
 * Holds one weight as a double, with a progress-view flag that defaults to true and its own
 * DecimalFormat built from the model's accuracy pattern. It does not extend DataCell.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsm.facade.Model;

import java.text.DecimalFormat;

public class DirectDataCell implements Cloneable{

    private double val = 0.0;    

    private boolean isProgressView = true;
    
    protected DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

    public DirectDataCell(double val) {
        super();
        this.val = val;
    }

    public DirectDataCell(double val, boolean isProgressView) {
        this(val);
        this.isProgressView = isProgressView;
    }
    
    public DecimalFormat getFormat(){
    	return df;
    }

    public void setIsProgressView(boolean isProgressView) {
        this.isProgressView = isProgressView;
    }

    public boolean getIsProgressView() {
        return isProgressView;
    }

    public void setValue(double val) {
        this.val = val;
    }

    public double getValue() {
        return val;
    }

    /**
     * The copy keeps the value and the flag but gets a new format from the pattern, not this
     * cell's format object.
     */
    public DirectDataCell clone(){
        return new DirectDataCell(val,isProgressView);
    }
}
