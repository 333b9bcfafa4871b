package com.talvalor.dsmlib2;

import com.talvalor.dsmlib2.method.LAUtils;
import com.talvalor.dsmlib2.vf.APrefFunc;
import com.talvalor.dsmlib2.vf.IValueFunc;
import com.talvalor.dsmlib2.vf.PFUsual;
import com.talvalor.dsmlib2.vf.VFIdent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Class DSMCriterion describes a criterion hierarchy
 * and is responsible for weights computing.
 */
public class DSMCriterion implements Comparable{


    private DSMCriterion parent;
    private ArrayList<DSMCriterion> children;
    private String name;
    private String description;

    // Weight type
    // 1 = rank order
    // 3 = pairwise comparison
    // 4 = swing weights
    // 0, 2 = individual weights used as given
    private int wType = 0;
    
    private DSMValue indWeight; // individual weight user provides
    private DSMValue compWeight; // computed weight, 1 in case of root object
    private DSMValue normWeight; // normalized weight

    // swing weight specifics
    //
    private DSMValue swingWeight; // individual weight user provides for swing weights
    private DSMValue swingNormWeight; // normalized weight for swing weights
    private boolean swingFlag = false; // true, if we are in swing weights regime


    /**
     * Row and column i belong to children.get(i), so every change to the children list must add or
     * remove the matching row and column at the same index.
     */
    private double[][] pairMatrix; // for pairwise comparison
    
    private Hashtable<Integer, DSMCloneWeights> clonedWeights;

    
    private DSMScale scale = null; //current scale
    private IValueFunc valueFunc = null;
    private APrefFunc prefFunc = null;
    
    private boolean isRoot = false;
    
    private Hashtable params; // parameters

    /**
     * True while the children's normWeight values match the current individual weights or the pair
     * matrix. rcWeights reruns checkWeights only when this is false.
     */
    private boolean cfWeight = false; // condition that weights are computed
    private boolean cfLeaves = false; // condition that leaves are computed
    private int internalID = -1; //id used as hashtable key

    /**
     * Filled on the root only and keyed by internalID. Every criterion in the hierarchy, including
     * the root, must be here, because find, findLeaves and the clone methods walk only this table.
     */
    private Hashtable<Integer, DSMCriterion> critHash;
    private Hashtable<Integer, DSMCriterion> leaves; // collection of leaves
    /**
     * Filled on the root only and kept in step with critHash by addCritHash and clearName. A name
     * is unique across the whole hierarchy, not just among siblings.
     */
    private Set<String> names; //names to check duplicates

    /**
     * Meaningful on the root only. It only ever grows, so ids are never reused after a removal,
     * and compareTo therefore orders criteria by when they were added.
     */
    private int curid; // current id for the hierarchy

    /**
     *  Create 'root' DSMCriterion object,  which is a node of a hierarchy
     * @param nm root criterion name
     * @param descr root criterion description
     * @return  DSMCriterion root criterion, or null, if failed
     */
    public static DSMCriterion createRootCriterion(
            String nm, String descr
    )
    {
        if (nm == null || nm.length() <= 0) return null;

        DSMCriterion root = new DSMCriterion(nm, descr);
        root.isRoot = true;
        // The root's weights are fixed at 1, so the children's computed weights are fractions of
        // the whole.
        root.indWeight = new DSMValue(1.0);
        root.normWeight = new DSMValue(1.0);
        root.compWeight = new DSMValue(1.0);

        root.critHash = new Hashtable<Integer, DSMCriterion>();
        root.leaves = new Hashtable<Integer, DSMCriterion>();
        root.names = new HashSet<String>();
        root.names.add(nm);
        
        // The root always has id 0 and sorts first, and the next id handed out is 1.
        root.internalID = 0;
        root.critHash.put(root.internalID, root);
        root.curid = 1; // next id to assign

        // An empty matrix, rather than null, makes the root's first child go through
        // insertNewRowCol instead of the all-ones path in addChild.
        root.pairMatrix = new double[0][0];

        return root;
    }

    /**
     * create a criterion
     * @param nm name of criterion
     * @param descr description
     * @return DSMCriterion object
     */
    public static DSMCriterion createCriterion(
            String nm, String descr
    )
    {
        if (nm == null || nm.length() <= 0) return null;
        return new DSMCriterion(nm, descr);

    }

    /**
     * create a criterion
     * @param nm name of criterion
     * @param hpar parameter hashtable
     * @return DSMCriterion object
     */
    public static DSMCriterion createCriterion(
            String nm, Hashtable hpar
    )
    {
        if (nm == null || nm.length() <= 0) return null;
        DSMCriterion result = new DSMCriterion(nm, "");
        result.setParams(hpar);
        return result;
    }

    /**
     * Find root criterion : the upper level of the criterion hierarchy
     * @return root criterion object or null upon error
     */
    public DSMCriterion getRoot() {
       // A criterion not yet added to a hierarchy has no root, so most operations on it return
       // false or null.
       if (this.isRoot){
           return this;
       } else if (this.parent != null)
       {
           return this.parent.getRoot();
       } else return null;
    }

    /**
     * Check the current weights regime: swing weights  or not
     * @return true : we are under swing weights regime, otherwise false
     */
    public boolean isSwingFlag() {
        return swingFlag;
    }

    /**
     * Getter method to get normalized swinging weight
     * @return DSMValue object wrapping swinging weight
     */
    public DSMValue getSwingNormWeight() {
        return swingNormWeight;
    }

    /**
     * Getter method to get swinging weight
     * @return  DSMValue object wrapping swinging weight
     */
    public DSMValue getSwingWeight() {
        return swingWeight;
    }

    /**
     *  Setter method for swing weight
     * @param swingWeight swinging weight
     */
    public void setSwingWeight(DSMValue swingWeight) {
        // Dropping the normalized value means an outdated value is never reported for the new
        // swing weight.
        this.swingNormWeight = null;
        this.swingWeight = swingWeight;
    }

    /**
     * Compute normalized swing weights of the leaf criteria.
     * @return true if succes, false otherwise.
     */
    public boolean computeSwingWeights(){
        if (!this.isRoot) return false;

        ArrayList<DSMCriterion> ll = this.getLeafCriteria();
        if (ll == null || ll.isEmpty()) return false;
        double norm = 0;
        DSMCriterion cr;
        DSMValue sw;
        for (Iterator<DSMCriterion> it = ll.iterator(); it.hasNext();) {
            cr = it.next();
            // Every leaf must have a swing weight. The check runs before anything is written, so a
            // failure leaves the earlier normalized values in place.
            if ((sw = cr.swingWeight) == null)
            {
                return false;
            }
            norm += sw.getDvalTyped();
        }

        if (norm <= 0) return false;
        // For example, swing weights 20, 30 and 50 give norm 100 and normalized weights 0.2, 0.3
        // and 0.5.
        norm = 1/norm;

        for (Iterator<DSMCriterion> it = ll.iterator(); it.hasNext();) {
            cr = it.next();
            cr.swingNormWeight = cr.swingWeight.scale(norm);
        }
        return true;
    }

    /**
     * Get swing weights.
     * @return list of swing weights, null upon error.
     */
    public ArrayList<DSMValue> getSwingWeights(){
        if (!this.isRoot) return null;

        ArrayList<DSMCriterion> ll =this.getLeafCriteria();
        if (ll == null)return null;
        ArrayList<DSMValue> result = new ArrayList<DSMValue>();
        for (Iterator<DSMCriterion> it = ll.iterator(); it.hasNext();) {
            DSMCriterion cr = it.next();
            result.add(cr.swingWeight);
        }
        return result;
    }

    /**
     * Get normalized swinging weights
     * @return list of normalized swing weights
     */
    public ArrayList<DSMValue> getNormSwingWeights(){
        if (!this.isRoot) return null;

        ArrayList<DSMCriterion> ll =this.getLeafCriteria();
        if (ll == null)return null;
        ArrayList<DSMValue> result = new ArrayList<DSMValue>();
        // The result of this call is ignored. If it fails, the list holds earlier normalized
        // values, or null for leaves whose swing weight was set since.
        this.computeSwingWeights();
        for (Iterator<DSMCriterion> it = ll.iterator(); it.hasNext();) {
            DSMCriterion cr = it.next();
            result.add(cr.swingNormWeight);
        }
        return result;
    }


    /**
     * Get leaf criteria in the hierarchy
     * @return list of leaf criteria. Root criterion must exists
     * upon calling this method, and leaf criteria must have
     * scales set.
     */
    public ArrayList<DSMCriterion> getLeafCriteria() {
        DSMCriterion root = this.getRoot();
        if (root == null) return null;

        if (!root.findLeaves()) return null;

        ArrayList<DSMCriterion> res = new ArrayList<DSMCriterion>(root.leaves.size());
        Collection<DSMCriterion> ks = root.leaves.values();
        DSMCriterion ci;
        for (Iterator<DSMCriterion> its = ks.iterator();its.hasNext();)
        {
            ci = (DSMCriterion)its.next();
            // One leaf without a value function or scale makes the whole list null, not just
            // shorter.
            if (ci.valueFunc == null || ci.scale == null)  return null;
            res.add(ci);
        }
        // Sorting by internalID makes the order match creation order, whatever the Hashtable order
        // is.
        Collections.sort(res);
        return res;
    }

    /**
     * Get all criteria in the hierarchy.
     * @return  list of all criteria.
     */
    public ArrayList<DSMCriterion> getAllCriteria() {
        DSMCriterion root = this.getRoot();
        if (root == null) return null;

        // names and critHash hold the same criteria, so names.size() is the number of entries.
        ArrayList<DSMCriterion> res = new ArrayList<DSMCriterion>(root.names.size());
        Collection<DSMCriterion> ks = root.critHash.values();
        DSMCriterion ci;
        for (Iterator<DSMCriterion> its = ks.iterator();its.hasNext();)
        {
            ci = (DSMCriterion)its.next();
            res.add(ci);
        }
        Collections.sort(res);
        return res;
    }

    /**
     * Get leaf criteria, without checking them for their
     * consistency
     * @return  list of leaf criteria
     */
    public ArrayList<DSMCriterion> getUncheckedLeafCriteria() {
        DSMCriterion root = this.getRoot();
        if (root == null) return null;

        if (!root.findLeaves()) return null;

        ArrayList<DSMCriterion> res = new ArrayList<DSMCriterion>(root.leaves.size());
        Collection<DSMCriterion> ks = root.leaves.values();
        DSMCriterion ci;
        for (Iterator<DSMCriterion> its = ks.iterator(); its.hasNext();)
        {
            ci = (DSMCriterion) its.next();
            res.add(ci);
        }
        // Unlike getLeafCriteria, this list is not sorted, so its order follows the Hashtable.
        return res;
    }

    /**
     * Rename criterion
     * @param newname new name of criterion
     * @return "true" if success, false otherwise
     */
    public boolean rename(String newname)
    {
        if (newname == null || newname.length() < 1) return false;
        DSMCriterion root = this.getRoot();
        if (root == null)return false;
        boolean flag = root.names.contains(newname);
        if (flag)return false; // already exists
        root.names.remove(this.name);
        this.name = newname;
        root.names.add(newname);
        return true;
    }

    /**
     * Set weight type
     * @param nt weight type  (0..4)
     * @return true if success, false upon error
     */
    public boolean setWType(int nt) {
        if (nt == this.wType)return true;
        if (nt < 0 || nt > 4)return false;

        // Leaving type 4 for any other type turns off the swing regime. Because of the early
        // return above, setting the same type again changes nothing.
        this.swingFlag = false; // reset swing flag.  Appropriate
        // setting will be done at subsequent steps

        if (nt == 4){
            // Swing weights apply to the whole set of leaves, so only the root accepts type 4.
            if (this.isRoot)
            {
                this.wType = nt;
                this.swingFlag = true;
                return true;
            }
            else return false;
        }
        if (nt == 3) // pairwise comparison
        {
            int sz = this.children.size();
            // A matrix of the right size is kept, so earlier judgments survive switching away from
            // type 3 and back.
            if (this.pairMatrix != null && this.pairMatrix.length == sz){
                boolean flag = this.pairwiseWeights();
                if (flag) this.wType = nt;
                else this.swingFlag = (this.wType == 4);
                return flag;
            } else if (sz > 0) {
                // With no usable matrix, every pair starts as equally important, that is, all
                // ones.
                this.pairMatrix = new double[sz][sz];
                for (int i = 0; i < sz; i++) {
                    for (int j = 0; j < sz; j++) {
                        this.pairMatrix[i][j] = 1;
                    }
                }
                boolean flag = this.pairwiseWeights();
                if (flag) this.wType = nt;
                else this.swingFlag = (this.wType == 4);
                return flag;
            } else{
                this.wType = nt;
                return true;
            }
        }
        if (nt < 0 || nt > 4)return false;
        this.wType = nt;
        // Types 0 to 2 are recomputed from individual weights, so the old derived weights of the
        // children are dropped until rcWeights runs again.
        for (Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext();) {
            DSMCriterion ch = it.next();
            ch.normWeight = null;
            ch.compWeight = null;
            this.cfWeight = false;
            
        }
        return true;
    }

    /**
     * Get internal weight type
     * @return weight type value
     */
    public int getWType() {
        return wType;
    }

    /**
     * Set value in the pairwise comparison matrix
     * @param i rown index
     * @param j column index
     * @param val new value
     * @return true if success, false upon error.
     */
    public boolean setPairMatrixValue(int i, int j, double val)
    {
        if (this.pairMatrix == null || i >= this.pairMatrix.length
                || j >= this.pairMatrix.length || i < 0 || j < 0)
            return false;
        if (i == j){ this.pairMatrix[i][j] = 1; return true;}

        // The matrix stays reciprocal, so setting 5 at (i, j) stores 0.2 at (j, i). The diagonal
        // is always 1, whatever val is.
        this.pairMatrix[i][j] = val;
        this.pairMatrix[j][i] = 1 / val;
        if (this.wType == 3){
            this.cfWeight = false;
            this.rcWeights();
        }
        return true;
    }

    /**
     * Set weights for child (short variant).
     * @param nm child criterion name
     * @param w weight value
     * @return true if success, false upon error.
     */
    public boolean setChildWeight(String nm, DSMValue w) {
        if (nm == null || nm.length() < 1) return false;
        // Only a set value of type 0 is checked for a negative amount. Any other value is stored
        // as given.
        if (w != null && w.getType() == 0 &&
                w.getDval() < 0) return false;

        for (Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext();) {
            DSMCriterion cr = it.next();
            if (nm.equals(cr.getName()))
            {
                cr.setIndWeight(w);
                cr.compWeight = null;
                cr.normWeight = null;
                cfWeight = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Set weight of the child criterion
     * @param parentName name of the parent criterion where the child
     * should be found
     * @param childName child criterion name
     * @param w new weight
     * @return true upon succes, false upon error
     */
    public boolean setChildWeight(String parentName, String childName, DSMValue w) {
        if (!this.isRoot) return false; // only root entry is allowed

        if (childName == null || childName.length() < 1
                || parentName == null || parentName.length() < 1 ||
                (w != null && w.isValueSet() && w.getDval() < 0))
            return false;
        DSMCriterion fpar = this.find(parentName);
        if (fpar == null) return false; // for any reason object is not found

        for (Iterator<DSMCriterion> it = fpar.children.iterator(); it.hasNext();) {
            DSMCriterion cr = it.next();
            if (childName.equals(cr.getName()))
            {
                cr.setIndWeight(w);
                cr.compWeight = null;
                cr.normWeight = null;
                fpar.cfWeight = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Set weights for all children of the parent node
     * @param parentName parent node name
     * @param wa  array of all weights (should correspond to all children)
     * @return true upon success, false otherwise
     */
    public boolean setChildrenWeightArray(String parentName, ArrayList<DSMValue> wa) {
        if (!this.isRoot) return false; // only root entry is allowed

        if (wa == null || parentName == null) return false;
        DSMCriterion fpar = this.find(parentName);
        if (fpar == null) return false; // for any reason object is not found
        ArrayList<DSMCriterion> ch = fpar.getChildren();
        if (ch == null || ch.size() != wa.size()) return false;
        DSMCriterion c;
        DSMValue v;
        for (int i = 0; i < ch.size(); i++) {
            c= ch.get(i);
            v = wa.get(i);
            if (c == null) return false;
            c.compWeight = null;
            c.normWeight = null;
            c.setIndWeight(v);
        }
        fpar.cfWeight = false;
        // This needs fpar's computed weight to be set already, otherwise it returns false after
        // the individual weights are stored.
        return fpar.rcWeights();
    }

    boolean setChildrenNormWeightArray(String parentName, Hashtable<String,DSMValue> wh)
    {
        if (!this.isRoot) return false; // only root entry is allowed

        if (wh == null || parentName == null) return false;
        DSMCriterion fpar = this.find(parentName);
        if (fpar == null) return false; // for any reason object is not found
        ArrayList<DSMCriterion> ch = fpar.getChildren();
        if (ch == null || ch.size() != wh.size()) return false;
        // Marking the weights as computed stops the rcWeights pass below from running checkWeights
        // on fpar, which would overwrite the normalized weights supplied here.
        fpar.cfWeight = true;
        for (Iterator<DSMCriterion> it = ch.iterator(); it.hasNext();) {
            DSMCriterion c= it.next();
            // Children are matched by name. A child whose name is not a key gets a null
            // normWeight, so its branch makes rcWeights return false.
            DSMValue nw = wh.get(c.getName());
            c.normWeight = nw;            
        }
        // This recomputes from the root down, so it covers fpar's subtree with the new normalized
        // weights.
        return rcWeights();
    }

    /**
     *  Check consistency of weights assigned.
     *  Result of this method call(computed weight evaluation)
     * depend on the indWeight values set.
     * @return true upon success, otherwise false.
     */
    public boolean checkWeights() {

        this.cfWeight = false;
        if (this.children.size() < 1){                        
            this.cfWeight = true;
            return true;
        }
        if (this.wType == 3) return this.pairwiseWeights(); // pairwise comparison

        double norm = 0;
        double mx  = 0;
        double cur = 0;
        DSMCriterion cr;
        boolean first = true;
        for (Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext();) {
            cr = it.next();
            // Every child needs a set individual weight, otherwise nothing is normalized and
            // cfWeight stays false.
            if (cr.indWeight == null || !(cr.indWeight.isValueSet()))
            {
                return false;
            }
            cur = cr.indWeight.getDvalTyped();
            norm += cur;
            if (first) {
                first = false;
                mx = cur;
            }
            else{
                if (mx < cur) mx = cur;
            }
        }
        if (norm <= 0)return false; // norm should be over zero

        for (Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext();) {
            cr = it.next();
            cur = cr.indWeight.getDvalTyped();
            if (this.wType == 1){ //rank order
                // Rank 1 is the best rank, so ranks are inverted before dividing by the sum of the
                // original ranks. For example, ranks 1, 2, 3 give norm 6 and mx 3, so the weights
                // are 3/6, 2/6 and 1/6.
                cur = mx - cur + 1;
                double d =  cur/norm;
                cr.normWeight = new DSMValue(d);
            }
            else{
                // Weight types 0, 2 and 4 are divided by their sum, so for example 2, 3, 5 become
                // 0.2, 0.3 and 0.5.
                cr.normWeight = cr.indWeight.scale(1/norm);
            }
        }
        cfWeight = true;
        return true;
    }


    /**
     * Check sum of fixed normalized weight
     * and the rest of user indicated weights, 
     * then normalize remaining weights accordingly
     * @param nm name of criterion used to fix
     * @param fw (fixed) normalized weight
     * @return true upon success, false otherwise.
     */
    public boolean checkFixedNormWeight(String nm, double fw) {
        // nm must be one of the direct children. That child's own individual weight only has to be
        // set, and it does not count in norm.
        if (fw < 0 || fw > 1) return false;
        boolean isFound = false;
        double norm = 0;
        DSMCriterion cr;
        for (Iterator<DSMCriterion> it = this.children.iterator(); it
                .hasNext();)
        {
            cr = it.next();
            if (cr.indWeight == null || !(cr.indWeight.isValueSet()))
            {
                return false;
            }
            else if (cr.name.equals(nm)) isFound = true;
            else
            norm += cr.indWeight.getDvalTyped();
        }
        if (!isFound || norm <= 0)return false; // norm should be over zero

        for (Iterator<DSMCriterion> it = this.children.iterator(); it
                .hasNext();)
        {
            cr = it.next();
            if (cr.name.equals(nm)) cr.normWeight = new DSMValue(fw);
            else
                cr.normWeight = new DSMValue(
                        (1 - fw)* cr.indWeight.getDvalTyped()/ norm
                );
        }
        return true;
    }


    // Pairwise weight computation
    private boolean pairwiseWeights(){
        if (this.pairMatrix == null) return false;

        int sz = this.children.size();
        if (sz < 1)
        {
            return true;
        }
        else if (sz == 1) // only one child exists
        {
            DSMCriterion ch;
            ch = this.children.get(0);
            ch.indWeight = new DSMValue(1.0);
            ch.normWeight = new DSMValue(1.0);
            return true;
        }

        double x[] = new double[sz];
        double v;
        for (int i = 0; i < sz; i++) {
            x[i] = 1;
            for (int j = 0; j < sz; j++) {
                v = this.pairMatrix[i][j];
                // Every entry, the diagonal included, must lie within 0.1 to 10. One entry outside
                // that range, such as the infinity left by setPairMatrixValue with 0, rejects the
                // whole matrix.
                if (v< 0.1 || v > 10.0) return false;
            }
        }

        // x goes in as an all-ones start vector and is read back as the children's weights, in the
        // same order as the matrix rows.
        LAUtils.maxEigen(x, this.pairMatrix);

        DSMCriterion ch;
        for (int i = 0; i < sz; i++) {
            ch = this.children.get(i);
            // Pairwise results overwrite the user's individual weights as well as the normalized
            // ones.
            ch.indWeight = new DSMValue(x[i]);
            ch.normWeight = new DSMValue(x[i]);
        }
        this.cfWeight = true;
        return true;
    }

    /**
     *  Getter of pair matrix data
     * @return pair matrix values in a form of 2D array
     */
    public double[][] getPairMatrix() {
        return pairMatrix;
    }

    /**
     * Set pair matrix data.
     * @param pairMatrix, pair matrix values in a form of 2D array
     */
    public void setPairMatrix(double[][] pairMatrix) {
        // The array is stored as given, with no size or range check. The range is checked later by
        // pairwiseWeights.
        this.pairMatrix = pairMatrix;
        if (this.wType == 3){
            this.cfWeight = false;
            this.rcWeights();
        }
    }

    public boolean computeWeights(){
        if (!this.isRoot) return false;
        // Swing weights skip the hierarchy and normalize the leaves directly.
        if (this.isSwingFlag()) return this.computeSwingWeights();
        else return this.rcWeights();
    }

    /**
     * Compute weights of children
     * @return true upon success, otherwise false
     */
    public boolean rcWeights() {
        // The root's compWeight is 1, and each child gets its parent's compWeight times its own
        // normWeight. For example, a root of 1, a child with normWeight 0.4 and a grandchild with
        // 0.5 give the grandchild 0.2.
        if (!this.cfWeight) this.cfWeight = this.checkWeights();
        if (this.compWeight == null || !this.compWeight.isValueSet()) return false;

        boolean flag = true;
        DSMCriterion cr;

        double dnw = this.compWeight.getDvalTyped();
        // A child whose normWeight is missing, or whose subtree fails, makes the result false, but
        // its siblings are still computed.
        for (Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext();) {
            cr = it.next();
            if (cr.normWeight == null || !(cr.normWeight.isValueSet()))
            {
                flag = false;
                continue;
            }
            cr.compWeight = cr.normWeight.scale(dnw);
            if (!cr.rcWeights()) flag = false;
        }
        return flag;
    }

    /**
     * Add child criterion object to the hierarchy
     * @param child criterion object
     * @return true. if success, or false if failure
     */
    public boolean addChild(DSMCriterion child) {
        // Only a leaf can be attached, so a subtree can never arrive with descendants that are
        // missing from the root's critHash and names.
        if (child == null || child.getChildren().size() > 0) return false; // child must be a leaf before adding
        if (child.isRoot)return false; //child should be an ordinary criterion object

        DSMCriterion root = this.getRoot();
        if (root == null)return false;
        if (root.find(child.getName()) != null)
            return false; //criterion name must be unique in the hierarchy
        if (child != null) {
            this.children.add(child);
            child.setParent(this);
            // The id comes from the root counter before the counter is incremented, so ids stay
            // unique and increasing.
            child.internalID = root.curid;
            root.addCritHash(child);
            root.curid++;
            this.cfWeight = false;
            this.cfLeaves = false;
            int sz = this.children.size();
            // A criterion from createCriterion has no matrix yet, so its first child gets a 1x1
            // matrix of 1.
            if (this.pairMatrix == null){
                this.pairMatrix = new double[sz][sz];
                for (int i = 0; i < sz; i++) {
                    for (int j = 0; j < sz; j++) {
                        this.pairMatrix[i][j] = 1;
                    }
                }
            } else if (this.pairMatrix.length < sz){
                double[][] pm = LAUtils.insertNewRowCol(sz - 1, this.pairMatrix);
                if (pm != null)this.pairMatrix = pm;                    
            }
            return true;
        } else return false;
    }

    /**
     * Remove child criterion from the hierarchy
     * @param name criterion name
     * @return true if success
     */
    public boolean removeChild(String name)
    {
        if (name == null || name.length() < 1)return false;
        int sz = this.children.size();
        if (sz > 0){
            DSMCriterion root = this.getRoot();
            if (root == null) return false;

            DSMCriterion ch;
            for (int i = 0; i < sz; i++) {
                ch = this.children.get(i);
                if (name.equals(ch.getName()))
                {
                    cfWeight = false;
                    this.cfLeaves = false;
                    // Descendants are unregistered first, then the child itself, so no name or
                    // critHash entry of the removed subtree is left behind.
                    ch.removeChildren();
                    root.clearName(ch.getName());
                    children.remove(ch);
                    // When the only child is removed, its 1x1 matrix is kept. addChild reuses it
                    // because it only grows a matrix that is smaller than the child count.
                    if (sz > 1){
                        // i is the child's list index, which is also its row and column in the
                        // matrix.
                        double[][] pm = LAUtils.removeRowCol(i, this.pairMatrix);
                        if (pm != null)this.pairMatrix = pm;
                    }
                    return true;
                }

            }
            return false;
        } else return false;
    }

    /**
     * Remove all children
     * @return  number of descendents affected
     */
    public int removeChildren(){
        int ret = 0;
        DSMCriterion root = this.getRoot();
        for (Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext();) {
            DSMCriterion ch = it.next();
            if (ch.children.size() < 1)
            {
                ret++;
            } else
            {
                // A removed inner node counts once, plus all its descendants, so a child with two
                // leaves adds 3.
                ret += 1+ ch.removeChildren();
            }
            // clearName removes the entry from both names and critHash.
            root.clearName(ch.getName());
        }
        this.children.clear();
        this.cfLeaves = false;
        return ret;
    }

    public boolean removeLeafCriterion(String nm){
       if (!this.isRoot)return false;
       DSMCriterion ch = this.find(nm);
       if (ch == null) return false;
       DSMCriterion par = ch.parent;
       if (par == null) return false;
        return par.removeChild(nm);
    }

    /**
     * Set scale for the leaf criterion
     * @param sc DSMScale object (already created by calling side)
     * @return true  if success
     */
    public boolean setScale(DSMScale sc) {

        // Only leaves take a scale, and null is refused, so the default from the constructor is
        // only ever replaced by a real scale.
        if (sc == null || !this.isLeaf()) return false;
        this.scale = sc;
        return true;
    }

    /**
     * Getter method to get scale
     * @return DSMScale object, if scale is set, otherwise null
     */
    public DSMScale getScale() {
        return scale;
    }

    /**
     * Set value function for the criterion.
     * @see IValueFunc
     * @param vf IValueFunc object
     * @return true if success
     */
    public boolean setValueFunc(IValueFunc vf) {
        if (vf == null || !this.isLeaf())return false;
        this.valueFunc = vf;
        // The value function gets the scale set at this moment. setScale does not update it, so
        // the scale must be set first.
        vf.setScale(this.scale);
        return true;
    }

    /**
     * Getter method for the valueFunc
     * @see IValueFunc
     * @return IValueFunc object
     */
    public IValueFunc getValueFunc() {
        return valueFunc;
    }

    /**
     * Getter method to get preferential function for the criterion
     * @see APrefFunc
     * @return APrefFunc object
     */
    public APrefFunc getPrefFunc() {
        return prefFunc;
    }

    public void setPrefFunc(APrefFunc prefFunc) {
        this.prefFunc = prefFunc;
    }
    

    /**
     * Add arbitrary key/value parameter to criterion
     * @param key key
     * @param val value of parameter
     * @return true if success
     */
    public boolean addParam(Object key, Object val)
    {
        // Returns false when the key was already present. The old value is still replaced, and a
        // null key or value makes Hashtable throw.
        if(this.params.put(key, val) == null) return true;
        else return false;
    }

    /**
     * Getter method for particular parameter
     * @param key parameter key
     * @return object corresponding t the key, or null
     */
    public Object getParam(Object key)
    {
        return this.params.get(key);
    }

 ///////////////////////////////////////////////////////////////
        //             Some miscellaneous methods

    public boolean checkChildrenCompWeights()
    {
        return this.checkChildrenWeights(0);

    }

    public boolean checkChildrenIndWeights()
    {
        return this.checkChildrenWeights(1);

    }

    public boolean checkChildrenNormWeights()
    {
        return this.checkChildrenWeights(2);

    }

    /**
     * Assure that all weights of children (appropriate
     * for flag parameter) are set
     * @param flag 0 = check comp.weights,
     * 1 =check indiv.weights, other = check norm. weights
     * @return true uppon success, otherwise false.
     */
    public boolean checkChildrenWeights(int flag)
    {
        // No children counts as failure, not as trivially complete.
        if (this.children == null || this.children.size() < 1)return false;
        for ( Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext(); ) {
            DSMCriterion ch = it.next();
            DSMValue w;
            if (flag==0) w = ch.compWeight;
            else if (flag == 1)w = ch.indWeight;
            else w = ch.normWeight;

            if (w==null || !w.isValueSet()) return false;
        }
        return true;
    }

    public ArrayList<DSMValue> getChildrenCompWeights()
    {
        return this.getChildrenWeights(0);
    }

    public ArrayList<DSMValue> getChildrenIndWeights()
    {
        return this.getChildrenWeights(1);
    }

    public ArrayList<DSMValue> getChildrenNormWeights()
    {
        return this.getChildrenWeights(2);
    }

    /**
     * Get all computed weights arranged in the list.
     * @param flag 0 = comp weights are requested,
     * 1= indiv weights,  other computed normalized weights
     * @return List of all involved weights in appropriate
     * order to caller.
     */
    private ArrayList<DSMValue> getChildrenWeights(int flag){
        if (this.children == null || this.children.size() < 1)return null;
        // In the swing regime the root reports its leaves, not its direct children. Flags 0 and 2
        // both give normalized swing weights.
        if (this.isRoot && this.swingFlag){ // swing weights skip rc computing
            if (flag == 1) return this.getSwingWeights();
            else return this.getNormSwingWeights();
        }

        DSMValue w;
        ArrayList<DSMValue> res = new ArrayList<DSMValue>(this.children.size());
        for ( Iterator<DSMCriterion> it = this.children.iterator(); it.hasNext(); ) {
            DSMCriterion ch = it.next();

            if (flag==0) w = ch.compWeight;
            else if (flag == 1)w = ch.indWeight;
            else w = ch.normWeight;
            res.add(w);
        }
        return res;
    }

    /**
     * Find a particular criterion object in the hierarchy
     * @param nm criterion name
     * @return DSMCriterion object or null if criterion
     * with input name is not found
     */
    public DSMCriterion find(String nm)
    {
        if (nm == null || nm.length() < 1)return null;
        // Only the root holds critHash, so a search from any other criterion returns null.
        if (this.isRoot){
           Collection<DSMCriterion> ks = critHash.values();
           DSMCriterion v;
           for (Iterator<DSMCriterion> its = ks.iterator(); its.hasNext();) {
               v = its.next();
               if (nm.equals(v.getName())) return critHash.get(v.internalID);
           }
        } else {
           return null;
        }
        return null;
    }

    private void addCritHash(DSMCriterion c)
    {
        if (this.isRoot)
        {
            this.critHash.put(c.internalID, c);
            // also add to name checking hashtable
            this.names.add(c.getName());
        }
    }

    private void clearName(String nm){
        if (!this.isRoot || nm == null || nm.length() < 1)return;
        this.names.remove(nm);
        Collection<DSMCriterion> ks = critHash.values();
        DSMCriterion cr;
        for (Iterator<DSMCriterion> its = ks.iterator(); its.hasNext();) {
            cr = its.next();
            if (nm.equals(cr.getName()))
            {
                // Names are unique, so at most one entry matches and the search can stop. Removing
                // through the iterator keeps the iteration over the live table valid.
                its.remove();
                return;
            }
        }
    }

    /**
     * Check if we have a criterion object with this
     * name in list of criteria (names are unique)
     * @param nm criterion name
     * @return true if such a name exists in the hierarchy
     */
    public boolean checkName(String nm){
        DSMCriterion root = this.getRoot();
        if (root == null) return false;
        boolean flag = root.names.contains(nm);
        return flag;
    }

    private boolean findLeaves(){
         if (this.isRoot){
             // Leaves are rebuilt from critHash on every call, so additions and removals are
             // always reflected.
             this.leaves.clear();
             Collection<DSMCriterion> ks = critHash.values();
             DSMCriterion v;
             for (Iterator<DSMCriterion> its = ks.iterator(); its.hasNext();) {
               v = its.next();
               if (v.children.size() < 1) this.leaves.put(v.internalID,  v);
             }
             this.cfLeaves = true;
             return true;
         }
         else return false;

    }


    public ArrayList<String> findChildleaves()
    {
        ArrayList<String> res = new ArrayList<String>();
        if (!this.isLeaf())
        {
            for (Iterator<DSMCriterion> it =  this.children.iterator(); it.hasNext();) {
                DSMCriterion ch = it.next();
                // Depth first in child order, and a leaf returns its own name.
                ArrayList<String> rc = ch.findChildleaves();
                for (Iterator<String> it1 = rc.iterator(); it1.hasNext();) {
                    res.add(it1.next());
                }
            }
        } else res.add(this.name);

        return res;
    }

    public boolean saveCloneWeights(int index){
        if (!this.isRoot)return false;
        Collection<DSMCriterion> ks = critHash.values();
        DSMCriterion v;
        for (Iterator<DSMCriterion> its = ks.iterator(); its.hasNext();) {
            v = its.next();
            DSMCloneWeights clw = new DSMCloneWeights();
            clw.fillData(v);
            // The snapshot is keyed by index in each criterion, so several snapshots can exist at
            // once. Saving under an existing index replaces it.
            v.clonedWeights.put(index, clw);
            
        }
        return true;
    }

    public boolean restoreCloneWeights(int index){
        if (!this.isRoot)return false;
        Collection<DSMCriterion> ks = critHash.values();
        DSMCriterion v;
        for (Iterator<DSMCriterion> its = ks.iterator(); its.hasNext();) {
            v = its.next();
            DSMCloneWeights clw = v.clonedWeights.get(index);
            // A criterion without a snapshot under this index, for example one added after the
            // save, keeps its current weights.
            v.fillFromClone(clw);
            
        }
        return true;
    }

    private void fillFromClone(DSMCloneWeights clw){
        if (clw != null){
            this.swingFlag = clw.isSwingFlag();
            this.wType = clw.getWType();
            this.indWeight = DSMValue.cloneValue(clw.getIndWeight());
            this.normWeight = DSMValue.cloneValue(clw.getNormWeight());
            this.compWeight = DSMValue.cloneValue(clw.getCompWeight());
            this.swingWeight = DSMValue.cloneValue(clw.getSwingWeight());
            this.swingNormWeight = DSMValue.cloneValue(clw.getSwingNormWeight());

            double[][] pm = clw.getPairMatrix();
            if (pm != null)
            {
               int len = pm.length;
               // The matrix is copied, so later edits do not change the snapshot.
               this.pairMatrix = new double[len][len];
               for (int i = 0; i < len; i++) {
                for (int j = 0; j < len; j++) {
                    this.pairMatrix[i][j] = pm[i][j];
                }
            }
            } else this.pairMatrix = null;
            
            

        }
    }

    /**
     * Getter method for the array of children
     * @return  array of children
     */
    public ArrayList<DSMCriterion> getChildren() {
        return children;
    }

    /**
     * Getter method for computed weight.
     * In the swing weights regime leaves return
     * their normalized swing weight.
     * @return computed weight (if exists) or
     * null
     */
    public DSMValue getCompWeight() {

        DSMCriterion root = this.getRoot();
        // In the swing regime, a leaf's computed and normalized weights are both its normalized
        // swing weight.
        if (root!= null && root.swingFlag && this.children.size() == 0)
            return this.swingNormWeight;
                
        return compWeight;
    }

    /**
     * Getter method for normalized weight.
     * In the swing weights regime leaves return
     * their normalized swing weight.
     * @return normalized weight (if exists) or
     * null
     */
    public DSMValue getNormWeight() {

        DSMCriterion root = this.getRoot();
        if (root!= null && root.swingFlag && this.isLeaf())
            return this.swingNormWeight;

        return this.normWeight;
    }

    /**
     * Check if criterion object is a leaf,
     * i.e. dont have children.
     * @return true, if a leaf, false otherwise.
     */
    public boolean isLeaf(){
        return this.children.size() < 1;
    }    

    public int getChildCount() {
        return children.size();
    }

    /**
     * Getter method for all parameters assigned to
     * criterion object
     * @return parameters in a Hashtable format
     */
    public Hashtable getParams() {
        return params;
    }

    /**
     * Setter method for parameters
     * @param params extra parameters in a hashtable form
     */
    public void setParams(Hashtable params) {
        this.params = params;
    }

    public DSMValue getIndWeight() {
        DSMCriterion root = this.getRoot();
        // In the swing regime, a leaf's individual weight is its swing weight, not indWeight.
        if (root!= null && root.swingFlag && this.isLeaf())
            return this.swingWeight;

        return indWeight;        
    }

    public void setIndWeight(DSMValue indWeight) {
        // This resets this criterion's flag. The parent's flag has to be reset by the caller, as
        // setChildWeight does.
        this.cfWeight = false;
        this.indWeight = indWeight;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter method for criterion name.
     * @return String criterion name
     */
    public String getName() {
        return name;
    }

    public DSMCriterion getParent() {
        return parent;
    }

    private void setParent(DSMCriterion parent) {
        this.parent = parent;
    }

    private DSMCriterion(String name, String description)
    {
        this.name = name;
        this.description = description;
        this.children = new ArrayList<DSMCriterion>();
        this.params =  new Hashtable();
        // Defaults are set so that a new leaf already passes the scale and value function check in
        // getLeafCriteria.
        this.scale = new DSMScale("default");
        this.valueFunc = new VFIdent();
        this.prefFunc = PFUsual.createPFUsual();
        clonedWeights = new Hashtable<Integer, DSMCloneWeights>();


    }

    /**
     * The ids compared are the root's 0 and non-negative values from curid, so the difference
     * cannot overflow. Sorting by id gives creation order, for example root 0, then A 1, then B 2.
     */
    public int compareTo(Object other) {
        DSMCriterion c = (DSMCriterion)other;
        return this.internalID - c.internalID;
    }
}
