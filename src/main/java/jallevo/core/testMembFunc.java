/*
 * Opens a window with a single JalleVoPanel built from three points whose x values are 0, 0, 0 and
 * y values are 0, 1, 0. main creates the frame on the Swing event thread.
 */
package jallevo.core;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.Vector;

import javax.swing.JFrame;

import jallevo.ui.JalleVoPanel;

/**
 * Some simple tests
 * 
 */
public class testMembFunc  extends JFrame
{
    private JalleVoPanel mfp;

    public testMembFunc()
    {
        super("A fuzzy value");
        Vector<Double> pX = new Vector<Double>();
		Vector<Double> pY = new Vector<Double>();
		pX.add(0.0);
		pX.add(0.0);
		pX.add(0.0);
		pY.add(0.0);
		pY.add(1.0);
		pY.add(0.0);
		// The two vectors are parallel: index i of pX and index i of pY form one point.
		mfp = new JalleVoPanel("0.00", pX, pY, "hi", true, "sm");
        
        initComponents();
    }
    private  void initComponents()
    {
        setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(10, 10)); 
        getContentPane().add( mfp, "Center" );
        pack();
    }
    public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new testMembFunc().setVisible(true);
			}
		});
	}
}
