/*
 * Shows an MAAResProbTableModel grid without a JTable header, because the model's row 0 and column
 * 0 already carry the titles. Renderers are chosen from the value type in each DataTableCell. When
 * a row is selected, every cell in that row gets its DataTableCell flag set, which both renderers
 * read, and an optional Pseudo3dPlotModel is told which series to highlight. Selecting title row 0
 * clears all flags and sends -1 to the graph.
 */
package com.talvalor.dsdss.mcdaview.pmaa.table;

import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dPlotModel;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class MAAResProbTable extends JTable {
    private Pseudo3dPlotModel graphModel = null;
    public MAAResProbTable(MAAResProbTableModel dataModel) {
      super(dataModel);  
      //**  set the table parameters 
      //column header invisible
      this.setTableHeader(null);
      //row height
      this.setRowHeight(20);
      // Single selection lets selectionPerformed treat getSelectedRow as the one chosen row.
      this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      //selection listener
      this.getSelectionModel().addListSelectionListener( new ListSelectionListener(){
            // This runs on every selection change, including intermediate events while the
            // selection is still adjusting.
            public void valueChanged(ListSelectionEvent e) {
                selectionPerformed();
            }
      });
      
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
      Object value = getModel().getValueAt(row, column);
      Object cell = ((DataTableCell)value).getValue();
      if (cell instanceof String){
        return new MAACellHeaderRender();
      }else if(cell instanceof Double){
        return new MAACellDataRender();
      }
      return super.getCellRenderer(row, column);
    }

    public TableCellEditor getCellEditor(int row,int column){
        Object value = getModel().getValueAt(row, column);
        Object cell = ((DataTableCell)value).getValue();
        
        if(cell instanceof String){
            return super.getCellEditor(row,column);
        }else if(cell instanceof Double){
           return super.getCellEditor(row,column);
        }
        return super.getCellEditor(row,column);
    }

    public MAAResProbTableModel getModel() {
        return (MAAResProbTableModel) super.getModel();
    }

    public void setModel(MAAResProbTableModel dataModel) {
        super.setModel(dataModel);
    }

    /**
     * graphModel stays null until this is called, and selection then updates only the cell flags.
     */
    public void setGraphListener(Pseudo3dPlotModel mdl){
        graphModel = mdl;
    }
    private void selectionPerformed(){
        int nc = getColumnCount();
        int nr = getRowCount();
        // With nothing selected, sr is -1, so the first branch runs, no row matches, every flag is
        // cleared and the graph is not called.
        int sr = getSelectedRow();
        if(getSelectedRow() != 0){
            for(int j=0;j<nr;j++){
                boolean fl = false;
                if(sr == j){
                    fl = true;
                    //** make selection in graph model
                    if(graphModel != null){
                        // Row 0 holds the titles, so selecting table row 3 highlights series 2.
                        graphModel.selectSeries(j-1);
                    }
                }
                for(int i=0; i<nc; i++){
                    ((DataTableCell)getModel().getValueAt(j,i)).setSelected(fl);
                }
            }
        }else{
            for(int j=0;j<nr;j++){
                for(int i=0; i<nc; i++){
                    ((DataTableCell)getModel().getValueAt(j,i)).setSelected(false);
                }
            }
            if(graphModel != null){
                // -1 tells the graph to highlight no series.
                graphModel.selectSeries(-1);
            }
        }
    }
    
}
