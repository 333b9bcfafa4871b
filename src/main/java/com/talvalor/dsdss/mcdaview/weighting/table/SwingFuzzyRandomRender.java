/*
 * Draws a DataFuzzyRandomCell as a one-column panel of labels: the fuzzy membership type or random
 * distribution type, then its bounds formatted with the cell's own DecimalFormat. The same panel
 * instance is returned for every cell; each call sets a fresh GridLayout and adds labels to it. A
 * random number with types 0 to 2, or any type without its own case, also shows its average when
 * the cell is normalised, and the delta type shows only the average. A cell that is also a
 * selected DataCell gets an orange background.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class defines grid cells, that indicates information about fuzzy/random numbers. <br> 
 */
public class SwingFuzzyRandomRender extends JPanel implements TableCellRenderer 
{
    private boolean isSel = false ;
    
    /**
     * Returns panel displayed into a cell. <br>
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
                                                   boolean hasFocus, int row, int column)
    {
        // Centers the panel within the cell on both axes.
        setAlignmentX(0.5F) ;
        setAlignmentY(0.5F) ;
        
        // The value must be a DataFuzzyRandomCell; the cast throws ClassCastException otherwise.
        DataFuzzyRandomCell cell = (DataFuzzyRandomCell) value ;
        Object obj = cell.getValue() ;
        DecimalFormat df = cell.getFormat() ;
        
        // A new single-column grid is set on each call, so every added label takes its own row.
        setLayout(new GridLayout(0,1)) ;
        
        if(obj instanceof FuzzyNumber)
        {
            FuzzyNumber fn = (FuzzyNumber) obj ;
            // 0 - singleton, 1 - triangular, 2 - trapezoidal, 3 - piecewise
            switch (fn.getType())
            {
                case 0:
                    add(new JLabel(LangManager.getString("memb_func_type_singleton"))) ;
                    break;
                case 1:
                    add(new JLabel(LangManager.getString("memb_func_type_triangular"))) ;
                    break;
                case 2:
                    add(new JLabel(LangManager.getString("memb_func_type_trapezoidal"))) ;
                    break;
                case 3:
                    add(new JLabel(LangManager.getString("memb_func_type_piecewise"))) ;
                    break;
            }
            
            // The first and last point x values give the left and right bounds; a singleton shows
            // the first point as its top, so the list must not be empty.
            Vector<Point2D> pnts = fn.getPoints();
            
            switch (fn.getType())
            {
                case 0:
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_top")+": "+df.format(pnts.get(0).getX()))) ;
                    break;

                case 1:
                case 2:
                case 3:
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_left")+": "+df.format(pnts.get(0).getX()))) ;
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_right")+": "+df.format(pnts.get(pnts.size()-1).getX()))) ;
                    break;

                default:
                    break;
            }
        }
        else if(obj instanceof RandomNumber)
        {
            RandomNumber rn = (RandomNumber) obj ;
            // 0 - uniform, 1 - normal, 2 - lognormal, 4 - delta
            switch (rn.getType())
            {
                case 0:
                    add(new JLabel(LangManager.getString("prob_func_type_uniform"))) ;
                    break;
                case 1:
                    add(new JLabel(LangManager.getString("prob_func_type_normal"))) ;
                    break;
                case 2:
                    add(new JLabel(LangManager.getString("prob_func_type_lognormal"))) ;
                    break;
                case 4:
                    add(new JLabel(LangManager.getString("prob_func_type_delta"))) ;
                    break;
            }
            
            // Types with no case of their own, including 3, fall to the default branch, which
            // shows the same lines as types 0 to 2.
            switch (rn.getType())
            {
                case 0:
                case 1:
                case 2:
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_left")+": "+df.format(rn.getFuncLeft()))) ;
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_right")+": "+df.format(rn.getFuncRight()))) ;
                    // Example: a normalised uniform number with left 0.2, right 0.8 and average
                    // 0.5 under a "0.00" format shows four rows: the type name, then 0.20, 0.80
                    // and 0.50 after their localized words.
                    if(cell.getNormolised())
                        add(new JLabel(" "+LangManager.getString("ws_swing_label_average")+": "+df.format(rn.getFuncAverage()))) ;
                    break;
                case 4:
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_average")+": "+df.format(rn.getFuncAverage()))) ;
                    break;
                    
                default:
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_left")+": "+df.format(rn.getFuncLeft()))) ;
                    add(new JLabel(" "+LangManager.getString("ws_swing_label_right")+": "+df.format(rn.getFuncRight()))) ;
                    if(cell.getNormolised())
                        add(new JLabel(" "+LangManager.getString("ws_swing_label_average")+": "+df.format(rn.getFuncAverage()))) ;
                    break;
            }
        }
        else
        {
            add(new JLabel(LangManager.getString("ws_swing_label_unknown_number"))) ;
        }
        
        // The value is cast again to DataCell, so the cell class must also be a DataCell for this
        // check to pass.
        if(  ((DataCell) value).isSelected() )
            setBackground(new Color(255, 200, 0)) ;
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
