/*
 * Each of the three lookup overloads ignores all of its arguments, null arrays included, so
 * callers get no row vectors and must test the result for null before indexing.
 */
package com.talvalor.dsdss.gis;

import java.util.Vector;

/** Stub controller: every criteria value lookup returns null. */
public class WebMapObjController {

    public Vector<Vector<Double>> getCrtValues(String[] altNames, String[] attrNames) {
        return null;
    }

    public Vector<Vector<Double>> getCrtValues(String[] altNames, int[] ltypes, int[] lindices, String[] attrNames, int[] ftypes) {
        return null;
    }

    public Vector<Vector<Double>> getCrtValuesEx(String[] altNames, int[][] ltypes, int[][] lindices, String[][] attrNames, int[] ftypes) {
        return null;
    }
}
