/*
 * Draws a score cell as a label on a panel whose background shows whether the cell's row is
 * selected.
 */
package com.talvalor.dsdss.mcdaview.ordscr.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class <code>OrdinalScoresCellDataRender</code>
 * 
 */
public class OrdinalScoresCellDataRender extends JPanel implements TableCellRenderer
{
    private boolean isSel = false;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        setLayout( new BorderLayout() );
        DecimalFormat dcm = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        
        JLabel jLabel = new JLabel();
        
        // A value equal to the not-set label, compared ignoring case, is shown as that label; any
        // other value is cast to Double and formatted with the model's accuracy pattern.
        if(((DataTableCell)value).getValue().toString().equalsIgnoreCase(LangManager.getString("pos_label_not_set")))
        	jLabel.setText(LangManager.getString("pos_label_not_set"));
        else{
        	Double val = (Double)((DataTableCell)value).getValue();
        	jLabel.setText("" + dcm.format(val));}
        
        jLabel.setAlignmentX((float)0.5);

        // Shading follows the flag stored in the cell, which the table's selection listener sets,
        // not the isSelected argument passed in by Swing.
        if( ((DataTableCell)value).isSelected() )
            setBackground( new Color(255,200,0) );
        else
            setBackground( new Color(255,255,255) );

        setAlignmentY((float)0.5);
        add(jLabel, BorderLayout.CENTER);
        return this;
    }

    public void setSelection(boolean isSel)
    {
        this.isSel = isSel;
    }
}
