package soldadex.function.preferencefunction;

import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

//
// NOTE: all rendered elements will be piled up on the same layer
// if you make some changes to add other layers, think of dragging & linking priorities
//
// renderer for piecewise preference functions
//
public abstract class PiecewisePreferenceFunctionModelRenderer extends PreferenceFunctionModelRenderer {
    // 2 points form a line
    protected Vector<vPoint> line = new Vector<vPoint>();

    // cue point currently being dragged
    protected vPoint active = null;

    public PiecewisePreferenceFunctionModelRenderer(PiecewisePreferenceFunctionModel model, vGrid grid) {
        super(model, grid);
    }

    @Override
    public void renderModel() {
        drawGraph(true);
    }

    // actual graph drawer
    @Override
    protected abstract void drawGraph(boolean isInit);

    /**
     * On a model change, existing vertices are moved rather than rebuilt, then the grid is
     * repainted.
     */
    public void update(Observable o, Object arg) {
        drawGraph(false);
        grid.repaint();
    }


}
