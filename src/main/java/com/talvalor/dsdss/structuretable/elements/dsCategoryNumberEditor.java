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
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Text-field editor for a single category score of a dsCategoryNumberElement. The typed text is
 * written back only when editing stops; cancelling leaves the score unchanged.
 */
public class dsCategoryNumberEditor  extends AbstractCellEditor
        implements TableCellEditor, KeyListener, MouseListener
    {
        private JTextField textField;
        private String textValue;
        private String shownText;
        private JTable table;
        private int row;
        private dsCategoryNumberElement initialValue;

        public dsCategoryNumberEditor()
            {
                  super();
                  textField = new JTextField();
                  textField.addKeyListener(this);
                  addCellEditorListener(new CellEditorListener()
                      {
                          public void editingStopped(ChangeEvent e)
                              {
                                  setValue();
                              }

                          public void editingCanceled(ChangeEvent e) {}

                      }
                  );
            }

        /**
         * Returns the value contained in the editor
         *
         * @return the value contained in the editor
         */
        public Object getCellEditorValue()
            {
                // Returns the element itself, not the typed text. The new score is written into
                // the element's rate by setValue.
                return initialValue;
            }

        /**
         * Implements the <code>TableCellEditor</code> interface.
         *
         * @param table      the <code>JTable</code> that is asking the editor to edit; can be <code>null</code>
         * @param value      the value of the cell to be edited; it is up to the specific editor to interpret and draw the value.  For example, if value is the string "true",        it could be rendered as a string or it could be rendered as a check box that is checked.  <code>null</code> is a valid value
         * @param isSelected true if the cell is to be rendered with        highlighting
         * @param row        the row of the cell being edited
         * @param column     the column of the cell being edited
         * @return the component for editing
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
            {
                String acc = Model.getInstance().getParamAccuracyPattern();
                DecimalFormat df = new DecimalFormat(acc);

                this.table =  table;
                this.row = row;
                initialValue = (dsCategoryNumberElement)value;
                Double doubleValue;
                DSMValue dsmVal = initialValue.getScoreByType();
                if (dsmVal != null)
                    doubleValue = dsmVal.getDval();
                else
                    doubleValue = Double.NaN;
                // getDval may return null. Both null and NaN show an empty field.
                if (doubleValue == null || Double.isNaN(doubleValue))
                    {
                        textValue = "";
                    }
                else
                    {
                        textValue = df.format(doubleValue);
                        // This turns a comma decimal separator into a dot, so the text parses
                        // again with Double when editing stops.
                        textValue = textValue.replace(",", ".");
                    }
                textField.setText(textValue);
                shownText = textValue;
                textField.setBorder(null);
                textField.setEditable(initialValue.isEditable());
                // Cells filled in some other way stay read-only even when the element is editable.
                if (!initialValue.isManualEdit())
                    {
                        textField.setEditable(false);
                        textField.removeMouseListener(this);
                        textField.addMouseListener(this);
                    }
                return textField;
            }

        /**
         * Invoked when a key has been pressed.
         * See the class description for {@link KeyEvent} for a definition of
         * a key pressed event.
         */
        public void keyPressed(KeyEvent e) {}

        /**
         * Invoked when a key has been released.
         * See the class description for {@link KeyEvent} for a definition of
         * a key released event.
         */
        public void keyReleased(KeyEvent e)
            {
                // keyTyped runs before the typed character reaches the field's document, so the
                // text is read again here to capture it.
                textValue = textField.getText();

            }

        /**
         * Invoked when a key has been typed.
         * See the class description for {@link KeyEvent} for a definition of
         * a key typed event.
         */
        public void keyTyped(KeyEvent e)
            {
                textValue = textField.getText();
            }
        /**
         * Empty or non-numeric text throws NumberFormatException, which is caught at the end, so
         * the stored score stays as it was.
         */
        private void setValue()
            {
                    try
                        {
                            textValue = textField.getText();
                            if (textValue.equals(shownText)) return;
                            double score = (new Double(textValue)).doubleValue();
                            CriterionRate rate = initialValue.getValue();
                            boolean minimize = rate.getRateIsMinimize();

                            DSMValue[] bounds = initialValue.getScore();
                            // Type 1 is a left bound, checked against the right bound in
                            // bounds[1]. When maximizing, a left bound above the right is
                            // rejected. For example, with a right bound of 10, entering 12 is
                            // refused. When minimizing, the check runs the other way. A null right
                            // bound skips the check. Types 1 and 2 rely on the two-entry bounds
                            // array built in non-centroid mode.
                            if (initialValue.getType() == 1)
                                if ((minimize && bounds[1].getDval() != null && score < bounds[1].getDval())
                                        || (!minimize && bounds[1].getDval() != null && score > bounds[1].getDval()))
                                    {
                                        JOptionPane.showMessageDialog(null, LangManager.getString("strtable_msg_err_cat_left_right"), LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
                                        return;
                                    }
                            // Type 2 is a right bound and mirrors the check above against the left
                            // bound in bounds[0].
                            if (initialValue.getType() == 2)
                                if ((minimize && bounds[0].getDval() != null && score > bounds[0].getDval())
                                        || (!minimize && bounds[0].getDval() != null && score < bounds[0].getDval()))
                                    {
                                        JOptionPane.showMessageDialog(null, LangManager.getString("strtable_msg_err_cat_right_left"), LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
                                        return;
                                    }

                            DSMValue value = initialValue.getScoreByType();
                            // A missing score gets a new DSMValue. setScore ignores type 0 and
                            // writes every other type to the right bound.
                            if (value == null)
                                value = new DSMValue(new Double(0.0));
                            value.setDval(score);
                            initialValue.setScore(value);
                        }
                    catch (NumberFormatException ex) {}
            }

        /**
         * Invoked when the mouse has been clicked on a component.
         */
        public void mouseClicked(MouseEvent e) {}

        /**
         * Invoked when a mouse button has been pressed on a component.
         */
        public void mousePressed(MouseEvent e) {}

        /**
         * Invoked when a mouse button has been released on a component.
         */
        public void mouseReleased(MouseEvent e) {}

        /**
         * Invoked when the mouse enters a component.
         */
        public void mouseEntered(MouseEvent e) {}

        /**
         * Invoked when the mouse exits a component.
         */
        public void mouseExited(MouseEvent e) {}

    }
