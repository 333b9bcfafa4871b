/*
 * Draws a view of a DataModel through a swappable Renderer and repaints whenever the model
 * notifies it as an Observer. The no-argument constructor builds its own two-alternative sample
 * model, and the other takes a model from the caller. setModel moves the observer registration
 * from the old model to the new one. setRenderer binds a new renderer to whatever model is current
 * at that moment, so a later setModel leaves the renderer on the previous model until setRenderer
 * is called again.
 */
package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class SensitivityPanel extends JPanel implements Observer {
    /**
     * Any value passed to setRenderer other than RENDERER_CHART falls back to the lines renderer.
     */
    public static int RENDERER_LINES = 0;
    public static int RENDERER_CHART = 1;
    
    private Renderer renderer = null;
    private DataModel dataModel = null;
    
    public SensitivityPanel() {
        super();
        
        String[] namesAlt = {"one", "two"}; 
        double[][] dataAlt = {{1, 1.2, 1.2}, {1.5, 1.5, 1.2}}; 

        String[] namesCrit = {"cr1", "cr2", "cr3"}; 
        double[][] dataCrit = {{0.4, 0.2, 0}, {0, 0.5, 1}, {0.6, 0.3, 0}}; 

        Color[] colors = {Color.RED, Color.YELLOW};

        DataModel dm = new DataModel(namesAlt, namesCrit, dataAlt, dataCrit, colors);
        dm.setWeightCurrent(0.3);
        dm.setWeightBase(0.3);
        
        setModel(dm);
        
        setRenderer(RENDERER_LINES);
        
        setBackground(Color.white);
        setDoubleBuffered(true);
    }
    
    public SensitivityPanel(DataModel model) {
        super();
        
        setModel(model);
        
        setRenderer(RENDERER_LINES);
        
        setBackground(Color.white);
        setDoubleBuffered(true);
    }
    
    public void setModel(DataModel model) {
        // Detaches from the previous model first so it stops repainting this panel after the
        // switch.
        if (dataModel != null) {
            dataModel.deleteObserver(this);
        }
        
        dataModel = model;
        
        if (model != null) {
            model.addObserver(this);
            repaint();
        }
    }
    
    public void setRenderer(int renderer_type) {        
        if (renderer_type == RENDERER_CHART) {
            renderer = new RendererChart(dataModel);
        } else {
            renderer = new RendererLines(dataModel);
        }
        
        repaint();
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
        
        if (renderer != null) {
            // Leaves a one-pixel inset: a 600x300 panel gives the renderer the area from (1,1)
            // with size 598x298.
            renderer.draw(g2, 1, 1, getWidth() - 2, getHeight() - 2);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        repaint();
    }
    
    @Override
    public void addNotify() {
        super.addNotify();
        // Observable.addObserver ignores an observer already registered, so this does not
        // duplicate the registration made in setModel.
        dataModel.addObserver(this);
    }
    
    @Override
    public void removeNotify() {
        super.removeNotify();
        // Dropping the registration when the panel leaves its window keeps the model from
        // repainting or holding a component that is no longer shown.
        dataModel.deleteObserver(this);
    }
}
