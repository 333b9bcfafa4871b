/*
 * Base renderer for value function models; its constructor accepts only ValueFunctionModel
 * instances.
 */
package com.talvalor.dsdss.valuefn;

import soldadex.function.FunctionModelRenderer;

import org.jsimple.viz.grid.vGrid;

public abstract class ValueFunctionModelRenderer extends FunctionModelRenderer
{
    public ValueFunctionModelRenderer(ValueFunctionModel model, vGrid grid) {
        super(model, grid);
    }
}
