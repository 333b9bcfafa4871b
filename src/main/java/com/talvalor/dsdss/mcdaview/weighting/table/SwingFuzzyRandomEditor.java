/*
 * Shows a DataFuzzyRandomCell in a table cell as a one-column panel of labels and opens an input
 * dialog for it through reflection when that panel is clicked. getTableCellEditorComponent stores
 * the table, row, column and cell, then has makeLable fill the shared panel with the number's type
 * name and bounds. A click runs actionPerformed, which takes a class name, constructor signature
 * and method name from formCallable, then creates that object and calls the method. The click
 * handler then has the SwingTableModel refill its data, reads the cell back, refreshes the row and
 * stops editing. Every mouse callback uses the stored table, row and column, so
 * getTableCellEditorComponent must run first.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Class defines editable grid cells, that indicates information about fuzzy/random numbers. <br>
 */
public class SwingFuzzyRandomEditor extends AbstractCellEditor implements TableCellEditor, MouseListener
{
    /**
     * Set by getTableCellEditorComponent; every mouse handler reads the model and the row and
     * column through these.
     */
    private JTable table ;
    private int row ;
    private int col ;
    /**
     * One panel is reused for every edit; GridLayout(0,1) gives one column with a row for each
     * label added.
     */
    private JPanel panel = new JPanel(new GridLayout(0,1)) ; 
    /**
     * The cell being edited; after a click it is replaced by the cell read back from the model.
     */
    private DataFuzzyRandomCell initialValue ;
    /**
     * The number held by the cell; null makes a click do nothing.
     */
    private Object initObj ;
    private DecimalFormat df ;

    /**
     * Constructor of editor.	 <br>
     */
    public SwingFuzzyRandomEditor()
    {
        super() ;
        // Registering the editor on its own panel is what routes clicks on the shown component to
        // mouseClicked.
        panel.addMouseListener(this);
    }
    
    /**
     * Returns value of edited cell. <br>
     */
    public Object getCellEditorValue()
    {
        // Returns the cell object itself, which after a click is the one reread from the model
        // rather than the one passed in.
        return initialValue;
    }

    /**
     * Returns panel displayed into a cell. <br>
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        this.table = table ;
        this.row = row ;
        this.col = column ;
        // The value must be a DataFuzzyRandomCell, or the cast throws ClassCastException before
        // any field after row and column is set.
        initialValue = (DataFuzzyRandomCell) value ;
        df = initialValue.getFormat() ;
        initObj = initialValue.getValue() ;
        makeLable() ;
        return panel ;
    }
    
    
    /**
     * Initiates an action. Opens an instance of frame, associated with number input
     * according to reflection stored into hashtable. <br>
     */
    public void actionPerformed()
    {
        if(initObj==null)
            return ;
        
        // formCallable returns null when the number is neither a FuzzyNumber nor a RandomNumber,
        // so no dialog is opened.
        Hashtable call = formCallable() ;
        if(call==null)
            return ;

        String className = (String) call.get("class") ;
        String[] constrArgsTypes = (String[]) call.get("constructorArgumentsTypes") ;
        Object[] constrArgsValues = (Object[]) call.get("constructorArgumentsValues") ;
        String methodName = (String) call.get("method") ;
        String[] methodArgsTypes = (String[]) call.get("methodArgumentsTypes") ;
        Object[] methodArgsValues = (Object[]) call.get("methodArgumentsValues") ;
        
        try
        {   
            // Any failure while loading the class, finding the constructor or method, or invoking
            // them is caught below and only printed, so the click handler carries on as usual.
            Class calledClass = Class.forName(className);
            
            // getConstructor matches the exact parameter classes, so each type name must equal the
            // declared parameter type and the type and value arrays must have the same length.
            Class[] constrArgsClass = new Class[constrArgsTypes.length];
            for(int i=0; i<constrArgsTypes.length; i++)
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
            Object[] constrArgs = constrArgsValues;

            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            Object calledObject = calledConstr.newInstance(constrArgs); 
            
            if(methodName==null || methodName.equals(""))
                return;

            Class[] methodArgsClass = new Class[methodArgsTypes.length];
            for(int i=0; i<methodArgsTypes.length; i++)
                methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
            Object[] methodArgs = methodArgsValues;

            // With an empty type array getMethod looks up a public method that takes no arguments.
            Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
            calledMethod.invoke(calledObject, methodArgs);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }                     
    }

    /**
     * Generates label to be displayed into a panel. <br>
     */
    private void makeLable()
    {
        // Clears the shared panel, then adds labels: first the type name, then the bounds. Fuzzy
        // types outside 0 to 3 add no lines.
        panel.removeAll() ;
        Object obj = initialValue.getValue() ;
        
        if(obj instanceof FuzzyNumber)
        {
            FuzzyNumber fn = (FuzzyNumber) obj ;
            // 0 - singleton, 1 - triangular, 2 - trapezoidal, 3 - piecewise
            switch (fn.getType())
            {
                case 0:
                    panel.add(new JLabel(LangManager.getString("memb_func_type_singleton"))) ;
                    break;
                case 1:
                    panel.add(new JLabel(LangManager.getString("memb_func_type_triangular"))) ;
                    break;
                case 2:
                    panel.add(new JLabel(LangManager.getString("memb_func_type_trapezoidal"))) ;
                    break;
                case 3:
                    panel.add(new JLabel(LangManager.getString("memb_func_type_piecewise"))) ;
                    break;
            }
            
            // For types 1 to 3 the first and last points give the left and right bounds, and for a
            // singleton the first point is the top, so the list must hold at least one point.
            Vector<Point2D> pnts = fn.getPoints();
            
            switch (fn.getType())
            {
                case 0:
                    panel.add(new JLabel(" "+LangManager.getString("ws_swing_label_top")+": "+df.format(pnts.get(0).getX()))) ;
                    break;

                case 1:
                case 2:
                case 3:
                    panel.add(new JLabel(" "+LangManager.getString("ws_swing_label_left")+": "+df.format(pnts.get(0).getX()))) ;
                    panel.add(new JLabel(" "+LangManager.getString("ws_swing_label_right")+": "+df.format(pnts.get(pnts.size()-1).getX()))) ;
                    break;

                default:
                    break;
            }
        }
        else if(obj instanceof RandomNumber)
        {
            // A random type 3 matches no case in either switch, so it adds no label at all.
            RandomNumber rn = (RandomNumber) obj ;
            // 0 - uniform, 1 - normal, 2 - lognormal, 4 - delta
            switch (rn.getType())
            {
                case 0:
                    panel.add(new JLabel(LangManager.getString("prob_func_type_uniform"))) ;
                    break;
                case 1:
                    panel.add(new JLabel(LangManager.getString("prob_func_type_normal"))) ;
                    break;
                case 2:
                    panel.add(new JLabel(LangManager.getString("prob_func_type_lognormal"))) ;
                    break;
                case 4:
                    panel.add(new JLabel(LangManager.getString("prob_func_type_delta"))) ;
                    break;
            }
            
            switch (rn.getType())
            {
                case 0:
                case 1:
                case 2:
                    // Example: a uniform number with left 0.2 and right 0.8 and a "0.00" format
                    // gives three labels: the type name, then "left: 0.20" and "right: 0.80" using
                    // the localized words.
                    panel.add(new JLabel(" "+LangManager.getString("ws_swing_label_left")+": "+df.format(rn.getFuncLeft()))) ;
                    panel.add(new JLabel(" "+LangManager.getString("ws_swing_label_right")+": "+df.format(rn.getFuncRight()))) ;
                    break;
                case 4:
                    panel.add(new JLabel(" "+LangManager.getString("ws_swing_label_average")+": "+df.format(rn.getAverage()))) ;
                    break;
                    
                default:
                    break;
            }
        }
        else
        {
            panel.add(new JLabel(LangManager.getString("ws_swing_label_unknown_number"))) ;
        }
    }

    /**
     * Returns hashtable associated with input frame. <br>
     */
    private Hashtable formCallable() 
    {
        // The keys are class, constructorArgumentsTypes, constructorArgumentsValues, method,
        // methodArgumentsTypes and methodArgumentsValues, which actionPerformed reads back by
        // name.
        Hashtable call = new Hashtable() ;
        
        if(initObj instanceof FuzzyNumber)
        {
            call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogForMFWithoutLV") ;
            call.put("constructorArgumentsTypes", 
                    new String[]{"com.talvalor.dsdss.mcdaview.editor.BaseDialog", "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer", 
                            "java.lang.String", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean"}) ;
            // Only the sixth constructor argument depends on the normalised flag; the fuzzy dialog
            // gets eight arguments and the random dialog seven, matching their type arrays.
            if(initialValue.getNormolised())
                call.put("constructorArgumentsValues", 
                    new Object[]{null, initialValue.getCrit().getRate(), initialValue.getIndex(), "", false, true, false, true}) ;
            else
                call.put("constructorArgumentsValues", 
                    new Object[]{null, initialValue.getCrit().getRate(), initialValue.getIndex(), "", false, false, false, true}) ;
        }
        else if(initObj instanceof RandomNumber)
        {
            call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogWeightForProbFunc") ;
            call.put("constructorArgumentsTypes", 
                    new String[]{"com.talvalor.dsdss.mcdaview.editor.BaseDialog", "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer", 
                            "java.lang.String", "java.lang.Boolean",  "java.lang.Boolean", "java.lang.Boolean"}) ;
            if(initialValue.getNormolised())
                call.put("constructorArgumentsValues", 
                    new Object[]{null, initialValue.getCrit().getRate(), initialValue.getIndex(), "", false, true, true}) ;
            else
                call.put("constructorArgumentsValues", 
                    new Object[]{null, initialValue.getCrit().getRate(), initialValue.getIndex(), "", false, false, true}) ;
        }
        else
        {
            return null ;
        }
        
        // Both dialog kinds are then started through the same no-argument method.
        call.put("method", "startFormUsingReflections") ;
        call.put("methodArgumentsTypes", new String[]{}) ;
        call.put("methodArgumentsValues", new Object[]{}) ;
        return call ;
    }

    /**
     * Implements the mouse-events processing. <br>
     * Initiates the action leading to opening the instance of input
     * frame using reflections. <br>
     */
    public void mouseClicked(MouseEvent e)
    {
        actionPerformed() ;
        SwingTableModel model = (SwingTableModel) table.getModel();
        // The model refills its data before the cell is read back, so the labels and the returned
        // value reflect what the dialog left behind.
        model.fillData3() ;
        initialValue = (DataFuzzyRandomCell) ((SwingTableModel) table.getModel()).getValueAt(row, col) ;
        initObj = initialValue.getValue() ;
        // Besides the edited cell, columns 3 and 4 of the same row are refreshed.
        model.fireTableCellUpdated(row, col) ;
        model.fireTableCellUpdated(row, 3) ;
        model.fireTableCellUpdated(row, 4) ;
        panel.repaint() ;
        
        // Ending the edit makes the table take getCellEditorValue, which is now the reread cell.
        fireEditingStopped();
    }

    /**
     * The remaining mouse events only refresh the edited cell and repaint the panel.
     */
    public void mousePressed(MouseEvent e)
    {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col) ;
        panel.repaint() ;
    }

    public void mouseReleased(MouseEvent e)
    {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col) ;
        panel.repaint() ;
    }

    public void mouseEntered(MouseEvent e)
    {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col) ;
        panel.repaint() ;
    }

    public void mouseExited(MouseEvent e)
    {
        ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, col) ;
        panel.repaint() ;
    }
}
