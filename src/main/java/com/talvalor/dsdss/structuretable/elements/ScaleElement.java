/*
 * Table element wrapping a criterion whose display text describes its scale. getLabelString picks
 * one of five formatters by the criterion's rate, and each formatter builds a string from
 * localized pieces joined by separators. The pairwise formatter gives units and direction. The
 * others add local or global first and may add value-function or P/Q details. All of them read the
 * criterion's rate and scale on every call, so the text follows later changes to the criterion.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.elements.TableElement;

import java.text.DecimalFormat;

public class ScaleElement extends TableElement {

    public ScaleElement( Criterion scale ){
	super( scale );
    }

    public ScaleElement( Criterion scale, boolean editable ){
	super( scale, editable );
    }

    @Override
    public Criterion getValue(){
	// The stored value is always the Criterion given to the constructor, so this cast holds.
	return (Criterion)super.getValue();
    }

    /**
     * The order of the tests matters: relative is checked before fuzzy, and both come before the
     * numeric rate type codes 6 and 5; any other rate uses the number format.
     */
    public String getLabelString(){
        String result;
        CriterionRate rate = getValue().getRate();
        if (Helper.isRelative(rate))
            result = getPaireWiseRateString();
        else if (Helper.isFuzzy(rate))
            result = getFuzzyRateString();
        else if( rate.getRateType() == 6 )
	   result = getPrometheeRateString();
	else if( rate.getRateType() == 5 )
	    result = getIPRateString();
	else
            result = getNumberRateString();
        return result;
    }
    
    /**
     * Gives units and direction only, separated by " // ", for example "kg // " followed by the
     * localized min text.
     */
    public String getPaireWiseRateString(){
        Criterion crit = getValue();
	CriterionRate rate = crit.getRate();
        String result = crit.getScale().getUnits();
	boolean minimize = Boolean.valueOf( rate.getRateIsMinimize() );
	if( minimize ){
	    result +=  " // " + LangManager.getString( "strtable_scale_min" );
	}else{
	    result +=   " // " + LangManager.getString( "strtable_scale_max" );
	}
        return result;
    }
    
    /**
     * Produces local or global, then units, then min or max, each joined by " \ ".
     */
    public String getFuzzyRateString(){
        Criterion crit = getValue();
	CriterionRate rate = crit.getRate();
	String result = "";
	boolean local = Boolean.valueOf( rate.getRateIsLocal() );
	if( local ){
	    result = LangManager.getString( "strtable_scale_local" );
	}else{
	    result = LangManager.getString( "strtable_scale_global" );
	}
	result +=  " \\ " + crit.getScale().getUnits(); 
	boolean minimize = Boolean.valueOf( rate.getRateIsMinimize() );
	if( minimize ){
	    result += " \\ " + LangManager.getString( "strtable_scale_min" );
	}else{
	    result += " \\ " + LangManager.getString( "strtable_scale_max" );
	}
	return result;        
    }
    
    /**
     * Same start as the fuzzy format, plus a value-function part chosen by function type 0, 1 or
     * 2. Example: local, units "kg", maximize, type 0 gives the local text, " \ kg", " \ " plus
     * the max text, then " \ " plus the linear text. Any other function type adds nothing.
     */
    public String getNumberRateString(){
        Criterion crit = getValue();
	CriterionRate rate = crit.getRate();
	String result = "";
	boolean local = Boolean.valueOf( rate.getRateIsLocal() );
	if( local ){
	    result = LangManager.getString( "strtable_scale_local" );
	}else{
	    result = LangManager.getString( "strtable_scale_global" );
	}
	result += " \\ " + crit.getScale().getUnits();
	boolean minimize = Boolean.valueOf( rate.getRateIsMinimize() );
	if( minimize ){
	    result += " \\ " + LangManager.getString( "strtable_scale_min" );
	}else{
	    result += " \\ " + LangManager.getString( "strtable_scale_max" );
	}
	int funcType = rate.getRateFuncType();
	if( funcType == 1 ){
	    result += " \\ " + LangManager.getString( "strtable_scale_vf_exp" );
	}else if( funcType == 0 ){
	    result += " \\ " + LangManager.getString( "strtable_scale_vf_linear" );
	}else if( funcType == 2 ){
	    result += " \\ " + LangManager.getString( "strtable_scale_vf_pw" );
	}
	return result;        
    }
    
    
    /**
     * Same three parts as the fuzzy format, with no further details.
     */
    public String getIPRateString(){
        Criterion crit = getValue();
	CriterionRate rate = crit.getRate();
	String result = "";
	boolean local = Boolean.valueOf( rate.getRateIsLocal() );
	if( local ){
	    result = LangManager.getString( "strtable_scale_local" );
	}else{
	    result = LangManager.getString( "strtable_scale_global" );
	}
	result +=  " \\ " + crit.getScale().getUnits(); 
	boolean minimize = Boolean.valueOf( rate.getRateIsMinimize() );
	if( minimize ){
	    result += " \\ " + LangManager.getString( "strtable_scale_min" );
	}else{
	    result += " \\ " + LangManager.getString( "strtable_scale_max" );
	}
	return result;        
    }
    
    public String getPrometheeRateString(){
        Criterion crit = getValue();
	CriterionRate rate = crit.getRate();
	String result = "";
	boolean local = Boolean.valueOf( rate.getRateIsLocal() );
	if( local ){
	    result = LangManager.getString( "strtable_scale_local" );
	}else{
	    result = LangManager.getString( "strtable_scale_global" );
	}
	result += " \\ " + crit.getScale().getUnits();
	boolean minimize = Boolean.valueOf( rate.getRateIsMinimize() );
	if( minimize ){
	    result += " \\ " + LangManager.getString( "strtable_scale_min" );
	}else{
	    result += " \\ " + LangManager.getString( "strtable_scale_max" );
	}
	// The model's accuracy pattern with a trailing "0" appended sets how P and Q are formatted;
	// for example, a pattern "0.0" becomes "0.00", giving "0.50" for 0.5.
	DecimalFormat df = new DecimalFormat( Model.getInstance().getParamAccuracyPattern() + "0" );

	// Each label is joined straight to its formatted number with no space between them.
	result += " \\ " + LangManager.getString( "strtable_scale_pf_p" ) + df.format( rate.getRateFuncP() );
	result += " \\ " + LangManager.getString( "strtable_scale_pf_q" ) + df.format( rate.getRateFuncQ() );
	return result;
    }
    
    
}
