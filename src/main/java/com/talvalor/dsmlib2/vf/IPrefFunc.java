/*
 * Threshold accessors shared by preference functions; setPQ reports whether the pair was accepted.
 */
package com.talvalor.dsmlib2.vf;

public interface IPrefFunc
{
   public boolean setPQ(double p,double q);
   public void setP(double p);
   public double getQ();
   public double getP();
}
