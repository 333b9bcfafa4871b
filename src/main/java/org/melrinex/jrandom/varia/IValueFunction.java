/*
 * Maps one double to another, used to transform random-variable distributions.
 */
package org.melrinex.jrandom.varia;

public interface IValueFunction
{
    /**
     * Results outside [0, 1] land in the edge histogram bins.
     */
    public double valueFunc(double arg);
}
