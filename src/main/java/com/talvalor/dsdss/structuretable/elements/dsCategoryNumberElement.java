/*
 * Table cell element for one score bound of a category on a criterion rate, or for a weight score
 * derived from a parent element. The type field picks which value a cell reads and writes. In
 * centroid mode, type 0 reads the single centre value; otherwise type 1 is the left bound and type
 * 2 the right. getScore returns one or two values depending on the model's centroid setting, and
 * getScoreByType selects the entry matching type. type defaults to 0, so setType should come
 * before setScore or getScoreByType.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.TableElement;

public class dsCategoryNumberElement extends TableElement
{
    private boolean weightScore;
    private boolean manualEdit = true;
    private int type;
    private Category category;
    /**
     * Parent element that weight-score elements delegate their category index and raw scores to.
     * Only the first constructor sets it.
     */
    private dsCategoryNumberElement pare;

    /**
     * Weight-score constructor. The element has no category of its own, and everything is derived
     * from pare.
     */
    public dsCategoryNumberElement(CriterionRate value, dsCategoryNumberElement pare)
        {
            this(value, null, true);
            this.pare = pare;
        }

    public dsCategoryNumberElement(Category category, CriterionRate value)
        {
            this(value, category, false);
        }

    public dsCategoryNumberElement(CriterionRate value, Category category, boolean weightScore)
        {
            super(value);
            this.weightScore = weightScore;
            this.category = category;
        }

    public CriterionRate getValue()
        {
            return (CriterionRate)super.getValue();
        }

    public Category getCategory()
        {
            return category;
        }

    /**
     * Weight elements ask their parent. An element without a category yields -1.
     */
    public int getCategoryIndex()
        {
            if (weightScore)
               return pare.getCategoryIndex();
            if (category == null)
               return -1;
            return Model.getInstance().getCategoryIndex(category);
        }

    public boolean isWeightScore()
        {
            return weightScore;
        }

    public void setType(int type)
        {
            this.type = type;
        }

    public int getType()
        {
            return type;
        }

    public void setManualEdit(boolean manualEdit)
        {
            this.manualEdit = manualEdit;
        }

    public boolean isManualEdit()
        {
            return manualEdit;
        }

    /**
     * Type 0 writes nothing. Type 1 stores the value as the category's left score, and any other
     * type as the right score, keyed by the category name.
     */
    public void setScore(DSMValue value)
        {
            if (type == 0)
               return;
            else if (type == 1)
               getValue().setCatLeftScore(category.getName(), value.getDval());
            else
               getValue().setCatRightScore(category.getName(), value.getDval());
        }

    /**
     * Weight scores map each of the parent's values through rate.getValueByScore, keeping the
     * parent's length of one or two. Otherwise centroid mode returns one value read with
     * getCatLScore, and bounds mode returns the left value then the right.
     */
    public DSMValue[] getScore()
        {
                CriterionRate rate = getValue();
                if (weightScore)
                   {
                        DSMValue[] val = pare.getScore();
                        if (val.length == 1)
                           return new DSMValue[] {rate.getValueByScore(val[0])};
                        return new DSMValue[] {rate.getValueByScore(val[0]), rate.getValueByScore(val[1])};
                   }
                int altIndex = getCategoryIndex();
                DSMValue[] val;
                if (Model.getInstance().isCentroidCats())
                   {
                       Double tmp = rate.getCatLScore(altIndex);
                       val = new DSMValue[] {new DSMValue(tmp)};
                   }
                else
                    {
                        val = new DSMValue[2];
                        Double tmp = rate.getCatLScore(altIndex);
                        val[0] = new DSMValue(tmp);
                        tmp = rate.getCatRScore(altIndex);
                        val[1] = new DSMValue(tmp);
                    }
               return val;
        }

    /**
     * Returns null for combinations with no matching entry, for example type 1 in centroid mode or
     * type 0 in bounds mode.
     */
    public DSMValue getScoreByType()
        {
            if (Model.getInstance().isCentroidCats() && type == 0)
                return getScore()[0];
            if (!Model.getInstance().isCentroidCats())
            {
                if (type == 1)
                    return getScore()[0];
                else if (type == 2)
                    return getScore()[1];
            }
            return null;
        }

}
