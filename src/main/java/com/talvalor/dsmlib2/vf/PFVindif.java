/*
 * Linear preference with indifference: the result is 0 up to q, rises linearly to 1 at p, and
 * stays 1 beyond. It is flipped when the scale is not positive, and only type-0 values are
 * handled.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

public class PFVindif extends APrefFunc
{
    private PFVindif(double p,double q)
     {
         this.p = p;
         this.q = q;
         percent = false;
     }
     public static PFVindif createPFVindif(double pv,double qv)
     {
         // Requires 0 < q < p so the slope denominator cp - cq stays positive.
         if(qv > 0 && pv > qv) return new PFVindif(pv,qv);
       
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
                  cp = (p/100)*del;
                  cq = (q/100)*del;
                }
             }
             if(d >= cp) rv = 1.;
             else if(d> cq) rv = (d-cq)/(cp-cq); 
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
