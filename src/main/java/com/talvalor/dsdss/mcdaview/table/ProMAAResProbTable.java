/*
 * Header-less table over a ProMAAResProbTableModel, where row 0 and column 0 hold String labels
 * and the inner cells hold Double values. A renderer is chosen per cell from the type of the
 * cell's content. Selecting a row marks all of that row's cells as selected, clears every other
 * row, and asks the linked plot model to highlight the matching series.
 */
package com.talvalor.dsdss.mcdaview.table;

import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dPlotModel;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ProMAAResProbTable extends JTable{
	// слушатель от графики
	private Pseudo3dPlotModel graphModel = null;
	
	public ProMAAResProbTable(ProMAAResProbTableModel dataModel) {
		super(dataModel);
		setTableHeader(null);
		setRowHeight(20);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		    public void valueChanged(ListSelectionEvent e) {
		        selectionPerformed();
		    }
		});
	}
	
	/**
	 * A new renderer instance is created on every call. A String gets the header renderer, a
	 * Double gets the data renderer, and anything else falls back to JTable's default.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		Object cell = ((DataTableCell)value).getValue();
		
		if(cell instanceof String) {
			return new ProMAACellHeaderRender();
		} else if(cell instanceof Double) {
			return new ProMAACellDataRender();
		} else {
			return super.getCellRenderer(row, column);
		}		
	}
	
	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		Object cell = ((DataTableCell)value).getValue();
		if (cell instanceof String) {
			return super.getCellEditor(row, column);
		} else if (cell instanceof Double) {
			return super.getCellEditor(row, column);
		} else {
			return super.getCellEditor(row, column);
		}		
	}
	
	/**
	 * Narrows the return type; it throws ClassCastException if another kind of TableModel has been
	 * set through JTable's own setModel.
	 */
	public ProMAAResProbTableModel getModel(){
		return (ProMAAResProbTableModel)super.getModel();
	}
	
	public void setModel(ProMAAResProbTableModel dataModel){
		super.setModel(dataModel);
	}

    public void setGraphListener(Pseudo3dPlotModel mdl) {
        graphModel = mdl;
    }
    
    private void selectionPerformed(){
    	int nc = getColumnCount();
    	int nr = getRowCount();
    	int sr = getSelectedRow();
    	// getSelectedRow returns −1 when nothing is selected, which takes this branch. In that
    	// case no row matches, so every cell is cleared and no series is selected.
    	if (getSelectedRow() != 0){
	    	for (int j = 0; j < nr; j++){
	    		boolean fl = false;
	    		if (sr == j){
	    			fl = true;
	    			if (graphModel != null) {
	                        // Row 0 holds the column labels, so row j maps to series j − 1;
	                        // selecting row 2, for example, highlights series 1.
	                        graphModel.selectSeries(j-1);
	                }
	    		} 
	    		for (int i = 0; i < nc; i++){
	    			((DataTableCell)getModel().getValueAt(j, i)).setSelected(fl);
	    		}
	    	}
    	} else {
    		// Selecting the label row clears every cell, and selectSeries(−1) is passed to the
    		// plot model.
    		for (int j = 0; j < nr; j++){
        		for (int i = 0; i < nc; i++){
        			((DataTableCell)getModel().getValueAt(j, i)).setSelected(false);
        		}
        	}
        	if (graphModel != null) {
                        graphModel.selectSeries(-1);
        	}
    	}
    }
}
