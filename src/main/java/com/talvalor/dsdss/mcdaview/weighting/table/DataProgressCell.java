/*
 * Cell holding a list of values for a criterion and index, plus a progress-view flag that is true
 * unless a constructor or setter clears it. Single-object constructors wrap the object in a new
 * list, while list constructors keep the caller's list itself, so later changes made through
 * either side are seen by both.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsm.facade.Criterion;

import java.util.ArrayList;

public class DataProgressCell extends DataCell implements Cloneable{
    private ArrayList val = new ArrayList();
    private Criterion crit;
    private int index;
    private boolean isProgressView = true;
    public DataProgressCell(Object obj,Criterion crit,int index,int type){
    	val = new ArrayList();
        val.add(obj);
        this.type = type;
        this.crit = crit;
        this.index = index;
    }
    public DataProgressCell(Object obj,Criterion crit,int index,int type,boolean isPrView){
        this(obj, crit, index, type);
        isProgressView = isPrView;
    }
    public DataProgressCell(ArrayList val,Criterion crit,int index,int type){
    	this.val = val;
        this.type = type;
        this.crit = crit;
        this.index = index;
    }
    public DataProgressCell(ArrayList val,Criterion crit,int index,int type,boolean isPrView){
        this(val, crit, index, type);
        isProgressView = isPrView;
    }
    public ArrayList getValue(){
        return val;
    }
    
    /**
     * getValueAt and setValueAt index the list directly and throw IndexOutOfBoundsException
     * outside 0 to size minus 1.
     */
    public Object getValueAt(int i){
        return val.get(i);
    }
    public void setValue(ArrayList val){
        this.val = val;
    }
    
    public void setValueAt(int i, Object obj){
        val.set(i, obj);
    }

    public void addValue(Object obj){
        val.add(obj);
    }
    
    
    public Criterion getCrit(){
        return crit;
    }
    public int getIndex(){
        return index;
    }
    public boolean isProgressView(){
        return isProgressView;
    }
    public void setIsProgressView(boolean isPrView){
        isProgressView = isPrView;
    }

    /**
     * The copy shares the same list, resets isProgressView to true and builds a new format from
     * the model's pattern rather than keeping this cell's format.
     */
    public DataProgressCell clone(){
        return new DataProgressCell(val,crit,index,type);
    }
}
