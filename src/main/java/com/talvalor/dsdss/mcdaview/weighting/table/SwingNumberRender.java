/*
 * Draws a DataProgressCell's value list as single-column labels, one per entry: strings as they
 * are, Doubles with the cell's DecimalFormat, Integers by toString, anything else as a localized
 * "unknown" text. When the cell is selected, column 0 turns pink and other columns orange; the
 * same panel instance is returned each time.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SwingNumberRender extends JPanel implements TableCellRenderer 
{
    private boolean isSel = false ;
    private DecimalFormat df ;
    
    /**
     * Returns panel displayed into a cell. <br>
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        DataProgressCell cell = (DataProgressCell) value ;
        df = cell.getFormat() ;
        ArrayList obj = cell.getValue() ;
        
        setLayout(new GridLayout(0,1)) ;
        for(int i=0 ; i<obj.size(); i++)
        {
        	String str="";
        	// Example: a list holding 0.5 and the "not set" text, under a "0.00" format, shows two
        	// rows: "0.50" and that text.
        	if(obj.get(i) instanceof String)
        		str += ((String)obj.get(i));
        	else if(obj.get(i) instanceof Double)
        		str += df.format(((Double)obj.get(i)));
        	else if(obj.get(i) instanceof Integer)
        		str += ( ((Integer)obj.get(i)).toString());
        	else
        		str+= LangManager.getString("ws_swing_label_unknown");
        	add(new JLabel(str)) ;
        }
        
        if(  ((DataProgressCell) value).isSelected()  )
           if(column == 0)
              setBackground(new Color(255, 200, 200)) ;
           else setBackground(new Color(255, 200, 0)) ;
        return this ;
    }
    
    /**
     * Changes internal selection indicator. <br>
     */
    public void setSelection(boolean isSel)
    {
        this.isSel = isSel ;
    }
}
