/*
 * U-shape preference function: a difference strictly greater than the threshold p gives 1 and
 * anything else gives 0, flipped when the scale is not positive. Values not of type 0 give null.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

public class PFUshape extends APrefFunc
{
    /**
     * Any p is accepted here, including zero or negative values.
     */
    public static PFUshape createPFUshape(double p)
    {
        return new PFUshape(p);
    }
    public PFUshape(double p)
    {
      this.p = p;
      percent = false;
    }
    
    @Override
    public DSMValue valueFunc(DSMValue val)
    {
         if(val != null && val.getType() == 0
                 && val.isValueSet())
         {
             double rv = 0;
             double cp = p;
             if(percent && scale != null)
             {
                double del = scale.getRange();
                if(del > 0) cp = (p/100)*del;
             }
             double d = val.getDval();
             // For example, with p=3: d=3 gives 0 and d=3.1 gives 1. In percent mode, p is first
             // turned into that share of the scale range.
             if(d > cp) rv = 1.;
             if (scale != null && ! scale.isPositive()) rv = (1. - rv);
             return new DSMValue(rv);
         }
         return null;
    }
    
    /*
     * pure double valueFunc
     */
    @Override
    public double dvf(double val)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
