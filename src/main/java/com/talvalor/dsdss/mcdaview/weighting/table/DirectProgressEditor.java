/*
 * Cell editor that lets the user set a weight by clicking or dragging along a progress bar. The
 * horizontal mouse position becomes a whole percentage, which updates the bar, its text, the
 * edited cell and a new cell put into model column 2. Moving the mouse off the bar stops editing.
 * getTableCellEditorComponent must run before any mouse event, since it supplies the table, row
 * and cell.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.weighting.WEditorProgressBarUI;
import com.talvalor.dsm.facade.Model;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class DirectProgressEditor extends AbstractCellEditor implements TableCellEditor{

	  private JProgressBar progress;
	  /**
	   * Current weight times 100. It holds whole numbers after a mouse event but may be fractional
	   * right after editing starts.
	   */
	  private double progressValue;
	  private DirectDataCell value;
	  private JTable table;
	  private int row;
	  private DecimalFormat df;
	  
	  public DirectProgressEditor(){
		  String acc = Model.getInstance().getParamAccuracyPattern();
		  df = new DecimalFormat(acc);

	      progress = new JProgressBar();
	      progress.setUI(new WEditorProgressBarUI());

	      progress.addMouseListener(new MouseAdapter() {
	        public void mousePressed(MouseEvent evt) {
	          setValue(evt.getX());
	        }
	        public void mouseExited(MouseEvent e) {
	          fireEditingStopped();
	        }
	      });

	      progress.addMouseMotionListener(new MouseMotionAdapter() {
	        public void mouseDragged(MouseEvent evt) {
	          setValue(evt.getX());
	        }
	      });
	    }

	    private void setValue(int x){
	        // Example: on a 200-pixel bar, x = 51 gives 25.5, which rounds to 26, so the weight
	        // becomes 0.26. Dragging past either end, such as x = 250 or x = -10, clamps to 100 or
	        // 0.
	        progressValue = Math.round((double) x/(double)progress.getWidth() * 100);
	        if (progressValue - 0 < .001) progressValue = 0;
	        if (progressValue - 100 > .001) progressValue = 100;
	        
	        double dblValue = progressValue / 100.0;
	        progress.setValue( (int)progressValue);
	        progress.setString( df.format(dblValue)  );
	        progress.setStringPainted(true);
	        value.setValue(dblValue);
	        actionPerform();
	    }

	    public Object getCellEditorValue(){
	        // Rewrites the edited cell from progressValue, so the returned cell matches the last
	        // bar position.
	        double dblValue = new Double(progressValue);
	        value.setValue(new Double(dblValue/100));
	        return value;
	    }

	    public Component getTableCellEditorComponent(JTable table, Object value,
	      boolean isSelected, int row, int column){

	        this.table = table;
	        this.row = row;
	        this.value = (DirectDataCell) value;
	        Double tmp = this.value.getValue();
	        double dblValue = tmp.doubleValue() * 100;
	        // Example: a weight of 0.257 opens at 25.7; the bar itself shows 25.
	        progressValue = dblValue;
	        progress.setValue((int)progressValue);
	        progress.setBorder(new EmptyBorder(1,1,1,1));
	        return progress;
	    }
	    private void actionPerform(){

	        double tmp = new Double(progressValue/100);
	        
            DirectDataCell tmpCell = new DirectDataCell(tmp, false);
            table.getModel().setValueAt(tmpCell,row,2);
            ((DWTableModel)table.getModel()).fireTableDataChanged();
	    }
}
