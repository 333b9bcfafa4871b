/*
 * Holds one table cell's criterion rate and alternative, and looks up that alternative's score
 * from the rate by index. A weight-score element built from another element has no rate or
 * alternative of its own and delegates the index and name to that element. Without an alternative
 * the index is -1.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.TableElement;

public class dsAlternativeRandomScoreElement extends TableElement
{
    private Alternative alt;
    private boolean weightScore;
    private dsAlternativeRandomScoreElement pare;
    /**
     * Sets the rate and alternative to null with weightScore true, so index and name come from
     * pare.
     */
    public dsAlternativeRandomScoreElement(dsAlternativeRandomScoreElement pare)
    {
	this(null,null,true);
	this.pare=pare;
    }
    public dsAlternativeRandomScoreElement(CriterionRate value,Alternative alt)
    {
	this(value,alt,false);
    }
    public dsAlternativeRandomScoreElement(CriterionRate value,Alternative alt,boolean weightScore)
    {
	super(value);
	this.weightScore=weightScore;
	this.alt=alt;
    }
    public CriterionRate getValue() 
    {
	return (CriterionRate)super.getValue();
    }
    public int getAlternativeIndex()
    {
	// Weight-score elements always delegate, so pare must be set for them.
	if (weightScore)
	    return pare.getAlternativeIndex();
	if (alt==null)
	{
	    return -1;
	}
	return Model.getInstance().getAlternativeIndex(alt);
    }
    public boolean isWeightScore()
    {
	return weightScore;
    }
    public DSMValue getScore()
    {
	CriterionRate rate=getValue();
	int altIndex=getAlternativeIndex();
	// The rate resolves the score by index, so an element with no alternative asks for index -1.
	DSMValue val=rate.getScore(altIndex);
	return val;
    }
    public String getAlternativeName()
    {
	if (weightScore)
	    return pare.getAlternativeName();
	return alt.getName();
    }
}
