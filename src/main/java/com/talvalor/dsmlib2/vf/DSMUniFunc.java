/*
 * Applies one value function to every representation a value carries: the plain number, the fuzzy
 * number point by point, and the random part through the random library's value-function hook. The
 * result keeps the input's selected type. Null is returned when the input is null or has no value
 * set.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMValue;

import fuzzylib.core.FuzzyNumber;
import fuzzylib.core.PiecewiseFuzzyNumber;
import fuzzylib.core.Point;
import fuzzylib.core.exceptions.InvalidFuzzyNumberException;

import java.util.Vector;
import java.util.logging.Level;

import org.melrinex.jrandom.JRandom;
import org.melrinex.jrandom.JRandomUtils;

public class DSMUniFunc
{
  /* applies the value function to the number, fuzzy and random parts of the argument */
  public static DSMValue applyVFunc(DSMValue val,IValueFunc func)
  {
    if(val != null && val.isValueSet())
    {
       int type = val.getType();
       DSMValue res = new DSMValue(func.dvf(val.getDvalTyped()));
       if(val.isFuzzySet())
       {
           FuzzyNumber fn = val.getFuzzy();
           if(fn != null)
           {
               // Each breakpoint's x is mapped and its membership y is kept. The points are sorted
               // again afterwards because a function that decreases, such as one on an inverted
               // scale, reverses the order of x.
               PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();
               Vector<Point> vpt = pfn.getPoints();
               int sz = vpt.size();
               Vector<Point> vres = new Vector<Point>(sz);
               for(int i = 0; i < sz; i++)
               {
                  Point pt = vpt.get(i);
                  double fx = func.dvf(pt.x);
                  Point pres = new Point(fx,pt.y);
                  vres.add(pres);                
               }
               java.util.Collections.sort(vres);
               try
               {
                 PiecewiseFuzzyNumber pfnr = new PiecewiseFuzzyNumber(vres);
                 res.setFuzzyValue(pfnr);
               }
               catch(InvalidFuzzyNumberException ex)
               {
                  // When this fails, the result's fuzzy part stays unset and the number and random
                  // parts are still returned.
                  java.util.logging.Logger.getLogger(com.talvalor.dsmlib2.method.DSMFuzzyMavt.class.getName()).log(Level.SEVERE, null, ex);
               }
           }
       }
       if(val.isRandomSet())
       {
           JRandom jr = val.getJran();
           JRandomUtils jru = new JRandomUtils();
           DSMValueFunction dsmf = new DSMValueFunction(func);
           JRandom uti = jru.createJRandomValueFunc(dsmf, jr);
           res.setRandomValue(uti);
       }
       // The type is read before mapping: 2 selects fuzzy, 1 selects random, and any other value
       // selects the number.
       if(type == 2) res.selectFuzzy();
       else if(type == 1) res.selectRandom();
       else res.selectNumber();
       return res;
    }
    return null;
  }
}
