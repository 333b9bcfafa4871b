/*
 * Legend panel that lists each alternative of a DataModel as a square in its colour, followed by
 * its name and its score at the current weight. The panel observes the model, so every model
 * setter triggers a repaint, and it sizes itself while painting to 20 pixels per alternative.
 */
package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class AlternativesList extends JPanel implements Observer {
    private DataModel dataModel = null;
    private DecimalFormat frmt;
    
    public AlternativesList(DataModel model) {
        setBackground(Color.white);
        
        setModel(model);
        frmt = new DecimalFormat("#0.00#");
    }
    
    /**
     * The old model is detached first, so a replaced model no longer repaints this panel.
     */
    public void setModel(DataModel model) {
        if (dataModel != null) {
            dataModel.deleteObserver(this);
        }
        
        dataModel = model;
        
        if (model != null) {
            model.addObserver(this);
            repaint();
        }
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        if (dataModel == null || !dataModel.isValid())
            return;
        
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
        
        int n = dataModel.getAlternativesCount();
        Dimension pref = new Dimension(150, n*20);
        // Sizes are reset and layout revalidated only when the row count changes; revalidating on
        // every paint would set off layout and painting again each time.
        if (!pref.equals(getPreferredSize())) {
            setMinimumSize(new Dimension(120, n*20));
            setPreferredSize(pref);
            setMaximumSize(new Dimension(300, n*20));
            revalidate();
        }
        
        for (int i = 0; i < n; i++) {
            // Цветной квадрат альтернативы, как на графике
            g2.setPaint(dataModel.getColor(i));
            // Rows are 20 pixels apart: for i = 2 the square spans y 45 to 57 and the text
            // baseline is at 55.
            g2.fillRect(5, 5 + i * 20, 12, 12);
            g2.setPaint(Color.black);
            g2.drawRect(5, 5 + i * 20, 12, 12);
            
            String txt = dataModel.getNameAlt(i) + ": " +
                frmt.format(dataModel.getValueAlt(i));
            
            g2.drawString(txt,
                    23,
                    15 + i * 20);
        }
    }
    
    @Override
    public void update(Observable o, Object arg) {
        repaint();
    }
}
