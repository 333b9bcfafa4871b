/*
 * Contract for mapping a whole value or a bare double, with a scale that can be replaced and then
 * signalled through scaleUpdated.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;

public interface IValueFunc
{
   public DSMValue valueFunc(DSMValue val);
   public double dvf(double dval);
   public DSMScale getScale();
   public void setScale(DSMScale sc);
   public void scaleUpdated();
}
