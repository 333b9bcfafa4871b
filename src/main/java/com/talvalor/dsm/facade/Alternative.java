package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class incapsulates properties and methods available for alternatives
 * of decision-making.
 */
public class Alternative {

	/** Alternative name */
	protected String altName = null;

	/**
	 * Constructor
	 *
	 * @param name alternative name
	 */
	protected Alternative(String name) {
		altName = name;
	}

	/**
	 * Returns alternative name
	 *
	 * @return name
	 */
	public String getName() {
		return altName;
	}

	/**
	 * Sets alternative name without sending request to server-side
	 *
	 * @param name new name
	 */
	public void setNameNoRequest(String name) {
		altName = name;
	}

	/**
	 * Sets alternative name.
 	 * Sends changes to server-side.
	 *
	 * @param name new name
	 */
	public void setName(String name) {
		// The old name is kept because the server finds the alternative by it, and listeners
		// receive it in the rename event.
		String oldName = altName;
		String[] params = new String[]{"alt_name", "name"};
		Object[] values = new Object[]{oldName, name};
		WebDSMConnector.sendRequest("a", "set_name", params, values);
		altName = name;
		// The event fires after the field is updated, so listeners see the new name from getName()
		// and the old one from the event.
		Model.getInstance().fireAlternativeChangedEvent(new AlternativeChangedEvent(this, AlternativeChangedEvent.ChangeType.RENAMED, oldName));
	}

	/**
	 * Returns alternative description
	 *
	 * @return description
	 */
	public String getDescription() {
		// The description is not cached. Every call reads it from the client state, and
		// setDescription keeps no local copy.
		String description = (String) StateClient.getAlternativeParameter(altName, "description");
		return description;
	}

	/**
	 * Sets alternative description.
 	 * Sends changes to server-side.
	 *
	 * @param description new description
	 */
	public void setDescription(String description) {
		String[] params = new String[]{"alt_name", "description"};
		Object[] values = new Object[]{altName, description};
		WebDSMConnector.sendRequest("a", "set_description", params, values);
		Model.getInstance().fireAlternativeChangedEvent(new AlternativeChangedEvent(this, AlternativeChangedEvent.ChangeType.DESCRIPTIVE));
	}

	/**
	 * Returns overall score for alternative
	 *
	 * @param treeName Decision tree name
	 * @return overall score
	 */
	public DSMValue getOverallScore(String treeName) {
		// Every result getter reads the tree's "results" map anew. If the key a method asks for is
		// absent, the lookup returns null and the next call on it throws NullPointerException.
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, Double> overall = (Hashtable<String, Double>) results.get("overall");
		// Results are keyed by the alternative's current name. After setNameNoRequest they are
		// found only if the results map uses the new name.
		return new DSMValue(overall.get(altName));
	}

	/**
	 * Returns distance for cbest alternative in the root
	 *
	 * @param treeName Decision tree name
	 * @return distance for cbest alternative
	 */
	public double getBestAltDistanceRoot(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, Double> dbest = (Hashtable<String, Double>) results.get("d_best");
		// Unboxing the Double means an alternative missing from "d_best" ends in
		// NullPointerException rather than a default.
		return dbest.get(altName);
	}

	/**
	 * Returns distance for cworst alternative in the root
	 *
	 * @param treeName Decision tree name
	 * @return distance for cworst alternative
	 */
	public double getWorstAltDistanceRoot(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, Double> dworst = (Hashtable<String, Double>) results.get("d_worst");
		return dworst.get(altName);
	}

	/**
	 * Returns similarity index
	 *
	 * @param treeName Decision tree name
	 * @return similarity index
	 */
	public double getSimilarityIndex(String treeName) {
		// This reads the same "overall" entry as getOverallScore. getNetFlow and getOverallFlow do
		// the same, so the three differ only in name.
		return getOverallScore(treeName).getDval();
	}

	/**
	 * Returns positive flow
	 *
	 * @param treeName Decision tree name
	 * @return positive flow
	 */
	public double getPositiveFlow(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, Double> fpos = (Hashtable<String, Double>) results.get("f_pos");
		return fpos.get(altName);
	}

	/** Returns negative flow */
	public double getNegativeFlow(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, Double> fneg = (Hashtable<String, Double>) results.get("f_neg");
		return fneg.get(altName);
	}

	/** Returns net flow */
	public double getNetFlow(String treeName) {
		return getOverallScore(treeName).getDval();
	}

	/**
	 * Returns probabilities
	 *
	 * @param treeName Decision tree name
	 * @return probabilities array (final probability is prob[prob.length - 1])
	 */
	public double[] getProbabilities(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, double[]> prob = (Hashtable<String, double[]>) results.get("p_prob");
		// Returns the array held in the results map itself, not a copy. Its last element is the
		// final probability.
		return prob.get(altName);
	}

	/**
	 * Returns fuzzy score
	 *
	 * @param treeName Decision tree name
	 * @return fuzzy score in FuzzyNumber representation.
	 */
	public FuzzyNumber getOverallFuzzyScore(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, HashMap<String, Object>> fscores = (Hashtable<String, HashMap<String, Object>>) results.get("f_rez");
		// If this alternative has no "f_rez" entry, null is passed on and convertFuzzyFromTransfer
		// throws NullPointerException on containsKey.
		return ConverterClient.convertFuzzyFromTransfer(fscores.get(altName));
	}

	/**
	 * Returns fuzzy probabilities
	 *
	 * @param treeName Decision tree name
	 * @return fuzzy probabilities array (final probability is prob[prob.length - 1])
	 */
	public double[] getFuzzyProbabilities(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, double[]> prob = (Hashtable<String, double[]>) results.get("f_prob");
		return prob.get(altName);
	}

	/** Returns overall flow */
	public double getOverallFlow(String treeName) {
		return getOverallScore(treeName).getDval();
	}

	/**
	 * Returns category name to which alternative belongs
	 *
	 * @param treeName Decision tree name
	 * @return category name
	 */
	public String getCategory(String treeName) {
		HashMap<String, Object> results = (HashMap) StateClient.getTreeParameter(treeName, "results");
		Hashtable<String, String> fcats = (Hashtable<String, String>) results.get("f_cats");
		// Returns null when this alternative has no entry in "f_cats".
		return fcats.get(altName);
	}

}
