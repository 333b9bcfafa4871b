/*
 * Selection model for the structure table that widens clicks on index 0. When the column model
 * receives column 0, it selects every column. When the row model receives row 0 and column 0 is
 * not selected, it selects every row. Selection is limited to a single interval.
 */
package com.talvalor.dsdss.structuretable;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

public class dsStructureSelectionModel extends DefaultListSelectionModel {

    private dsStructureFolderTable tableOwner;

    private boolean isRowModel = false;

    public dsStructureSelectionModel( dsStructureFolderTable tableOwner ){
	super();
	this.tableOwner = tableOwner;
	super.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    } 

    @Override
    public void setSelectionInterval( int index0, int index1 ){
        // Example on a five-column table: a click on cell (3, 0) reaches the column model as (0,
        // 0) and becomes (0, 4).
        if ( index1 == 0 ){
            if ( !this.isRowModel() ){
                super.setSelectionInterval( 0, this.tableOwner.getColumnCount() - 1 );
                return;
            } else if ( !this.isZeroCulumnSelected() ){
                super.setSelectionInterval( 0, this.tableOwner.getRowCount() - 1 );
                return;
            }
        }
	super.setSelectionInterval( index0, index1 );
    }

    private boolean isZeroCulumnSelected(){
        int[] colIndexs = this.tableOwner.getColumnModel().getSelectedColumns();
	for( int i = 0; i < colIndexs.length; i++ ){ 
            if( colIndexs[i] == 0 ){
                return true;
            }
        }
        return false;
    }

    private boolean isRowModel(){
	// The same class serves both axes; this instance is the row model only when it is the table's
	// own selection model.
	if( this.equals( this.tableOwner.getSelectionModel() ) ){
	    return true;
	}
	return false; 
    }
}
