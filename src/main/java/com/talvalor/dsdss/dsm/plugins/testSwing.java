/*
 * Opens a window that holds a single SwingPanel in the centre of its content pane, sized by pack
 * from the panel's preferred size. main creates the frame on the AWT event dispatch thread.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.weighting.SwingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class testSwing extends JFrame{
    /**
     * The panel is created when the field is initialised, before the constructor body runs, so
     * initComponents can add it at once.
     */
    private SwingPanel sw = new SwingPanel();
    public testSwing() {
        super("Swing Test");
        initComponents();
    }
    private void initComponents(){
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        // The 10x10 minimum only limits how small the user can shrink the window; pack still uses
        // the preferred size.
        setMinimumSize(new Dimension(10, 10));
        getContentPane().add(sw, BorderLayout.CENTER);        
        pack();
    }    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new testSwing().setVisible(true);
            }
        });
    }    
}
