/*
 * Draws a scatter plot of alternatives from an spModel: setModel clears the component, then
 * generatePlot builds one grid from the model's axis bounds, captions and inversion flags and adds
 * one colored, hoverable point per alternative at its (x, y) value. The whole plot is rebuilt on
 * every setModel call.
 */
package com.talvalor.dsm.ui.jsv.scatterplot;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.patterns.vHoverPattern;

/**
 * Presents ScatterPlot
 */ 

public class ScatterPlot extends vSandBox
{
	
    private spModel model = null;    
    private vPoint[] points;    
    private DecimalFormat dec_form = new DecimalFormat("0.00");
    
    public ScatterPlot(spModel model)
    {    	
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
        setModel(model);        
    }
    
    public void setModel(spModel model) 
    {
    	// Removing everything first keeps points of a previous model off the new plot; with a null
    	// model the component stays empty while the old model reference is kept.
    	removeAll();    	
    	if (model != null)
    	{
	        this.model = model;	        
	        generatePlot();
	    }
        revalidate();
    }
    
    private void generatePlot()
    {  
    	// The count comes from the label array, so the x, y and color arrays must hold at least
    	// that many entries.
    	int n = model.getAlternativesCount();
    	double xmin = model.getAxisX_min();
    	double xmax = model.getAxisX_max();
    	double ymin = model.getAxisY_min();
    	double ymax = model.getAxisY_max();
    	vGrid grid = new vGrid(xmin, ymin, xmax, ymax, true, model.isAxisXInversed(), model.isAxisYInversed());    	    	
    	grid.setXLabel(model.getAxisX_text());
    	grid.setYLabel(model.getAxisY_text());
    	points = new vPoint[n];
    	String label;
    	for (int i = 0; i < n; i++)
    	{
    		label = model.getAlternativeLabel(i);
    		Point point = new Point(model.getValueX(i), model.getValueY(i));
    		points[i] = grid.addPoint(point, label, 7, false);
    		points[i].setColor(model.getAlternativeColor(i));
    		points[i].setToolTipText("(" + dec_form.format(model.getValueX(i)) + "; " + dec_form.format(model.getValueY(i)) + ")");
    		new vHoverPattern(points[i]);
    	}
    	    	
    	add(grid, BorderLayout.CENTER);    	
    }
}
