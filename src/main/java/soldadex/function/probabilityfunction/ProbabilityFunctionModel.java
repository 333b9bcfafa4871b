/*
 * Abstract FunctionModel base for probability functions; it adds no members and only passes the
 * bounding box through.
 */
package soldadex.function.probabilityfunction;

import soldadex.function.FunctionModel;

public abstract class ProbabilityFunctionModel extends FunctionModel {
  public ProbabilityFunctionModel() {
  }

  public ProbabilityFunctionModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
  }
}
