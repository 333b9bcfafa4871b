/*
 * Usual preference function: any strictly positive difference yields 1 and zero or negative yields
 * 0, flipped when the scale is not positive. Neither p nor q is used.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

public class PFUsual extends APrefFunc
{
     public static PFUsual createPFUsual()
     {
         return new PFUsual();
     }
     
     @Override
     public DSMValue valueFunc(DSMValue val)
     {
         // Values of any type other than 0, or without a value set, give null.
         if(val != null && val.getType() == 0
                 && val.isValueSet())
         {
             double rv = 0;
             if(val.getDval() > 0) rv = 1.;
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
