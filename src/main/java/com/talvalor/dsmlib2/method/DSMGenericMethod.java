package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;

/**
 * A class DSMGenericMethod serves as a parent for the known methods and
 * does some additional functions for processing particular method's result
 * 
 *
 */
public abstract class DSMGenericMethod {
	/**
	 * Methods recognized by DSMLIb
	 */
	public final static int 
	/** method is unknown */	UNKNOWN_METHOD		=0,
	/** MAVT */					MAVT_METHOD			=1,
	/** TOPSIS */			 	TOPSIS_METHOD		=2,
	/** PROMETHEE */		 	PROMETHEE_METHOD	=3,
	/** AHP */			  		AHP_METHOD   		=4,
	/** MAUT */					MAUT_METHOD			=5,
	/** PROMAA */		   		PROMAA_METHOD		=6,
	/** fuzzy MAA */			FMAA_METHOD			=7,
	/** fuzzy MAVT */ 			FMAVT_METHOD		=8,
	/** fuzzy sort*/			FSORT_METHOD		=9;

	protected DSMModel model;
	protected int type;
	/**
	 * Null until sensiScores runs. Each run replaces it with one array of np weights per sibling
	 * or leaf criterion.
	 */
	protected Hashtable<String, double[]> sensCritWeights=null;

	/**
	 * A generic constructor, should never be called directly
	 * @param mod a pointer to the model
	 */
	protected DSMGenericMethod(DSMModel mod) {
		// Stays UNKNOWN_METHOD until a subclass constructor assigns its own type. sensiScores
		// chooses the MAVT substitute from this value.
		type=0;
		model=mod;
	}

	/** a method calculates the target function of all alternatives 
	 * @return the hashtable map name => value
	 */
	public abstract Hashtable<String, Double> calc();

	/** This method returns a top N alternatives according to the method
	 * 
	 * @param n the number of the alternatives
	 * @return the hashtable name => score, null if not applicable
	 */
	public Hashtable<String, Double> getTopN(int n) {
		// The map returned is the one calc() produced, trimmed in place. A subclass that keeps
		// calc()'s map in a field sees the trimming there too.
		Hashtable<String, Double> res = calc();
		if (res!=null) {
			// With fewer entries than n the whole map comes back untrimmed. A negative n yields an
			// empty map.
			if (res.size()<n) return res;
			ArrayList<DSMDoStr> lnm=new ArrayList<DSMDoStr>(res.size());
			Set<String> ks=res.keySet();
			for(String s: ks) {
				lnm.add(new DSMDoStr(s, res.get(s).doubleValue()));
			}
			// Which n entries survive depends on the ordering defined by DSMDoStr.
			Collections.sort(lnm);
			res.clear();
			for(int i=0; i<n; i++) {
				DSMDoStr dd=lnm.get(i);
				res.put(dd.skey, dd.dkey);
			}
			return res;
		} else return null;
	}
	/**
	 * 
	 * @return the method type @link DSMGenericMethod
	 */
	public int getType() {
		return type;
	}

	/**
	 * return the pre-calculated values of the weights. An array essentially holds the value 
	 * of the certain weight for a certain np points. Call the {@link DSMGenericMethod#sensiScores(int, String)} in 
	 * order to create these values
	 * @return the hashtable : criterion name => double weight array
	 */
	public Hashtable<String, double[]> getSensCritWeights() {
		return sensCritWeights;
	}

	/** A method for the one-at-a-time sensitivity analysis.
	 * @param np - a number of points to check, so the weight of the "crname" criterion varies between 0 and 1 divided into np-1 parts
	 * @param crname is the name of the criterion whose weight is varied
	 * @return - a map of an "alternative" => double array of values
	 */
	public Hashtable<String, double[]> sensiScores(int np, String crname) {
		// first of all, check the criterion for applicability
		DSMCriterion cr=model.findCriterion(crname);
		// Every null return before the saveNormWeights call leaves the model unchanged.
		if (cr==null) return null;
		// now get the model root
		DSMCriterion root=model.getRoot();
		if (root==null) return null;
		// do we work using _swing_ or _standard_ SMART weights?
		if (root.isSwingFlag()) {
			// this is SWING swich
			// is this a leaf?
			if (!cr.isLeaf()) return null;
			// ok, do real calculation
			return sensiSwingScores(np, crname);
		}
		// Standard SMART is used
		// the normative weight should be non-null
		DSMValue nw=cr.getNormWeight();
		if (nw==null) return null;
		// get the parent 
		DSMCriterion parent=cr.getParent();
		if (parent==null) return null;
		String parentName=parent.getName();
		// it is safe to modify the model now, save the normalized weights
		model.saveNormWeights(parentName);
		// get all the parent's children
		ArrayList<DSMCriterion> chlist = parent.getChildren();
		double war[] = new double [chlist.size()];
		// we need to find an index of required criterion
		int ks=-1;
		sensCritWeights=new Hashtable<String, double[]>();
		for(int i=0; i<chlist.size(); i++) {
			DSMCriterion cucr=chlist.get(i);
			if (crname.equals(cucr.getName())) ks=i;
			// Each sibling must already have a normalized weight; only the varied criterion is
			// null-checked above.
			war[i]=cucr.getNormWeight().getDvalTyped();
			sensCritWeights.put(cucr.getName(), new double[np]);
		}
		if (ks==-1) return null;
		// see what is the normalizing coefficient
		double wnorm=1-war[ks];
		if (wnorm>0) wnorm=1/wnorm;
		else return null;
		Hashtable<String, double[]> res = new Hashtable<String, double[]>();
		// np must be at least 2. np=5 gives the points 0, 0.25, 0.5, 0.75 and 1, while np=1 makes
		// dx infinite.
		double dx=1.0/(np-1);
		// create result hashtable
		for(DSMAlternative a: model.getAlternatives()) {
			double arr[] = new double [np];
			res.put(a.getName(), arr);
		}
		Hashtable<String, DSMValue> hcwei = new Hashtable<String, DSMValue>();
		DSMGenericMethod cmeth=this;
		// for ProMAA or MAUT the scores are calculated with MAVT instead
		if (type==PROMAA_METHOD || type==MAUT_METHOD) {
			cmeth=DSMMavt.createMAVT(model);     // replace the method
			if (cmeth==null) cmeth=this;   // safety check
		}
		// do calculate
		for(int i=0; i<np; i++) {
			double wcur=i*dx;
			hcwei.clear();
			for(int j=0; j<chlist.size(); j++) {
				double d=0;
				DSMCriterion cucr=chlist.get(j);
				if (j==ks) d=wcur;
				else {
					d=war[j]*wnorm*(1.0-wcur);
				}
				// put the weight to main model
				hcwei.put(cucr.getName(), new DSMValue(d));
				// save to sensitivity table
				double carr[] = sensCritWeights.get(cucr.getName());
				carr[i]=d;
			}
			// Overwrites the parent's child weights for this point. restoreNormWeights at the end
			// puts back what saveNormWeights stored.
			model.setNormWeights(parentName, hcwei);
			// now calculate the model scores
			Hashtable<String, Double> rc=cmeth.calc();
			if (rc==null) { res=null; break; }
			// now fill the result table
			for(DSMAlternative a: model.getAlternatives()) {
				double arr[]=res.get(a.getName());
				Double dc=rc.get(a.getName());
				// An alternative missing from the scores keeps 0 at this point.
				if (arr!=null && dc!=null) arr[i]=dc;
			}
		}
		// clean up model - restore initial values
		model.restoreNormWeights(parentName);
		// all done!
		return res;
	}

	/** 
	 * an internal allgorithm for the one-at-a-time sensitivity analysis using SWING method
	 * @param np a number of points to check
	 * @param crname a name of the criterion 
	 * @return a map alternative => double array of values
	 */
	private Hashtable<String, double[]> sensiSwingScores(int np, String crname) {
		// first of all, get the root
		DSMCriterion root = model.getRoot();
		// saved SWING weights, restored at the end
		Hashtable<String, DSMValue> svdnw = new Hashtable<String, DSMValue>();
		// now get all leaf criteria
		ArrayList<DSMCriterion> chlist = root.getLeafCriteria();
		// Unlike the SMART path, all leaves of the tree are varied together, starting from their
		// normalized weights.
		double war[] = new double[chlist.size()];
		// find an index of required criterion
		int ks=-1;
		sensCritWeights=new Hashtable<String, double[]>();
		for(int i=0; i<chlist.size(); i++) {
			DSMCriterion cucr=chlist.get(i);
			if (crname.equals(cucr.getName())) ks=i;
			war[i]=cucr.getNormWeight().getDvalTyped();
			sensCritWeights.put(cucr.getName(), new double[np]);
			// save swing weights to work with them
			svdnw.put(cucr.getName(), cucr.getSwingWeight());
		}
		// check if the criterion is among the leaf criteria
		if (ks==-1) return null;
		// normalize the weights to sum=1
		double wnorm=1-war[ks];
		if (wnorm>0) wnorm=1/wnorm;
		else return null;
		Hashtable<String, double[]> res = new Hashtable<String, double[]>();
		double dx=1.0/(np-1);
		// create result hashtable
		for(DSMAlternative a: model.getAlternatives()) {
			double arr[] = new double [np];
			res.put(a.getName(), arr);
		}
		Hashtable<String, DSMValue> hcwei = new Hashtable<String, DSMValue>();
		DSMGenericMethod cmeth=this;
		// for ProMAA or MAUT the scores are calculated with MAVT instead
		if (type==PROMAA_METHOD || type==MAUT_METHOD) {
			cmeth=DSMMavt.createMAVT(model);     // replace the method
			if (cmeth==null) cmeth=this;   // safety check
		}
		// do calculate
		for(int i=0; i<np; i++) {
			double wcur=i*dx;
			hcwei.clear();
			for(int j=0; j<chlist.size(); j++) {
				double d=0;
				DSMCriterion cucr=chlist.get(j);
				if (j==ks) d=wcur;
				else {
					d=war[j]*wnorm*(1.0-wcur);
				}
				// put the weight to main model
				hcwei.put(cucr.getName(), new DSMValue(d));
				// The rescaled value is written as the leaf's swing weight. computeSwingWeights
				// then derives the weights that calc() reads.
				cucr.setSwingWeight(new DSMValue(d));
				// save to sensitivity table
				double carr[] = sensCritWeights.get(cucr.getName());
				carr[i]=d;
			}
			// recalculate the weights from the modified swing weights
			root.computeSwingWeights();
			// now calculate the model scores
			Hashtable<String, Double> rc=cmeth.calc();
			if (rc==null) { res=null; break; }
			// now fill the result table
			for(DSMAlternative a: model.getAlternatives()) {
				double arr[]=res.get(a.getName());
				Double dc=rc.get(a.getName());
				if (arr!=null && dc!=null) arr[i]=dc;
			}
		}
		// clean up model - restore initial values
		for(int i=0; i<chlist.size(); i++) {
			DSMCriterion cucr=chlist.get(i);
			DSMValue d=svdnw.get(cucr.getName());
			if (d!=null) cucr.setSwingWeight(d);
		}
		// Recomputes from the restored swing weights so the derived weights match those before the
		// call.
		root.computeSwingWeights();
		// all done!
		return res;
	}

}
