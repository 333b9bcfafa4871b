/*
 * Opens a standalone window that shows an MAAPanel built from a fixed 4x4 matrix, the names alt0
 * to alt3 and one generated colour per alternative. The constructor fills the arrays before
 * initComponents passes them to the panel, and main builds the frame on the AWT event dispatch
 * thread. Because every value is fixed, the display is the same on every run.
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

/** Stoch analysis results panel test with fixed probabilities.
 */
public class testResProMaa extends JFrame {
   
    private double[][] probs;
    private String[] names;
    private Color[] colors;
    private MAAPanel resPanel;
    
    /** Creates a new instance of testResProMaa */
    public testResProMaa() {
        // The title passed to super is replaced on the next line, so the window shows "Report
        // (ProMAA)".
        super("A probability value");
        setTitle("Report (ProMAA)");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // This must precede initComponents, since the panel reads probs, names and colors, which
        // stay null until this runs.
        fillDialogWithData();
        initComponents();
    }
    
    private void fillDialogWithData(){
        int altCount = 0;
        altCount = 4;
        names = new String[altCount];
        probs = new double[altCount][altCount];
        colors = (Color[]) vUtil.generateColors(altCount);
        
        // Each entry equals 0.1*(row+1) + 0.01*(col+1); for example, row 2, column 3 gives 0.34.
        // The rows are not normalised: row 0 sums to 0.50 and row 3 to 1.70.
        probs[0][0] = 0.11;
        probs[0][1] = 0.12;
        probs[0][2] = 0.13;
        probs[0][3] = 0.14;
        
        probs[1][0] = 0.21;
        probs[1][1] = 0.22;
        probs[1][2] = 0.23;
        probs[1][3] = 0.24;       
                
        probs[2][0] = 0.31;
        probs[2][1] = 0.32;
        probs[2][2] = 0.33;
        probs[2][3] = 0.34;              
        
        probs[3][0] = 0.41;
        probs[3][1] = 0.42;
        probs[3][2] = 0.43;
        probs[3][3] = 0.44;
        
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
                new testResProMaa().setVisible(true);
            }
        });
    }    
}
