package soldadex.function.preferencefunction;

import soldadex.function.FunctionModelRenderer;

import org.jsimple.viz.grid.vGrid;

//
// NOTE: all rendered elements will be piled up on the same layer
// if you make some changes to add other layers, think of dragging & linking priorities
//

public abstract class PreferenceFunctionModelRenderer extends FunctionModelRenderer {

    /**
     * Restricts the model to preference functions; the drawing itself is done by subclasses.
     */
    public PreferenceFunctionModelRenderer(PreferenceFunctionModel model, vGrid grid) {
        super(model, grid);
    }
}
