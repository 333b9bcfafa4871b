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

/**
 * This is a crisp version of ProMAA method to compute the probability of an alternative
 * to be on a certain place in a ranking table from the distributions of the weighted utility sums
 * 
 */
public class DSMProMAA extends DSMGenericMethod {

	/**
	 * Create the ProMAA calculator, be sure to check the return pointer for null
	 * @param m the model to work with
	 * @return the pointer to a ProMaa object, null if initialization fails
	 */
	public static DSMProMAA createProMaa(DSMModel m) { 
		if (m==null) return null;
		return new DSMProMAA(m);
	}

	/**
	 * Filled by calc(). Index w of an alternative's array sums the splits in which w of the other
	 * alternatives are in the up set.
	 */
	private Hashtable<String, double[]> promat;

	private double[][] pmatrix;

	/** 
	 * Get the probability matrix in the hashtable
	 * @return the map of alternative name => double array containing probabilities to be on each rank place
	 */
	public Hashtable<String, double[]> getPromat() {
		return promat;
	}

	/** Return the pure matrix of pro-MAA probabilities
	 * @return pmatrix - the matrix of probabilities of pro-MAA
	 */
	public double[][] getPmatrix() {
		return pmatrix;
	}

	/** 
	 * A method to get a ranked set of alternatives
	 * @return map alternative name => a ranking value, null on failure or if the weights
	 * vector length differs from the number of alternatives
	 */
	public Hashtable<String, Double> getRangedAlternatives() {
		// calc() must have run first.
		if (promat==null) return null;
		double wght[] = model.getPromaaWeightArray();
		if (wght==null) return null;
		Hashtable<String, Double> res=new Hashtable<String, Double>();
		ArrayList<DSMAlternative> alist = model.getAlternatives();
		// One weight per rank index. Example: weights 1, 0.5 and 0 with probabilities 0.2, 0.5 and
		// 0.3 give 0.45. An alternative with no row scores 0.
		if (wght.length!=alist.size()) return null;
		for(int i=0; i<alist.size(); i++) {
			DSMAlternative al=alist.get(i);
			double cx=0;
			double darr[]=promat.get(al.getName());
			if (darr!=null) {
				for(int j=0; j<wght.length; j++) {
					cx+=wght[j]*darr[j];
				}
			}
			res.put(al.getName(),cx);
		}
		return res;
	}


	/** Create the object
	 * @param m the pointer to model to work with 
	 */
	private DSMProMAA(DSMModel m) {
		super(m);
		type = DSMGenericMethod.PROMAA_METHOD;
	}

	private double[] parseEtai(int ai) {
		int na=pmatrix.length-1;
		// defined for up to 30 other objects only
		if (na>30) {
			return null;
		}
		double ver[]=new double[na];
		double hor[]=new double[na];
		double res[]=new double[na+1];
		int k=0;
		int twos[]=new int[na];
		twos[0]=1;
		for(int i=1; i<na; i++) twos[i]=2*twos[i-1];
		int N=1<<na;
		for(int i=0; i<=na; i++) {
			res[i]=0;
			if (i!=ai) {
				ver[k]=pmatrix[i][ai];
				hor[k]=pmatrix[ai][i];
				k++;
			}
		}
		for(int m=0; m<N; m++) {
			double r=1;
			int w=0;
			for(int q=0; q<na; q++) {
				if ((m&twos[q])!=0) { 
					w++;
					r*=hor[q];
				}
				else r*=ver[q];
			}
			res[w]+=r;
		}
		return res;
	}

	/**
	 * Calculate the ProMAA scores.
	 * @param eta - the random total utilities of the alternatives
	 * @param alist   - the alternatives array
	 */
	private void createNewMAA(ArrayList<JRandom> eta, ArrayList<DSMAlternative> alist) {
		int nal =eta.size();
		pmatrix=new double[nal][nal];
		int na=nal-1;
		// N = 2^na enumerates every split of the other alternatives into up and down sets. The int
		// shift limits na to 30, and the work grows as nal*2^na, so 11 alternatives already need
		// 11*1024 splits.
		int N=1<<na;
		int up[]=new int[na];
		int down[]=new int[na];
		int twos[]=new int[na];
		// ind maps bit q to the q-th alternative other than i.
		int ind[]=new int[na];
		double lefts[]=new double[nal];
		double rights[]=new double[nal];
		boolean dflags[] = new boolean[nal];
		JRandom rans[]=new JRandom[nal];
		// convert to internal format
		for(int i=0; i<nal; i++) {
			rans[i]=eta.get(i);
			lefts[i]=rans[i].left;
			rights[i]=rans[i].right;
			dflags[i]=rans[i].deltaFlag;
		}
		// set things for fast search
		twos[0]=1;
		for(int i=1; i<na; i++) twos[i]=2*twos[i-1];
		for(int i=0; i<nal; i++) {
			double[] res=new double[nal];
			int kk=0;
			for(int m=0; m<nal; m++) {
				res[m]=0;
				if (m!=i) {
					ind[kk]=m;
					kk++;
				}
			}
			for(int m=0; m<N; m++) {
				// now we need up and down arrays
				int w=0;  // win counter
				int nup=0; 
				int ndown=0;
				// Bit q set puts alternative ind[q] in the up set, with factor 1-interp. A clear
				// bit puts it in the down set, with factor interp.
				for(int q=0; q<na; q++) {  // create up and down indices
					if ((m & twos[q])!=0) {
						w++;           // increment win counter
						up[nup]=ind[q];
						nup++;
					} else {            // down
						down[ndown]=ind[q];
						ndown++;
					}
				}
				// now calculate - find the integration limits
				double x0=lefts[i];
				double x1=rights[i];
				double xi=0;
				for(int j=0; j<nup; j++) {
					xi=rights[up[j]];
					if (xi<x1) x1=xi;
				}
				for(int j=0; j<ndown; j++) {
					xi=lefts[down[j]];
					if (xi>x0) x0=xi;
				}
				double r=0;
				if (x0>x1) continue;
				// now calculate
				// first, we cover a simplest case, when the i-th alternative is deterministic
				double u,d,xs,xxx;
				u=1; d=1;
				// A deterministic utility has all its mass at its average, so the probability is
				// the product at that single point.
				if (dflags[i]) {
					// deterministic
					xxx=rans[i].average;
					for(int j=0; j<nup; j++) {
						u*=1-rans[up[j]].interp(xxx);
					}
					for(int j=0; j<ndown; j++) {
						d*=rans[down[j]].interp(xxx);
					}
					r=u*d;
				} else {
					// well, this one is harder
					int nsz=rans[i].n;
					double h=rans[i].h;
					double xleft=rans[i].left;
					double xright=rans[i].right;
					// Padding with 0 and 1 makes consecutive differences the mass of each cell,
					// including the two end cells beyond the tabulated values.
					double fembed[]=new double[nsz+2];
					fembed[0]=0;
					fembed[nsz+1]=1;
					for(int j=0; j<nsz; j++) fembed[j+1]=rans[i].fun[j];
					// Only cells overlapping [x0, x1] are integrated; the indices are clipped to
					// 0..nsz+1.
					int ileft=(int)Math.floor((x0-xleft)/h);
					if (ileft<0) ileft=0;
					int iright=1+(int)Math.floor((x1-xleft)/h);
					if (iright>(nsz+1)) iright=nsz+1;
					for(int k=ileft; k<iright; k++) {
						if (k==0) {
							// End cells are sampled a quarter step inside the support, and
							// interior cells at their midpoints.
							xs=xleft+0.25*h;
						} else if (k==nsz) {
							xs=xright-0.25*h;
						}
						else xs=xleft+(k+0.5)*h;
						u=1; d=1;
						for(int j=0; j<nup; j++) {
							u*=1-rans[up[j]].interp(xs);
						}
						for(int j=0; j<ndown; j++) {
							d*=rans[down[j]].interp(xs);
						}
						r+=u*d*(fembed[k+1]-fembed[k]);
					}
				}
				res[w]+=r;
			}
			DSMAlternative al = alist.get(i);
			// pmatrix row i copies this array, so rows follow alist order and columns are the same
			// indices as promat.
			promat.put(al.getName(), res);
			for(int j=0; j<nal; j++) pmatrix[i][j]=res[j];
		}
	}

	/**
	 * This method calculates the probabilistic matrix comparing each element with another. Call getPmatrix() to get the data
	 * @param eta the supplied set of random variables
	 * @param alist the set of alternatives
	 */
	private void createMAA(ArrayList<JRandom> eta, ArrayList<DSMAlternative> alist) {
		int na=eta.size();
		pmatrix=new double[na][na];
		JRandom jtmp=new JRandom();
		for(int i=0; i<na; i++) {
			pmatrix[i][i]=0;
			JRandom ri=eta.get(i);
			for(int j=i+1; j<na; j++) {
				JRandom rj=eta.get(j);
				jtmp.sub(ri, rj);
				double val=jtmp.interp(0.0);
				pmatrix[i][j]=val;
				pmatrix[j][i]=1-val;
			}
		}
		for(int i=0; i<na; i++) {
			double[] qq=parseEtai(i);
			DSMAlternative al = alist.get(i);
			promat.put(al.getName(), qq);
		}
	}


	/** 
	 * A method to create a JRandom that contains a sum of random variables represented by weighted criteria.
	 * A non-positive weight or a zero deterministic utility contributes zero.
	 * @param i a number of alternative
	 * @param clist a list of criteria
	 * @param pt a performance table
	 * @return  a JRandom function containing all calculated parts
	 */
	private JRandom makeRandomSum(int i, ArrayList<DSMCriterion> clist, DSMValue[][] pt) {
		// Unlike MAUT, the weight here may itself be random and is multiplied with the utility
		// distribution.
		JRandom jtmp=null;
		int nc=clist.size();
		JRandomUtils jru=new JRandomUtils();
		for(int j=0; j<nc; j++) {
			DSMCriterion cr=clist.get(j); // criterion
			DSMValue dv=pt[i][j];         // corresponding value
			JRandom jr=null;
			if (dv.isRandomSet()) jr=dv.getJran();
			else jr=JRandom.createDelta(dv.getDval());
			DSMValueFunction dsmf=new DSMValueFunction(cr.getValueFunc());
			JRandom uti=jru.createJRandomValueFunc(dsmf, jr);
			// now calculate weights multiplier
			DSMValue wv = cr.getCompWeight();
			JRandom jw =null;
			if (wv.isRandomSet()) {
				jw=wv.getJran();
			} else {
				jw=JRandom.createDelta(wv.getDval());
			}
			// A non-positive mean weight, or a crisp utility under 1e-20 in magnitude, becomes an
			// exact zero delta instead of a product.
			if (jw.average<=0. || (uti.deltaFlag && Math.abs(uti.average)<1e-20)) uti=JRandom.createDelta(0);
			else uti=JRandom.makeMult(jw, uti);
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
	 * The calculation of a pro-MAA method
	 * @return a map: alternative name => average utility 
	 */
	@Override
	public Hashtable<String, Double> calc() {
		if (model.checkPerfTable()) {
			Hashtable<String, Double> result= new Hashtable<String, Double>();
			ArrayList<DSMAlternative> alist = model.getAlternatives();
			ArrayList<DSMCriterion> clist = model.getLeaves();
			// and the number of al and criteria
			int na = alist.size()  ;
			int nc = clist.size()  ;
			// check that all criterions have weights set
			for(DSMCriterion cr: clist) {
				DSMValue sw = cr.getCompWeight();
				if (sw==null) return null;
				// now check the value function registered
				IValueFunc ivf=cr.getValueFunc();
				if (ivf==null) return null;
			}
			promat=new Hashtable<String, double[]>();
			// A single alternative gets probability 1 at index 0 without building any
			// distributions. At least one alternative is required, as get(0) needs it.
			if (na<2) {
				result.put(alist.get(0).getName(), 1.0);
				pmatrix=new double[1][1];
				pmatrix[0][0]=1.0;
				double[] q = new double[1];
				q[0]=1.0;
				promat.put(alist.get(0).getName(),q);
				return result;
			}
			ArrayList<JRandom> eta = new ArrayList<JRandom>(na);
			// now get the performance table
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
				String an=alist.get(i).getName();
				// compute the weighted sum once per alternative
				JRandom jtmp=makeRandomSum(i, clist, pt);
				eta.add(jtmp);
				// calculate sum just to get something meaningful in the table
				double sum=jtmp.aver();
				result.put(an, sum);
			}
			// The returned map carries mean utilities only; createNewMAA writes the rank
			// probabilities into promat and pmatrix.
			createNewMAA(eta, alist);
			return result;
		} else return null;
	}

}
