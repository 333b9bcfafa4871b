/*
 * Table cell element for a random criterion weight or score. It holds the rate and, for child
 * entries, the child index. getWeight chooses what to return: the score or the weight for the
 * indexed child when the element was built with an index, otherwise the rate's own weight in the
 * model.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.TableElement;

public class dsCriterionRandomWeightElement extends TableElement {
  private boolean fromParent = false;
  private boolean score = false; //если true, то это значение оценки, а не веса
  /**
   * Stays -1 when the element is built from the rate alone; it is read only when fromParent is
   * true.
   */
  private int criterionIndex = -1;
  private String name;

  public dsCriterionRandomWeightElement(CriterionRate parent, int criterionIndex, boolean score) {
    super(parent);
    this.criterionIndex = criterionIndex;
    this.fromParent = true;
    this.score = score;
  }

  /**
   * This form leaves score false, so getWeight returns the child's weight rather than its score.
   */
  public dsCriterionRandomWeightElement(CriterionRate parent, int criterionIndex) {
    super(parent);
    this.criterionIndex = criterionIndex;
    this.fromParent = true;
  }

  public dsCriterionRandomWeightElement(CriterionRate cr){
    super(cr);
    this.fromParent = false;
  }

  public CriterionRate getValue() {
    return (CriterionRate)super.getValue();
  }

  public int getCriterionIndex() {
    return criterionIndex;
  }

  /**
   * Returns null when no rate is wrapped.
   */
  public DSMValue getWeight() {
    CriterionRate rate = getValue();
    if (rate == null) {
      return null;
    }
    if (this.fromParent) {
      if (score) {
        return rate.getScore(criterionIndex);
      } else {
        return rate.getWeightForChild(criterionIndex);
      }
    } else {
      return rate.getWeightInModel();
    }
  }

  public boolean isScore() {
    return score;
  }

  public boolean isFromParent() {
    return fromParent;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
