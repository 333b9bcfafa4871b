/*
 * Adds to FunctionModel an inverted flag, which PiecewiseModel reads when placing border points,
 * and an integer analysis flag that the renderer switches between 0 and 1.
 */
package com.talvalor.dsdss.valuefn;

import soldadex.function.FunctionModel;

public abstract class ValueFunctionModel extends FunctionModel
{
    protected boolean inverted = false;

    public ValueFunctionModel() { }

    public ValueFunctionModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
    }

    public boolean isInverted()
    {
        return inverted;
    }

    public void setInverted(boolean inverted)
    {
        this.inverted = inverted;
    }

    private int flagToVFAnalysis = 0;
    public int getFl() {
        return flagToVFAnalysis;
    }
    public void setFl(int f) {
        this.flagToVFAnalysis = f;
    }
}
