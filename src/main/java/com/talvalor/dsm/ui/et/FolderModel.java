/*
 * Table model for one folder that also carries the folder's id, title and data object, plus an id
 * and an object per row and per column. Those side vectors are matched to rows and columns by
 * index, so they stay aligned only when rows and columns go through the methods here that take
 * ids. Cells normally hold TableElement values, whose flags decide editability.
 */
package com.talvalor.dsm.ui.et;

import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.TableElement;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class FolderModel
    extends DefaultTableModel {

  protected String id = "noname";
  protected String title = "noname";
  protected Object folderObject = null;

  protected Vector <String> rowIds = new Vector <String>();
  protected Vector rowObjects = new Vector();

  protected Vector <String> colIds = new Vector <String>();
  protected Vector colObjects = new Vector();

  /**
   * Protected, so folders are created in this package, as ExtendableTableModel.addFolder does; the
   * given id and title replace the noname defaults.
   */
  protected FolderModel(String id, String title, Object folderObject) {
    super();
    this.id = id;
    this.title = title;
    this.folderObject = folderObject;
  }

  public void addColumn(String colName, Object colObject) {
    // Resolves to DefaultTableModel.addColumn(Object), which appends a column holding null in
    // every existing row.
    addColumn(colName);
    colIds.add(colName);
    colObjects.add(colObject);
  }

  public void addColumn(String colName, Object colObject, Vector<TableElement> colData) {
    // Row i takes colData element i; missing entries stay null, and extra entries make
    // DefaultTableModel add rows that have no row id or object.
    super.addColumn(colName, colData);
    colIds.add(colName);
    colObjects.add(colObject);
  }

  public void addColumns(Vector<String> colNames, Vector colObjects) {
      for (int i = 0; i < colNames.size(); i++) {
          addColumn(colNames.get(i), colObjects.get(i));
      }
  }

  // Удаляет колонку по id - ид колонки
  public void removeColumn(int id) {
    // Out-of-range indexes do nothing; otherwise that index is removed from every row and from the
    // column id, object and identifier lists together, keeping them aligned.
    if (id >= 0 && id < getColumnCount()) {
      Vector <Vector> dataVector = getDataVector();
      for (int i = 0; i < dataVector.size(); i++) {
        Vector <TableElement> row = dataVector.get(i);
        row.remove(id);
      }
      colObjects.remove(id);
      colIds.remove(id);
      this.columnIdentifiers.remove(id);
      fireTableStructureChanged();
    }
  }

  // Устанавливает данные колонки по id - ид колонки, colData - данные колонки
  public void setColumn(int id, Vector <TableElement> colData) {
    // colData needs an entry for every row; an out-of-range id skips the copy but still fires the
    // structure event.
    if (id >= 0 && id < getColumnCount()) {
      Vector <Vector> dataVector = getDataVector();
      for (int i = 0; i < dataVector.size(); i++) {
        Vector <TableElement> row = dataVector.get(i);
        row.set(id, colData.get(i));
      }
    }
    fireTableStructureChanged();
  }

  // Возвращает id колонки с индексом i
  public String getColId(int i) {
    return colIds.get(i);
  }

  public void setColId(int i, String value){
    colIds.set(i, value);
  }

  public Object getColObject(int i) {
      if (i<colObjects.size())
        return colObjects.get(i);
      return null;
  }

  // Возвращает id строки с индексом row
  public String getRowId(int row) {
    return rowIds.get(row);
  }

  // Возвращает id папки
  public String getId() {
    return id;
  }

  // возвращает заголовок папки
  public String getTitle() {
    return title;
  }

  // Возвращает объект папки
  public Object getFolderObject() {
    return folderObject;
  }

  // Возвращает объект строки с индексом row
  public Object getRowObject(int row) {
      if (row<rowObjects.size())
        return rowObjects.get(row);
      return null;
  }
  
  // Возвращает данные из таблицы с id строки равным rowId, и индексом колонки column
  public Object getValueAt(String rowId, int column) {
    Object result = null;
    // Finds the first row whose id equals rowId; an unknown id or a column at or past the count
    // gives null.
    int row = rowIds.indexOf(rowId);
    if (row != -1 && column < getColumnCount()) {
      result = getValueAt(row, column);
    }
    return result;
  }

  /**
   * Adding the id and object next to the cells keeps row i's id, object and cells at the same
   * index.
   */
  public void addRow(String id, Object obj, Vector data) {
    rowIds.add(id);
    rowObjects.add(obj);
    super.addRow(data);
  }

  public void addRow(String id, Object obj, Object[] data) {
      rowIds.add(id);
      rowObjects.add(obj);
      super.addRow(data);
  }

  /**
   * Adds cells only; rows added this way get no entry in rowIds or rowObjects.
   */
  @Override
  public void addRow(Object[] rowData) {
    super.addRow(rowData);
  }

  @Override
  public void addRow(Vector rowData) {
    super.addRow(rowData);
  }

  public void addRows(String[] ids, Object[] objs, Object[][] rows) {
    // Stops at the shorter of ids and rows; objs must have at least that many entries.
    int length = Math.min(ids.length, rows.length);
    for (int i = 0; i < length; i++) {
      rowIds.add(ids[i]);
      rowObjects.add(objs[i]);
      super.addRow(rows[i]);
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {
      // A FixedElement, null or an empty string is never editable; a TableElement is editable when
      // editable or extendedEditable is set; any other object is editable.
      boolean result = false;
      Object cellValue = getValueAt(row, column);
      if (cellValue instanceof FixedElement) result = false;
      else if (cellValue == null || cellValue.equals("")) result = false;
      else if (cellValue instanceof TableElement) {
        if (((TableElement)cellValue).isEditable() || ((TableElement)cellValue).isExtendedEditable()) result = true;
        else result = false;
      }
      else result = true;
      return result;
  }


  // Удаляет строку row из таблицы
  @Override
  public void removeRow(int row) {
    super.removeRow(row);
    rowIds.remove(row);
    rowObjects.remove(row);
  }
  
  // Устанавливает данные строки rowData по id - ид строки
  public void setRow(int id, Vector <TableElement> rowData) {
    // Cells past the end of rowData become null and extra rowData entries are ignored: a four-cell
    // row given two elements ends with two nulls.
    if (id >= 0 && id < getRowCount()) {
      Vector <Vector> dataVector = getDataVector();
      Vector <TableElement> row = dataVector.get(id);
      for (int i = 0; i < row.size(); i++) {
        if (i < rowData.size()) row.set(i, rowData.get(i));
        else row.set(i, null);
      }
    }
    fireTableStructureChanged();
  }

  @Override
  public Class getColumnClass(int c) {
      // Every column reports Object, so JTable's class-based lookup of default renderers and
      // editors resolves the same way for all columns.
      return Object.class;
  }
}
