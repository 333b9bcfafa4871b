/*
 * Turns DSM values and their nested random and fuzzy numbers into string-keyed HashMaps for
 * transfer, and rebuilds them from such maps. intoTransValue and intoTransValues build the
 * outgoing maps, handing the nested "r" and "f" parts to the two convertIntoTransfer overloads.
 * fromTransValue and fromTransValues reverse this, handing nested maps to
 * convertRandomFromTransfer and convertFuzzyFromTransfer. All methods are static and share no
 * state.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Class for transferring facade objects into HashMap
 */
public class ConverterClient {

    /**
     * A null value yields an empty map. Type 5 carries only the "lr" pair, while any other type
     * carries "d" plus "r" and "f" sub-maps when those parts are non-null.
     */
    public static HashMap<String, Object> intoTransValue(DSMValue value) {
        HashMap<String, Object> rez = new HashMap<String, Object>();
        if (value != null) {
            int type = value.getType();
            rez.put("type", type);
            if (type == 5) {
                double[] lr = value.getLRval();
                rez.put("lr", lr);
            } else {
                rez.put("d", value.getDval());
                RandomNumber rn = value.getRval();
                if (rn != null) {
                    rez.put("r", convertIntoTransfer(rn));
                }
                FuzzyNumber fn = value.getFval();
                if (fn != null) {
                    rez.put("f", convertIntoTransfer(fn));
                }
            }
        }
        return rez;
    }

    /**
     * When values is null, count empty maps are produced instead, so count 3 gives a list of three
     * empty maps whose length still matches.
     */
    public static ArrayList<HashMap<String, Object>> intoTransValues(ArrayList<DSMValue> values, int count) {
        ArrayList<HashMap<String, Object>> rez = new ArrayList<HashMap<String, Object>>();
        if (values != null) {
            int n = values.size();
            for (int i = 0; i < n; i++) {
                rez.add(intoTransValue(values.get(i)));
            }
        } else {
            for (int i = 0; i < count; i++) {
                rez.add(intoTransValue(null));
            }
        }
        return rez;
    }

    /**
     * An empty map returns null, mirroring intoTransValue(null). The presence of "lr" selects the
     * two-argument constructor over "d". The type is read first but applied only after the random
     * and fuzzy parts are set.
     */
    public static DSMValue fromTransValue(HashMap<String, Object> value) {
        DSMValue rez = null;
        if (!value.isEmpty()) {
            double[] lr = (double[]) value.get("lr");
            rez = lr != null ? new DSMValue(lr[0], lr[1]) : new DSMValue((Double) value.get("d"));
            int type = (Integer) value.get("type");
            HashMap<String, Object> rn = (HashMap<String, Object>) value.get("r");
            if (rn != null) {
                rez.setRval(convertRandomFromTransfer(rn));
            }
            HashMap<String, Object> fn = (HashMap<String, Object>) value.get("f");
            if (fn != null) {
                rez.setFval(convertFuzzyFromTransfer(fn));
            }
            rez.setType(type);
        }
        return rez;
    }

    /**
     * values must not be null. Each map becomes one element, so an empty map contributes a null
     * element and positions stay aligned.
     */
    public static ArrayList<DSMValue> fromTransValues(ArrayList<HashMap<String, Object>> values) {
        ArrayList<DSMValue> rez = new ArrayList<DSMValue>();
        if (!values.isEmpty()) {
            int n = values.size();
            for (int i = 0; i < n; i++) {
                rez.add(fromTransValue(values.get(i)));
            }
        }
        return rez;
    }

    /**
     * Without "r_type" the type stays -1 and the six distribution fields are skipped, but "r_hist"
     * is still read.
     */
    public static RandomNumber convertRandomFromTransfer(HashMap<String, Object> value) {
        RandomNumber rn = new RandomNumber();
        int type = -1;
        if (value.containsKey("r_type")) {
            type = (Integer) value.get("r_type");
            double left = (Double) value.get("r_left");
            boolean isLR = (Boolean) value.get("r_is_lr");
            double right = (Double) value.get("r_right");
            double average = (Double) value.get("r_average");
            double stdDev = (Double) value.get("r_stddev");
            double middle = (Double) value.get("r_middle");
            rn.setLeftRight(isLR);
            rn.setParameters(left, right, average, stdDev, middle);
        }
        // first five values are function parameters, the rest is the histogram
        double[] rArr = (double[]) value.get("r_hist");
        rn.setType(type);
        Double rConfL = (Double) value.get("r_conf_l");
        Double rConfR = (Double) value.get("r_conf_r");
        // The confidence interval is applied only when both bounds are present.
        if (rConfL != null && rConfR != null) {
            rn.setConfInterval(rConfL, rConfR);
        }
        // With a type other than 4 and a 7-element array, indexes 0–4 become function parameters
        // and indexes 5–6 become a 2-element histogram. Otherwise the type is forced to 4 and
        // every parameter comes from rArr[0] with a deviation of 0, so rArr needs at least one
        // element.
        if (type != 4 && rArr.length >= 6) {
            rn.setFuncParameters(rArr[0], rArr[1], rArr[2], rArr[3], rArr[4]);
            double[] hArr = new double[rArr.length - 5];
            System.arraycopy(rArr, 5, hArr, 0, rArr.length - 5);
            rn.setHist(hArr);
        } else {
            type = 4;
            rn.setType(type);
            rn.setFuncParameters(rArr[0], rArr[0], rArr[0], 0, rArr[0]);
        }
        return rn;
    }

    /**
     * Only the type, the left-right flag and five distribution parameters are written. No
     * histogram or confidence bounds are included.
     */
    public static HashMap<String, Object> convertIntoTransfer(RandomNumber rn) {
        HashMap<String, Object> rez = new HashMap<String, Object>();
        rez.put("r_type", rn.getType());
        rez.put("r_is_lr", rn.isLeftRight());
        rez.put("r_left", rn.getLeft());
        rez.put("r_right", rn.getRight());
        rez.put("r_average", rn.getAverage());
        rez.put("r_stddev", rn.getStdDev());
        rez.put("r_middle", rn.getMiddle());
        return rez;
    }

    public static HashMap<String, Object> convertIntoTransfer(FuzzyNumber fn) {
        HashMap<String, Object> rez = new HashMap<String, Object>();
        rez.put("type", fn.getType());
        rez.put("points", fn.getPoints());
        return rez;
    }

    /**
     * Returns null unless both "type" and "points" are present. The points are copied in their
     * original order into a Vector for the FuzzyNumber constructor.
     */
    public static FuzzyNumber convertFuzzyFromTransfer(HashMap<String, Object> value) {
        FuzzyNumber fn = null;
        if (value.containsKey("type") && value.containsKey("points")) {
            int type = (Integer) value.get("type");
            ArrayList<Point2D> points = (ArrayList<Point2D>) value.get("points");
            Vector<Point2D> vp = new Vector<Point2D>();
            for (int i = 0; i < points.size(); i++) {
                Point2D p = points.get(i);
                vp.add(p);
            }
            fn = new FuzzyNumber(vp, type);
        }
        return fn;
    }
}
