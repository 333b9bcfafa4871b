/*
 * Shared state and accessors for preference functions: a threshold p, a lower threshold q, a
 * scale, and a flag that makes subclasses read p and q as percentages of the scale range.
 * fillParam copies all four settings from another instance; a null source is ignored.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMScale;

public abstract class APrefFunc implements IPrefFunc,IValueFunc
{
    protected double p;
    protected double q;
    protected DSMScale scale;
    protected boolean percent;

    public boolean isPercent() { return percent; }

    public void fillParam(APrefFunc src)
    {
        if(src != null)
        {
            p = src.p;
            q = src.q;
            scale = DSMScale.cloneScale(src.scale);
            percent = src.percent;
        }
    }

    public void setPercent(boolean percent)
    {
        this.percent = percent;
    }
   public DSMScale getScale()
   {
       return scale;
   }
   public void setScale(DSMScale sc)
   {
       scale = sc;
   }
   public double getP()
   {
       return p;
   }
   public double getQ()
   {
       return q;
   }
   public void setP(double p)
   {
       this.p = p;
   }
   public boolean setPQ(double p,double q)
   {
       // A pair where q is not strictly below p is rejected and both stay unchanged; for example,
       // setPQ(2,2) returns false.
       if(q >= p) return false;
       this.p = p;
       this.q = q;
       return true;
   }
   public void scaleUpdated(){}
   
}
