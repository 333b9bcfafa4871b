/*
 * Plain holder for a random number's description in three groups: the entered parameters (bounds,
 * average, standard deviation, middle), the computed ones (bounds, average, dispersion, median)
 * with a confidence interval, and an optional histogram. The setters and getters only store and
 * return values; nothing here derives one group from another.
 */
package com.talvalor.dsm.facade.base;

public class RandomNumber  {
    /** Визуальные параметры - заданные на максимальном уровне неопределенности */
    private boolean isLR = false;
    private double left = 0.0;
    private double right = 0.0;
    private double average = 0.0;
    private double stdDev = 0.0;
    private double middle = 0.0;
    /** Расчетные параметры */
    private double fLeft = 0.0;
    private double fRight = 0.0;
    private double fAverage = 0.0;
    private double fDispersion = 0.0;
    private double fMedian = 0.0;
    /**
     * Расчетные параметры - доверительный интервал
     */
    private double fConfL = 0.0;
    private double fConfR = 0.0;
    private double hist[] = null;

    /**
     * Type code, 0 by default; this class stores it without interpreting it.
     */
    private int type=0;

    public RandomNumber() {


    }

    /**
     * The int middle is widened to double when it is passed to setParameters.
     */
    public RandomNumber(double left,
                        double right,
                        double average,
                        double stdDev,
                        int middle) {

        setParameters(left, right, average, stdDev, middle);
    }

    /**
     * Overwrites all five entered parameters at once; the computed group and the confidence
     * interval stay unchanged.
     */
    public void setParameters(double left,
                              double right,
                              double average,
                              double stdDev,
                              double middle) {
        this.left = left;
        this.right = right;
        this.average = average;
        this.stdDev = stdDev;
        this.middle = middle;

    }

    /**
     * Fills the computed group, which is read back through the getFunc getters.
     */
    public void setFuncParameters(double left,
                                  double right,
                                  double avg,
                                  double disp,
                                  double med) {

        fLeft = left;
        fRight = right;
        fAverage = avg;
        fDispersion = disp;
        fMedian = med;
    }

    public void setConfInterval(double l, double r) {
        fConfL = l;
        fConfR = r;
    }

           public int getType(){return type;}

           public void setType(int i){
               type=i;
           }

    /**
     * A flag with no effect inside this class; it is false until set.
     */
    public boolean isLeftRight() {
        return isLR;
    }

    public void setLeftRight(boolean isLR) {
        this.isLR = isLR;
    }

    public double[] getHist() {
        return hist;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getHist; the
     * field is null until set.
     */
    public void setHist(double[] histogram) {
        hist = histogram;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public double getStdDev() {
        return stdDev;
    }

    public void setStdDev(double stdDev) {
        this.stdDev = stdDev;
    }

    public double getMiddle() {
        return middle;
    }

    public void setMiddle(double middle) {
        this.middle = middle;
    }


    public double getFuncLeft() {
          return fLeft;
      }

      public double getFuncRight() {
          return fRight;
      }

      public double getFuncAverage() {
          return fAverage;
      }

      public double getFuncDispersion() {
          return fDispersion;
      }

      public double getFuncMedian() {
            return fMedian;
        }

      /**
       * Builds a fresh two-element array {left, right} on each call, so changing the result leaves
       * the stored bounds intact.
       */
      public double[] getInervalConfidence() {
         return   new double[] {fConfL, fConfR};
      }



}
