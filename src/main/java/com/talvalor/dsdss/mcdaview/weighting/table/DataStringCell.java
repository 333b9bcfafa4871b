/*
 * Cell holding one arbitrary value, which is an empty string until a constructor or setValue
 * replaces it, along with the type from DataCell.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

public class DataStringCell extends DataCell{
    private Object val = "";
    public DataStringCell(){
    }
    public DataStringCell(Object obj,int type){
        val = obj;
        this.type = type;
    }

    public Object getValue(){
        return val;
    }
    public void setValue(Object val){
        this.val = val;
    }
}
