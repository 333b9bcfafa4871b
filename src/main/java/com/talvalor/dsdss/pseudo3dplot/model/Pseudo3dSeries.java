package com.talvalor.dsdss.pseudo3dplot.model;

import java.awt.Color;
import java.util.Vector;

/**
 * One row of bars of a pseudo-3D plot: a name, a colour and one value per column of the x axis.
 * A null or NaN value leaves its bar out.
 */
public class Pseudo3dSeries {
    private String name;
    private Color color;
    private Vector<Double> values = new Vector<Double>();

    public Pseudo3dSeries(String name, Color color) {
        this.name = name;
        this.color = color;
    }

    /**
     * Appends the value of the next column.
     */
    public void add(Double value) {
        values.add(value);
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public int size() {
        return values.size();
    }

    public Double get(int i) {
        return values.get(i);
    }
}
