/*
 * Holds one table cell's value, either a String label or a Double score, plus a selection flag
 * that the table's selection listener sets and the renderers read.
 */
package com.talvalor.dsdss.mcdaview.ordscr.table;

public class DataTableCell {

	private boolean isSel = false;
	public Object val = null;

	public DataTableCell(String val) {
		this.val = val;
	}
    
	public DataTableCell(Double val) {
		this.val = val;
	}
    
    public Object getValue(){
    	return val;
    }
    
    public void setValue(Object val){
    	this.val = val;
    }
 
    public void setSelected(boolean isSel){
    	this.isSel = isSel;
    }

    public boolean isSelected(){
    	return isSel;
    }
}
