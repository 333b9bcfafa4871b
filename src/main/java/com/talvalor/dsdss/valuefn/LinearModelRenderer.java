/*
 * Adds the model's two points to a vGrid and joins them with one line link, once, in renderModel.
 * drawGraph and update are empty, so model changes redraw nothing here.
 */
package com.talvalor.dsdss.valuefn;

import java.util.Observable;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

public class LinearModelRenderer extends ValueFunctionModelRenderer {

    public LinearModelRenderer(LinearModel model, vGrid grid) {
        super(model, grid);
    }

    public void renderModel() {
        LinearModel linearModel = (LinearModel) model;
        Point p1 = linearModel.getP1();
        Point p2 = linearModel.getP2();

        vPoint vp1 = grid.addPoint(p1, null, 7, false);
        vPoint vp2 = grid.addPoint(p2, null, 7, false);
        vLineLink link = new vLineLink(vp1, vp2);
        grid.addLink(link);
    }

    protected void drawGraph(boolean isInit) {
    }

    public void update(Observable o, Object arg) {
    }
}
