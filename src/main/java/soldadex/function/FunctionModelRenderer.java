package soldadex.function;

import java.util.Observer;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

/**
 * Base renderer; it observes its model so that model changes reach update.
 */
public abstract class FunctionModelRenderer implements Observer {
    protected FunctionModel model = null;
    protected vGrid grid = null;

    public FunctionModelRenderer(FunctionModel model, vGrid grid) {
        this.model = model;
        this.grid = grid;

        model.addObserver(this);
    }

    /**
     * Adds the function's items to the grid.
     */
    public abstract void renderModel();

    /**
     * With isInit true the items are created; otherwise the existing ones are moved to the
     * model's current values.
     */
    protected abstract void drawGraph(boolean isInit);

    /**
     * A point matches if its axis value is within 0.01 of p's x.
     */
    protected boolean comparePointsByX(vPoint vp, Point p) {
        double vx = grid.getHAxis().pointValueByPos(vp);
        double x = p.getX();
        if (Math.abs(x - vx) < 0.01) {
            return true;
        }
        return false;
    }
}
