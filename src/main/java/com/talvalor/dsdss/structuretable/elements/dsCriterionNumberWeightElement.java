/*
 * Table cell element wrapping a CriterionRate so its weight can be displayed; fromParent tells the
 * renderer and the editor whether to read the weight in the parent or the weight in the model.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.ui.elements.TableElement;

/**
 * Ячейка для вывода числовых значений приоритета критерия и/или весов ПР для критерия.
 */
public class dsCriterionNumberWeightElement extends TableElement {
  boolean fromParent = false;

  public dsCriterionNumberWeightElement(CriterionRate cr){
    this(cr, false);
  }

  public dsCriterionNumberWeightElement(CriterionRate cr, boolean fromParent){
    super(cr);
    // Both constructors end here, so every instance starts read-only; callers may change editable
    // afterwards.
    editable=false;
    this.fromParent = fromParent;
  }

   public CriterionRate getValue() {
     return (CriterionRate)super.getValue();
   }

   public boolean isFromParent() {
    return fromParent;
  }
}
