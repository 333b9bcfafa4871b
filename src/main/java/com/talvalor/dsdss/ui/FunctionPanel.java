package com.talvalor.dsdss.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JPanel;

import soldadex.function.probabilityfunction.HistogramModel;
import soldadex.function.probabilityfunction.HistogramModelRenderer;
import soldadex.function.probabilityfunction.vOpaqueArea;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

/**
 * Plot of one probability function: the density f(x) on top and the distribution F(x) below, each
 * on its own grid. The values come as prepared by ProbabilityFunctionPanel: for type 4 (delta)
 * the three values min, average, max; otherwise the quantiles of the histogram, framed by the
 * function's left and right bounds. A confidence interval, when given, is shaded on both grids.
 */
public class FunctionPanel extends JPanel {

    // delta distribution type code
    private static final int PROBABILITY_DELTA = 4;

    private double[] hist;
    private int type = PROBABILITY_DELTA;
    private double confL = Double.NaN, confR = Double.NaN;
    private double funcLeft = Double.NaN, funcRight = Double.NaN;

    private vGrid densityGrid;
    private vGrid distributionGrid;

    public FunctionPanel(double[] hist, int type) {
        super();
        initComponent();
        setParameters(hist, type);
    }

    public FunctionPanel(double[] hist, double confL, double confR, double funcLeft, double funcRight, int type) {
        super();
        initComponent();
        setParameters(hist, funcLeft, funcRight, confL, confR, type);
    }

    /**
     * Note the argument order: the function bounds come before the confidence bounds here, unlike
     * in the constructor.
     */
    public void setParameters(double[] hist, double funcLeft, double funcRight, double confL, double confR, int type) {
        this.hist = hist;
        this.type = type;
        this.funcLeft = funcLeft;
        this.funcRight = funcRight;
        this.confL = confL;
        this.confR = confR;
        drawFunctions();
    }

    /**
     * Without bounds and confidence interval; the x range is taken from hist alone.
     */
    public void setParameters(double[] hist, int type) {
        this.hist = hist;
        this.type = type;
        this.funcLeft = Double.NaN;
        this.funcRight = Double.NaN;
        this.confL = Double.NaN;
        this.confR = Double.NaN;
        drawFunctions();
    }

    private void initComponent() {
        setLayout(new GridLayout(2, 1));
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(600, 600));

        densityGrid = initPlot("f(x)");
        distributionGrid = initPlot("F(x)");
    }

    /**
     * Each grid sits in its own sandbox and fills it.
     */
    private vGrid initPlot(String yLabel) {
        vSandBox box = new vSandBox();
        vGrid grid = new vGrid(0., 0., 1., 1., true);
        grid.setXLabel("x");
        grid.setYLabel(yLabel);
        new vRelativeBoundsPattern(grid, -1, -1, 1, 1);
        box.add(grid);
        add(box);
        return grid;
    }

    private void drawFunctions() {
        // The x range covers every given value; the function bounds are NaN when not given and
        // then take no part.
        double xmin = Double.POSITIVE_INFINITY;
        double xmax = Double.NEGATIVE_INFINITY;
        if (hist != null) {
            for (int i = 0; i < hist.length; i++) {
                xmin = Math.min(xmin, hist[i]);
                xmax = Math.max(xmax, hist[i]);
            }
        }
        if (!Double.isNaN(funcLeft))
            xmin = Math.min(xmin, funcLeft);
        if (!Double.isNaN(funcRight))
            xmax = Math.max(xmax, funcRight);
        if (xmin > xmax) {
            xmin = 0.;
            xmax = 1.;
        }
        // A single value, e.g. a delta on a scale with min = max, is widened by 10% each way (or
        // by 1 around zero), so the axis has a length.
        if (xmax - xmin < 1E-10) {
            double d = Math.abs(xmin) > 1E-10 ? 0.1 * Math.abs(xmin) : 1.;
            xmin -= d;
            xmax += d;
        }

        drawFunction(densityGrid, true, xmin, xmax);
        drawFunction(distributionGrid, false, xmin, xmax);
        revalidate();
        repaint();
    }

    /**
     * Clears the grid and draws the density or the distribution on it. Nothing is drawn when the
     * values do not define a function: a delta needs three values, any other type at least two.
     */
    private void drawFunction(vGrid grid, boolean isDensity, double xmin, double xmax) {
        grid.clearGrid();
        grid.getHAxis().setMinValue(xmin);
        grid.getHAxis().setMaxValue(xmax);
        grid.getVAxis().setMinValue(0.);
        grid.getVAxis().setMaxValue(1.);

        if (hist == null)
            return;
        if (type == PROBABILITY_DELTA && hist.length < 3)
            return;
        if (type != PROBABILITY_DELTA && hist.length < 2)
            return;

        HistogramModel model = new HistogramModel(hist, xmin, xmax, 0., 1., isDensity, type);
        Vector points = model.getPoints();
        if (points == null)
            return;

        // A density may rise above 1, so its vertical axis is fitted to the highest point.
        double ymax = getMaxY(points);
        model.setPmax(new Point(xmax, ymax));
        grid.getVAxis().setMaxValue(ymax);

        // An empty interval (both ends equal, as for a function without one) is not shaded.
        if (!Double.isNaN(confL) && !Double.isNaN(confR) && confL != confR)
            model.setConfs(confL, confR);

        HistogramModelRenderer renderer = new HistogramModelRenderer(model, grid);
        renderer.renderModel();

        // The confidence band makes itself opaque when painted, and Swing then skips the items it
        // covers. Under all other items it shades the plot without hiding the points.
        Component[] comps = grid.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof vOpaqueArea)
                grid.setComponentZOrder(comps[i], grid.getComponentCount() - 1);
        }
        grid.repaint();
    }

    /**
     * The highest finite y of the points, or 1 when there is none above 0.
     */
    private double getMaxY(Vector points) {
        double ymax = 0.;
        for (int i = 0; i < points.size(); i++) {
            double y = ((Point2D) points.get(i)).getY();
            if (!Double.isInfinite(y) && !Double.isNaN(y) && y > ymax)
                ymax = y;
        }
        if (ymax <= 0.)
            ymax = 1.;
        return ymax;
    }
}
