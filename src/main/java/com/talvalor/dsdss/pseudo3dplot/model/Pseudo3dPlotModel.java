package com.talvalor.dsdss.pseudo3dplot.model;

import java.util.Observable;
import java.util.Vector;

/**
 * Data of a pseudo-3D plot: the two axes, the series (one row of bars each), a title and the
 * selected series. Observers are told when the title or the selection changes.
 */
public class Pseudo3dPlotModel extends Observable {
    private Pseudo3dAxisX axisX;
    private Pseudo3dAxisY axisY;
    private Vector<Pseudo3dSeries> series;
    private String title = "";
    /**
     * Index of the highlighted series, -1 for none.
     */
    private int selected = -1;

    public Pseudo3dPlotModel(Pseudo3dAxisX axisX, Pseudo3dAxisY axisY, Vector<Pseudo3dSeries> series) {
        this.axisX = axisX;
        this.axisY = axisY;
        this.series = (series == null) ? new Vector<Pseudo3dSeries>() : series;
    }

    public Pseudo3dAxisX getAxisX() {
        return axisX;
    }

    public Pseudo3dAxisY getAxisY() {
        return axisY;
    }

    public int getSeriesCount() {
        return series.size();
    }

    public Pseudo3dSeries getSeries(int i) {
        return series.get(i);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = (title == null) ? "" : title;
        modelChanged();
    }

    /**
     * Highlights series i; -1, or an index that names no series, clears the highlight.
     */
    public void selectSeries(int i) {
        int s = (i >= 0 && i < series.size()) ? i : -1;
        if (s != selected) {
            selected = s;
            modelChanged();
        }
    }

    /**
     * Index of the highlighted series, -1 for none.
     */
    public int getSelectedSeries() {
        return selected;
    }

    private void modelChanged() {
        setChanged();
        notifyObservers();
    }
}
