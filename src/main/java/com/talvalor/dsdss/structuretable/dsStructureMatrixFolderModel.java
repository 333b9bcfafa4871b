/*
 * Keeps a table of alternatives against leaf criteria in step with the shared decision model.
 * Construction adds the given columns first, then builds a header row and one row per alternative,
 * with one score cell per criterion column whose kind is chosen from that criterion's rate. The
 * model's six alternative and criterion events then add, rebuild or remove the matching row or
 * column in place. The listeners stay registered on the singleton model until clear() is called,
 * so clear() must be called when the table is dropped.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeAddedListener;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Модель фолдера с альтернативами структурной таблицы
 * @see FolderModel 
 */

public class dsStructureMatrixFolderModel extends FolderModel
	implements AlternativeAddedListener,  AlternativeChangedListener,  AlternativeRemovedListener, CriterionAddedListener,
		CriterionChangedListener, CriterionRemovedListener {

    /**
     * Single shared model instance; all row and column content is read from it, and it holds this
     * object as a listener until clear().
     */
    private Model dsModel = Model.getInstance();
    
    public dsStructureMatrixFolderModel( String id, String title, Object fo, 
            Vector<String> colNames,  Vector<Criterion> colObjects ){
        super( id, title, fo );
        // Columns must exist before init runs, because the header and alternative rows are sized
        // from colIds and filled from colObjects.
        this.addColumns(colNames, colObjects);
        this.initMatrixFolderModel();
    }

    /**
     * Starts from zero rows so the header row always lands at index 0, which fireTableCellUpdated
     * relies on.
     */
    private void initMatrixFolderModel(){
        this.setNumRows( 0 );
        this.dsModel.addAlternativeAddedListener(this);
        this.dsModel.addAlternativeChangedListener(this);
        this.dsModel.addAlternativeRemovedListener(this);
        this.dsModel.addCriterionAddedListener(this);
        this.dsModel.addCriterionChangedListener(this);
        this.dsModel.addCriterionRemovedListener(this);
        // Column 0 holds the alternatives' names, so entry 0 of colObjects is never read as a
        // criterion and each loop over columns starts at 1.
        Vector<Criterion> criteria = (Vector<Criterion>) this.colObjects;
        Object[] row = new Object[this.colIds.size()];
        row[0] = new HeaderElement( LangManager.getString( "strtable_title_alternatives" ));
        for( int i = 1; i < criteria.size(); i++ ){
            row[i] = new dsCriterionHeaderElement( criteria.get( i ), true );
        }
        // The header row has no row object, so indexOf lookups for an alternative never match it.
        this.addRow( "HEADER", null, row ); 
        // Rows are added in the model's alternative order with ids ALT0, ALT1 and so on.
        for( int i = 0; i < this.dsModel.getAlternativesCount(); i++ ){
            row = this.formAlternativeRow( this.dsModel.getAlternative( i ) );
            this.addRow( "ALT" + i, this.dsModel.getAlternative( i ), row ); 
        }
    }
    
    /**
     * Builds a full row: the alternative's name padded with a leading space in column 0, then one
     * score cell per criterion column in column order.
     */
    private TableElement[] formAlternativeRow( Alternative alt ){
        TableElement[] row = new TableElement[this.colIds.size()];
        Vector<Criterion> criteria = (Vector<Criterion>) this.colObjects;
        String altName = alt.getName();
        row[0] = new FixedElement( " " + altName );
        Criterion criterion = null;
        for( int i = 1; i < criteria.size(); i++ ){
            criterion = criteria.get(i);
            row[i] = this.getAlternativeScoreElement(alt, criterion);
        }
        return row;
    }

    /**
     * Chooses the score cell from the criterion's rate, testing fuzzy first, then random, then
     * relative; each branch attaches the callable CallablesHelper returns for the criterion.
     */
    private TableElement getAlternativeScoreElement(Alternative alt, Criterion crit){
        CriterionRate rate = crit.getRate();
        // Fuzzy and random cells allow extended editing as well as normal editing.
        if( Helper.isFuzzy(rate) ){
            Hashtable callable = CallablesHelper.getCallableForRate(crit);
            dsAlternativeFuzzyScoreElement el = new dsAlternativeFuzzyScoreElement(rate, alt);
            el.setEditable(true);
            el.setExtended(true);
            el.setExtendedEditable(true);
            el.setCallable(callable);
            return el;
        }
        if( Helper.isRandom(rate) ){
            Hashtable callable = CallablesHelper.getCallableForRate(crit);
            dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(rate, alt, false);
            el.setEditable(true);
            el.setExtended(true);
            el.setExtendedEditable(true);
            el.setCallable(callable);
            return el;
        }
        // A relative rate gets a number cell with manual entry and extended editing turned off.
        if( Helper.isRelative(rate) ){
            Hashtable callable = CallablesHelper.getCallableForRate(crit);
            dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(rate, alt);
            el.setExtended(true);            
            el.setManualEdit( false );
            el.setEditable(true);  
            el.setExtendedEditable(false);
            el.setCallable(callable);
            return el;
        }
        // Any other rate gets the same number cell settings as the relative case.
        Hashtable callable = CallablesHelper.getCallableForRate(crit);
        dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(rate, alt);
        el.setExtended(true);
        el.setManualEdit( false );
        el.setEditable(true);
        el.setExtendedEditable(false);
        el.setCallable(callable);
        return el;
    } 

    /**
     * Only leaf criteria become columns; a non-leaf criterion is ignored here.
     */
    private void addCriterion(Criterion crit){
        if( !crit.isLeaf() ){
            return ;
        }
        // Column data is the header cell followed by one score cell per alternative in model
        // order, matching the row order built in init.
        Vector colData = new Vector();
        colData.add( new dsCriterionHeaderElement(crit, true) );
        for( int i = 0; i < this.dsModel.getAlternativesCount(); i++ ){
            colData.add( this.getAlternativeScoreElement( this.dsModel.getAlternative( i ), crit ) );
        }
        this.addColumn(crit.getName(), crit, colData);
    }

    @Override
    public void alternativeAdded( AlternativeAddedEvent e ){
        Alternative alt = e.getSource();
        Object[] row = this.formAlternativeRow( alt );
        // The row id uses the alternative's position in the model's list at the time of the event.
        int index = this.dsModel.getAlternatives().indexOf( alt );
        this.addRow( "ALT" + index, alt, row );
    }

    @Override
    public void alternativeRemoved( AlternativeRemovedEvent e ){
        Alternative alt = (Alternative) e.getSource();
        // Rows are found by their row object, the Alternative passed to addRow.
        this.removeRow(this.rowObjects.indexOf( alt ));
    }

    @Override
    public void criterionAdded( CriterionAddedEvent e ){
        Criterion crit = e.getSource();
        this.addCriterion(crit);
    }

    @Override
    public void criterionRemoved(CriterionRemovedEvent e) {
        Criterion crit = e.getSource();
        // Columns are found by their column object, the Criterion passed when the column was
        // added.
        int index = this.colObjects.indexOf( crit );
        this.removeColumn( index );
    }
    
    @Override
    public void alternativeChanged(AlternativeChangedEvent e) {
        Alternative alt = e.getSource();
        int index = this.rowObjects.indexOf(alt);
        // An alternative with no row here is ignored.
        if( index == -1 ){
            return ;
        }
        // The whole row is rebuilt from the model rather than patched, then copied into a Vector
        // for setRow.
        TableElement[] row = formAlternativeRow(alt);
        Vector<TableElement> rowData = new Vector<TableElement>();
        for( int i = 0; i < row.length; i++ ){
            rowData.add( row[i]);
        }
        this.setRow(index, rowData);
    }

    @Override
    public void criterionChanged(CriterionChangedEvent e) {
        Criterion crit = e.getSource();
        // A criterion without a column goes through addCriterion, which adds it only if it is a
        // leaf.
        int index = this.colObjects.indexOf( crit );
        if( index == -1 ){
            this.addCriterion(crit);
            return ;
        }
        // A leaf keeps its column with freshly built cells; a criterion that is no longer a leaf
        // loses its column.
        if( crit.isLeaf() ){
            Vector colData = new Vector();
            colData.add( new dsCriterionHeaderElement(crit, true) );
            for( int i = 0; i < this.dsModel.getAlternativesCount(); i++ ){
                colData.add( this.getAlternativeScoreElement( this.dsModel.getAlternative( i ), crit ) );
            }
            this.setColumn(index, colData);
        }else{
            this.removeColumn( index );
        }
    }

    /**
     * Detaches this object from all six model event lists; without it the singleton model keeps
     * updating this table.
     */
    public void clear(){
       this.dsModel.removeAlternativeAddedListener(this);
       this.dsModel.removeAlternativeChangedListener(this);
       this.dsModel.removeAlternativeRemovedListener(this);
       this.dsModel.removeCriterionAddedListener(this);
       this.dsModel.removeCriterionChangedListener(this);
       this.dsModel.removeCriterionRemovedListener(this);
    }
    
    @Override
    public void fireTableCellUpdated(int row, int column) {
	super.fireTableCellUpdated( row, column);
        // A change in column 1 of any non-header row repaints the whole row when there are more
        // than two columns, so the other cells in that row are redrawn too.
        if( row != 0 && column == 1 && this.getColumnCount() > 2 )
            super.fireTableRowsUpdated(row, row);
            
    }
}
