/*
 * Renders a DirectDataCell as a 0 to 100 progress bar whose text is the weight in the cell's own
 * format.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.weighting.WEditorProgressBarUI;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DirectProgressRenderer extends JProgressBar implements TableCellRenderer{

	  private DecimalFormat df;
	
	  public DirectProgressRenderer(){
	    setMinimum(0);
	    setMaximum(100);
	    setStringPainted(true);
	    setUI(new WEditorProgressBarUI());
	  }

	  public Component getTableCellRendererComponent(JTable table, Object value,
	        boolean isSelected, boolean hasFocus, int row, int column){

		Double data = ((DirectDataCell)value).getValue();
		df = ((DirectDataCell)value).getFormat();
		  
		// Infinite weights show their raw text, such as "Infinity", instead of being rounded.
		if(data.doubleValue() == Double.POSITIVE_INFINITY || data.doubleValue() == Double.NEGATIVE_INFINITY){
	        setString( data.toString() );
	    }else{
		Double tmp= new Double(data.doubleValue());
			// Other weights are rounded to two decimals before formatting, so 0.256 becomes 0.26.
			tmp = new Double( (Math.round(tmp.doubleValue()*100.0))*0.01);
	        setString( df.format(tmp.doubleValue()) );
	    }

	    // The bar length is truncated instead: 0.256 gives 25.6, and the bar shows 25.
	    float dblValue = data.floatValue()*100;
	    int progressValue;
	    progressValue = new Double(dblValue).intValue();
	    setValue( (int)progressValue);

	    return this;
	  }
}
