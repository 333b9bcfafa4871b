/*
 * Builds the table of an alternative's score for each leaf criterion of tree 0, with columns
 * chosen by that tree's method code. The constructor fixes the column set, then registers for
 * criterion added, removed and changed events, then builds a header row and one row per leaf
 * criterion. formCriterionRow is the single place that builds a criterion row. The row layout must
 * therefore match the column set, because the event handlers reuse the same method to insert or
 * replace rows. clear unregisters the three listeners.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Hashtable;
import java.util.Vector;

public class NewAlternativePerformanceFolderModel
    extends FolderModel
    implements CriterionAddedListener,
    CriterionRemovedListener,
    CriterionChangedListener {

  private BaseDialog JDParent = null;
  /**
   * This is decided once in the constructor, and every later row is built to the same layout.
   */
  private boolean withWeightColumn = true; // is criterion weight column necessary

  private Model model = Model.getInstance();

  public NewAlternativePerformanceFolderModel(String id, String title,
                                              Alternative folderObject) {
    super(id, title, folderObject);

    // Method codes 2, 3, 5 and 6 drop the score column.
    if(Model.getInstance().getTree(0).getMethod() == 6
       || Model.getInstance().getTree(0).getMethod() == 5
       || Model.getInstance().getTree(0).getMethod() == 2
       || Model.getInstance().getTree(0).getMethod() == 3
      )
      withWeightColumn = false;

    addColumn(LangManager.getString("uimodels_label_criteria"), (Object) null);
    addColumn(LangManager.getString("uimodels_label_current"), (Object) null);
    if(withWeightColumn)
      addColumn(LangManager.getString("uimodels_label_score"), (Object) null);

    int method = model.getTree(0).getMethod();
    // Method codes 5, 6, 7 and 8 add a base column after the optional score column. For example,
    // code 5 gives criteria, current and base (base at index 2); code 7 gives criteria, current,
    // score and base (base at index 3); code 1 gives criteria, current and score.
    if(method == 5
       || method == 6 || method == 8
       || method == 7)
      addColumn(LangManager.getString("uimodels_label_base"), (Object) null);

    Model.getInstance().addCriterionAddedListener(this);
    Model.getInstance().addCriterionRemovedListener(this);
    Model.getInstance().addCriterionChangedListener(this);

    initModel();
  }


  /**
   * Rebuilds all rows from scratch: one header row, then one row per leaf criterion. Each
   * criterion row uses the criterion as its row object, so the event handlers can find it with
   * rowObjects.indexOf.
   */
  private void initModel() {
    setRowCount(0);

    Model dsModel = Model.getInstance();
    Tree tree = dsModel.getTree(0);

    Vector<Criterion> leafCriteria = tree.getLeafCriteria();

    // Building rows
    Object row[] = new Object[colIds.size()];

    row[0] = new HeaderElement(getColId(0));
    row[1] = new HeaderElement(getColId(1));
    // index tracks the next free column. It starts at 2 and moves to 3 when the score column is
    // present, so the base header lands in the last column.
    int index = 2;
    if (withWeightColumn) {
      row[2] = new HeaderElement(getColId(2));
      index++;
    }

    int method = model.getTree(0).getMethod();
    if (colIds.size() > index
       && (method == 5
           || method == 6 || method == 8
           || method == 7))
      row[index] = new HeaderElement(getColId(index));

    addRow("HEADER", null, row);

    for (int i = 0; i < leafCriteria.size(); i++) {
      Criterion crit = (Criterion) leafCriteria.get(i);

      row = formCriterionRow(crit);

      // The row id uses the criterion's position in the leaf list, such as CRIT0 or CRIT1.
      addRow("CRIT" + i, crit, row);
    }

  }

  /**
   * @param crit Criterion criterion to form row for
   * @return TableElement[]
   */
  private TableElement[] formCriterionRow(Criterion crit) {
    // The row length equals the column count, and the cells are filled in the same order as the
    // constructor added the columns.
    TableElement[] row = new TableElement[colIds.size()];

    String critName = crit.getName();
    row[0] = new FixedElement(" " + critName);
    row[1] = getAlternativeScoreElement(crit);
    int index = 2;
    if(withWeightColumn) {
      // The score cell is built from the current cell in row[1], so row[1] must be created first.
      row[2] = getAlternativeWeightScoreElement(crit, row[1]);
      index++;
    }

    int method = model.getTree(0).getMethod();
    if (colIds.size() > index
        && (method == 5
            || method == 6 || method == 8
            || method == 7))
      row[index] = getAlternativeOrdinalScoreElement(crit);

    return row;
  }


  /**
   * Picks a score cell by the kind of rate. The checks run in the order fuzzy, ordinal, relative,
   * random, and the first match wins. When isWeightScore is set, the root criterion gets a label
   * instead of a cell.
   */
  private TableElement getAlternativeScoreElement(Criterion crit, boolean isWeightScore) {
    Alternative alt = getFolderObject();
    CriterionRate rate = crit.getRate();
    if (crit.isRoot() && isWeightScore)
      return new StringElement(LangManager.getString("uimodels_label_root"));

    if (Helper.isFuzzy(rate)) {
      dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(rate,
          alt, isWeightScore);
      el.setEditable(true);
      el.setExtended(true);
      el.setExtendedEditable(true);
      return el;
    }
    else if (Helper.isOrdinal(rate)) {
      dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
          rate, alt, isWeightScore);

      if (crit.hasSpecialParams()) {
        el.setEditable(false);
      }

      return el;
    }
    else if (Helper.isRelative(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
          rate, alt, isWeightScore);
      el.setExtended(true);
      el.setEditable(false);
      el.setExtendedEditable(true);
      el.setCallable(callable);
      return el;
    }
    else if (Helper.isRandom(rate)) {
      return new FixedElement(LangManager.getString("uimodels_label_rate_rnd"));
    }

    return new NumberElement(Integer.valueOf(-200));
  }

  /**
   * Builds the current-score cell. The root gets a label. Otherwise the kind of rate is checked in
   * the order ordinal, relative, random, fuzzy. Relative cells are read-only and use a callable,
   * and ordinal cells are locked for map criteria.
   */
  private TableElement getAlternativeScoreElement(Criterion crit) {
    Alternative alt = getFolderObject();
    CriterionRate rate = crit.getRate();
    if (crit.isRoot())
      return new StringElement(LangManager.getString("uimodels_label_root"));

    if (Helper.isOrdinal(rate)) {
      dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
          rate, alt);
      if (crit.isMapCriterion())
        el.setEditable(false);
      return el;
    }
    else if (Helper.isRelative(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
          rate, alt);
      el.setExtended(false);
      el.setEditable(false);

      el.setCallable(callable);
      return el;
    }
    else if (Helper.isRandom(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(
          rate, alt, false);
      el.setExtended(false);
      el.setEditable(true);
      el.setCallable(callable);
      return el;
    }
    else if (Helper.isFuzzy(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(rate,
          alt,false);
      el.setEditable(true);
      el.setExtended(false);
      el.setCallable(callable);
      return el;
    }

    // This is the fallback when the rate matches none of the four kinds.
    return new NumberElement(Integer.valueOf(-200));
  }


/**
 * Factory method, which is used to create criterion weight score element
 * @param crit Criterion
 * @param pare TableElement - element of the current score column for this criterion
 * @return TableElement
 */
  private TableElement getAlternativeWeightScoreElement(Criterion crit, TableElement pare) {
    CriterionRate rate = crit.getRate();
    if (crit.isRoot())
      return new StringElement(LangManager.getString("uimodels_label_root"));

    dsAlternativeNumberScoreElement tmpPare = null;
    // Only a number score cell is passed on. For any other current cell, tmpPare stays null.
    if(pare instanceof dsAlternativeNumberScoreElement)
     tmpPare = (dsAlternativeNumberScoreElement) pare;

    if (Helper.isOrdinal(rate)) {
      // Ordinal and relative score cells are built from the current cell, are read-only and commit
      // automatically.
      dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(tmpPare);
      el.setValue(rate);
      el.setEditable(false);
      el.setAutoCommit(true);
      return el;
    }
    else if (Helper.isRelative(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(tmpPare);
      el.setValue(rate);
      el.setExtended(false);
      el.setEditable(false);
      el.setCallable(callable);
      el.setAutoCommit(true);
      return el;
    }
    else if (Helper.isFuzzy(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      // The fuzzy branch casts the current cell, so it relies on row[1] having been built as a
      // fuzzy cell for this same rate.
      dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement((dsAlternativeFuzzyScoreElement)pare);
      el.setValue(rate);
      el.setExtended(false);
      el.setEditable(true);
      el.setCallable(callable);
      return el;
    }
    else if (Helper.isRandom(rate)) {
      Hashtable callable = CallablesHelper.getCallableForRate(crit);
      // The random score cell is built fresh from the rate and the alternative. Its true flag
      // marks it as a weight score, whereas the current column passes false.
      dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(
          crit.getRate(),
          getFolderObject(),
          true);
      el.setExtended(false);
      el.setEditable(true);
      el.setCallable(callable);
      return el;
    }

    return new NumberElement(Integer.valueOf(-200));
  }


  /**
   *
   * @param crit Criterion
   * @return TableElement
   */
private TableElement getAlternativeOrdinalScoreElement(Criterion crit) {
   Alternative alt = getFolderObject();
   CriterionRate rate = crit.getRate();

   // The base cell is editable except for map criteria.
   dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
       rate, alt);

     if (crit.isMapCriterion()) {
       el.setEditable(false);
     }
     else {
       el.setEditable(true);
     }

     return el;
   }


  public void setDialogParent(BaseDialog JDP) {
    JDParent = JDP;
  }

  public void clear() {
    Model dsModel = Model.getInstance();
    dsModel.removeCriterionAddedListener(this);
    dsModel.removeCriterionRemovedListener(this);
    dsModel.removeCriterionChangedListener(this);
  }

  @Override
  public Alternative getFolderObject() {
    return (Alternative) super.getFolderObject();
  }

  /**
   * Only criteria that are leaves and that appear in tree 0's leaf list get a row. The id uses
   * their leaf position.
   */
  public void criterionAdded(CriterionAddedEvent e) {
    Criterion crit = e.getSource();
    if(! crit.isLeaf()) return;
    int index = Model.getInstance().getTree(0).getLeafCriteria().indexOf(crit);
    if (index == -1)
        return;

    Object[] row = formCriterionRow(crit);
    addRow("CRIT"+index, crit, row);
  }

  public void criterionRemoved(CriterionRemovedEvent e) {
    Criterion crit = e.getSource();
    // The header row's object is null, so a criterion match always gives a row index of 1 or more.
    int index = rowObjects.indexOf(crit);
    if (index == -1)
      return;

    removeRow(index);
  }

  /**
   * Keeps the table in step when a criterion changes. A leaf with no row gets a new row; a leaf
   * with a row has that row rebuilt in place; a criterion that is no longer a leaf loses its row.
   * For example, a leaf that gains children is removed from the table.
   */
  public void criterionChanged(CriterionChangedEvent e) {
    Criterion crit = e.getSource();
    int index = rowObjects.indexOf(crit);
    if(crit.isLeaf()) {
      if(index == -1) {
        index = Model.getInstance().getTree(0).getLeafCriteria().indexOf(crit);
        if(index == -1) return;
        Object[] row = formCriterionRow(crit);
        addRow("CRIT"+index, crit, row);
        return;
      }
      TableElement[] row = formCriterionRow(crit);
      Vector<TableElement> rowData = new Vector<TableElement>();
      for(int i =0; i < row.length; i++)
        rowData.add(row[i]);
      setRow(index, rowData);
    } else { // criterion is not leaf
      if(index == -1)
        return;
      removeRow(index);
    }
  }
}
