/*
 * Lists each criterion's name with its current weight, one 20-pixel row per criterion, and
 * highlights the row at the model's weight index. It repaints on every notification from the model
 * it observes. Its size hints are recomputed from the criterion count during painting, so an
 * enclosing scroll pane follows changes in that count.
 */
package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class WeightsList extends JPanel implements Observer {
    private DataModel dataModel = null;
    /**
     * Pattern "#0.00#" prints two or three decimals: 0.4 becomes "0.40", 0.125 stays "0.125".
     */
    private DecimalFormat frmt;
    
    public WeightsList(DataModel model) {
        setBackground(Color.white);
        
        setModel(model);
        frmt = new DecimalFormat("#0.00#");
    }
    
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
        
        // When the model reports itself not valid, only the cleared background is shown.
        if (!dataModel.isValid())
            return;
        
        int index = dataModel.getWeightIndex();
        
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
        
        int n = dataModel.getWeightsCount();
        // Height is 20 pixels per criterion, so three criteria give 60; revalidate lets the
        // enclosing scroll pane pick up the new size.
        setMinimumSize(new Dimension(120, n*20));
        setPreferredSize(new Dimension(150, n*20));
        setMaximumSize(new Dimension(300, n*20));
        revalidate();
        
        g2.setPaint (Color.black);
        
        for (int i = 0; i < n; i++) {
            String txt = dataModel.getNameCrit(i) + ": " +
                frmt.format(dataModel.getValueWeight(i));
            
            // Текущий выбранный вес выделяется фоном
            if (index == i) {
                Rectangle2D rect = g2.getFontMetrics().getStringBounds(txt, g2);
                // The highlight starts 12 pixels above the text baseline, so row 2 gets a box from
                // y 43 around text drawn at 55.
                rect.setRect(5, 3+i*20, rect.getWidth(), rect.getHeight());
                g2.setPaint(Color.lightGray);
                g2.fill(rect);
                // Restores black so the label text is not drawn in the highlight color.
                g2.setPaint (Color.black);
            }
            
            
            // Baselines fall at 15, 35, 55 and so on, 20 pixels apart.
            g2.drawString(txt,
                    5,
                    15 + i * 20);
        }
    }
    
    @Override
    public void update(Observable o, Object arg) {
        repaint();
    }
}
