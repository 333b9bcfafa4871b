/*
 * Draws a label cell, such as an alternative name or the column title, as a label with a leading
 * space on a grey panel, using a darker grey when the cell's selection flag is set.
 */
package com.talvalor.dsdss.mcdaview.ordscr.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class <code>OrdinalScoresCellHeaderRender</code>
 * 
 */
public class OrdinalScoresCellHeaderRender extends JPanel implements TableCellRenderer
{
    private boolean isSel = false;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        setLayout( new BorderLayout() );

	    // The value is shown through toString, so any content works here, whereas the data
	    // renderer casts non-label values to Double.
	    String val = ((DataTableCell)value).getValue().toString();
      JLabel jLabel = new JLabel( " " + val);
      jLabel.setAlignmentX((float)0.5);
        
        if( ((DataTableCell)value).isSelected() )
            setBackground( new Color(192,192,192) );
        else
            setBackground( new Color(238,238,238) );

        setAlignmentX((float)0.5);
        setAlignmentY((float)0.5);
        add(jLabel, BorderLayout.CENTER);
        return this;
    }

    public void setSelection(boolean isSel)
    {
        this.isSel = isSel;
    }
}
