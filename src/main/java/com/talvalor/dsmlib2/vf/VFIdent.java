package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

/*
 * identity function as explicit value function
 * (if necessary)
 */
public class VFIdent extends AValFunc
{
  public DSMValue valueFunc(DSMValue val)
  {
      // Clamps the typed crisp value to [0; 1]; the result holds only that number, with no fuzzy
      // or random part.
      double dv = val.getDvalTyped();
      if(dv < 0.) dv = 0.;
      else if (dv > 1.) dv = 1.;
      DSMValue result = new DSMValue(dv);
      return result;
  } 
  /* identity clipped to [0; 1] */
  public double dvf(double val)
  {
     double dv = val;
     if(val < 0.) dv = 0.;
     else if (val > 1.) dv = 1.;
     return dv;
  }
}
