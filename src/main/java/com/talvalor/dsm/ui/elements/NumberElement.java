/*
 * Table cell value holding a Number, editable unless the two-argument constructor says otherwise.
 */
package com.talvalor.dsm.ui.elements;

public class NumberElement extends TableElement
{
  public NumberElement(Number value)
  {
    super();
    this.value = value;
  }

  public NumberElement(Number value, boolean editable){
    this(value);
    this.editable = editable;
  }
}
