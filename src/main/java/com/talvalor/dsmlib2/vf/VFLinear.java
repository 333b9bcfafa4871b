/*
 * Linear value function over [left, right]: values at or below left map to 0, values above right
 * map to 1, and values in between map linearly. The result is inverted when the scale is not
 * positive. dvf reads the endpoints from the scale on every call, so changes to the scale take
 * effect without rebuilding.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;

public class VFLinear extends AValFunc
{
  private double norm; 
  public static VFLinear createLinear(DSMScale sc)
  {
      // Only a scale with left strictly below right is accepted; the given scale object itself is
      // stored.
      if(sc == null) return null;
      double l = sc.getLeft().getDvalTyped();
      double r = sc.getRight().getDvalTyped();
      if(l < r) 
      {
          VFLinear res = new VFLinear(l,r);
          res.setScale(sc);
          return res;
      }
      return null;
  }
  
  public static VFLinear createLinear(double l,double r)
  {
      if(l < r) return new VFLinear(l,r);
      return null;
  }

  private VFLinear(double l,double r) 
  {
      // Set here, but dvf recomputes it from the scale, so only that value matters.
      norm = 1./(r-l);
      scale = new DSMScale("default");
      scale.setLeft(new DSMValue(l));
      scale.setRight(new DSMValue(r));
  }
  
  public DSMValue valueFunc(DSMValue val)
  {
     return DSMUniFunc.applyVFunc(val,this);
  }
  public double dvf(double val)
  {
        double left = scale.getLeft().getDvalTyped();
        double right = scale.getRight().getDvalTyped();
        // For example, left 2, right 6 and val 3 give (3-2)/4 = 0.25.
        norm = 1./(right-left);
        double rv = 0;
        double dv = val;
        if(dv > right) rv = 1;
        else if (dv > left)
        {
              rv = (dv-left)*norm;
        }     
        if (!scale.isPositive()) rv = (1. - rv);
        return rv;
  }
  
  /*
   * return leftmost point of work range
   */ 
  public double getLeft()
  {
      return scale.getLeft().getLeft();
      
  }
  /*
   * return rightmost point of work range
   */
  public double getRight()
  {
      return scale.getRight().getRight();
  }
}
