/*
 * Abstract base for preference-function models; both constructors only pass through to
 * FunctionModel.
 */
package soldadex.function.preferencefunction;

import soldadex.function.FunctionModel;

public abstract class PreferenceFunctionModel extends FunctionModel {

    public PreferenceFunctionModel() {
        super();
    }

    public PreferenceFunctionModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
    }
}
