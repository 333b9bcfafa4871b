/*
 * Level preference function: a difference d at or above p gives 1, strictly between q and p gives
 * 0.5, and at or below q gives 0. The result is inverted when the scale is not positive. Only
 * type-0 values with a value set are accepted, otherwise null.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

public class PFLevel extends APrefFunc
{
     private PFLevel(double p,double q)
     {
         this.q = q;
         this.p = p;
         percent = false;
     }
    public static PFLevel createPFLevel(double pv,double qv)
    {
       // Requires 0 < q < p: (4,2) is accepted, while (2,2) gives null.
       if(qv > 0 && pv > qv) return new PFLevel(pv,qv);                   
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
             double cq = q;
             if(percent && scale != null)
             {
                double del = scale.getRange();
                if(del > 0)
                {
                  // Both thresholds scale by the same range, so their order q < p is kept.
                  cp = (p/100)*del;
                  cq = (q/100)*del;
                }
             }
             // For example, with q=2 and p=4: d=3 gives 0.5, d=4 gives 1, d=2 gives 0.
             if(d >= cp) rv = 1.;
             else if(d> cq) rv = 0.5; 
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
