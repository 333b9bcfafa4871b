package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.IValueFunc;

import java.util.ArrayList;
import java.util.Hashtable;

/** 
 * This is a MAVT method calculator
 * 
 *
 */
public class DSMMavt extends DSMGenericMethod {
	/**
	 * This method creates a MAVT object, so the calculations using MAVT method can follow
	 * @param model - a model with alternatives, criteria, values and weights set
	 * @return an object to call {@link DSMMavt#calc()}, null if input data is wrong
	 */
	public static DSMMavt createMAVT(DSMModel model) {
		if (model==null) return null;
		return	new DSMMavt(model);
	}
	
	/**
	 * Replaced on every calc() over a checked table, and the map returned is this same object.
	 */
	Hashtable<String, Double> result = null;
	Hashtable<String, double[]> altScores = null;
	Hashtable<String, double[]> critWeights = null;
	
	/**
	 * A private constructor
	 * @param model
	 */
	private DSMMavt(DSMModel model) {
		super(model);
		type=MAVT_METHOD;
	}

	
	@Override
	public Hashtable<String, Double> calc() {
		if (model.checkPerfTable()) {
			// result is assigned before the weight and value-function checks, so a null return
			// below leaves an empty result.
			result = new Hashtable<String, Double>();
			ArrayList<DSMAlternative> alist = model.getAlternatives();
			ArrayList<DSMCriterion> clist = model.getLeaves();
		
			int na = alist.size()  ; // alternatives number
			int nc = clist.size()  ; // criterion number
			// check that all criterions have weights set
			for(DSMCriterion cr: clist) {
				DSMValue sw = cr.getCompWeight();
				if (sw==null) return null;
				// now check the value function registered
				IValueFunc ivf=cr.getValueFunc();
				if (ivf==null) return null;
			}
			DSMValue[][] pt = new DSMValue[na][nc];
			for(int i=0; i<na; i++) {
				String sa=alist.get(i).getName();
				for(int j=0; j<nc; j++) {
					String sc=clist.get(j).getName();
					pt[i][j]=model.getPTEntry(sc, sa);
				}
			}
			// and calculate, summing scores with weights
			for(int i=0; i<na; i++) {
				double sum=0;
				for(int j=0; j<nc; j++) {
					DSMCriterion cr = clist.get(j);
					DSMValue score=cr.getValueFunc().valueFunc(pt[i][j]);
					// Weighted sum over leaf criteria. Example: weights 0.6 and 0.4 with values
					// 0.5 and 1.0 give 0.7.
					sum+=cr.getCompWeight().getDval()*score.getDval();
				}
				result.put(alist.get(i).getName(), sum);
			}
			return result;
		} else return null;
	}
	
	/**
	 * 
	 * @return the model
	 */
	public DSMModel getModel() {
		return model;
	}
	
	
	/**
	 * @return the result
	 */
	public Hashtable<String, Double> getResult() {
		return result;
	}


	/**
	 * @return the altScores
	 */
	public Hashtable<String, double[]> getAltScores() {
		return altScores;
	}


	/**
	 * @return the critWeights
	 */
	public Hashtable<String, double[]> getCritWeights() {
		return critWeights;
	}

}
