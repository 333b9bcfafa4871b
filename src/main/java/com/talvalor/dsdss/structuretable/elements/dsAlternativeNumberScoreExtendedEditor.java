/*
 * Shows a table cell's score as a large read-only label and, on a mouse click, runs an action
 * described by the cell's element. getTableCellEditorComponent stores the table and element, then
 * picks one of four panel builders by the element's rate type. Each builder formats the score with
 * the model's accuracy pattern, places it in a label inside a nested panel, and registers this
 * editor as that panel's mouse listener. mouseClicked reads class, constructor and method details
 * from the element's callable table, calls them through reflection, then removes the editor from
 * the table. mouseClicked reads the fields set by the latest editor request, so a click only acts
 * after getTableCellEditorComponent has run for that cell.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

/**
 * The same instance is both the cell editor and the mouse listener on every panel it builds, so
 * state from the latest editing request is shared between the two roles.
 */
public class dsAlternativeNumberScoreExtendedEditor extends AbstractCellEditor implements TableCellEditor, MouseListener{
    
    private String textValue;
    /**
     * Set on each editor request. Every panel builder reads its selection colours, and
     * mouseClicked calls removeEditor on it, so a builder called before any editor request fails
     * on a null table.
     */
    private JTable table;
    private int row;
    private int column;
    /**
     * Element of the cell being edited, kept from the latest request. It is both the value handed
     * back to the table and the source of the callable that mouseClicked runs.
     */
    private dsAlternativeNumberScoreElement initialValue;
    
    public dsAlternativeNumberScoreExtendedEditor() {
    }
    
    /**
     * Returns the element exactly as it was received, because this editor never changes the score.
     * If editing is stopped, the table gets back the same object it supplied.
     */
    public Object getCellEditorValue() {
        return initialValue;
    }    
    
    
    /**
     * value must be a dsAlternativeNumberScoreElement whose getValue returns a non-null rate;
     * otherwise the cast or the getRateType call throws before any panel is built.
     */
    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, 
                                                 final int row, final int column) {        
        String acc = Model.getInstance().getParamAccuracyPattern();
        
        final DecimalFormat df = new DecimalFormat(acc);
        
        // These assignments must come before the builders run, because the builders and
        // mouseClicked read table and initialValue from the fields rather than from parameters.
        this.table = table;
        this.row = row;
        this.column = column;
        
        initialValue = (dsAlternativeNumberScoreElement)value;
        
        // 0 - value function
        // 4 - pairwise
        // 5 - individual preferences
        // 6 - partial format
        
        CriterionRate rate = ((dsAlternativeNumberScoreElement)value).getValue();
        JPanel result = null;
        
        // Rate types 4, 5 and 6 build their own panel; every other type uses the type 0 panel.
        int type = rate.getRateType();
        if (type == 5) {
            result = getIPPanel((dsAlternativeNumberScoreElement)value, isSelected);
        } else if (type == 4) {
            result = getPairWisePanel((dsAlternativeNumberScoreElement)value, isSelected);    
        } else if (type == 6) {            
            result = getPFPanel((dsAlternativeNumberScoreElement)value, isSelected);    
        } else {
            result = getVFPanel((dsAlternativeNumberScoreElement)value, isSelected);
        }
        
        
        // setEnabled here changes only the outer panel; the nested panels and the label stay
        // enabled.
        if (((dsAlternativeNumberScoreElement)value).isEditable() == false) {
            // turn off UI
            result.setEnabled(false);
        }    
        
        // The element colour is applied first and the selection colours just after it. The
        // returned panel therefore ends up opaque, with the table's selection background and
        // foreground.
        Color color = ((dsAlternativeNumberScoreElement)value).getBgColor();
        if (color != null) {
            // update the background color
            result.setOpaque(true);
            result.setBackground(color);
        }
                                   
        // Applied whether or not the element has its own colour, so the selection background is
        // what the outer panel shows in both cases.
        result.setOpaque(true);
        result.setBackground(table.getSelectionBackground());
        result.setForeground(table.getSelectionForeground());         
        
        return result;
    }      
    
    /**
     * Builds the panel for value-function rates and for any type not matched above: the formatted
     * score sits in a left column, and the right column is empty with a vertical box layout. The
     * selected flag is not read.
     */
    private JPanel getVFPanel(final dsAlternativeNumberScoreElement value, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        
        final DecimalFormat df = new DecimalFormat(acc);
        
        value.getValue();
        value.getAlternativeIndex();
        

        // A missing score becomes NaN, so it takes the same "-" path as a NaN score from the
        // model.
        DSMValue dsmVal = (value.getScore());
        Number number;
        
        if (dsmVal !=null)
            number = dsmVal.getDval();
        else
            number = Double.NaN;
        
        String labelValue = "";
        
        // Negative infinity and NaN both show "-". Positive infinity is not caught here and goes
        // to the formatter.
        if (number.doubleValue() != Double.NEGATIVE_INFINITY) {
            {
                double doubleValue = number.doubleValue();
                if (Double.isNaN(doubleValue)) {
                    labelValue="-";
                    
                } else {
                    labelValue = df.format(doubleValue);
                    // With a pattern of "0.00" and a locale whose decimal separator is a comma,
                    // 2.456 formats as "2,46" and this replace turns it into "2.46".
                    labelValue = labelValue.replace(",", ".");
                }
            } 
        } else {
            labelValue = "-";
        }
        
        // Only this outer panel gets the listener; the nested panels and the label have none of
        // their own.
        JPanel panel = new JPanel();
        panel.addMouseListener(this);
        
        panel.setLayout(new BorderLayout());
        JPanel leftPanel = new JPanel();
        panel.add(leftPanel, BorderLayout.WEST);
        JPanel rightPanel = new JPanel();
        panel.add(rightPanel, BorderLayout.EAST);
        
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        JLabel jLabelValue = new JLabel();    
        jLabelValue.setText(labelValue);
        jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
        Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);        
        leftPanel.add(jLabelValue);        
               
        // The right column receives no children in this builder and stays empty.
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
        
        // The element colour is painted on all four components, but the selection colours set
        // right after it replace every background.
        Color c = value.getBgColor();
        if (c!=null) {
            panel.setOpaque(true);
            panel.setBackground(c);            
            leftPanel.setOpaque(true);
            leftPanel.setBackground(c);            
            rightPanel.setOpaque(true);
            rightPanel.setBackground(c);                        
            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(c);                        
        }                        
        
        panel.setOpaque(true);
        panel.setBackground(table.getSelectionBackground());
        panel.setForeground(table.getSelectionForeground());         
        
        leftPanel.setOpaque(true);
        leftPanel.setBackground(table.getSelectionBackground());
        leftPanel.setForeground(table.getSelectionForeground());          
        
        rightPanel.setOpaque(true);
        rightPanel.setBackground(table.getSelectionBackground());
        rightPanel.setForeground(table.getSelectionForeground());    
        
        jLabelValue.setOpaque(true);
        jLabelValue.setBackground(table.getSelectionBackground());
        jLabelValue.setForeground(table.getSelectionForeground());                
        return panel;
    }    

    /**
     * Builds the panel for rate type 5. It matches getVFPanel except that the empty right column
     * uses a BorderLayout. It is public, so callers outside getTableCellEditorComponent must make
     * sure table has been set first.
     */
    public JPanel getIPPanel(final dsAlternativeNumberScoreElement value, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        
        final DecimalFormat df = new DecimalFormat(acc);
                
        // Uses the same score rules as getVFPanel: a null score, NaN or negative infinity gives
        // "-", and anything else is formatted with commas turned into dots.
        DSMValue dsmVal = (value.getScore());
        Number number;
        
        if (dsmVal !=null)
            number = dsmVal.getDval();
        else
            number = Double.NaN;        
        
        String labelValue = "";
        
        if (number.doubleValue() != Double.NEGATIVE_INFINITY) {
            {
                double doubleValue = number.doubleValue();
                if (Double.isNaN(doubleValue)) {
                    labelValue="-";
                    
                } else {
                    labelValue = df.format(doubleValue);     
                    labelValue = labelValue.replace(",", ".");
                }
            } 
        } else {
            labelValue = "-";
        }                
        JPanel panel = new JPanel();
        panel.addMouseListener(this);
        
        panel.setLayout(new BorderLayout());
        JPanel leftPanel = new JPanel();
        panel.add(leftPanel, BorderLayout.WEST);
        JPanel rightPanel = new JPanel();
        panel.add(rightPanel, BorderLayout.EAST);

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        JLabel jLabelValue = new JLabel();    
        jLabelValue.setText(labelValue);
        jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
        Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);        
        leftPanel.add(jLabelValue);        

        // The right column is left empty here as well; only its layout differs from the
        // value-function panel.
        rightPanel.setLayout(new BorderLayout());
                                
        Color c = value.getBgColor();
        if (c!=null) {
            panel.setOpaque(true);
            panel.setBackground(c);            
            leftPanel.setOpaque(true);
            leftPanel.setBackground(c);            
            rightPanel.setOpaque(true);
            rightPanel.setBackground(c);
                        
            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(c);                        
        }                
                
        // The selection colours override the element colour on all four components, as in
        // getVFPanel.
        panel.setOpaque(true);
        panel.setBackground(table.getSelectionBackground());
        panel.setForeground(table.getSelectionForeground());         
        
        leftPanel.setOpaque(true);
        leftPanel.setBackground(table.getSelectionBackground());
        leftPanel.setForeground(table.getSelectionForeground());          
        
        rightPanel.setOpaque(true);
        rightPanel.setBackground(table.getSelectionBackground());
        rightPanel.setForeground(table.getSelectionForeground());   
        
        jLabelValue.setOpaque(true);
        jLabelValue.setBackground(table.getSelectionBackground());
        jLabelValue.setForeground(table.getSelectionForeground());                
        return panel;
    }        

    /**
     * Builds the panel for rate type 4, with the same score text, label and colour sequence as
     * getIPPanel. The selected flag is ignored here too, and table must already be set.
     */
    public JPanel getPairWisePanel(final dsAlternativeNumberScoreElement value, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        
        final DecimalFormat df = new DecimalFormat(acc);
        
        DSMValue dsmVal = (value.getScore());
        Number number;

        if (dsmVal !=null)
            number = dsmVal.getDval();
        else
            number = Double.NaN;        

        String labelValue = "";

        if (number.doubleValue() != Double.NEGATIVE_INFINITY) {
            {
                double doubleValue = number.doubleValue();
                if (Double.isNaN(doubleValue)) {
                    labelValue="-";

                } else {
                    labelValue = df.format(doubleValue); 
                    labelValue = labelValue.replace(",", ".");
                }
            } 
        } else {
            labelValue = "-";
        }                
        JPanel panel = new JPanel();
        panel.addMouseListener(this);
        
        panel.setLayout(new BorderLayout());
        JPanel leftPanel = new JPanel();
        panel.add(leftPanel, BorderLayout.WEST);
        JPanel rightPanel = new JPanel();
        panel.add(rightPanel, BorderLayout.EAST);

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        JLabel jLabelValue = new JLabel();    
        jLabelValue.setText(labelValue);
        jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
        Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);        
        leftPanel.add(jLabelValue);        

        rightPanel.setLayout(new BorderLayout());
        
        Color c =   value.getBgColor();
        if (c!=null) {
            panel.setOpaque(true);
            panel.setBackground(c);            
            leftPanel.setOpaque(true);
            leftPanel.setBackground(c);            
            rightPanel.setOpaque(true);
            rightPanel.setBackground(c);
                        
            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(c);                        
        }                
                
        panel.setOpaque(true);
        panel.setBackground(table.getSelectionBackground());
        panel.setForeground(table.getSelectionForeground());         
        
        leftPanel.setOpaque(true);
        leftPanel.setBackground(table.getSelectionBackground());
        leftPanel.setForeground(table.getSelectionForeground());          
        
        rightPanel.setOpaque(true);
        rightPanel.setBackground(table.getSelectionBackground());
        rightPanel.setForeground(table.getSelectionForeground());   
        
        jLabelValue.setOpaque(true);
        jLabelValue.setBackground(table.getSelectionBackground());
        jLabelValue.setForeground(table.getSelectionForeground());                
        return panel;
    }      
    
    /**
     * Builds the panel for rate type 6. Unlike the other builders it adds no right column, so the
     * outer BorderLayout holds only the WEST label column.
     */
    private JPanel getPFPanel(final dsAlternativeNumberScoreElement value, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        
        final DecimalFormat df = new DecimalFormat(acc);
        
        value.getValue();
        value.getAlternativeIndex();

        DSMValue dsmVal = (value.getScore());
        Number number;
        
        if (dsmVal !=null)
            number = dsmVal.getDval();
        else
            number = Double.NaN;
        
        String labelValue = "";
        
        if (number.doubleValue() != Double.NEGATIVE_INFINITY) {
            {
                double doubleValue = number.doubleValue();
                if (Double.isNaN(doubleValue)) {
                    labelValue="-";
                    
                } else {
                    labelValue = df.format(doubleValue);
                    labelValue = labelValue.replace(",", ".");
                }
            } 
        } else {
            labelValue = "-";
        }
        
        JPanel panel = new JPanel();
        panel.addMouseListener(this);
        
        panel.setLayout(new BorderLayout());
        JPanel leftPanel = new JPanel();
        panel.add(leftPanel, BorderLayout.WEST);

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        JLabel jLabelValue = new JLabel();    
        jLabelValue.setText(labelValue);
        jLabelValue.setBorder(new EmptyBorder(5, 5, 5, 5));
        Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);        
        leftPanel.add(jLabelValue);        
        
        // Only three components get colours here because there is no right panel. The selection
        // colours set below again replace the element colour.
        Color c =   value.getBgColor();
        if (c!=null) {
            panel.setOpaque(true);
            panel.setBackground(c);            
            leftPanel.setOpaque(true);
            leftPanel.setBackground(c);            
                        
            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(c);                        
        }                
                
        panel.setOpaque(true);
        panel.setBackground(table.getSelectionBackground());
        panel.setForeground(table.getSelectionForeground());         
        
        leftPanel.setOpaque(true);
        leftPanel.setBackground(table.getSelectionBackground());
        leftPanel.setForeground(table.getSelectionForeground());          
        
        jLabelValue.setOpaque(true);
        jLabelValue.setBackground(table.getSelectionBackground());
        jLabelValue.setForeground(table.getSelectionForeground());                
        return panel;
    }    

    /**
     * Runs the action stored in initialValue's callable table, so it acts on the element from the
     * most recent editor request. The table must hold a class name, a constructor type-name array
     * and a value array, and optionally a method name with its own type and value arrays. Each
     * type array and its value array must line up position by position.
     */
    public void mouseClicked(MouseEvent e) {

        // instantiate the configured class and invoke the configured method by reflection
        Hashtable call = null;
        // A null callable table makes the next line throw a NullPointerException outside the try,
        // so the handler below does not catch it.
        call = initialValue.getCallable();
        String className = (String) call.get("class");
        String constrArgsTypes[] = (String[]) call.get("constructorArgumentsTypes");
        Object constrArgsValues[] = (Object[]) call.get("constructorArgumentsValues");
        String methodName = (String) call.get("method");
        String methodArgsTypes[] = (String[]) call.get("methodArgumentsTypes");
        Object methodArgsValues[] = (Object[]) call.get("methodArgumentsValues");
        
        try {
            
            // Class.forName resolves class names only. A primitive type name such as "int" in
            // either type array ends in a ClassNotFoundException, so wrapper or reference type
            // names such as "java.lang.Integer" are needed.
            Class calledClass = Class.forName(className);
            Class constrArgsClass[] = new Class[constrArgsTypes.length];
            for (int i = 0; i < constrArgsTypes.length; i++) {
                Class c = Class.forName(constrArgsTypes[i]);
                constrArgsClass[i] = c;
            }
            Object constrArgs[] = constrArgsValues;
            // getConstructor finds only public constructors whose parameter types match the
            // resolved classes exactly. The value array is then passed as the argument list, so
            // its length and element types must fit those classes.
            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            Object calledObject = calledConstr.newInstance(constrArgs);
            // A null or empty method name means the action is only constructing the object; the
            // method type and value arrays are not read in that case.
            if (methodName != null && !methodName.equals("")) {
                Class methodArgsClass[] = new Class[methodArgsTypes.length];
                for (int i = 0; i < methodArgsTypes.length; i++) {
                    Class c = Class.forName(methodArgsTypes[i]);
                    methodArgsClass[i] = c;
                }
                Object methodArgs[] = methodArgsValues;
                // getMethod searches public methods, including inherited ones, with exactly these
                // parameter types. The return value of invoke is discarded.
                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, (Object[]) methodArgs);
            }
            // Reached only when construction and any method call succeed. removeEditor takes the
            // editor component out of the table without stopping editing, so no value is written
            // back to the model.
            table.removeEditor();
            
        }
        catch(Exception ex) {
            // Any failure is only printed, including an exception thrown inside the invoked
            // method, which arrives wrapped as InvocationTargetException. The editor then stays in
            // place because removeEditor is skipped.
            ex.printStackTrace();
        }
    
    }

    /**
     * The remaining MouseListener methods do nothing, so only a complete click starts the action.
     */
    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
