/*
 * Gaussian preference function: a positive difference d gives 1 - exp(-d²/(2p²)), a non-positive
 * difference gives 0, and the result is flipped when the scale is not positive. Only values of
 * type 0 with a value set are handled, other values give null, and dvf is unsupported.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

/*
 * Gaussian function
 *  (0 for non-positive difference, then smooth increase up to 1)
 */

public class PFGaussian extends APrefFunc
{
     private PFGaussian(double sv)
     {
         p = sv;
         percent = false;
     }
     public static PFGaussian createPFGaussian(double sv)
     {
       // A non-positive spread gets null because p becomes the divisor below.
       if(sv > 0) return new PFGaussian(sv);
       return null;
     }
     
     @Override
     public DSMValue valueFunc(DSMValue val)
     {
         if(val != null && val.getType() == 0
                 && val.isValueSet())
         {
             double rv = 0;
             double d = val.getDval();
             double cp = p;
             if(percent && scale != null)
             {
               double del = scale.getRange();
               // With percent set, p is a percentage of the range: p=10 on a range of 50 gives
               // cp=5.
               if(del > 0) cp = (p/100)*del;
             }
             if(d > 0)
             {
               d /= cp;
               // For example, d=5 and cp=5 give 1 - exp(-0.5) ≈ 0.393.
               rv = 1. - Math.exp(-0.5*d*d);
             }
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
