/*
 * Base for table cell values: a value plus flags and a background color read by the renderers, the
 * editors and FolderModel.isCellEditable. Elements start editable, not extended, with an empty
 * callable table and no color.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Color;
import java.util.Hashtable;

public abstract class TableElement {
  protected boolean editable = true;
  protected boolean extended = false;
  protected boolean extendedEditable = false;
  /**
   * getCallable hands out this live table, so callers change the element's own entries.
   */
  protected Hashtable callable = new Hashtable();
  protected Object value;
  protected Color bgColor = null;

  public TableElement() {
    this.value = null;
  }

  public TableElement(Object value) {
    this.value = value;
  }

  public TableElement(Object value, boolean editable) {
    this(value);
    this.editable = editable;
  }

  /**
   * FolderModel treats a cell as editable when this or isExtendedEditable is true.
   */
  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isExtended() {
    return extended;
  }

  public void setExtended(boolean extended) {
    this.extended = extended;
  }

  public boolean isExtendedEditable() {
    return extendedEditable;
  }

  public void setExtendedEditable(boolean extendedEditable) {
    this.extendedEditable = extendedEditable;
  }

  public Hashtable getCallable() {
    return callable;
  }

  public void setCallable(Hashtable callable) {
    this.callable = callable;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Color getBgColor() {
    return bgColor;
  }

  public void setBgColor(Color bgColor) {
    this.bgColor = bgColor;
  }

  @Override
  public String toString() {
    // Delegates to the value, so an element whose value is null throws NullPointerException here.
    return value.toString();
  }
}
