package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class Tree {

    //identifier
    protected String treeName = null;

    //criteria of this tree
    protected Vector<Criterion> criteria = null;

    //top criterion
    protected Criterion root = null;

    //fuzzy ranking data
    protected HashMap<String, Object> fuzzyRanking;

    /**
     * Constructor
     * @param name tree identifier
     */
    protected Tree(String name) {
        this.treeName = name;
        this.criteria = new Vector<Criterion>();
        if(Helper.DEBUG) System.out.println("new tree - name = " + name);
    }

    /**
     * Sets multiattribute aggregation method
     * For methods 2, 3 and 4 also adjusts the rating types of the criteria (root included).
     * @param method multiattribute aggregation method
     */
    public void setMethod(int method)
    {
        String[] params = new String[] { "tree_name", "method"};
        Object[] values = new Object[] { this.treeName, new Integer(method)};
        // Only methods 2, 3 and 4 touch rate types. 4 forces type 4 on every criterion, while 2
        // and 3 only turn type 11 into 1.
        if (method == 4 || method == 3 || method == 2)
        {
            Vector crits = this.getCriteria();
            if (crits != null && crits.size() > 0)
            {
                crits = new Vector<Criterion>(crits);
                crits.add(getRoot());
                Iterator<Criterion> critIt = crits.iterator();
                while (critIt.hasNext())
                {
                   Criterion crit = critIt.next();
                   CriterionRate cr = crit.getRate();
                   if (method == 4)
                   {
                       cr.setRateType(4);
                   }
                   else
                   {
                       if (crit.getRateType() == 11)
                           cr.setRateType(1);
                   }
                }
            }
        }
        // Sent after the local rate changes. Any state in the reply then replaces StateClient's
        // snapshot.
        WebDSMConnector.sendRequest("t", "set_method", params, values);

        // Fired after the request, so listeners already see any state returned with it. Only leaf
        // criteria are notified.
        Iterator<Criterion> it = getLeafCriteria().iterator();
        while (it.hasNext())
        {
            Criterion crit = it.next();
            Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.RATABLE));
        }

    }

    /**
     * Returns multiattribute aggregation method used for this tree.
     * @return multiattribute aggregation method (MCA)
     */
    public int getMethod()
    {
        // Unboxing throws NullPointerException if the state holds no "method" for this tree.
        return (Integer)  StateClient.getTreeParameter(treeName, "method");
    }


    /**
     * Returns tree identifier
     * 
     * @return tree identifier
     */
    public String getName() {
        return this.treeName;
    }

    /**
     * Sets tree identifier
     *
     * @param name tree identifier
     */
    public void setName(String name) {
        this.treeName = name;
    }

    /**
     * Returns top criterion
     *
     * @return top criterion
     */
    public Criterion getRoot() {
        return this.root;
    }

    /**
     * Sets top criterion
     *
     * @param crit top criterion
     */
    public void setRoot(Criterion crit) {
        this.root = crit;
    }
      
    /**
     * Returns criteria of this tree
     *
     * @return criteria of this tree
     */
    public Vector<Criterion> getCriteria() {
        return this.criteria;
    }

    /**
     * Sets criteria of this tree
     *
     * @param criteria criteria of this tree
     */
    public void setCriteria(Vector<Criterion> criteria) {
        this.criteria = criteria;
    }

    /**
     * Returns leaf criteria of this tree
     *
     * @return leaf criteria of this tree
     */
    public Vector<Criterion> getLeafCriteria() {
        Vector<Criterion> vcrits = new Vector<Criterion>();
        int n = this.criteria.size();
        for (int i = 0; i < n; i++) {
            Criterion c = (Criterion)this.criteria.get(i);
            // The root is excluded even when it is also a leaf, so a single-criterion tree yields
            // an empty vector.
            if (c.isLeaf() && !c.isRoot()) {
                vcrits.add(c);
            }
        }

        return vcrits;
    }

    /**
     * Adds a criterion to this tree
     *
     * @param crit  criterion to add
     */
    public void addCriterion(Criterion crit) {
          // A null criterion is ignored without error.
          if (crit != null)
          {
              this.criteria.add(crit);
          }
    }

    /**
     * Removes given criterion from this tree
     *
     * @param crit criterion to remove
     */
    public void removeCriterion(Criterion crit) {
          // Removes only the first element equal to crit. An absent criterion leaves the list
          // unchanged.
          this.criteria.remove(crit);
    }
    
    /**
     * Tells if this tree contains a criterion with a given identifier
     *
     * @param name criterion identifier
     * @return true if this tree contains a criterion with a given identifier, false otherwise
     */
    public boolean hasCriterion(String name) {
        for (int i = 0, n = this.criteria.size(); i < n; i++) {
            Criterion c = (Criterion)this.criteria.get(i);
            // Case-insensitive, matching the lowercased keys StateClient uses.
            if (c.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the 'analysis_ww' calculation with respect to the given criterion.
     *
     * @param crit criterion
     * @return response data
     */
    public HashMap<String, Object> calculateAnalysisWW(Criterion crit)
    {
        String[] params = new String[] { "tree_name", "crit_name"};
        Object[] values = new Object[] { this.treeName, crit.getName()};

        HashMap<String, Object> rez = WebDSMConnector.sendRequest("t", "analysis_ww", params, values);
        return rez;
    }

    /**
     * Calculates fuzzy ranking for this tree.
     * Clients should use getComparisonCharacter(altName), getComparisonRank(altName) method
     * to get calculated data.
     *
     * @param approach fuzzy ranking approach number
     */
    public void calculateFuzzyRanking(int approach)
    {
        String[] params = new String[] { "tree_name", "approach"};
        Object[] values = new Object[] { this.treeName, approach };

        // Keeps the whole reply keyed by alternative name. It stays null until this method has
        // run.
        fuzzyRanking = WebDSMConnector.sendRequest("t", "fuzzy_rank", params, values);
    }

    /**
     * Gets fuzzy ranking character of given alternative.
     * Clients should use calculateFuzzyRanking() method before calling this one.
     * @param altName identifier of alternative
     * @return fuzzy ranking character of alternative
     */
    public Object getComparisonCharacter(String altName)
    {
        if (fuzzyRanking != null)
        {
            // The name must match the reply key exactly; an unknown name makes altData null and
            // the next line throws.
            HashMap altData = (HashMap) fuzzyRanking.get(altName);
            return altData.get("charact");
        }
        return null;
    }

    /**
     * Gets fuzzy ranking rank of given alternative.
     * Clients should use calculateFuzzyRanking() method before calling this one.
     * @param altName identifier of alternative
     * @return fuzzy ranking rank of alternative
     */
    public Integer getComparisonRank(String altName)
    {
          if (fuzzyRanking != null)
        {
            HashMap altData = (HashMap) fuzzyRanking.get(altName);
            return (Integer) altData.get("rank");
        }
        return null;
    }

    /**
     * Returns current value of leaf criteria weights array
     *
     * @return current value of leaf criteria weights array
     */
    public double[] getProMAAWeights()
    {
        return (double[]) StateClient.getTreeParameter(treeName, "promaa_weights");
    }

    /**
     * Sets leaf criteria weights for ProMAA method
     *
     * @param weights array of leaf criteria weights
     */
    public void setProMAAWeights(double[] weights)
    {
        String[] params = new String[] { "tree_name", "weights"};
        Object[] values = new Object[] { this.treeName, weights};

        WebDSMConnector.sendRequest("t", "set_promaa_weights", params, values);
    }

    /**
     * Performs defuzzification.
     *
     * @param approach defuzzification approach
     * @return defuzzified value for each alternative
     */
    public HashMap<String, Double> calculateDefuzzification(int approach)
    {
        String[] params = new String[] { "tree_name", "approach"};
        Object[] values = new Object[] { this.treeName, approach };

        // sendRequest has already removed "state", so every remaining value must be a Double or
        // the cast below throws ClassCastException.
        HashMap<String, Object> altData = WebDSMConnector.sendRequest("t",  "defuzzificate", params, values);
        
        HashMap<String, Double> rez = new HashMap<String, Double>();
        Iterator<String> it = altData.keySet().iterator();
        while (it.hasNext())
        {
            String name = it.next();
            
            rez.put(name, (Double)altData.get(name));
        }

        return rez;
    }



    /**
     * Copies value function weigths in leafs of this tree to temporary storage
     */
    public void saveLeafsVF()
    {
        String[] params = new String[] { "tree_name"};
        Object[] values = new Object[] { this.treeName};
        // Pairs with restoreLeafsVF, which reads back what this call stored.
        WebDSMConnector.sendRequest("t", "save_leafs_vf", params, values);
    }


    /**
     * Restores value function weigths in leafs of this tree from temporary storage, where they were stored
     * with saveLeafsVF method.
     */
    public void restoreLeafsVF()
    {
        String[] params = new String[] { "tree_name"};
        Object[] values = new Object[] { this.treeName};
        WebDSMConnector.sendRequest("t", "restore_leafs_vf", params, values);
    }


    /**
     * One row per key of the "pt" map, in HashMap iteration order. The column count comes from the
     * first entry, so 3 keys with 4 entries each give a 3x4 array. An empty map returns null.
     */
    public DSMValue[][] getAllPT()
    {
        HashMap<String, HashMap<String, Object>[]> result = (HashMap<String, HashMap<String, Object>[]>) StateClient.getTreeParameter(treeName, "pt");
        Set<String> keys = result.keySet();
        int n = keys.size();
        int m = 0;
        int i = 0;
        DSMValue[][] pt = null;
        for (String s: keys) {
            HashMap<String, Object>[] v = result.get(s);
            if (pt == null) {
                m = v.length;
                pt = new DSMValue[n][m];
            }
            // Each array is assumed to be as long as the first one. A shorter array throws
            // ArrayIndexOutOfBoundsException, and extra entries in a longer one are ignored.
            for (int j = 0; j < m; j++) {
                pt[i][j] = ConverterClient.fromTransValue(v[j]);
            }
            i++;
        }
        return pt;
    }

}
