package soldadex.function.preferencefunction;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;

/**
 * Drag pattern for the cue points of the preference functions: a grid drag restricted to a
 * vPoint. The flags are (horizontal, vertical); the borders are set through the base class.
 */
public class vGriddedPointDragPattern extends vGriddedDragPattern {

    public vGriddedPointDragPattern(vPoint point, vGrid grid, boolean horizontal, boolean vertical) {
        super(point, grid, horizontal, vertical);
    }
}
