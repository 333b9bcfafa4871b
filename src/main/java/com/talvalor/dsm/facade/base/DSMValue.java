/*
 * Holds one value of several kinds, tagged by an int type code: a boxed double, a fuzzy number, a
 * random number, a double array or an interval of two bounds. Each constructor fills only its own
 * field and sets the matching code, so callers read getType first and then use the getter for that
 * kind. Fields of the other kinds keep their defaults.
 */
package com.talvalor.dsm.facade.base;

public class DSMValue {
    public static final int UNDEFINED = -1;
    public static final int DOUBLE = 0;
    public static final int RANDOM = 1;
    public static final int FUZZY = 2;
    public static final int INT = 3;
    public static final int ARR_D = 4;
    public static final int INTERVAL = 5;

    private int ival;
    private Double dval;
    private double left;
    private double right;
    private double darr[];
    private FuzzyNumber fval;
    private RandomNumber rval;
    /**
     * Starts as UNDEFINED. INT has no constructor, so a value reaches it only through setType,
     * with the number itself set through setIval.
     */
    private int type = -1;

    public DSMValue(Double d){
        dval=d;
        type=DOUBLE;
    }

    public DSMValue(FuzzyNumber f){
        fval=f;
        type=FUZZY;
    }

    public DSMValue(RandomNumber r){
        rval=r;
        type=RANDOM;
    }

    public DSMValue(double arr[]){
           darr=arr.clone();
           type=ARR_D;
    }

    public DSMValue(double l, double r){
          left=l;
          right=r;
           type=INTERVAL;
    }

    public int getType(){return type;}

    public void setType(int i){
        type=i;
    }

    public int getIval() {
        return ival;
    }

    public void setIval(int ival) {
        this.ival = ival;
    }

    public double[] getLRval() {
        return new double[]{left,right};
    }

    public Double getDval() {
        return dval;
    }

    public double[] getDarr() {
        return darr;
    }

    public void setDval(Double dval) {
        this.dval = dval;
    }
    public void setDarr(double arr[]){
        darr=arr.clone();
    }

    public FuzzyNumber getFval() {
        return fval;
    }

    public void setFval(FuzzyNumber fval) {
        this.fval = fval;
    }

    public RandomNumber getRval() {
        return rval;
    }

    public void setRval(RandomNumber rval) {
        this.rval = rval;
    }
}
