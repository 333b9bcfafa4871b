/*
 * Reads and writes a criterion's scale units and display digit count. Getters read StateClient;
 * setters send a request, write the same value into StateClient so the getters return it at once,
 * and then fire a DESCRIPTIVE CriterionChangedEvent.
 */
package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.events.CriterionChangedEvent;

public class CriterionScale {

	protected Criterion crit = null;

	protected CriterionScale(Criterion criterion) {
		this.crit = criterion;
	}
	
	public String getUnits(){
		String units = (String) StateClient.getCriterionParameter(crit.getTreeName(), crit.getName(), "scale_units");
		return units;
	}
	
	public void setUnits(String units){
		String[] params = {"tree_name", "crit_name", "units" };
	    Object[] values = {crit.getTreeName(), crit.getName(), units };
	    WebDSMConnector.sendRequest("c", "set_units", params, values);
	    StateClient.setCriterionParameter(crit.getTreeName(), crit.getName(), "scale_units", units);
    	Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}
	
	/**
	 * Unboxing throws NullPointerException when no scale_digits value is stored.
	 */
	public int getDigits(){
		Integer digits = (Integer) StateClient.getCriterionParameter(crit.getTreeName(), crit.getName(), "scale_digits");
		return digits;
	}	
	
	public void setDigits(Integer digits){
		String[] params = {"tree_name", "crit_name", "scale_digits" };
	    Object[] values = {crit.getTreeName(), crit.getName(), digits };
	    WebDSMConnector.sendRequest("c", "set_digits", params, values);
	    // Caching locally after the request lets getDigits return the new value without waiting
	    // for state to be reloaded.
	    StateClient.setCriterionParameter(crit.getTreeName(), crit.getName(), "scale_digits", digits);
    	Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}
}
