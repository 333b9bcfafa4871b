/*
 * Holds integer codes for decision methods, rate types, rate functions, probability types,
 * membership functions and fuzzy-rating and defuzzify approaches, plus static helpers. The
 * classifiers read a CriterionRate's type code and test it against groups of these codes. The
 * piecewise helpers send requests straight to the server for a named tree and criterion.
 * filterAlternativesBestN lists the alternative names found in a tree's results, and
 * calcDomination compares every pair of alternatives across the leaf criteria of tree 0.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/*
 * Класс с константами метода
 */
public class Helper {
	/**
	 * Tolerance under which calcDomination treats two scores as equal: |a-b| < 0.001 counts as a
	 * tie.
	 */
	public static final double EPS = 0.001;

	public static boolean DEBUG = true; 
	
	// Method types (selected method IDs...)
	public static final int M_MAVT       = 1;
	public static final int M_TOPSIS     = 2;
	public static final int M_PROMETHEE  = 3;
    public static final int M_AHP        = 4;
    public static final int M_MAUT       = 5;
    public static final int M_PROMAA     = 6;
    public static final int M_FMAA       = 7;
    public static final int M_FUZZY_MAVT = 8;
    public static final int M_FLOW_SORT = 9;
    // Rate types
    public static final int R_VF           = 0;
    /**
     * The classifiers below compare getRateType() against these codes; R_SWING is in none of their
     * groups, so all four return false for it.
     */
    public static final int R_DIRECT       = 1;
    public static final int R_RANKING      = 2;
    public static final int R_RATING       = 3;
    public static final int R_PAIRWISE     = 4;
    public static final int R_IP           = 5;
    public static final int R_PF           = 6;
    public static final int R_FUZZY_DIRECT = 7;
    public static final int R_FUZZY_VF     = 8;
    public static final int R_UF           = 9;
	public static final int R_RAND_DIRECT  = 10;
	public static final int R_SWING        = 11;
    // Rate functions
    public static final int VF_LINEAR         = 0;
    public static final int VF_EXPONENTIAL    = 1;
    public static final int VF_PIECEWISE      = 2;
    public static final int PF_USHAPE         = 3;
    public static final int PF_VSHAPE         = 4;
    public static final int PF_LEVEL          = 5;
    public static final int PF_LINEAR         = 6;
    public static final int PF_GAUSSIAN       = 7;
    public static final int PF_USUAL          = 8;
	// Probability types
	public static final int PROB_UNDEF = -1;
	/**
	 * These codes are not declared in ascending order, and no constant uses 3.
	 */
	public static final int PROB_UNIFORM = 0;
	public static final int PROB_DELTA = 4;
	public static final int PROB_NORMAL = 1;
	public static final int PROB_LOGNORM = 2;

	// Membership functions
	public static final int MF_SINGLETON   = 0;
	public static final int MF_TRIANGLAR   = 1;
	public static final int MF_TRAPEZOIDAL = 2;
	public static final int MF_PIECEWISE   = 3;
	
	// Fuzzy rating approach
	public static final int FR_APPROACH_CHANG                = 1;
	public static final int FR_APPROACH_YAGER1               = 2;
	public static final int FR_APPROACH_YAGER3               = 3;
	public static final int FR_APPROACH_CHEN                 = 4;
	public static final int FR_APPROACH_JAIN                 = 5;
	public static final int FR_APPROACH_KIMPARK              = 6;
	public static final int FR_APPROACH_BOGDAN_BOGDAN        = 7;
	public static final int FR_APPROACH_BOGDAN_BOGDAN_MOD    = 8;
	public static final int FR_APPROACH_DUBOID_PRADE         = 9;
	public static final int FR_APPROACH_SAADE_SCHWARZ        = 10;
	public static final int FR_APPROACH_SQUARE        = 11;

	// Deffuzyfy approach...
	public static final int DF_APPROACH_MEDIAN          = 1;
	public static final int DF_APPROACH_CENTER_OF_MAX   = 2;
	public static final int DF_APPROACH_SMALLEST_OF_MAX = 3;
	public static final int DF_APPROACH_LARGEST_OF_MAX  = 4;
	
	/**
	 * Each classifier reads the rate type from state once; here only the six listed codes count as
	 * ordinal.
	 */
	public static boolean isOrdinal(CriterionRate rate){
		int type = rate.getRateType();
		return 
		       type == R_VF ||
		       type == R_DIRECT ||
		       type == R_RANKING ||
			   type == R_RATING ||
			   type == R_IP ||
			   type == R_PF;
	}
	
	public static boolean isRelative(CriterionRate rate){
		int type = rate.getRateType();
		return type == R_PAIRWISE;
	}
	
	public static boolean isFuzzy(CriterionRate rate){
		int type = rate.getRateType();
		return type == R_FUZZY_DIRECT ||
				type == R_FUZZY_VF;
	}
	
	public static boolean isRandom(CriterionRate rate){
		int type = rate.getRateType();
		return type == R_UF ||
				type == R_RAND_DIRECT;
	}	
	
	/**
	 * Sends a dedicated request and fires no event, unlike CriterionRate's method of the same
	 * name, which rewrites the whole point list.
	 */
	public static void addPointToPiecewiseModel(String treeName, String critName, Double x, Double y){
		String[] params = {"tree_name", "crit_name", "x","y" };
	    Object[] values = {treeName, critName, x, y };
	    WebDSMConnector.sendRequest("c", "add_point_to_piecewise_model", params, values);
	}	
	
	public static void clearPiecewiseModel(String treeName, String critName){
		String[] params = {"tree_name", "crit_name" };
	    Object[] values = {treeName, critName };
	    WebDSMConnector.sendRequest("c", "clear_piecewise_model", params, values);
	}
	
	/**
	 * Returns every key of the "overall" results table sorted by name in String order, not by
	 * score, or an empty list when that table is absent.
	 */
	public static ArrayList<String> filterAlternativesBestN(String treeName){
        HashMap<String, Object> results = (HashMap<String, Object>) StateClient.getTreeParameter(treeName, "results");	    	
		Hashtable<String,Double> overall = (Hashtable<String, Double>)results.get("overall");
		ArrayList<String> rez = new ArrayList<String>();
		if(overall != null){
			Iterator<String> it = overall.keySet().iterator();
			while(it.hasNext()){
				String alt = it.next();
					rez.add(alt);
			}
			Collections.sort(rez);
		}
		return rez;
	}	
	
	// For each alternative: positive = index (from 1) of a dominating alternative,
	// negative = index (from 1) of an equal alternative, 0 = not dominated.
	public static int[] calcDomination(){
		// For each alternative k, scans every other alternative i: s counts criteria where i
		// scores strictly better (lower when minimizing), and e counts ties within EPS.
		Model model = Model.getInstance();
		Vector<Criterion> crits = model.getTree(0).getLeafCriteria();
		int n = model.getAlternativesCount();
		int m = crits.size();
		int[] rez = new int[n];
		boolean[] brez = new boolean[n];

		for(int k=0; k<n; k++){
			brez[k]=false;
			for(int i=0; i<n; i++){
				int s = 0;
				int e = 0;
				for(int j=0; j<m; j++){
					CriterionRate r = crits.get(j).getRate();
					// Scores are reloaded from state inside the innermost loop, so one call
					// performs n*n*m getAllScores lookups.
					ArrayList<DSMValue> scores = r.getAllScores();
					double sci = scores.get(i).getDval();
					double sck = scores.get(k).getDval();
					if(Math.abs(sci-sck)<EPS)e++;
					else if(r.getRateIsMinimize()){
						if(sci<sck)s++;
					}else if(sci>sck)s++;
				}
				// Skipping i==k matters because an alternative ties with itself on all m criteria;
				// once brez[k] is set by a strict dominator, later i leave rez[k] unchanged.
				if(!brez[k] && i!=k){
					// Example with m=2: i better on one criterion and tied on the other gives s=1,
					// e=1, so rez[k]=i+1 and brez[k] becomes true; tied on both gives -(i+1),
					// which a later i may still overwrite.
					if(s+e==m){
						rez[k]=i+1; //from 1, not 0;
						if(e==m){ 
							rez[k] = -(i+1);
						} else brez[k]=true;
					}
				}
			}
		}
		
		return rez;
	}
	
}
