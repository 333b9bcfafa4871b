/*
 * A single-selection table over MAARankingTableModel that picks a renderer and an editor for each
 * cell from the type held inside its DataTableCell. Double cells get MAACellDataRender and
 * MAACellDataEditor, and String cells get MAACellHeaderRender. Every model value must be a
 * DataTableCell, because both lookups cast it.
 */
package com.talvalor.dsdss.mcdaview.pmaa.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class MAARankingTable extends JTable {  
    
    
    public MAARankingTable (MAARankingTableModel dataModel) {
      super(dataModel);  
      //**  set the table parameters 
      //disable columns reordering
      this.getTableHeader().setReorderingAllowed(false);  
      //row height
      this.setRowHeight(20);
      this.setRowSelectionAllowed(true);
      this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
      // A new renderer instance is created on every call.
      Object value = getModel().getValueAt(row, column);
      Object cell = ((DataTableCell)value).getValue();
      if (cell instanceof Double){
        return new MAACellDataRender();
      }else if(cell instanceof String){
        return new MAACellHeaderRender();
      }
      return super.getCellRenderer(row, column);
    }

    public TableCellEditor getCellEditor(int row,int column){
        Object value = getModel().getValueAt(row, column);
        Object cell = ((DataTableCell)value).getValue();
        
        // Only Double cells get the custom editor; whether a cell can be edited at all is still
        // decided by the model's isCellEditable.
        if(cell instanceof Double){
           return new MAACellDataEditor();
        }
        return super.getCellEditor(row,column);
    }

    public void setModel(MAARankingTableModel dataModel) {
        super.setModel(dataModel);
    }

    public MAARankingTableModel getModel() {
        return (MAARankingTableModel) super.getModel();
    }
}
