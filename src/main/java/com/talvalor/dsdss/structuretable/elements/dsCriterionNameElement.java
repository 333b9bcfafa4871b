/*
 * Table cell that shows a criterion's name and lets it be renamed through the string-element
 * editing path, refusing any name the criterion's tree already reports as present.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Criterion;

/**
 * Ячейка таблицы, содержащая имя критерия.
 */
public class dsCriterionNameElement extends dsStringElement {
  public dsCriterionNameElement(Criterion cr){
    super(cr);
  }

  /**
   * Delegates to the one-argument constructor first, then overrides the inherited editable flag
   * with ed.
   */
  public dsCriterionNameElement(Criterion cr, boolean ed){
    this(cr);
    editable=ed;
  }

  public String getModifingValue() {
    return getValue().getName();
  }

  public void setModifingValue(String md) {
    // имя, уже занятое другим критерием дерева, не присваивается
    if (getValue().getTree().hasCriterion(md))
      return;
    getValue().setName(md);
  }

  public Criterion getValue() {
    return (Criterion)super.getValue();
  }
}
