/*
 * Builds a demo window around one DataModel holding three alternatives, three criteria and three
 * colors, and hangs several views on that model: the alternatives and weights lists side by side
 * on top, the sensitivity panel in the center and a control strip at the bottom. The toggle button
 * cycles the panel's renderer, and the slider writes a new current weight into the model. The
 * panels that register as model observers repaint when the model notifies them. main creates the
 * frame and shows it.
 */
package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SWMainFrame extends JFrame {
    private DataModel dm;
    private SensitivityPanel sw;
    private JSlider slider;
    private JToggleButton toggle;
    private AlternativesList alter;
    private WeightsList weights;
    
    /**
     * Index of the active renderer, cycling 0 and 1 to match SensitivityPanel.RENDERER_LINES and
     * RENDERER_CHART.
     */
    private int rend = 0;
    
    public SWMainFrame() {
        String[] namesAlt = {"one", "two", "three"}; 
        double[][] dataAlt = {{1, 1.3, 1.1}, {1.5, 1.4, 1}, {0.5, 1.5, -1.5}}; 
        
        String[] namesCrit = {"cr1", "cr2", "cr3"}; 
        double[][] dataCrit = {{0.4, 0.2, 0}, {0, 0.5, 1}, {0.6, 0.3, 0}}; 
        
        Color[] colors = {Color.RED, Color.YELLOW, Color.GREEN};
        
        dm = new DataModel(namesAlt, namesCrit, dataAlt, dataCrit, colors);
        // The slider below starts at 30, i.e. 0.3, so the current weight stays 0.2 until the
        // slider first moves; its listener is added after construction and does not fire for the
        // initial value.
        dm.setWeightCurrent(0.2);
        dm.setWeightBase(0.3);
        // Index 2 selects the third criterion, the row WeightsList draws highlighted.
        dm.setWeightIndex(2);
        
        sw = new SensitivityPanel(dm);
        
        setFocusable(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        this.addKeyListener( 
           new KeyAdapter() { 
              @Override
              public void keyReleased( KeyEvent e ) {
              } 
           } 
        );
        
        setLayout(new BorderLayout());
        
        JPanel pn0 = new JPanel();
        pn0.setLayout(new BorderLayout());
        JSplitPane pnTop = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        alter = new AlternativesList(dm);
        JScrollPane spa = new JScrollPane(alter);
        weights = new WeightsList(dm);
        JScrollPane spw = new JScrollPane(weights);
        pnTop.add(spa);
        pnTop.add(spw);
        
        // BorderLayout.NORTH uses only the preferred height, 100 pixels, and stretches the width
        // to the panel.
        pnTop.setPreferredSize(new Dimension(32000, 100));
        // A resize weight of 0.5 splits extra width evenly between the two lists.
        pnTop.setResizeWeight(.5d);
        
        pn0.add(pnTop, BorderLayout.NORTH);
        
        pn0.add(sw, BorderLayout.CENTER);
        
        JPanel pn = new JPanel();
        toggle = new JToggleButton();
        toggle.setPreferredSize(new Dimension(30, 30));
        toggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Переключение между двумя видами отрисовки
                rend++;
                // Wraps the counter so that presses go 0 → 1 → 0, alternating lines and chart.
                if (rend > 1) {
                    rend = 0;
                }
                sw.setRenderer(rend);
            }
        });
        
        pn.add(toggle);
        
        // Range 0..100 with start value 30; positions map to weights in hundredths.
        slider = new JSlider(0, 100, 30);
        slider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Dividing by 100.0 keeps floating point, so position 45 gives 0.45; integer
                // division would give 0 for every position below 100.
                dm.setWeightCurrent(slider.getValue() / 100.0);
            }
        });
        
        pn.add(slider);
        pn.setPreferredSize(new Dimension(32000, 50));
        pn0.add(pn, BorderLayout.SOUTH);
        
        add(pn0, BorderLayout.CENTER);
        
        setSize(600, 400);
        // Passing null centers the 600x400 window on the screen.
        setLocationRelativeTo(null);
    }
    
    public static void main(String[] args) {
        new SWMainFrame().setVisible(true);
    }
}
