/*
 * V-shape preference function: a difference rises linearly from 0 at zero to 1 at p and stays 1
 * above it. Non-positive differences give 0, and the result is inverted when the scale is not
 * positive.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

public class PFVshape extends APrefFunc
{
     private PFVshape(double p)
     {
         this.p = p;
         percent = false;
     }
     public static  PFVshape createPFVshape(double pv)
     {
         
         // A positive p is required because it divides the difference.
         if(pv > 0) return new PFVshape(pv);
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
               if(del > 0) cp = (p/100)*del;
             }
             // For example, with p=4: d=1 gives 0.25, d=5 gives 1, d=-1 gives 0. In percent mode,
             // p=20 over a range of 10 gives cp=2.
             if(d > cp) rv = 1.;
             else if(d >0) rv = d/cp;; 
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
