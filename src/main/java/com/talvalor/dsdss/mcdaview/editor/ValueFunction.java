package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.valuefn.ExponentialModel;
import com.talvalor.dsdss.valuefn.ExponentialModelRenderer;
import com.talvalor.dsdss.valuefn.LinearModel;
import com.talvalor.dsdss.valuefn.LinearModelRenderer;
import com.talvalor.dsdss.valuefn.PiecewiseModel;
import com.talvalor.dsdss.valuefn.PiecewiseModelRenderer;
import com.talvalor.dsdss.valuefn.ValueFunctionModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

/**
 * All members may be null if the case is not selected.
 */
// TODO: prevent moving the end points below/above 0.0/1.0
public class ValueFunction extends vSandBox {

	private ValueFunctionModel model = null;
	private Criterion criterion = null;
	private CriterionRate rate = null;
	private vGrid grid = null;

    /**
     * Builds only the grid. No model, criterion or rate is set, so getModel and getCriterion
     * return null until another constructor or an init method runs.
     */
    public ValueFunction(
            double xmin, double ymin, double xmax, double ymax, boolean crossed) {

        this.grid = new vGrid(xmin, ymin, xmax, ymax, crossed);
        this.grid.setXLabel(LangManager.getString("vf_axis_x"));
        this.grid.setYLabel(LangManager.getString("vf_axis_y"));
        new vRelativeBoundsPattern(this.grid,
                -1, -1, 1, 1
        );

        add(this.grid);
        revalidate();
    }
    
    /**
     * The x axis spans the rate's bounds and the y axis runs from 0 to 1. Rate function type 0, 1
     * or 2 picks which model is built.
     */
    public ValueFunction(Criterion criterion, CriterionRate rate, boolean enablePopup) {

		this(rate.getMinBound(),0,rate.getMaxBound(),1, true);

		this.criterion = criterion;
		this.rate = rate;
		
		// Function Type: 0 linear, 1 exponential, 2 piecewise
		int t = rate.getRateFuncType();
		if (t == 0) 
			initLinearModel();
		else if (t == 1) 
			initExponentialModel();
		else if (t == 2) 
			initPiecewiseModel();
		model.setLabel(criterion.getScale().getUnits());

    }
    
    public ValueFunctionModel getModel() {
    	return model;
    }

    /**
     * Must run before model is replaced, because it acts on the model currently held.
     */
    private void clearOldObservers() {
    	if (model != null) {
    		// Otherwise we get multiple observers, and infinite modification loop.
    		model.deleteObservers();
    	}
    }
    
    /**
     * The init methods are public and may run again after construction. Each clears the grid,
     * resets the horizontal axis to the rate's bounds and then replaces model.
     */
    public void initLinearModel() {
    	
    	clearOldObservers();

		boolean minimise = rate.getRateIsMinimize();
		double scMin = rate.getMinBound();
		double scMax = rate.getMaxBound();
		
		// Grid bounds must be initialised (e.g. by IO) before model
		this.grid.clearGrid();
		this.grid.getHAxis().setMinValue(scMin);
		this.grid.getHAxis().setMaxValue(scMax);
		
		LinearModel lmodel = new LinearModel(scMin, 0, scMax, 1);
		lmodel.setInverted(minimise);
		
		// This is a normalisation process: we want the linear info above to be 0 to 1.
		if (!minimise) {
			// With bounds 10 to 50, maximising maps 10 to 0 and 50 to 1. Minimising swaps the
			// ends, so 50 maps to 0 and 30 still maps to 0.5.
			lmodel.setP1(new Point(scMin, 0));
			lmodel.setP2(new Point(scMax, 1));
		} else {
			lmodel.setP1(new Point(scMin, 1));
			lmodel.setP2(new Point(scMax, 0));
		}
		
		LinearModelRenderer renderer = new LinearModelRenderer(lmodel,this.grid);
		renderer.renderModel(); // ie. add to grid
		model = lmodel;
		
    }
    
    public void initExponentialModel() { 
    	initExponentialModel(false);
    }
    
    /**
     * The no-argument overload passes false, so only a true call changes the k stored in the rate.
     */
    public void initExponentialModel(boolean normaliseCenteredAtOne) { 
    	
    	clearOldObservers();
    	
		boolean minimise = rate.getRateIsMinimize();
		double k = rate.getRateFuncExpK();
		double scMin = rate.getMinBound();
		double scMax = rate.getMaxBound();
		
		// Grid bounds must be initialised (e.g. by IO) before model
		this.grid.clearGrid();
		this.grid.getHAxis().setMinValue(scMin);
		this.grid.getHAxis().setMaxValue(scMax);
		
		ExponentialModel emodel = new ExponentialModel(scMin, 0, scMax, 1);
		emodel.setInverted(minimise);
		emodel.setLambda(k);

		// Center the curve and store the resulting k back in the rate
		if (normaliseCenteredAtOne) {
			emodel.centerPoint(true);
			rate.setRateFuncExpK(emodel.getLambda());
		}
		
		ExponentialModelRenderer renderer = new ExponentialModelRenderer(emodel,this.grid);
		renderer.renderModel(); // ie. add to grid
		model = emodel;
		
    }
    
    public void initPiecewiseModel() { 
    	
    	clearOldObservers();
    	
		Boolean minimise = rate.getRateIsMinimize();
		double scMin = rate.getMinBound();
		double scMax = rate.getMaxBound();
		
		// Grid bounds must be initialised (e.g. by IO) before model
		this.grid.clearGrid();
		this.grid.getHAxis().setMinValue(scMin);
		this.grid.getHAxis().setMaxValue(scMax);
		
		PiecewiseModel pmodel = new PiecewiseModel(scMin, 0, scMax, 1);
		pmodel.setInverted(minimise);

		// If the rate has no points yet, add both end points of the model:
		ArrayList<Point2D> points = rate.getRateFuncPwPoints();
		// A rate with no points gets the model's first and last points. The copy loop below then
		// always has end points to skip.
		if (points.size() == 0) {
			Point p = (Point) pmodel.getPoints().get(0);
			double x = p.getX(), y = p.getY();
			if (minimise) {
				// When minimising, y is mirrored between rate and model values as 1 - y: 0.2
				// becomes 0.8, and 0 and 1 swap.
				y = 0 + (1-y);
			}
			rate.addPointToPiecewiseModel(x,y);
			p = (Point) pmodel.getPoints().get(pmodel.getPoints().size()-1);
			x = p.getX(); y = p.getY();
			if (minimise) {
				y = 0 + (1-y);
			}
			rate.addPointToPiecewiseModel(x,y);
		}
		
		// Delete all points outside bounds:
		points = rate.getRateFuncPwPoints();
		Point pmax = pmodel.getPmax(), pmin = pmodel.getPmin();
		// Points are collected first and removed afterwards, so removing does not shift the
		// indices of the scanning loop.
		ArrayList<Point2D> forRemoval = new ArrayList<Point2D>(); 
		for (int i=0; i<points.size(); i++) {
			Point2D p = points.get(i);
			double px = p.getX(), py = p.getY();
			if (px < pmin.getX() || px > pmax.getX() ||
				py < pmin.getY() || py > pmax.getY())
			{
				// Delete Point
				forRemoval.add(p);
			}
		}
		for (int i=0; i<forRemoval.size(); i++) {
			points.remove(forRemoval.get(i));
		}
		
		// Copy the inner points into the model
		pmodel.clearPoints();
		// Starting at 1 and stopping before the last index skips the rate's first and last points,
		// so two points copy nothing. Each point is inserted at the index it had in the rate's
		// list.
		for (int i=1; i<points.size()-1; i++) {
			Point2D p = points.get(i);
			double x=p.getX(), y=p.getY();
			if (minimise) { // The x and y at index should be visual coordinates
				y = 0 + (1-y);
			}
			pmodel.getPoints().add(i,new Point(x,y));
		}
		
		
		PiecewiseModelRenderer renderer = new PiecewiseModelRenderer(pmodel,this.grid);
		renderer.renderModel(); // ie. add to grid
		model = pmodel;
		
    }

	public Criterion getCriterion() {
		return criterion;
	}

}
