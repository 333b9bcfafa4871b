/*
 * Reads and writes the rating settings and scores of one criterion. Each getter looks up a value
 * in StateClient by tree name, criterion name and a parameter key. Each setter sends a named
 * request through WebDSMConnector, passing parallel arrays of parameter names and values, and then
 * fires a RATABLE CriterionChangedEvent through the Model singleton. Scores and weights travel as
 * maps, which ConverterClient turns into DSMValue objects and back. Score writes also notify every
 * leaf criterion of tree 0, so views of all leaves refresh, not only this criterion.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class CriterionRate {

    /**
     * Supplies the tree name and criterion name that key every state lookup and every request made
     * by this object.
     */
    protected Criterion criterion = null;

    /**
     * Protected, so only code in this package or a subclass can bind a rate object to a criterion.
     */
    protected CriterionRate(Criterion criterion) {
        this.criterion = criterion;
    }

    public Criterion getCriterion() {
        return this.criterion;
    }

    /**
     * The cast unboxes the stored object, so a missing "rate_type" value throws
     * NullPointerException and a non-Integer value throws ClassCastException; the other typed
     * getters behave the same way.
     */
    public int getRateType() {
        return (Integer) getRateParameter("type");
    }

    public void setRateType(int type) {
        setRateParameter("type", type);
    }

	/**
	 * Prepends "rate_" to the key, so getRateParameter("min") reads "rate_min" from state, while
	 * the setters send the bare name ("min") to the server.
	 */
	private Object getRateParameter(String name) {
        Object rez = StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "rate_" + name);
		return rez;
	}

    /**
     * The names in params and the values in values must stay in the same order, since the request
     * pairs them by position; the event is fired only after the request has been sent.
     */
    private void setRateParameter(String pname, Object pvalue) {
        String[] params = {"tree_name", "crit_name", "name", "value"};
        Object[] values = {criterion.getTreeName(), criterion.getName(), pname, pvalue};
        WebDSMConnector.sendRequest("c", "set_rate_parameter", params, values);

		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    }

    /**
     * Two-value form, used when one setting carries a pair of numbers, as setRateFuncPQ does with
     * "fn_pq".
     */
    private void setRateParameter(String pname, Object pvalue1, Object pvalue2) {
        String[] params = {"tree_name", "crit_name", "name", "value1", "value2"};
        Object[] values = {criterion.getTreeName(), criterion.getName(), pname, pvalue1, pvalue2};
        WebDSMConnector.sendRequest("c", "set_rate_parameter", params, values);

		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    }
    
    /**
     * For a local rating on a criterion with children, the bound comes from the stored score_min
     * (0.0 if absent), otherwise from the configured rate minimum; e.g. is_local true with 3
     * children returns getMinScore().getDval().
     */
    public double getMinBound() {
    	if(getRateIsLocal() && criterion.getChildrenCount()>0) return getMinScore().getDval();
    	return getRateMin();
    }

    public double getMaxBound() {
    	if(getRateIsLocal() && criterion.getChildrenCount()>0) return getMaxScore().getDval();
    	return getRateMax();
    }

    public int getRateFuncType() {
        return (Integer) getRateParameter("fn_type");
    }

    public void setRateFuncType(int fnType) {
        setRateParameter("fn_type", fnType);
    }

    public double getRateMin() {
        return (Double) getRateParameter("min");
    }

    public void setRateMin(double value) {
        setRateParameter("min", value);
    }

    public double getRateMax() {
        return (Double) getRateParameter("max");
    }

    public void setRateMax(double value) {
        setRateParameter("max", value);
    }

    public boolean getRateIsLocal() {
        return (Boolean) getRateParameter("is_local");
    }

    public void setRateIsLocal(boolean value) {
        setRateParameter("is_local", value);
    }

    public boolean getRateIsMinimize() {
        return (Boolean) getRateParameter("is_minimize");
    }

    public void setRateIsMinimize(boolean value) {
        setRateParameter("is_minimize", value);
    }

    public DSMValue getWeightInModel() {
        HashMap<String, Object> result =
            (HashMap<String, Object>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "weight_in_model");
        return ConverterClient.fromTransValue(result);
    }

    public DSMValue getWeightInParent() {
        HashMap<String, Object> result =
            (HashMap<String, Object>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "weight_in_parent");
        return ConverterClient.fromTransValue(result);
    }

    public DSMValue getWeightInParentNorm() {
        HashMap<String, Object> result =
                (HashMap<String, Object>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "weight_in_parent_norm");
        return ConverterClient.fromTransValue(result);
    }

    /**
     * Fetches and converts the whole weight list on each call; an index outside the list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public DSMValue getWeightForChild(int childIndex) {
        ArrayList<DSMValue> weights = getAllWeights();
        return weights.get(childIndex);
    }

    public ArrayList<DSMValue> getAllWeights() {
        ArrayList<HashMap<String, Object>> result =
            (ArrayList<HashMap<String, Object>>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "weights");
        return ConverterClient.fromTransValues(result);
    }

    public DSMValue getScore(int childIndex) {
        ArrayList<DSMValue> scores = getAllScores();
        return scores.get(childIndex);
    }

    /**
     * Merges two state entries: converted "scores" and the raw arrays in "scores_pw", which are
     * attached by position via setDarr.
     */
    public ArrayList<DSMValue> getAllScores() {
        ArrayList<HashMap<String, Object>> result =
            (ArrayList<HashMap<String, Object>>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "scores");
        ArrayList<double[]> result_pw =
        		(ArrayList<double[]>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "scores_pw");
        
        ArrayList<DSMValue> arr = ConverterClient.fromTransValues(result);
        
        // If result_pw is null the plain converted list is returned; extra pw entries past arr's
        // size are skipped. Example: arr=[v0,null], pw=[a,b,c] gives v0 with a, a new 0.0 value
        // with b, and c dropped.
        if(result_pw != null)
	    	for(int i=0; i< result_pw.size(); i++){
	    		if(i < arr.size()){
	    			DSMValue v = arr.get(i);
	    			// A null score is replaced by a 0.0 value so the array still has a holder;
	    			// removing and re-adding at i keeps positions aligned with result_pw.
	    			if(v == null){
	    				v = new DSMValue(0.0);
	    				arr.remove(i);
	    				arr.add(i,v);
	    			}
	    			v.setDarr(result_pw.get(i));
	    		}
	    	}
	    	
        return arr;
    }

    /**
     * Falls back to 0.0 when no score_min is stored, so getMinBound always gets a number;
     * getMaxScore does the same for score_max.
     */
    public DSMValue getMinScore() {
        HashMap<String, Object> result = (HashMap<String, Object>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "score_min");
        DSMValue rez = ConverterClient.fromTransValue(result);
        if(rez==null) rez = new DSMValue(0.0);
        return rez;
    }

    public DSMValue getMaxScore() {
        HashMap<String, Object> result = (HashMap<String, Object>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "score_max");
        DSMValue rez = ConverterClient.fromTransValue(result);
        if(rez==null) rez = new DSMValue(0.0);
        return rez;
    }

    /**
     * The index names an alternative when this criterion is a leaf and a child criterion
     * otherwise; the server receives that name, not the index.
     */
    public void setScore(int index, DSMValue score) {
        String nm = null;
        if (criterion.isLeaf())
            nm = Model.getInstance().getAlternative(index).getName();
        else
            nm = criterion.getChild(index).getName();
        HashMap<String, Object> sc = ConverterClient.intoTransValue(score);
        String[] params = {"tree_name", "crit_name", "child_name", "score"};
        Object[] values = {criterion.getTreeName(), criterion.getName(), nm, sc};
        WebDSMConnector.sendRequest("c", "set_score", params, values);
        Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
		// Fires a second round of events, one per leaf criterion of tree 0, after the event for
		// this criterion.
		fireLeafsChangedEvent();
    }

    /**
     * A null or empty list sends nothing and fires no event.
     */
    public void setAllScores(ArrayList<DSMValue> scores) {
        HashMap<String, HashMap<String, Object>> scoresMap = new HashMap<String, HashMap<String, Object>>();
        if ((scores != null) && !scores.isEmpty()) {
            ArrayList<HashMap<String, Object>> scs = ConverterClient.intoTransValues(scores, scores.size());
            Vector<Criterion> children = criterion.getChildren();
            // Pairs scores with children by position, so scs needs at least as many entries as
            // there are children, or get throws.
            for (int i = 0; i < children.size(); i++) {
                Criterion crit = children.elementAt(i);
                scoresMap.put(crit.getName(), scs.get(i));
            }
            String[] params = {"tree_name", "crit_name", "scores"};
            Object[] values = {criterion.getTreeName(), criterion.getName(), scoresMap};
            WebDSMConnector.sendRequest("c", "set_all_scores", params, values);
            Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    		fireLeafsChangedEvent();
        }
    }

    /**
     * Sends the raw matrix without conversion and notifies only this criterion, not the leaf
     * criteria.
     */
    public void setAllScores(double[][] scores) {
        String[] params = {"tree_name", "crit_name", "scores"};
        Object[] values = {criterion.getTreeName(), criterion.getName(), scores};
        WebDSMConnector.sendRequest("c", "set_all_scores", params, values);
        Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    }

    /**
     * Blocks on the server's reply and converts the map stored under its "result" key.
     */
    public DSMValue getValueByScore(DSMValue perf) {
    	String[] params = {"tree_name", "crit_name", "perf"};
        Object[] values = {criterion.getTreeName(), criterion.getName(), ConverterClient.intoTransValue(perf)};
        HashMap<String, Object> rez = WebDSMConnector.sendRequest("c", "get_value_by_score", params, values);
        return ConverterClient.fromTransValue((HashMap<String, Object>)rez.get("result"));
    }
    
	/**
	 * Read-modify-write: loads the current point list, appends one point, and sends the whole list
	 * back as fn_pw_points.
	 */
	public void addPointToPiecewiseModel(Double x, Double y){
		ArrayList<Point2D> arr = getRateFuncPwPoints();
		arr.add(new Point2D.Double(x, y));
		setRateFuncPwPoints(arr);
	}    
    
	/**
	 * Clears the points by sending an empty list, which also fires the RATABLE event.
	 */
	public void clearPiecewiseModel(){
		setRateFuncPwPoints(new ArrayList<Point2D>());
	}    
	
	/**
	 * Always walks the leaf criteria of tree 0, whichever tree this criterion belongs to.
	 */
	private void fireLeafsChangedEvent(){
    	Model model = Model.getInstance();
    	Vector<Criterion> crits = model.getTree(0).getLeafCriteria();
    	for(int i=0; i<crits.size(); i++){
    		Criterion crit = crits.elementAt(i);
    		model.fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.RATABLE));
    	}
    }

    public Double getCatLScore(int catIndex) {
        ArrayList<Double> scores = getCatLScores();
        return scores.get(catIndex);
    }

    public Double getCatRScore(int catIndex) {
        ArrayList<Double> scores = getCatRScores();
        return scores.get(catIndex);
    }

    /**
     * State holds scores keyed by category name; the loop reorders them into the model's category
     * order. Example: categories [A,B] with map {B=0.7} yield [null, 0.7].
     */
    public ArrayList<Double> getCatLScores() {
        HashMap<String, Double> res =
                (HashMap<String, Double>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "scores_cats_lft");
        ArrayList<Category> cats = Model.getInstance().getCategories();

        ArrayList<Double> result = new ArrayList<Double>();
        for (int i = 0; i < cats.size(); i++) {
            Category cat = cats.get(i);
            result.add(res.get(cat.getName()));
        }
        return result;
    }

    public ArrayList<Double> getCatRScores() {
        HashMap<String, Double> res =
                (HashMap<String, Double>) StateClient.getCriterionParameter(criterion.getTreeName(), criterion.getName(), "scores_cats_rgh");
        ArrayList<Category> cats = Model.getInstance().getCategories();

        ArrayList<Double> result = new ArrayList<Double>();
        for (int i = 0; i < cats.size(); i++) {
            Category cat = cats.get(i);
            result.add(res.get(cat.getName()));
        }
        return result;
    }

    /**
     * Acts only on leaf criteria; on a non-leaf the call does nothing and fires no event.
     */
    public void setCatLeftScore(String name, Double score) {
        if (criterion.isLeaf()) {
            String[] params = {"tree_name", "crit_name", "cat_name", "score"};
            Object[] values = {criterion.getTreeName(), criterion.getName(), name, score};
            WebDSMConnector.sendRequest("c", "set_cat_lft_score", params, values);
            Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
        }
    }

    public void setCatRightScore(String name, Double score) {
        if (criterion.isLeaf()) {
            String[] params = {"tree_name", "crit_name", "cat_name", "score"};
            Object[] values = {criterion.getTreeName(), criterion.getName(), name, score};
            WebDSMConnector.sendRequest("c", "set_cat_rgh_score", params, values);
            Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
        }
    }

    public double getRateFuncExpK() {
        return (Double) getRateParameter("fn_exp_k");
    }

    public void setRateFuncExpK(double fnExpK) {
        setRateParameter("fn_exp_k", fnExpK);
    }

    public ArrayList<Point2D> getRateFuncPwPoints() {
        return (ArrayList<Point2D>) getRateParameter("fn_pw_points");
    }

    public void setRateFuncPwPoints(ArrayList<Point2D> points) {
        setRateParameter("fn_pw_points", points);
    }

    public double getRateFuncP() {
        return (Double) getRateParameter("fn_p");
    }

    public double getRateFuncQ() {
        return (Double) getRateParameter("fn_q");
    }

    /**
     * setRateParameter already fires a RATABLE event, so each call here reaches listeners twice.
     */
    public void setRateFuncP(double p) {
        setRateParameter("fn_p", p);
        Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    }

    public void setRateFuncPQ(double p, double q) {
        setRateParameter("fn_pq", p, q);
        Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    }

    public boolean isRateFuncPercent() {
        return (Boolean) getRateParameter("is_fn_percent");
    }

    public void setRateFuncPercent(boolean isPercent) {
        setRateParameter("fn_percent", isPercent);
        Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(criterion, CriterionChangedEvent.ChangeType.RATABLE));
    }

    /**
     * Looks up this criterion in the "p_id" table of the tree's "results" map; a missing name
     * yields null, and unboxing it to double throws NullPointerException.
     */
    public double getBestIdealPoint() {
        HashMap<String, Object> results = (HashMap<String, Object>) StateClient.getTreeParameter(criterion.getTreeName(), "results");
        Hashtable<String, Double> id = (Hashtable<String, Double>) results.get("p_id");
        return id.get(criterion.getName());
    }

    public double getWorstIdealPoint() {
        HashMap<String, Object> results = (HashMap<String, Object>) StateClient.getTreeParameter(criterion.getTreeName(), "results");
        Hashtable<String, Double> aid = (Hashtable<String, Double>) results.get("p_aid");
        return aid.get(criterion.getName());
    }


}
