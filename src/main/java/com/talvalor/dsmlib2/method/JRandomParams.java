/*
 * Describes a probability distribution as a type code, a parameterization flag and a parameter
 * array, from which JRandomUtils.createFromParams builds the distribution. The default is uniform
 * on [0, 1] in left/right form.
 */
package com.talvalor.dsmlib2.method;

public class JRandomParams {

    public static final int UNIFORM = 0;
    public static final int GAUSS = 1;
    public static final int LOGNORMAL = 2;
    public static final int TRIANGULAR = 3;
    public static final int DELTA = 4;
    public static final int HISTOGRAM = 5;

    /**
     * Takes one of the constants UNIFORM to HISTOGRAM above, and selects how many entries of data
     * are used.
     */
    private int type; // type of JRandom distribution
    // possible values:
    // 0 - uniform distribution
    // 1 - Gauss distribution
    // 2 - lognormal distribution
    // 3 - triangular distribution
    // 4 - delta distribution
    // 5 - histogram
    private boolean lrFlag; // lr or as parameterization
    private double[] data; // parameters of JRandom distribution, depending on the parameterization type
    // For lrFlag true - left/right or left/mean/right allocation type
    // For lrFlag false - as-parameterization

    public JRandomParams() {
        type = UNIFORM;
        lrFlag = true;
        data = new double[2];
        data[0] = 0.0;
        data[1] = 1.0;
    }

    /**
     * Goes through the copying constructor, so the clone gets its own data array.
     */
    public JRandomParams cloneParams() {
        return new JRandomParams(type, lrFlag, data);
    }

    /**
     * Copies only the leading entries each type needs: 2 for uniform, 4 (lrFlag) or 2 for Gauss
     * and lognormal, 3 for triangular with lrFlag, 1 for delta, and the whole array for a
     * histogram. dat must be at least that long, or an ArrayIndexOutOfBoundsException follows.
     */
    public JRandomParams(int type, boolean lrFlag, double[] dat) {
        this.type = type;
        this.lrFlag = lrFlag;
        switch (type) {
            case UNIFORM:
                data = new double[2];
                data[0] = dat[0];
                data[1] = dat[1];
                break;
            case GAUSS:
            case LOGNORMAL:
                if (lrFlag) {// LRM
                    data = new double[4];
                    for (int i = 0; i < 4; i++) data[i] = dat[i];
                } else {
                    data = new double[2];
                    data[0] = dat[0];
                    data[1] = dat[1];
                }
                break;
            case TRIANGULAR:
                if (lrFlag) {
                    data = new double[3];
                    for (int i = 0; i < 3; i++) data[i] = dat[i];
                }
                break;
            case DELTA:
                data = new double[1];
                data[0] = dat[0];
                break;
            case HISTOGRAM:
                int sz = dat.length;
                data = new double[sz];
                for (int i = 0; i < sz; i++) data[i] = dat[i];

        }
    }

    public double[] getData() {
        return data;
    }

    /**
     * Stores the given array itself without copying or checking its length against the type.
     */
    public void setData(double[] data) {
        this.data = data;
    }

    public boolean isLrFlag() {
        return lrFlag;
    }

    public void setLrFlag(boolean lrFlag) {
        this.lrFlag = lrFlag;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the code; data keeps its current length and contents.
     */
    public void setType(int type) {
        this.type = type;
    }
}
