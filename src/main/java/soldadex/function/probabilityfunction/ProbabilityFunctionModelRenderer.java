/*
 * Abstract renderer base for probability function models; it only narrows the constructor's model
 * type.
 */
package soldadex.function.probabilityfunction;

import soldadex.function.FunctionModelRenderer;

import org.jsimple.viz.grid.vGrid;

public abstract class ProbabilityFunctionModelRenderer extends FunctionModelRenderer {
  public ProbabilityFunctionModelRenderer(ProbabilityFunctionModel model, vGrid grid) {
    super(model, grid);
  }
}
