/*
 * Opens a standalone window that shows an MAAPanel built from a 4x4 matrix of random values, the
 * names alt0 to alt3 and one generated colour per alternative. The constructor fills the three
 * arrays first, and initComponents then hands them to the panel. main builds the frame on the AWT
 * event dispatch thread.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.pmaa.ui.MAAPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.jsimple.viz.core.vUtil;

/** Stoch analysis results panel test with random probabilities.
 */
public class testResFuzzyMaa extends JFrame {
   
    private double[][] probs;
    private String[] names;
    private Color[] colors;
    private MAAPanel resPanel;
    
    /** Creates a new instance of testResFuzzyMaa */
    public testResFuzzyMaa() {
        // The title passed to super is replaced on the next line, so the window shows "Report
        // (ProMAA)".
        super("A probability value");
        setTitle("Report (ProMAA)");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // This must run before initComponents, because MAAPanel is constructed from probs, names
        // and colors, which are null until filled here.
        fillDialogWithData();
        initComponents();
    }
    
    private void fillDialogWithData(){
        int altCount = 0;
        // A count of 4 fixes the number of names, matrix rows, columns and colours alike.
        altCount = 4;
        names = new String[altCount];
        probs = new double[altCount][altCount];
        colors = (Color[]) vUtil.generateColors(altCount);
        for (int ii = 0; ii < probs.length; ii++){
            for (int jj = 0; jj < probs[ii].length; jj++){
                // Math.random gives values in [0,1), and the rows are not scaled, so a row may sum
                // to anything from 0 up to almost 4.
                probs[ii][jj] = Math.random();
            }
        }
        for (int ii = 0; ii < altCount; ii++){
            // This yields the labels alt0, alt1, alt2 and alt3.
            names[ii] = "alt" + new Integer(ii).toString();
        }
    }     
    protected void initComponents(){            
        setPreferredSize( new Dimension(400, 600) );
        setLayout(new BorderLayout());
        resPanel = new MAAPanel(probs, names, colors, true, 
                "Rank acceptability indices", 
                "");
        add(resPanel, BorderLayout.CENTER);
        pack();        
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new testResFuzzyMaa().setVisible(true);
            }
        });
    }    
}
