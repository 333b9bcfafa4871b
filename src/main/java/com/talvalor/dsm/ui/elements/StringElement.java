/*
 * Table cell value holding a String, editable unless the two-argument constructor says otherwise.
 */
package com.talvalor.dsm.ui.elements;

public class StringElement extends TableElement
{
  public StringElement(String value)
  {
    super();
    this.value = value;
  }

  public StringElement(String value, boolean editable){
    this(value);
    this.editable = editable;
  }
}
