/*
 * Edits numeric alternative scores in a table. When editing starts, it formats the element's
 * current score into a shared text field using the model's accuracy pattern. When editing stops,
 * the registered listener parses the text and writes it into the element if it lies in the rate's
 * range. Cells not marked for manual edit become read-only; a click on them instead reflectively
 * builds and calls the class described by the element's callable table, then drops the editor.
 * shownText remembers the text first shown, so an untouched field is never written back.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class dsAlternativeNumberScoreEditor extends AbstractCellEditor implements TableCellEditor, KeyListener, MouseListener {
    private JTextField textField = new JTextField();    
    private String textValue;
    private String shownText;
    private JTable table;
    private int row;
    private dsAlternativeNumberScoreElement initialValue;
    
    public dsAlternativeNumberScoreEditor() {
        textField.addKeyListener(this);
        addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                setValue();
            }

            public void editingCanceled(ChangeEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
    }
    
    /**
     * Returns the element itself; the new score is stored into the element by setValue, not
     * carried by this return value.
     */
    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, final int column) {
        //get accuracy from current model
        String acc = Model.getInstance().getParamAccuracyPattern();
        // The number of decimals shown comes from the current model's accuracy pattern, so it
        // changes with the model settings.
        DecimalFormat df = new DecimalFormat(acc);
        
        this.table = table;
        this.row = row;
        
        // The value must be a dsAlternativeNumberScoreElement whose value is a CriterionRate.
        initialValue = (dsAlternativeNumberScoreElement)value;
        CriterionRate rate = (CriterionRate)initialValue.getValue();
        int type = rate.getRateType();
        
        // rate type 4 is pairwise comparison
        if (type==4) {
            // Pairwise rates show a fixed label instead of a number, and setValue never writes
            // their scores.
            textValue = LangManager.getString("strtable_elem_pairwise");
        } else {
            double doubleValue;
            
            DSMValue dsmVal = initialValue.getScore();
            if (dsmVal!=null) {
                doubleValue = dsmVal.getDval();
            } else {
                // A missing score becomes NaN, which is shown below as an empty field.
                doubleValue = Double.NaN;
            }
            
            if (Double.isNaN(doubleValue)) {
                textValue = "";
            } else {
                textValue = df.format(doubleValue);
                // DecimalFormat uses the default locale's symbols, so a decimal comma is turned
                // into a dot for the later Double parse; for example, pattern "0.00" in a comma
                // locale gives "1,50", which becomes "1.50".
                textValue = textValue.replace(",",".");
            }
        }
        
        textField.setText(textValue);
        shownText = textValue;
        textField.setBorder(null);
        
        textField.setEditable(initialValue.isEditable());
        
        // The field is reused for every cell, so the listener is removed first; otherwise repeated
        // edits of non-manual cells would register it several times and run the callable once per
        // registration.
        textField.removeMouseListener(this);
        if (!initialValue.isManualEdit()) {
            // Non-manual cells are read-only even when the element is editable; clicking them runs
            // the callable instead.
            textField.setEditable(false);
            textField.addMouseListener(this);
        }
        
        return textField;
    }
    
    public void keyPressed(KeyEvent e){}
    
    public void keyReleased(KeyEvent e){
        textValue = textField.getText();
    }
    
    public void keyTyped(KeyEvent e){
        textValue = textField.getText();
    }
    
    private void setValue() {
        try{
            textValue = textField.getText();
            // Unchanged text returns early, so a stored value that the pattern rounded for
            // display, such as 1.23456 shown as "1.23", is not overwritten by the rounded number.
            if (textValue.equals(shownText)) return;
            // Non-numeric text throws NumberFormatException, which the catch below swallows,
            // leaving the score untouched.
            double score = new Double(textValue).doubleValue();
            
            CriterionRate rate = (CriterionRate)initialValue.getValue();
            int type = rate.getRateType();
            
            if (type!=4) {
                double min = rate.getRateMin();
                double max = rate.getRateMax();
                boolean local = rate.getRateIsLocal();

                // && binds tighter than ||, so local rates accept any score, while other rates
                // need min <= score <= max; for example, with a range of 0 to 10, 10 is stored and
                // 10.5 raises the warning.
                if (score>=min && score<=max || local) {
                    DSMValue value = initialValue.getScore();
                    if (value==null) {
                        // The 0 is only a starting value, replaced at once by setDval.
                        value = new DSMValue(new Double(0));
                    }
                    value.setDval(score);
                    // Whether this reaches the rate at once depends on the element's autoCommit
                    // flag.
                    initialValue.setScore(value);
                } else {
                    //msg about number out of range
                    javax.swing.JOptionPane.showMessageDialog(null,
                            LangManager.getString("strtable_msg_err_score"),
                            LangManager.getString("dlg_title_warning"),
                            javax.swing.JOptionPane.WARNING_MESSAGE);
                }
            }
        } catch (NumberFormatException ex){
            // non-numeric input is ignored
        }
    }

    /**
     * Reads the class, constructor and method descriptions from the element's callable table; type
     * entries are passed to Class.forName, so primitive names such as "int" cannot be resolved.
     */
    public void mouseClicked(MouseEvent e) {
        Hashtable call = initialValue.getCallable();
        String className = (String)call.get("class");
        String [] constrArgsTypes = (String [])call.get("constructorArgumentsTypes");
        Object [] constrArgsValues = (Object [])call.get("constructorArgumentsValues");
        String methodName = (String)call.get("method");
        String [] methodArgsTypes = (String [])call.get("methodArgumentsTypes");
        Object [] methodArgsValues = (Object [])call.get("methodArgumentsValues");
        
        try {
            Class calledClass = Class.forName(className);
            
            Class [] constrArgsClass = new Class [constrArgsTypes.length];
            for (int i=0; i<constrArgsTypes.length; i++) {
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
            }
            Object [] constrArgs = (Object [])constrArgsValues;
            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            // getConstructor finds only a public constructor whose parameter types match exactly.
            Object calledObject = calledConstr.newInstance(constrArgs);
            
            // A null or empty method name means the call only constructs the object.
            if (methodName!=null && !methodName.equals("")) {
                Class [] methodArgsClass = new Class [methodArgsTypes.length];
                for (int i=0; i<methodArgsTypes.length;i++) {
                    methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
                }
                Object [] methodArgs = (Object [])methodArgsValues;
                
                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, methodArgs);
            }
            
            // removeEditor does not fire editingStopped, so setValue does not run after a callable
            // click.
            table.removeEditor();
        } catch (Exception ex) {
            // Any reflection failure is printed and the editor stays open.
            ex.printStackTrace();
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
