package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.DSMValueFunction;
import com.talvalor.dsmlib2.vf.IValueFunc;

import java.util.ArrayList;
import java.util.Hashtable;

import org.melrinex.jrandom.JRandom;
import org.melrinex.jrandom.JRandomUtils;

/** This is a class responsible for the Multiple Attribute Utility Theory 
 * 
 */
public class DSMMaut extends DSMGenericMethod {
	/**
	 * Create the MAUT based on the data supplied with the model
	 * @param model
	 * @return new object, versatile to call {@link DSMMaut#calc()}
	 */
	public static DSMMaut createMAUT(DSMModel model) {
		// Only a null model is rejected here; missing weights or value functions are caught later
		// by calc().
		if (model==null) return null;
		return	new DSMMaut(model);
	}

	private Hashtable<String, Double> dscore;
	private Hashtable<String, JRandom> distr;
	
	/**
	 * A private constructor
	 * @param model
	 */
	private DSMMaut(DSMModel model) {
		super(model);
		type=MAUT_METHOD;
	}

	/**
	 * 
	 * @return the map alternative => score 
	 */
	public Hashtable<String, Double> getDscore() {
		return dscore;
	}
	/**
	 * 
	 * @return the model
	 */
	DSMModel getModel() {
		return model;
	}
	
	/**
	 * 
	 * @return the map containing the distribution of total utilities
	 */
	public Hashtable<String, JRandom> getDistr() {
		return distr;
	}

	/**
	 * Builds the total utility of alternative i as a distribution. Each leaf's entry, taken as a
	 * delta when crisp, goes through the criterion's value function, is dilated by its weight and
	 * is added to the running sum. With no leaf criteria it returns null.
	 */
	private JRandom makeRandomSum(int i, ArrayList<DSMCriterion> clist, DSMValue[][] pt) {
		JRandom jtmp=null;
		int nc=clist.size();
		double wei[]=new double[nc];
		JRandomUtils jru=new JRandomUtils();
		for(int j=0; j<nc; j++) {
			DSMCriterion cr=clist.get(j);
			DSMValue dv=pt[i][j];
			JRandom jr=null;
			if (dv.isRandomSet()) jr=dv.getJran();
			else jr=JRandom.createDelta(dv.getDval());
			DSMValueFunction dsmf=new DSMValueFunction(cr.getValueFunc());
			JRandom uti=jru.createJRandomValueFunc(dsmf, jr);
			wei[j]=cr.getCompWeight().getDvalTyped();
			uti.dilat(wei[j]);
			// put real calculations
			if (j==0) jtmp=uti;
			else {
				jr=JRandom.makeAdd(jtmp, uti);
				jtmp=jr;
			}
		}
		return jtmp;
	}

	/**
	 * A method for calculating MAUT scores
	 * @return a map alternative => utility
	 */
	@Override
	public Hashtable<String, Double> calc() {
		if (model.checkPerfTable()) {
			Hashtable<String, Double> result= new Hashtable<String, Double>();
			// distr is replaced before validation. A null return below therefore leaves it empty,
			// while dscore keeps the last successful result.
			distr=new Hashtable<String, JRandom>();
			ArrayList<DSMAlternative> alist = model.getAlternatives();
			ArrayList<DSMCriterion> clist = model.getLeaves();
			// check that all criterions have weights set
			for(DSMCriterion cr: clist) {
				DSMValue sw = cr.getCompWeight();
				if (sw==null) return null;
				// now check the value function registered
				IValueFunc ivf=cr.getValueFunc();
				if (ivf==null) return null;
			}
			int na = alist.size()  ;
			int nc = clist.size()  ;
			// now get the performance table
			DSMValue[][] pt=new DSMValue[na][nc];
			for(int i=0; i<na; i++) {
				String sa=alist.get(i).getName();
				for(int j=0; j<nc; j++) {
					String sc=clist.get(j).getName();
					pt[i][j]=model.getPTEntry(sc, sa);
				}
			}
			// and calculate, summing scores with weights
			for(int i=0; i<na; i++) {
				String an=alist.get(i).getName();
				JRandom jtmp=makeRandomSum(i, clist, pt);
				// The score reported is the mean of the summed distribution; the whole
				// distribution stays in distr.
				double sum=jtmp.aver();
				result.put(an, sum);
				distr.put(an, jtmp);
			}
			this.dscore = result;
			return result;
		} else return null;
	}
}
