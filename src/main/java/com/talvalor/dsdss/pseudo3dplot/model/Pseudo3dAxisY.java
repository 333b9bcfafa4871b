package com.talvalor.dsdss.pseudo3dplot.model;

/**
 * Value axis of a pseudo-3D plot: a fixed range and a title. Bars are measured from min.
 */
public class Pseudo3dAxisY {
    private double min;
    private double max;
    private String title;

    public Pseudo3dAxisY(double min, double max, String title) {
        this.min = min;
        this.max = max;
        this.title = title;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public String getTitle() {
        return title;
    }
}
