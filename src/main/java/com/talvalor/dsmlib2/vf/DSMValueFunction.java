package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

import org.melrinex.jrandom.varia.IValueFunction;

// wrapper to be able to pass a value function to JRandom
public class DSMValueFunction extends AValFunc implements IValueFunction
{
    private IValueFunc vf;
    /**
     * The wrapped function is held by reference.
     */
    public DSMValueFunction(IValueFunc ivf)
    {
        vf = ivf;
    }
    public DSMValue valueFunc(DSMValue val)
    {
        return vf.valueFunc(val);
    }
    /**
     * Forwards to the wrapped function's dvf.
     */
    public double valueFunc(double x)
    {
        return vf.dvf(x);
    }
    @Override
    public double dvf(double val)
    {
        return 0;
    }
}
