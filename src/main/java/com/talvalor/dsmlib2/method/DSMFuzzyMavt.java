/*
 * Computes fuzzy weighted-sum scores. For each alternative, every leaf criterion's performance
 * entry goes through that criterion's value function via applyVFunc. The result is multiplied by
 * the criterion's weight as fuzzy numbers, and the products are summed. calc keeps the fuzzy sums
 * in fuzzyResult and their center-of-max values in result. The static applyVFunc is also used by
 * DSMFuzzyMAA.
 */
package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.IValueFunc;

import fuzzylib.core.FuzzyNumber;
import fuzzylib.core.PiecewiseFuzzyNumber;
import fuzzylib.core.Point;
import fuzzylib.core.SingletonFuzzyNumber;
import fuzzylib.core.exceptions.InvalidFuzzyNumberException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DSMFuzzyMavt extends DSMGenericMethod {
    
    /**
     * Both maps are null before calc and replaced on each call.
     */
    Hashtable<String,Double> result = null;
    Hashtable<String,FuzzyNumber> fuzzyResult = null;
    
    public static DSMFuzzyMavt createFMavt(DSMModel mod) {
        if(mod == null) return null;
        return new DSMFuzzyMavt(mod);
    }
    
    public DSMFuzzyMavt(DSMModel mod) {
        super(mod);
        type = 8;
    }

    public Hashtable<String, FuzzyNumber> getFuzzyResult() {
        return fuzzyResult;
    }

    public Hashtable<String, Double> getResult() {
        return result;
    }
    
    /**
     * Crisp values go straight to valueFunc, and a singleton maps its center of max through dvf.
     * Any other fuzzy number is converted to piecewise form, and each point's x is mapped through
     * dvf while its membership y is kept.
     */
    public static DSMValue applyVFunc(DSMValue val,IValueFunc func) {
        DSMValue res = null;
        if(!val.isFuzzySet()) res = func.valueFunc(val);
        else {
            FuzzyNumber fn = val.getFuzzy();
            if(fn != null) {
                if(fn instanceof SingletonFuzzyNumber) {
                    double fv = func.dvf(fn.defuzzifyCenterOfMax());
                    return DSMValue.createDSMValue(new SingletonFuzzyNumber(fv));
                }
                
                PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();
                Vector<Point> vpt = pfn.getPoints();
                int sz = vpt.size();
                Vector<Point> vres = new Vector<>(sz);
                for(int i=0;i<sz;i++) {
                    Point pt = vpt.get(i);
                    double dfx = func.dvf(pt.x);
                    Point pres = new Point(dfx,pt.y);
                    vres.add(pres);
                }
                
                // The mapped points are re-sorted before building the result, since mapping can
                // change their order.
                Collections.sort(vres);
                
                try {
                    PiecewiseFuzzyNumber pfnr = new PiecewiseFuzzyNumber(vres);
                    return DSMValue.createDSMValue(pfnr);
                } catch (InvalidFuzzyNumberException ex) {
                    Logger.getLogger(DSMFuzzyMavt.class.getName()).log(Level.SEVERE, null, ex);
                    res = func.valueFunc(val);
                    return res;
                }
            } else res = func.valueFunc(val);
        }
       
        return res;
    }

    @Override
    public Hashtable<String, Double> calc() {
        if(!model.checkPerfTable()) return null;
        result = new Hashtable<>();
        fuzzyResult = new Hashtable<>();
        ArrayList<DSMAlternative> alist = model.getAlternatives();
        ArrayList<DSMCriterion> clist = model.getLeaves();

        int na = alist.size();
        int nc = clist.size();
        
        for(DSMCriterion cr : clist) {
            DSMValue sw = cr.getCompWeight();
            if(sw == null) return null;
            IValueFunc ivf = cr.getValueFunc();
            if(ivf == null) return null;
        }
        
        DSMValue[][] pt = new DSMValue[na][nc];
        
        for(int i=0;i<na;i++) {
            String sa = alist.get(i).getName();
            for(int j=0;j<nc;j++) {
                    String sc = clist.get(j).getName();
                    pt[i][j] =  model.getPTEntry(sc, sa);
                }
        }

        for(int i=0;i<na;i++) {

            double sum = 0.0;
            // The first criterion seeds fsum, so calc needs at least one leaf criterion. Here
            // setFuzzyValue stores the singleton back into that criterion's own weight object.
            DSMCriterion cr = clist.get(0);
            DSMValue score = applyVFunc(pt[i][0],cr.getValueFunc());
            DSMValue vwei = cr.getCompWeight();
            if(!vwei.isFuzzySet()) vwei.setFuzzyValue(new SingletonFuzzyNumber(vwei.getDval()));
            if(!score.isFuzzySet()) score.setFuzzyValue(new SingletonFuzzyNumber(score.getDval()));
            FuzzyNumber fsum = vwei.getFuzzy().mul(score.getFuzzy());
            
            for(int j=1;j<nc;j++) {
                cr = clist.get(j);
                score = applyVFunc(pt[i][j],cr.getValueFunc());

                vwei = cr.getCompWeight();

                // For later criteria, crisp weights are wrapped in new DSMValue objects, leaving
                // the criterion's weight object as it was.
                if(!vwei.isFuzzySet()) vwei = DSMValue.createDSMValue(new SingletonFuzzyNumber(vwei.getDval()));
                if(!score.isFuzzySet()) score = DSMValue.createDSMValue(new SingletonFuzzyNumber(score.getDval()));

                fsum = fsum.sum(score.getFuzzy().mul(vwei.getFuzzy()));
            }
            
            // Example: weights 0.5 and 0.5 with crisp scores 0.8 and 0.4 give a singleton sum of
            // 0.6.
            sum = fsum.defuzzifyCenterOfMax();
            result.put(alist.get(i).getName(), sum);
            fuzzyResult.put(alist.get(i).getName(), fsum);
        }
        
        return result;
    }
    
    
}
