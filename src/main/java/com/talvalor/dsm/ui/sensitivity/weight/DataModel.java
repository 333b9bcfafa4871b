package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.Color;
import java.util.Observable;

/**
 * Data of the weights sensitivity analysis.
 * dataAlt[i] holds the score of alternative i and dataCrit[j] the weight of criterion j,
 * both at np evenly spaced values of the varied weight in [0, 1].
 * Every setter notifies the observers, so the views repaint.
 */
public class DataModel extends Observable {
    private String[] namesAlt;
    private String[] namesCrit;
    private double[][] dataAlt;
    private double[][] dataCrit;
    private Color[] colors;
    
    private double weightCurrent = 0;
    private double weightBase = 0;
    private int weightIndex = -1;
    
    public DataModel(String[] namesAlt, String[] namesCrit,
            double[][] dataAlt, double[][] dataCrit, Color[] colors) {
        this.namesAlt = namesAlt;
        this.namesCrit = namesCrit;
        this.dataAlt = dataAlt;
        this.dataCrit = dataCrit;
        this.colors = colors;
    }
    
    private void changed() {
        setChanged();
        notifyObservers();
    }
    
    /**
     * The model can be drawn when every alternative and every criterion has
     * its data row and the rows of the alternatives have the same length.
     */
    public boolean isValid() {
        String[] na = namesAlt;
        String[] nc = namesCrit;
        double[][] da = dataAlt;
        double[][] dc = dataCrit;
        
        if (na == null || da == null || na.length == 0 || da.length < na.length) {
            return false;
        }
        if (nc == null || dc == null || dc.length != nc.length) {
            return false;
        }
        
        if (da[0] == null || da[0].length == 0) {
            return false;
        }
        int np = da[0].length;
        for (int i = 0; i < na.length; i++) {
            if (da[i] == null || da[i].length != np) {
                return false;
            }
        }
        for (int i = 0; i < nc.length; i++) {
            if (dc[i] == null || dc[i].length == 0) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Linear interpolation of the values given at evenly spaced points of [0, 1].
     */
    private static double interpolate(double[] values, double w) {
        int np = values.length;
        if (np == 1) {
            return values[0];
        }
        
        double pos = Math.max(0, Math.min(1, w)) * (np - 1);
        int k = (int) Math.floor(pos);
        if (k > np - 2) {
            k = np - 2;
        }
        double t = pos - k;
        
        return values[k] + t * (values[k + 1] - values[k]);
    }
    
    // Веса
    
    public double getWeightCurrent() {
        return weightCurrent;
    }
    
    public void setWeightCurrent(double weightCurrent) {
        this.weightCurrent = weightCurrent;
        changed();
    }
    
    public double getWeightBase() {
        return weightBase;
    }
    
    public void setWeightBase(double weightBase) {
        this.weightBase = weightBase;
        changed();
    }
    
    /**
     * @return the index of the varied criterion among the criteria, -1 if none
     */
    public int getWeightIndex() {
        return weightIndex;
    }
    
    public void setWeightIndex(int weightIndex) {
        this.weightIndex = weightIndex;
        changed();
    }
    
    // Критерии
    
    public int getWeightsCount() {
        return namesCrit == null ? 0 : namesCrit.length;
    }
    
    public String getNameCrit(int i) {
        return namesCrit[i];
    }
    
    /**
     * @return the weight of criterion i at the current weight of the varied one
     */
    public double getValueWeight(int i) {
        double[][] dc = dataCrit;
        if (dc == null || i >= dc.length || dc[i] == null || dc[i].length == 0) {
            return 0;
        }
        return interpolate(dc[i], weightCurrent);
    }
    
    public void setNamesCrit(String[] namesCrit) {
        this.namesCrit = namesCrit;
        changed();
    }
    
    public void setDataCrit(double[][] dataCrit) {
        this.dataCrit = dataCrit;
        changed();
    }
    
    // Альтернативы
    
    public int getAlternativesCount() {
        return namesAlt == null ? 0 : namesAlt.length;
    }
    
    public String getNameAlt(int i) {
        return namesAlt[i];
    }
    
    public Color getColor(int i) {
        Color[] c = colors;
        if (c == null || i >= c.length || c[i] == null) {
            return Color.gray;
        }
        return c[i];
    }
    
    /**
     * @return the number of points at which the scores were calculated
     */
    public int getPointsCount() {
        return dataAlt[0].length;
    }
    
    /**
     * @return the score of alternative i at weight w of the varied criterion
     */
    public double getValueAlt(int i, double w) {
        return interpolate(dataAlt[i], w);
    }
    
    /**
     * @return the score of alternative i at the current weight
     */
    public double getValueAlt(int i) {
        return getValueAlt(i, weightCurrent);
    }
    
    /**
     * @return the least score of all alternatives at all points
     */
    public double getMinValue() {
        double min = Double.MAX_VALUE;
        for (int i = 0; i < getAlternativesCount(); i++) {
            for (int k = 0; k < dataAlt[i].length; k++) {
                min = Math.min(min, dataAlt[i][k]);
            }
        }
        return min;
    }
    
    /**
     * @return the greatest score of all alternatives at all points
     */
    public double getMaxValue() {
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < getAlternativesCount(); i++) {
            for (int k = 0; k < dataAlt[i].length; k++) {
                max = Math.max(max, dataAlt[i][k]);
            }
        }
        return max;
    }
    
    public void setNamesAlt(String[] namesAlt) {
        this.namesAlt = namesAlt;
        changed();
    }
    
    public void setColors(Color[] colors) {
        this.colors = colors;
        changed();
    }
    
    public void setDataAlt(double[][] dataAlt) {
        this.dataAlt = dataAlt;
        changed();
    }
}
