package com.talvalor.dsdss.pseudo3dplot.model;

import java.util.Vector;

/**
 * Category axis of a pseudo-3D plot: a title and one label per column of bars, in the order the
 * labels are added.
 */
public class Pseudo3dAxisX {
    private String title;
    private Vector<String> labels = new Vector<String>();

    public Pseudo3dAxisX(String title) {
        this.title = title;
    }

    /**
     * Appends the label of the next column.
     */
    public void add(String label) {
        labels.add(label);
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return labels.size();
    }

    public String getLabel(int i) {
        return labels.get(i);
    }
}
