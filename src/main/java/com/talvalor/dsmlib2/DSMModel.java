/*
 * Holds a multi-criteria decision model: a criterion tree under one root, named alternatives,
 * ordered categories, a performance table of alternative values per leaf criterion, and left and
 * right category bound tables per leaf criterion. Mutators keep the name sets, the tables and the
 * per-leaf pairwise matrices in step, then call recomputeBounds so local scales are rebuilt from
 * every stored value. setMethod picks one of nine method objects and caches it by number. It also
 * swaps saved weights on the tree and converts stored values to the number, random or fuzzy form
 * that method uses. Method parameters live in a separate key-value table with one reserved key.
 */
package com.talvalor.dsmlib2;

import com.talvalor.dsmlib2.method.DSMAhp;
import com.talvalor.dsmlib2.method.DSMFlowSort;
import com.talvalor.dsmlib2.method.DSMFuzzyMAA;
import com.talvalor.dsmlib2.method.DSMFuzzyMavt;
import com.talvalor.dsmlib2.method.DSMGenericMethod;
import com.talvalor.dsmlib2.method.DSMMaut;
import com.talvalor.dsmlib2.method.DSMMavt;
import com.talvalor.dsmlib2.method.DSMProMAA;
import com.talvalor.dsmlib2.method.DSMPromethee;
import com.talvalor.dsmlib2.method.DSMTopsis;
import com.talvalor.dsmlib2.method.JRandomParams;
import com.talvalor.dsmlib2.method.LAUtils;
import com.talvalor.dsmlib2.vf.IValueFunc;

import fuzzylib.core.SingletonFuzzyNumber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class DSMModel {

	private Hashtable<String, Object> params; // additional method parameters, depending on concrete method 	
	private Hashtable<Integer, DSMGenericMethod> methods; // all used methods
	private int selMethType = 0; // 0 unknown, 1 MAVT, 2 Topsis, 3 Promethee, 4 Ahp, 5 MAUT, 6 ProMAA, 7 FuzzyMAA, 8 FuzzyMavt, 9 FlowSort
	private boolean isCentroidCats= false; // if true then categories are centroids
	private DSMGenericMethod selectedMethod; // current method
	private String description;
	private ArrayList<DSMAlternative> alternatives;
	private ArrayList<DSMCategory> categories;
	private DSMCriterion root;
	/**
	 * Keys come from curid, so they start at 1 and are not reused after a removal until cleanModel
	 * resets the counter.
	 */
	private Hashtable<Integer,DSMAlternative> halter; // numbered alternatives
	private HashSet<String> altnames; // set of alternative names, in general should be unique
	private HashSet<String> catnames; // set of category names, in general should be unique
	HashSet<String> lcritnames; // set of leaf criterion names, in general should be unique
	Hashtable<String,HashMap<String,DSMValue>> iperftbl; // performance table, indexed by criterion name, each record in this table is 
	// a hashmap : key = Alternative name, value = performance value of this alternative on this criterion

	Hashtable<String,HashMap<String,Double>> catLeftPT; 
	/**
	 * catLeftPT and catRightPT hold each category's left and right bound, keyed by leaf criterion
	 * name. addCatLeftPerf and addCatRightPerf tie one category's right bound to the next
	 * category's left bound.
	 */
	Hashtable<String,HashMap<String,Double>> catRightPT; 

	/**
	 * True only between a successful saveNormWeights and the next restoreNormWeights;
	 * setNormWeights refuses to write otherwise.
	 */
	private boolean nwSaved = false;
	private Hashtable<String,DSMValue> savedNormWeights;
	
	/**
	 * Next id handed out by addAlternative; the constructor and cleanModel set it to 1.
	 */
	private int curid=0;
	/**
	 * Starts with no alternatives, categories or performance data, and a root criterion with the
	 * given name and description. No method is selected (selMethType 0) until setMethod is called.
	 */
	public DSMModel(String rootname,String descr)
	{
		description=descr;
		alternatives = new ArrayList<DSMAlternative>();
		categories = new ArrayList<DSMCategory>();
		root = DSMCriterion.createRootCriterion(rootname,descr);
		altnames = new HashSet<String>();
		catnames = new HashSet<String>();
		lcritnames = new HashSet<String>();
		halter = new Hashtable<Integer,DSMAlternative>();
		iperftbl = new Hashtable<String,HashMap<String,DSMValue>>();
		catLeftPT = new Hashtable<String,HashMap<String,Double>>();
		catRightPT = new Hashtable<String,HashMap<String,Double>>();
		curid=1;
		methods= new Hashtable<Integer, DSMGenericMethod>();
		params = new Hashtable<String, Object>();
	}

	/**
	 * Rejects a null key and the reserved Promaa key, which only setPromaaWeightArray writes.
	 * Returns true only when the key was new; an existing value is still replaced, but false is
	 * returned.
	 */
	public boolean addParam(String key,Object val)
	{
		final String inkey="RESERVEDKEY_FOR_PROMAA_WEIGHTS"; // specific name for equiprobable alternative rank weights in Promaa method; no other names are allowed
		if(key==null) return false;
		if(inkey.equals(key)) return false;
		if(params.put(key, val)==null) return true;
		else return false;
	}

	public Object getParam(String key)
	{
		return params.get(key);
	}


	/**
	 * Null until setPromaaWeightArray succeeds, since addParam refuses this key.
	 */
	public double[] getPromaaWeightArray()
	{
		final String inkey="RESERVEDKEY_FOR_PROMAA_WEIGHTS"; // specific name for equiprobable alternative rank weights in Promaa method
		return (double[]) params.get(inkey);		
	}

	/**
	 * Needs one non-negative weight per current alternative and a positive sum. Every rejection
	 * happens before any scaling. The array is scaled in place to sum to 1 and stored itself, so
	 * the caller's array changes: {1, 3} for two alternatives becomes {0.25, 0.75}.
	 */
	public boolean setPromaaWeightArray(double [] arr)
	{
		if(arr==null) return false;
		// check if total weight != 0 and non-negative
		// and compute norm
		if(arr.length!=alternatives.size()) return false;
		double norm=0;
		for(double x: arr) {
			if(x<0) return false;
			norm+=x;
		}
		if(norm<=0) return false;
		norm=1/norm;
		for(int i=0;i<arr.length;i++) arr[i]*=norm;
		// Written directly, since addParam refuses this key.
		params.put("RESERVEDKEY_FOR_PROMAA_WEIGHTS", (Object)arr);
		return true;

	}
	/**
	 * Builds a new table with the same keys and values, so adding or removing keys in the result
	 * leaves the model's parameters as they are; the value objects themselves are shared.
	 */
	public Hashtable<String,Object> getParams()
	{
		Hashtable<String,Object> result= new Hashtable<String, Object>();
		Set<String> ks= params.keySet();
		for(String s: ks)
		{
			result.put(s, params.get(s));
		}
		return result;
	}

	/**
	 * Flag 2 makes the fuzzy form active and flag 1 the random form. Each is first built from the
	 * plain number when a number is set but that form is not. Any other flag selects the plain
	 * number. A random form made from a number is JRandomParams type 4 with the single value as
	 * data, as in makeDelta.
	 */
	private void  changeToValue(int flag, DSMValue v)
	{
		if(v==null) return ;
		if(flag==2)
		{
			if(v.isValueSet()&&(!(v.isFuzzySet())))
				v.setFuzzyValue(new SingletonFuzzyNumber(v.getDval()));
			v.selectFuzzy();
		}
		else if(flag==1)
		{
			if(v.isValueSet()&&(!(v.isRandomSet())))
				v.setRandomValue(
						new JRandomParams(4,false,new double[]{v.getDval()}));
			v.selectRandom();
		}
		else v.selectNumber();
	}

	/**
	 * Maps the selected method to a value form: 7 and 8 to fuzzy, 5 and 6 to random, all others
	 * (including 0) to plain numbers. It then applies that form to every performance entry.
	 */
	private void changeValueTypes()
	{
		int vtype=0;
		if(selMethType==7||selMethType==8) vtype=2;
		else if(selMethType==5||selMethType==6) vtype=1;
		if(iperftbl!=null) 
		{
			Set<String> ks = iperftbl.keySet();
			for(String s: ks)
			{
				HashMap<String,DSMValue> hm = iperftbl.get(s);
				if(hm!=null)
				{
					Set<String> qs = hm.keySet();
					for(String us: qs)
					{

						changeToValue(vtype,hm.get(us));
					}
				}
			}
		}
		// Every criterion in the tree, not only the leaves, has its five weight values converted.
		ArrayList<DSMCriterion> crls =root.getAllCriteria();
		if(crls!=null&&crls.size()>0)
		{
			for(DSMCriterion cr: crls)
			{
				if(cr==null) continue;

				changeToValue(vtype,cr.getIndWeight());		
				changeToValue(vtype,cr.getCompWeight());	
				changeToValue(vtype,cr.getNormWeight());		
				changeToValue(vtype,cr.getSwingWeight());		
				changeToValue(vtype,cr.getSwingNormWeight());		
			}	

		}
	}

	/**
	 * Accepts 1 to 9; picking the method already selected does nothing and returns true. On a
	 * change, a method object is built once per number and cached in methods until cleanModel
	 * clears it. Value forms are then converted and local bounds recomputed, because sharpness
	 * depends on the new type.
	 */
	public boolean setMethod(int nmet)
	{
		if(nmet<1||nmet>9) return false;
		if(nmet!=selMethType)
		{ // first save weights for selMethType
			// Weights are saved under the old number before the new number's set is restored, so
			// each method keeps its own weights across switches; the old number may be 0.
			root.saveCloneWeights(selMethType);
			// then restore weights for new method
			root.restoreCloneWeights(nmet);

			// Must be updated before changeValueTypes and recomputeBoundaries, which both read it.
			selMethType= nmet;
			DSMGenericMethod me =methods.get(nmet);
			if(me!=null)
			{
				selectedMethod=me;
			}
			else
			{
				switch(nmet)
				{
				case 1:
					selectedMethod=DSMMavt.createMAVT(this);
					break;
				case 2:
					selectedMethod=DSMTopsis.createTopsis(this);
					break;				
				case 3:
					selectedMethod=DSMPromethee.createPromethee(this);
					break;
				case 4:
					selectedMethod=DSMAhp.createAhp(this);
					DSMAhp ahp =(DSMAhp ) selectedMethod;
					ahp.makeMatrix();
					break;
				case 5:
					selectedMethod=DSMMaut.createMAUT(this);
					break;
				case 6:
					selectedMethod=DSMProMAA.createProMaa(this);
					break;
				case 7:
					selectedMethod = DSMFuzzyMAA.createFMAA(this);
					break;
				case 8:
					selectedMethod = DSMFuzzyMavt.createFMavt(this);
					break;
				case 9:
					selectedMethod = DSMFlowSort.createFlowSort(this);
					break;
				default:
					return false;
				}  

				methods.put(nmet, selectedMethod);
			}

			// The AHP matrix is rebuilt on every switch to method 4, whether the object was just
			// created or taken from the cache.
			if(nmet==4) { DSMAhp ahp = (DSMAhp) selectedMethod;
			ahp.makeMatrix();}
			changeValueTypes();	
			recomputeBoundaries();
		}
		return true;
	}
	public int getSelMethType() {
		return selMethType;
	}	

	public DSMGenericMethod getSelectedMethod() {
		return selectedMethod;
	}

	/**
	 * Acts only when an AHP object exists, keeping each leaf's pairwise matrix sized to the
	 * alternatives. When adding, the new alternative is already in the list, so the old size is
	 * one less: with 3 alternatives, sz is 2. A missing or wrongly sized matrix is replaced by an
	 * all-ones one of that old size before LAUtils grows it by one row and column. When removing,
	 * ai is the list index of the alternative being removed.
	 */
	private void ahpAltStateChanged(boolean add,int ai)
	{
		DSMAhp ahp =  (DSMAhp)methods.get(4);
		if(ahp!=null)
		{

			ArrayList<DSMCriterion> leaves = root.getLeafCriteria();
			int sz=alternatives.size();
			if(add) sz--;
			int i,j;
			for(DSMCriterion cr: leaves)
			{
				double[][] cm=cr.getPairMatrix();
				if(cm==null||cm.length!=sz)
				{ // create new one
					cm = new double[sz][sz];
					for(i=0;i<sz;i++)
						for(j=0;j<sz;j++)
							cm[i][j]=1.0;
				}

				if(add)
				{
					cm = LAUtils.insertNewRowCol(sz, cm);	
				}
				else
				{
					cm=LAUtils.removeRowCol(ai, cm);
				}
				cr.setPairMatrix(cm);
			}	
		}		
	}


	/**
	 * Position in the alternatives list by exact name, or -1 when absent; removeAlternative uses
	 * it as the pairwise-matrix row and column to drop.
	 */
	public int getAltIndex(String aname)
	{
		for(int i=0;i<alternatives.size();i++)
		{
			DSMAlternative a = alternatives.get(i);
			if(a!=null&&a.getName().equals(aname)) return i;
		}
		return -1;
	}

	/**
	 * Acts only when an AHP object exists. Each current leaf whose pairwise matrix is missing, or
	 * not sized to the alternative count, gets a fresh all-ones matrix.
	 */
	private void critStateChanged(boolean add,DSMCriterion ch)
	{
		if(ch==null) return;
		DSMAhp ahp =  (DSMAhp)methods.get(4);
		if(ahp!=null)
		{
			int na=alternatives.size();
			ArrayList<DSMCriterion> lea= root.getLeafCriteria();
			for(DSMCriterion cr: lea)
			{
				double[][] pm=cr.getPairMatrix();
				if(pm==null||pm.length!=na)
				{
					pm= new double[na][na];
					for(int i=0;i<na;i++)
						for(int j=0;j<na;j++)
							pm[i][j]=1.0;
					
					cr.setPairMatrix(pm);
				}
			}
		}
	}


	/**
	 * Empties the tree below the root and every list, name set and table, resets the id counter to
	 * 1, and drops the cached method objects. selMethType returns to 0. params, the description,
	 * isCentroidCats, the saved norm-weight state and selectedMethod are left as they are.
	 */
	public void cleanModel()
	{
		root.removeChildren();
		halter.clear();	
		alternatives.clear();
		categories.clear();
		altnames.clear();
		catnames.clear();
		lcritnames.clear();
		iperftbl.clear();		
		catLeftPT.clear();		
		catRightPT.clear();	
		curid=1;	
		methods.clear();
		selMethType = 0;		
	}

	/**
	 * On success the child's name joins the leaf-name set, which lets addPerf and the category
	 * setters accept it, and the parent's swing weight is cleared. critStateChanged runs after
	 * attaching, so the new leaf is included.
	 */
	public boolean addChild(String nm,DSMCriterion ch) // nm is criterion name for all children must be added with same nm parent
	{
		DSMCriterion cr = root.find(nm);
		if(cr==null) return false;
		if(cr.addChild(ch))
		{
			critStateChanged(true,ch);
			lcritnames.add(ch.getName());
			cr.setSwingWeight(null);
			return true;
		}
		else return false;

	}

	public DSMCriterion findCriterion(String nm)
	{
		return root.find(nm);
	}

	/**
	 * Leaf names below the criterion are gathered before removal, while the subtree can still be
	 * searched. Their table rows and name-set entries are dropped only if root.removeLeafCriterion
	 * succeeds.
	 */
	public boolean removeCriterion(String nm)
	{
		DSMCriterion cr = root.find(nm);
		if(cr==null) return false;
		ArrayList<String> lnm=cr.findChildleaves();
		critStateChanged(false,cr);
		if(root.removeLeafCriterion(nm))
		{
			for(String s: lnm)
			{
				clearPerfCrit(s);
				lcritnames.remove(s);
			}
			return true;
		}
		else return false;
	}


	/**
	 * Needs a known alternative and leaf criterion name. Creates the criterion's row on first use,
	 * replaces any earlier entry (null included) and then recomputes that criterion's local scale
	 * bounds.
	 */
	public boolean addPerf(String crname, String alname, DSMValue val)
	{
		if(!(altnames.contains(alname))||(!(lcritnames.contains(crname))) )return false;
		HashMap<String,DSMValue> hsv = iperftbl.get(crname);
		if(hsv==null)
		{
			hsv =new HashMap<String, DSMValue>();
			iperftbl.put(crname, hsv);
		}
		hsv.put(alname,val);
		recomputeBounds(crname);
		return true;
	}

	/**
	 * Works only on local scales. Bounds come from all alternative values plus every category
	 * bound on that criterion, with sharpness from the selected method, and the value function, if
	 * any, is told the scale changed. With no values at all, the scale is left as it was.
	 */
	public void recomputeBounds(String crname)
	{
		DSMCriterion cr = root.find(crname);
		if(cr==null) return;
		DSMScale sca= cr.getScale();
		if(!(sca.isLocal())) return;
		HashMap<String,DSMValue> hsv = iperftbl.get(crname);
		HashMap<String,Double> lhsv = null;
		if(catLeftPT!=null)
			lhsv=catLeftPT.get(crname);
		HashMap<String,Double> rhsv = null;
		if(catRightPT!=null)
			rhsv=catRightPT.get(crname);
		Collection<DSMValue> arr = joinCritPTs(hsv,lhsv,rhsv);


		if(arr.size()>0)
		{
			sca.computeBoundaries(isMethodSharp(),arr);
			IValueFunc ivf = cr.getValueFunc();
			if(ivf!=null) ivf.scaleUpdated();			
		}
	}

	/**
	 * Category bounds are wrapped as new DSMValue numbers, skipping nulls, while alternative
	 * entries are added as the stored objects.
	 */
	private Collection<DSMValue>  joinCritPTs(HashMap<String,DSMValue> altPT,HashMap<String,Double> lftPT,HashMap<String,Double> rghPT)
	{
		ArrayList<DSMValue> arr = new ArrayList<DSMValue>();
		if(lftPT!=null)
		{
			for(Double d: lftPT.values())
			{
				if(d!=null) arr.add(new DSMValue(d.doubleValue()));
			}
		}
		if(rghPT!=null)
		{
			for(Double d: rghPT.values())
			{
				if(d!=null)  arr.add(new DSMValue(d.doubleValue()));
			}
		}
		if(altPT!=null) arr.addAll(altPT.values());
		return arr;
	}

	/**
	 * Sharp covers methods 1, 2, 3, 4 and 9 and no method. The others, 5 to 8, are the ones
	 * changeValueTypes gives random or fuzzy values.
	 */
	private boolean isMethodSharp()
	{
		if(selMethType==4||selMethType==1
				||selMethType==3||selMethType==2
				||selMethType==9
				||selMethType==0) return true;
		else return false;		
	}
	private void recomputeBoundaries()
	{		
		ArrayList<DSMCriterion> crs = getLeaves();
		for(DSMCriterion cr: crs)
		{
			recomputeBounds(cr.getName());
		}		
	}

	/**
	 * Ignored for unknown or non-leaf names; the matrix is stored as given, with no size check.
	 */
	public void setPWMatrix(String crname,double [][] pwm)
	{
		DSMCriterion cr = root.find(crname);
		if(cr==null||(!(cr.isLeaf()))) return;
		cr.setPairMatrix(pwm);
	}

	public double [][] getPWMatrix(String crname)
	{
		DSMCriterion cr = root.find(crname);
		if(cr==null||(!(cr.isLeaf()))) return null;
		return cr.getPairMatrix();
	}

	/**
	 * Sorts the typed numbers of the non-null entries and returns new values for the lowest and
	 * highest: entries 4, 1 and 7 give {1, 7}. Returns null when the row is missing, empty or all
	 * null.
	 */
	public DSMValue[] getMinMaxScore(String crname)
	{
		HashMap<String,DSMValue> hsv = iperftbl.get(crname);
		if(hsv==null||hsv.size()<=0) return null;
		Collection<DSMValue> el = hsv.values();
		ArrayList<Double> vals = new ArrayList<Double>(hsv.size());
		for(DSMValue dsmv: el)			
			if(dsmv!=null)
				vals.add(dsmv.getDvalTyped());
		if(vals.size()<1) return null;
		Collections.sort(vals);
		DSMValue[] result= new DSMValue[2];
		result[0] = new DSMValue(vals.get(0).doubleValue());
		result[1] = new DSMValue(vals.get(vals.size()-1).doubleValue());
		return result;
	}

	/**
	 * AHP (method 4) needs no table and always passes. Otherwise every leaf needs a row with a
	 * non-null entry for every alternative name; extra entries do not matter.
	 */
	public boolean checkPerfTable()
	{
		if(selMethType==4) return true;
		ArrayList<DSMCriterion> lcr = root.getLeafCriteria();
		if(lcr==null) return false;		
		for(DSMCriterion dsc: lcr)
		{
			String s = dsc.getName();
			HashMap<String,DSMValue> hsv = iperftbl.get(s);
			if(hsv==null) return false;
			for(String a: altnames)
			{
				if(hsv.get(a)==null) return false;
			}
		}
		return true;
	}

	public DSMValue getPTEntry(String crname, String alname)
	{
		HashMap<String,DSMValue> hsv=iperftbl.get(crname);
		if(hsv==null) return null;
		return hsv.get(alname);
	}

	/**
	 * Only FlowSort (method 9) checks category bounds: each leaf needs rows in both tables with
	 * non-null left and right values for every category.
	 */
	public boolean checkCatPerfTable()
	{
		if(selMethType!=9) return true;
		ArrayList<DSMCriterion> lcr = root.getLeafCriteria();
		if(lcr==null) return false;		
		for(DSMCriterion dsc: lcr)
		{
			String s = dsc.getName();
			HashMap<String,Double> lhsv = catLeftPT.get(s);
			if(lhsv==null) return false;
			HashMap<String,Double> rhsv = catRightPT.get(s);
			if(rhsv==null) return false;
			String nm;
			for(int i=0;i<categories.size();i++)
			{
				nm=categories.get(i).getName();
				if(lhsv.get(nm)==null) return false;
				if(rhsv.get(nm)==null) return false;
			}
		}
		return true;
	}

	public Double getCatPTLeftEntry(String crname,String catname)
	{
		HashMap<String,Double> hsv= catLeftPT.get(crname);
		if(hsv==null) return null;
		return hsv.get(catname);
	}

	public Double getCatPTRightEntry(String crname,String catname)
	{
		HashMap<String,Double> hsv= catRightPT.get(crname);
		if(hsv==null) return null;
		return hsv.get(catname);
	}

	/**
	 * Returns the stored row itself when present, so edits to it change the model. Otherwise it
	 * returns a new map with every category name mapped to null, which the model does not keep.
	 */
	public HashMap<String, Double> getCatPTLeftforCrit(String crname)
	{
		HashMap<String,Double> hsv= catLeftPT.get(crname);
		if(hsv==null) 
		{
			hsv = new HashMap<String, Double>();
			Iterator<String> it = catnames.iterator();
			while(it.hasNext())
			{
				String nm=it.next();
				hsv.put(nm, null);
			}
		}
		return hsv;
	}

	/**
	 * Same as getCatPTLeftforCrit, for right bounds.
	 */
	public HashMap<String, Double> getCatPTRightforCrit(String crname)
	{
		HashMap<String,Double> hsv= catRightPT.get(crname);
		if(hsv==null)
		{
			hsv = new HashMap<String, Double>();
			Iterator<String> it = catnames.iterator();
			while(it.hasNext())
			{
				String nm=it.next();
				hsv.put(nm, null);
			}
		}
		return hsv;
	}

	// Note: when adding a new left value for a category, the right value of the previous category (if one exists)
	// is set to the same value and the boundaries are recomputed.
	public boolean addCatLeftPerf(String crname,String catname,Double val)
	{
		// Setting the left value of the second category to 5 also makes the first category's right
		// value 5.
		if((!(catnames.contains(catname)))||(!(lcritnames.contains(crname)))) return false;
		HashMap<String,Double> lhsv = catLeftPT.get(crname);
		if(lhsv==null)
		{
			lhsv =new HashMap<String,Double>();
			catLeftPT.put(crname, lhsv);
		}
		lhsv.put(catname,val);
		// get prev name if any
		String rnm = getPrevCatName(catname);
		if(rnm!=null)
		{
			HashMap<String,Double> rhsv = catRightPT.get(crname);
			if(rhsv==null)
			{
				rhsv =new HashMap<String,Double>();
				catRightPT.put(crname, rhsv);
			}
			rhsv.put(rnm, val);
		}

		recomputeBounds(crname);
		return true;
	}

	// same for right values
	public boolean addCatRightPerf(String crname,String catname,Double val)
	{
		// Mirror of addCatLeftPerf: category i's right value is also written as category i+1's
		// left value.
		if((!(catnames.contains(catname)))||(!(lcritnames.contains(crname)))) return false;
		HashMap<String,Double> rhsv = catRightPT.get(crname);
		if(rhsv==null)
		{
			rhsv =new HashMap<String,Double>();
			catRightPT.put(crname, rhsv);
		}
		rhsv.put(catname,val);
		// get next name if any
		String lnm = getNextCatName(catname);
		if(lnm!=null)
		{
			HashMap<String,Double> lhsv = catLeftPT.get(crname);
			if(lhsv==null)
			{
				lhsv =new HashMap<String,Double>();
				catLeftPT.put(crname, lhsv);
			}
			lhsv.put(lnm, val);
		}
		recomputeBounds(crname);
		return true;
	}

	/**
	 * Follows the categories list order and matches case-insensitively, unlike the exact-match
	 * name sets; the last category has no next and gives null.
	 */
	private String getNextCatName(String cname)
	{
		if(cname==null) return null;
		for(int i=0;i<categories.size();i++)
		{
			DSMCategory c = categories.get(i);
			if(cname.equalsIgnoreCase(c.getName())&&i<categories.size()-1)
				return categories.get(i+1).getName();
		}
		return null;
	}

	/**
	 * The first category has no previous one and gives null; matching is case-insensitive.
	 */
	private String getPrevCatName(String cname)
	{
		if(cname==null) return null;
		for(int i=0;i<categories.size();i++)
		{
			DSMCategory c = categories.get(i);
			if(cname.equalsIgnoreCase(c.getName())&&i>0)
				return categories.get(i-1).getName();
		}
		return null;
	}

	/**
	 * Entries come in alternative list order, skipping alternatives with no value, so positions
	 * need not match alternative indexes; null when the criterion has no row.
	 */
	public ArrayList<DSMValue> getAltPerf(String crname)
	{
		ArrayList<DSMCriterion> lcr = root.getLeafCriteria();
		if(lcr==null) return null;		
		HashMap<String, DSMValue> hsv = iperftbl.get(crname);
		if(hsv==null) return null;
		ArrayList<DSMValue> res= new ArrayList<DSMValue>();
		String alname;
		DSMValue v;
		for(DSMAlternative a: alternatives)
		{
			alname=a.getName();
			v=hsv.get(alname);
			if(v!=null) res.add(v);
		}
		return res;

	}
	/**
	 * Rejects a duplicate exact name. The alternative is appended before ahpAltStateChanged runs,
	 * which counts it when working out the old matrix size.
	 */
	public boolean addAlternative(String name,String descr)
	{
		DSMAlternative na = DSMAlternative.createAlternative(name, descr);
		if(na==null) return false;
		if(altnames.contains(name)) return false;
		alternatives.add(na);
		altnames.add(name);
		halter.put(curid, na);
		ahpAltStateChanged(true,curid);
		curid++;
		return true;
	}

	public DSMAlternative findAlternative(String nm)
	{
		if(nm==null||nm.isEmpty()) return null;
		for(DSMAlternative da:alternatives)
		{
			if(nm.equals(da.getName())) return da;
		}
		return null;
	}

	/**
	 * AHP matrices shrink first, while the alternative still has its list index. The halter entry
	 * is removed through the iterator, as Java requires while iterating. Then its performance
	 * entries go and all local bounds are recomputed.
	 */
	public boolean removeAlternative(String nm)
	{	
		if(nm==null||nm.length()<1) return false;
		if(!(altnames.contains(nm))) return false;
		// ahp here
		int idx=getAltIndex(nm);
		if(idx!=-1)
			ahpAltStateChanged(false,idx);
		Collection<DSMAlternative> cal= halter.values();
		Iterator<DSMAlternative> its =cal.iterator();
		DSMAlternative dsa;
		while(its.hasNext())
		{
			dsa = its.next();
			if(nm.equals(dsa.getName()))
			{
				alternatives.remove(dsa);
				its.remove();
				altnames.remove(nm);
				clearPerfAlt(nm);
				recomputeBoundaries();
				return true;
			}
		}
		return false;
	}

	/**
	 * Fails if the old name is unknown or the new one is taken. Entries move to the new key in
	 * every performance row. The list position and halter key stay the same, so pairwise matrices
	 * need no change.
	 */
	public boolean renameAlternative(String oldName, String newName)
	{
		DSMAlternative alt = findAlternative(oldName);
		if(alt==null||(!(altnames.contains(oldName)))||altnames.contains(newName)) return false;
		Set<String> ks = iperftbl.keySet();
		DSMValue val;
		for(String s: ks)
		{
			HashMap<String,DSMValue> hmtmp = iperftbl.get(s);
			if(hmtmp==null) continue;
			val = hmtmp.get(oldName);
			if(val==null) continue;
			hmtmp.remove(oldName);
			hmtmp.put(newName, val);
		}
		altnames.remove(oldName);
		altnames.add(newName);
		alt.setName(newName);
		return true;
	}

	/**
	 * Appended at the end of the order that the neighbour lookups follow. Each existing left row
	 * gets a null entry, and right rows are extended only for criteria that also have a left row.
	 */
	public boolean addCategory(String name,String descr)
	{
		DSMCategory nc = DSMCategory.createCategory(name, descr);
		if(nc==null) return false;
		if(catnames.contains(name)) return false;
		categories.add(nc);
		catnames.add(name);
		// for each cat left and right leaf table should be extended with null
		Set<String> ks = catLeftPT.keySet();
		for(String s: ks)
		{
			HashMap<String,Double> lhmtmp =catLeftPT.get(s);
			HashMap<String,Double> rhmtmp =catRightPT.get(s);

			if(lhmtmp!=null) lhmtmp.put(name, null);
			if(rhmtmp!=null) rhmtmp.put(name, null);
		}
		return true;
	}

	public DSMCategory findCategory(String nm)
	{
		if(nm==null||nm.isEmpty()) return null;
		for(DSMCategory dc:categories)
		{
			if(nm.equals(dc.getName())) return dc;
		}
		return null;
	}

	/**
	 * Entries are removed across the union of both tables' criterion keys before the category
	 * itself is dropped.
	 */
	public boolean removeCategory(String nm)
	{	
		if(nm==null||nm.length()<1) return false;
		if(!(catnames.contains(nm))) return false;
		// adjust left and right leaf performance
		Set<String> ks = new HashSet<String>(catLeftPT.keySet());
		ks.addAll(catRightPT.keySet());
		for(String s: ks)
		{
			HashMap<String,Double> lhmtmp =catLeftPT.get(s);
			HashMap<String,Double> rhmtmp =catRightPT.get(s);

			if(lhmtmp!=null) lhmtmp.remove(nm);
			if(rhmtmp!=null) rhmtmp.remove(nm);
		}
		DSMCategory dsc=findCategory(nm);
		if(dsc!=null) 
		{
			categories.remove(dsc);
			catnames.remove(nm);
			return true;
		}
		else return false;
	}
	/**
	 * Only non-null bound entries are moved to the new name.
	 */
	public boolean renameCategory(String oldName, String newName)
	{
		DSMCategory cat = findCategory( oldName);
		if(cat==null||(!(catnames.contains(oldName)))||catnames.contains(newName)) return false;

		Set<String> ks =  new HashSet<String>(catLeftPT.keySet());
		ks.addAll(catRightPT.keySet());
		Double val;
		for(String s: ks)
		{
			HashMap<String,Double> lhmtmp = catLeftPT.get(s);
			HashMap<String,Double> rhmtmp = catRightPT.get(s);
			if(lhmtmp!=null)
			{
				val = lhmtmp.get(oldName);
				if(val!=null)
				{
					lhmtmp.remove(oldName);
					lhmtmp.put(newName, val);
				}
			}
			if(rhmtmp!=null)
			{
				val = rhmtmp.get(oldName);
				if(val!=null)
				{
					rhmtmp.remove(oldName);
					rhmtmp.put(newName, val);
				}
			}			
		}
		catnames.remove(oldName);
		catnames.add(newName);
		cat.setName(newName);
		return true;
	}

	/**
	 * Fails if the new name belongs to a different criterion or the tree refuses the rename;
	 * renaming to the same name passes. Rows in all three tables then move to the new key.
	 */
	public boolean renameCriterion(String oldName, String newName)
	{
		DSMCriterion crit = root.find(oldName);
		if(crit==null)
			return false;
		DSMCriterion other = root.find(newName);
		if(other!=null&&other!=crit)
			return false;
		if(!(crit.rename(newName)))
			return false;
		// The tables are re-keyed after the criterion itself is renamed.
		HashMap<String,DSMValue> hmtmp = iperftbl.get(oldName);
		if(hmtmp!=null)
		{
			iperftbl.remove(oldName);
			iperftbl.put(newName, hmtmp);

		}
		HashMap<String,Double> hmtmp2 = catLeftPT.get(oldName);
		if(hmtmp2!=null)
		{
			catLeftPT.remove(oldName);
			catLeftPT.put(newName, hmtmp2);
		}
		HashMap<String,Double> hmtmp3 = catRightPT.get(oldName);
		if(hmtmp3!=null)
		{
			catRightPT.remove(oldName);
			catRightPT.put(newName, hmtmp3);
		}
		lcritnames.remove(oldName);
		lcritnames.add(newName);
		return true;
	}


	/**
	 * Gives each set value that has no random form a one-point random form (JRandomParams type 4)
	 * holding its typed number, changing the values in place; existing random forms are left
	 * alone.
	 */
	private void makeDelta(ArrayList<DSMValue> res)
	{
		if(res==null) return;
		for(DSMValue w: res)
		{
			if(w==null) continue;
			if(w.isValueSet()&&(!(w.isRandomSet())))
			{
				double []dat= new double[1];
				dat[0]=w.getDvalTyped();
				w.setRandomValue(
						new JRandomParams(4,false,dat));
			}
		}
	}


	public ArrayList<DSMValue> getSwingWeights()
	{
		return  root.getSwingWeights();
	}

	public ArrayList<DSMValue> getSwingNormWeights()
	{
		return  root.getNormSwingWeights();
	}
	/**
	 * For ProMAA (method 6), makeDelta first gives the child weights random forms; the same holds
	 * for the two methods below.
	 */
	public ArrayList<DSMValue> getChildrenCompWeights(String crname)
	{
		DSMCriterion cr = root.find(crname);
		if(cr!=null)
		{
			ArrayList<DSMValue> res =cr.getChildrenCompWeights();
			if(selMethType==6)
				makeDelta(res);
			return res;
		}
		return null;
	}	

	public ArrayList<DSMValue> getChildrenNormWeights(String crname)
	{
		DSMCriterion cr = root.find(crname);
		if(cr!=null)
		{
			ArrayList<DSMValue> res =cr.getChildrenNormWeights();
			if(selMethType==6)
				makeDelta(res);
			return res;
		}
		return null;
	}	


	public ArrayList<DSMValue> getChildrenIndWeights(String crname)
	{
		DSMCriterion cr = root.find(crname);
		if(cr!=null)
		{
			ArrayList<DSMValue> res =cr.getChildrenIndWeights();
			if(selMethType==6)
				makeDelta(res);
			return res;
		}
		return null;
	}


	/**
	 * Returns the live list; changes made through it skip the name sets and tables that
	 * addAlternative and removeAlternative maintain.
	 */
	public ArrayList<DSMAlternative> getAlternatives() {
		return alternatives;
	}


	public ArrayList<DSMCategory> getCategories() {
		return categories;
	}

	public ArrayList<DSMCriterion> getLeaves()
	{
		return root.getLeafCriteria();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isCentroidCats() {
		return isCentroidCats;
	}

	public void setCentroidCats(boolean isCentroidCats) {
		this.isCentroidCats = isCentroidCats;
	}

	public DSMCriterion getRoot() {
		return root;
	}

	/**
	 * Removes the alternative from every criterion row; emptied rows stay in the table.
	 */
	private void clearPerfAlt(String nm)
	{
		Collection<HashMap<String,DSMValue>> csv = iperftbl.values();
		if(csv==null) return;
		Iterator<HashMap<String,DSMValue>> ith =csv.iterator();
		HashMap<String,DSMValue> hv;
		while(ith.hasNext())
		{			
			hv= ith.next();
			hv.remove(nm);
		}
	}

	/**
	 * Drops the criterion's whole row from all three tables.
	 */
	private void clearPerfCrit(String nm)
	{
		iperftbl.remove(nm);
		catLeftPT.remove(nm);
		catRightPT.remove(nm);
	}


	/**
	 * Records each child's normalized weight under the child's name and marks the save as live. An
	 * unknown parent leaves an empty table, clears the flag and returns null.
	 */
	public Hashtable<String,DSMValue> saveNormWeights(String parentName)
	{
		savedNormWeights = new Hashtable<String, DSMValue>();
		DSMCriterion par =root.find(parentName);
		if(par==null) { nwSaved=false; return null; }
		for(DSMCriterion cr: par.getChildren())
		{
			savedNormWeights.put(cr.getName(),cr.getNormWeight());
		}
		nwSaved=true;
		return savedNormWeights;		
	}


	/**
	 * Writes the saved weights back under parentName and recomputes tree weights with rcWeights.
	 * It then ends the saved state, so a second call does nothing until the next save.
	 */
	public void restoreNormWeights(String parentName)
	{
		if(!nwSaved) return;
		root.setChildrenNormWeightArray(parentName, savedNormWeights);
		root.rcWeights();
		nwSaved = false;
		return;
	}


	/**
	 * Allowed only while a save is live. Unlike restoreNormWeights, it neither recomputes tree
	 * weights nor ends the saved state, so a later restore can still bring back the saved values.
	 */
	public boolean setNormWeights(String parentName,Hashtable<String,DSMValue> wh )
	{
		if(!nwSaved) return false;
		root.setChildrenNormWeightArray(parentName, wh);	
		return  true;
	}



}
