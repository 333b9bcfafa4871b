/*
 * Draws a value path chart: one vertical vVPAxis per criterion and, per alternative, a colored
 * polyline joining one point on each axis at that alternative's value from a vpModel. setModel
 * rebuilds everything through generatePath, and each point keeps its height in sync with its axis
 * through a resize listener. When dragging is on, moving a point writes the value under it back
 * into the model and, if domination display is on, calcDomination reruns to draw dominated
 * alternatives with dashed lines. The draggable flag is read only while the chart is built.
 */
package com.talvalor.dsm.ui.jsv.valuepath;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Helper;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.items.vLabel;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vFixedDistanceLink;
import org.jsimple.viz.links.vLineLink;
import org.jsimple.viz.patterns.vDragPattern;
import org.jsimple.viz.patterns.vHoverPattern;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

/**
 * This class represents Value Path Tree GUI element.
 */ 
public class ValuePath extends vSandBox
{
	
	private vVPAxis[] axis;
    private vPoint[][] points;
    private vLineLink[][] vlinks;
    private vLabel[] alt_labels;
    private vLabel lab_best;
    private vLabel lab_worst;    
    
    private vpModel model = null;    
    private Stroke basicLink = new BasicStroke(1f);
    /**
     * Dashed stroke, 3 on and 3 off, for the lines of dominated alternatives.
     */
    private Stroke dominatedAlt = new BasicStroke(1f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,0f,new float[] {3f, 3f},0f);
    /**
     * Checked at build time and again on every drag, so changing it affects the next drag without
     * a rebuild.
     */
    private boolean showDomination = true;
    /**
     * Last known domination state per alternative; calcDomination compares against it to restyle
     * only the lines whose state changed.
     */
    private boolean[] alt_dominated;
    private DecimalFormat dec_form = new DecimalFormat("0.00");
    private boolean draggable = true;
    
    /**
     * Constructor
     */
    public ValuePath()
    {    	
        setDoubleBuffered(true);
        setModel(new vpModel());
    }
    
    /**
     * Constructor
     * @param model object with information for value path plot
     * @see vpModel
     */
    public ValuePath(vpModel model)
    {    	
        setDoubleBuffered(true);
        setModel(model);        
    }
    
    /**
     * Set new Model.
     */
    public void setModel(vpModel model) 
    {
    	removeAll();    	
    	if (model != null)
    	{
	        this.model = model;	        
	        generatePath();
	    }
        revalidate();
    }
    
    /**
     * Get current Model
     * @return model object with information for value path plot
     */
    public vpModel getModel() 
    {
    	return model;
    }
    
    /**
     * Get graph editable attribute
     * @return boolean value indicating if graph could be edited by user
     */
    public boolean getDraggable() 
    {
    	return draggable;
    }
    
    /**
     * Set graph editable attribute
     * @param draggable boolean value indicating if graph could be edited by user
     */
    public void setDraggable(boolean draggable) 
    {
    	// Takes effect only when generatePath runs again, that is on the next setModel call;
    	// listeners already attached stay.
    	this.draggable = draggable;
    }
    
    /**
     * Get show domination attribute
     * @return boolean value indicating if graph change style of full-dominated alternatives
     */
    public boolean getShowDomination() 
    {
    	return showDomination;
    }
    
    /**
     * Set show domination attribute
     * @param show boolean value indicating if graph change style of full-dominated alternatives
     */
    public void setShowDomination(boolean show) 
    {
    	this.showDomination = show;
    }
    
    /*
     * GeneratePath() - function for generation of the chart.
     * Builds one axis per criterion and one connected line of
     * points per alternative, placed on the axes by value.
     */
    private void generatePath()
    {  
    	int n = model.getAlternativesCount();
    	int m = model.getCriteriaCount();
        
    	// With no alternatives or no criteria nothing is added, so an empty vpModel yields an
    	// empty chart.
    	if ((n > 0) && (m > 0))
        {
	        // Axes share 0.8 of the offset range starting at 0.1; for m = 4 the step is 0.2 and
	        // the axes sit at 0.1, 0.3, 0.5 and 0.7.
	        double axis_step = 0.8/m;
	        
	        axis = new vVPAxis[m];        
	        for (int i = 0; i < m; i++)
	        {
	        	axis[i] = new vVPAxis();
	        	new vRelativeBoundsPattern(axis[i], 0.1 + axis_step*i, 0.05, -1, 0.85);
	        	axis[i].setMaxValue(model.getAxisMax(i));
	        	axis[i].setMinValue(model.getAxisMin(i));
	        	axis[i].setText(model.getAxisText(i));
	        	axis[i].setIsMinimize(model.getAxisIsMinimize(i));
	        	add(axis[i]);
	        	axis[i].getMaxLabel().setShowBorder(false);
	        	axis[i].getMinLabel().setShowBorder(false);
	        	axis[i].getTextLabel().setShowBorder(false);
	        	add(axis[i].getMaxLabel());
	        	add(axis[i].getMinLabel());
	        	add(axis[i].getTextLabel());
	        }
	        
	        lab_best = new vLabel(LangManager.getString("vp_label_best"));
	        lab_best.setShowBorder(false);
	        new vRelativeBoundsPattern(lab_best, 0.02, 0.05, -1, -1);
	        lab_worst = new vLabel(LangManager.getString("vp_label_worst"));
	        lab_worst.setShowBorder(false);
	        new vRelativeBoundsPattern(lab_worst, 0.02, 0.8, -1, -1);
	        add(lab_best);
	        add(lab_worst);
	        
	        points = new vPoint[n][m];
	        // Each alternative has m - 1 segments; vlinks[i][j-1] joins the points on axes j-1 and
	        // j.
	        vlinks = new vLineLink[n][m-1];
	        alt_labels = new vLabel[n];
	        alt_dominated = new boolean[n];
	        for (int i = 0; i < n; i++)
	        {
	        	for (int j = 0; j < m; j++) 
	        	{
	        		points[i][j] = new vPoint(5);
	        		points[i][j].setColor(model.getAlternativeColor(i));
		        	points[i][j].setToolTipText(dec_form.format(model.getValue(i,j)));
		        	// The point gets the same offset as axis j so it lines up with that axis; its
		        	// vertical position comes from pointPosByValue below.
		        	new vRelativeBoundsPattern(points[i][j], 0.1 + axis_step*j, 50, -1, -1);
		        	// Copies of the loop indexes for the anonymous listeners, which may only
		        	// capture effectively final variables.
		        	final int f_i = i;
		        	final int f_j = j;
		        	axis[j].pointPosByValue(points[i][j], model.getValue(i,j));
		        	// Repositions the point from the model value whenever the axis is resized, so
		        	// the stored value, not the old pixel position, decides where it stays.
		        	axis[j].addComponentListener(new ComponentAdapter() 
		        	{
	        			public void componentResized(ComponentEvent evt) 
	        	            {
	        				axis[f_j].pointPosByValue(points[f_i][f_j], model.getValue(f_i,f_j));
	        	            }
	        	});
		        	if (draggable) 
		        	{
			        	points[i][j].addMouseMotionListener(new MouseMotionAdapter() 
			        	{
			        		public void mouseDragged(MouseEvent evt) 
			        	            {
			        				// Converts the dragged position back to a value on axis j and
			        				// stores it in the model, which writes into the values array
			        				// given to vpModel.
			        				model.setValue(f_i, f_j, axis[f_j].pointValueByPos(points[f_i][f_j]));
			        	            	points[f_i][f_j].setToolTipText(dec_form.format(model.getValue(f_i,f_j)));
			        	            	if (ValuePath.this.showDomination) {
			        	            		calcDomination();
			        	            	}
			        	            }
			        	});
		        	}
		        	if (draggable) {
		        	new vDragPattern(points[i][j], axis[j], true, true);
		        	}
		        	new vHoverPattern(points[i][j]);
		        	add(points[i][j]);
		        	if(j > 0)
		        	{
		        		vlinks[i][j-1] = new vLineLink(points[i][j-1], points[i][j]);
		        		vlinks[i][j-1].setStroke(basicLink);
		        		vlinks[i][j-1].setColor(model.getAlternativeColor(i));
		        		addLink(vlinks[i][j-1]);
		        	}
		        	if (j == (m-1))
		        	{
			        	alt_labels[i] = new vLabel(model.getAlternativeLabel(i));
			        	// The label starts 40 to the right of and 5 above the last point, and the
			        	// fixed distance link keeps it beside that point.
			        	alt_labels[i].setLocation(points[i][j].getX()+40, points[i][j].getY()-5);
			        	addLink(new vFixedDistanceLink(points[i][j], alt_labels[i]));
			        	add(alt_labels[i]);
		        	}
	        	}
	        	// Starting every alternative as not dominated means the first calcDomination call
	        	// restyles only those it finds dominated.
	        	alt_dominated[i] = false;
	        }
	        if (showDomination) 
	        {
	        	calcDomination();
	    	} 
        }
    }
    
    /*
     * Draws the lines of dominated alternatives dashed and
     * restores the basic stroke for the others.
     */
    private void calcDomination()
    {
    	boolean flag = false;
    	int n = model.getAlternativesCount();
    	int m = model.getCriteriaCount();
        
    	int m0 = m;
    	// When the last criterion is excluded, the segment into the last axis keeps its stroke:
    	// with m = 4, m0 = 3 and only segments 0 and 1 change.
    	if (model.isLastDominate()) {
    		m0--;
    	}
    	
    	// Takes nothing from this chart; entry k greater than zero marks alternative k as
    	// dominated, so the array needs at least n entries.
    	int[] dominance = Helper.calcDomination();        
        
        for (int k = 0; k < n; k++)
        {
        	boolean isDominated = dominance[k] > 0;
        	if (alt_dominated[k] != isDominated) 
        	{
        		for (int j = 0; j < (m0-1); j++)
            	{
    				if (isDominated)
    				{
    					vlinks[k][j].setStroke(dominatedAlt);
    				}
    				else
    				{
    					vlinks[k][j].setStroke(basicLink);
    				}
            	}
    			flag = true;
    		}
        	alt_dominated[k] = isDominated;
        }
        // Repaints only when at least one alternative changed state.
        if (flag)
        { 
        	repaint();
        }
    }
    
}
