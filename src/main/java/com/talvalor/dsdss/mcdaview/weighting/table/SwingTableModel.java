/*
 * Backs a Swing table for entering swing weights of the leaf criteria of tree 0, for the rate of
 * one criterion. The constructor picks the column set from the tree's active input method.
 * fillData builds one row per leaf criterion from the rate's scores and weights, and fillData3
 * later rebuilds only the value columns, placing cells by the criterion name in column 1. Editors
 * and renderers read and replace DataCell objects through getValueAt and setValueAt. committeData
 * checks the progress column with isSortable and turns each entered value into a plain, random or
 * fuzzy number as the method needs. It writes the score list back to the rate only when no range
 * is reversed.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
* Модель таблицы ввода данных 
*
*/
public class SwingTableModel extends AbstractTableModel {

    /**
     * Headers; their count fixes the column count: 6 for methods 1 and 5, and 7 for methods 6, 7
     * and 8.
     */
    protected String[]   columnNames;
    protected DataStringCell[] rowNames;
    /**
     * Cell grid indexed [row][column]; setValueAt can replace any cell, which is why later methods
     * find rows by the name in column 1 instead of assuming critVect order.
     */
    protected Object[][] data;
    /**
     * Rate of the criterion given to the constructor; its score and weight lists are read by
     * position, so index i matches critVect index i.
     */
    private CriterionRate rate = null;
    /**
     * Input method id read from tree 0; it selects the columns and whether values are handled as
     * Double, RandomNumber or FuzzyNumber in every switch below.
     */
    private int activeMethod = 1;
    private Vector<Criterion> critVect;
    private Criterion crit;
    /**
     * Number of leaf criteria; the loops in the later methods run to this count, not to
     * data.length.
     */
    private int size;
    
   /**
    * Конструктор без параметров, задает колонки по активному методу ввода данных
    */
    public SwingTableModel() {
    	// Methods 1 and 5 share one layout; methods 6, 7 and 8 add a distribution column before
    	// the normalized one.
    	activeMethod = Model.getInstance().getTree(0).getMethod();
    	switch(activeMethod) {
    	case 1:
    	case 5:
    		columnNames = new String[6];
			columnNames[0] = LangManager.getString("ws_swing_label_rank");
			columnNames[1] = LangManager.getString("ws_swing_label_criterion");
			columnNames[2] = LangManager.getString("ws_swing_label_scale");
			columnNames[3] = LangManager.getString("ws_swing_label_sw_weights");
			// Column 4 has no header; it holds a second progress cell for the same value, built
			// with a false flag.
			columnNames[4] = "";
			columnNames[5] = LangManager.getString("ws_swing_label_normalized");
			// Placeholder grid; fillData replaces it with one sized from the rate's score list.
			data = new Object[6][6];
			break;
    	case 6:
    	case 7:
    	case 8:
    		columnNames = new String[7];		
			columnNames[0] = LangManager.getString("ws_swing_label_rank");
			columnNames[1] = LangManager.getString("ws_swing_label_criterion");
			columnNames[2] = LangManager.getString("ws_swing_label_scale");
			columnNames[3] = LangManager.getString("ws_swing_label_sw_weights");
			columnNames[4] = "";
			columnNames[5] = LangManager.getString("ws_swing_label_distrib");
			columnNames[6] = LangManager.getString("ws_swing_label_normalized");
			data = new Object[7][7];
			break;
		}
    }
	
   /**
    * Конструктор с параметоом 
    * 
    * @param entry - текущий или активный критерий 
    */
	public SwingTableModel(Criterion entry){ 
        // The no-argument constructor runs first, so columnNames exists before fillData sizes the
        // grid from its length.
        this(); 
        if (entry != null){ 
            crit = entry;
            rate = entry.getRate();
            // Rows follow the order of the leaf criteria, and the same index i is used for the
            // rate's score and weight lists.
            critVect = Model.getInstance().getTree(0).getLeafCriteria();
            fillData(entry);  
            fireTableDataChanged(); 
        } else { 
        	// Without a criterion there are no columns and no rows, so getRowCount and
        	// getColumnCount both return 0.
        	columnNames = new String[0]; 
        	data = new DataStringCell[0][0]; 
        } 
	    
    }
	
	/**
	 * Заполняет таблицу данными
	 * 
	 * @param entry - текущий или активный критерий
	 */
    public void fillData(Criterion entry){ 
	
	    // The grid gets one row per score entry while the loop runs over the leaf criteria,
	    // reading both lists at the same index i.
	    size = critVect.size();
	    ArrayList<DSMValue> scores = rate.getAllScores();
	    ArrayList<DSMValue> weight = rate.getAllWeights();
	    
	    data = new Object[scores.size()][columnNames.length];
	   
	    for (int i = 0; i < size; i++){
		
	        // Column 0 holds the 1-based rank; column 1 holds the name that fillData3 and
	        // committeData later match on.
	        data[i][0] = new DataStringCell(Integer.toString(i+1), activeMethod);
	        Criterion cr = critVect.get(i);
	        data[i][1] = new DataStringCell(cr.getName(), activeMethod);
	        // The scale text shows the bounds and the direction: for bounds a and b it reads
	        // "(a;b); " followed by the localized min or max label.
	        String str =  " " + LangManager.getString("ws_swing_label_min");
	        if (!cr.getRate().getRateIsMinimize()){
	        	str =  " " + LangManager.getString("ws_swing_label_max");
	        }
	        data[i][2] = new DataStringCell("("+cr.getRate().getMinBound() + ";"+cr.getRate().getMaxBound()+")" +";"+ str, activeMethod);
	
            // A missing score fills every value column with the not-set label; for the range
            // methods the progress cells get a two-element list, so isSortable sees both ends as
            // unset.
            DSMValue dsmv = scores.get(i);
            if (dsmv == null){
            	switch (activeMethod) {
            	case 1:
            	case 5:
    	            data[i][3] = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"),crit, i, activeMethod);
    	            data[i][4] = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"),crit, i, activeMethod, false);
            		data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            		break;            		
            	case 6:
            	case 7:
            	case 8:
            		ArrayList ar = new ArrayList();
        	        ar.add(LangManager.getString("ws_swing_label_not_set"));
        		    ar.add(LangManager.getString("ws_swing_label_not_set"));
        		    data[i][3] = new DataProgressCell(ar, crit, i, activeMethod);
    	            data[i][4] = new DataProgressCell(ar,crit, i, activeMethod, false);
            	    data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            	    data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            		break;
            	}
            }else {
            	switch (activeMethod) {
            	case 1:
            	case 5:
	            	Double dval = dsmv.getDval();
	            	if (dval == null) {
	            		data[i][3] = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"),crit, i, activeMethod);
	    	            data[i][4] = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"),crit, i, activeMethod, false);
	    	            data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            			// continue skips the break below and moves to the next criterion, since
            			// this row is already complete.
            			continue;
            		} 
            	
            		// Columns 3 and 4 wrap the same Double, and column 5 shows the weight at the
            		// same index.
            		data[i][3] = new DataProgressCell(dval, crit, i, activeMethod);
		            data[i][4] = new DataProgressCell(dval, crit, i, activeMethod, false);
		            data[i][5] = new DataStringCell(weight.get(i).getDval(), activeMethod);
		            break;
            	case 6:
            		// The progress cells get one value for a type 4 random number (its average)
            		// and two values, the left and right bounds, for any other type.
            		RandomNumber rn = dsmv.getRval();
            		ArrayList ar2 = new ArrayList();
            		if (rn == null) {
            			ar2.add(LangManager.getString("ws_swing_label_not_set"));
            			ar2.add(LangManager.getString("ws_swing_label_not_set"));    	            
            			data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            			data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            		}else {           			
	            		if (rn.getType() == 4) {	                	  
	            			ar2.add(rn.getAverage()); 
	            		} else {
	            			ar2.add(rn.getFuncLeft());
		                	ar2.add(rn.getFuncRight());
	                   }
	            		// Column 5 shows the score as a random cell; column 6 shows the weight,
	            		// built with the true flag.
	            		data[i][5] = new DataFuzzyRandomCell(scores.get(i).getRval(), crit, i, activeMethod);
	            		data[i][6] = new DataFuzzyRandomCell(weight.get(i).getRval(), crit, i, activeMethod, true);	
            		}
            		data[i][3] = new DataProgressCell(ar2, crit, i, activeMethod);
		            data[i][4] = new DataProgressCell(ar2, crit, i, activeMethod, false);
		            break;
            	case 7:
            	case 8:
            		// A type 0 fuzzy number contributes its first point's x; other types
            		// contribute the x of the first and last points, e.g. points (2,0),(4,1),(6,0)
            		// give the range 2 to 6.
            		FuzzyNumber fn = dsmv.getFval();
            		ArrayList ar = new ArrayList();
            		if (fn == null) {
            			ar.add(LangManager.getString("ws_swing_label_not_set"));
            			ar.add(LangManager.getString("ws_swing_label_not_set"));    	            
            			data[i][5] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            			data[i][6] = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            		}else {
            			int s = fn.getPoints().size();           			
	            		if (fn.getType() == 0) {	                	
	                		ar.add(fn.getPoints().get(0).getX());  		
	            		}
	            		else {
	            			ar.add(fn.getPoints().get(0).getX());   
		                	ar.add(fn.getPoints().get(s-1).getX());
	                   }
	            		data[i][5] = new DataFuzzyRandomCell(scores.get(i).getFval(), crit, i, activeMethod);
	            		data[i][6] = new DataFuzzyRandomCell(weight.get(i).getFval(), crit, i, activeMethod, true);	
            		}
            		data[i][3] = new DataProgressCell(ar, crit, i, activeMethod);
		            data[i][4] = new DataProgressCell(ar, crit, i, activeMethod, false);
		            break;
            	}
            }
          }
    }
    
    /**
     * Заполняет текущие виды данных
     */
    public void fillData3(){
    	// Rebuilds only columns 3 to 6 from the current scores and weights, leaving rank, name and
    	// scale as they are. Cells are built for criterion i and then placed in whichever row
    	// shows that criterion's name.
    	ArrayList<DSMValue> scores = rate.getAllScores();
		ArrayList<DSMValue> weight = rate.getAllWeights();

    	for (int i = 0; i < size; i++){
			DSMValue dsmv  = scores.get(i);
			DSMValue dsmvW = weight.get(i);
			DataCell cell = null;
			DataCell cell2 = null; 
			DataCell cell3 = null;
			DataCell cell4 = null;
			Criterion child = critVect.get(i);
			RandomNumber rn;
			ArrayList ar2;
			// cell and cell3 go to columns 3 and 4, cell2 to column 5, and cell4 to column 6,
			// which only methods other than 1 and 5 have.
			switch (activeMethod) {
				case 1:
				case 5:
					Double dval = dsmv.getDval();
					if (dval == null) {
						cell = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"), crit, i, activeMethod);
						cell3 = new DataProgressCell(LangManager.getString("ws_swing_label_not_set"), crit, i, activeMethod, false);										
						cell2 = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);	
						// This break leaves the switch with not-set cells, the same result
						// fillData gives for an unset Double.
						break;
					}else {
						cell =  new DataProgressCell(dval, crit, i, activeMethod);
        				cell3 =  new DataProgressCell(dval, crit, i, activeMethod, false);			
						cell2 = new DataStringCell(weight.get(i).getDval(), activeMethod);
					}
		            break;
        		case 6:
        			rn = dsmv.getRval();
            		ar2 = new ArrayList();
            		if (rn == null) {
            			ar2.add(LangManager.getString("ws_swing_label_not_set"));
            			ar2.add(LangManager.getString("ws_swing_label_not_set"));    	            
            			cell2 = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            			cell4 = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            		}else {           			
	            		if (rn.getType() == 4) {	                	  
	            			ar2.add(rn.getAverage()); 
	            		} else {
	            			ar2.add(rn.getFuncLeft());
		                	ar2.add(rn.getFuncRight());
	                   }
	            		cell2 = new DataFuzzyRandomCell(rn, crit, i, activeMethod);
	            		cell4 = new DataFuzzyRandomCell(dsmvW.getRval(), crit, i, activeMethod, true);	
            		}
            		cell =  new DataProgressCell(ar2, crit, i, activeMethod);
    				cell3 = new DataProgressCell(ar2, crit, i, activeMethod, false);	
		            break;
        		case 7:
        		case 8:
        			FuzzyNumber fn = dsmv.getFval();
            		ArrayList ar = new ArrayList();
            		if (fn == null) {
            			ar.add(LangManager.getString("ws_swing_label_not_set"));
            			ar.add(LangManager.getString("ws_swing_label_not_set"));    	            
            			cell2 = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            			cell4 = new DataStringCell(LangManager.getString("ws_swing_label_not_set"), activeMethod);
            		}else {
            			int s = fn.getPoints().size();           			
	            		if (fn.getType() == 0) {	                	
	                		ar.add(fn.getPoints().get(0).getX());  		
	            		}
	            		else {
	            			ar.add(fn.getPoints().get(0).getX());   
		                	ar.add(fn.getPoints().get(s-1).getX());
	                   }
	            		cell2 = new DataFuzzyRandomCell(fn, crit, i, activeMethod);
	            		cell4 = new DataFuzzyRandomCell(dsmvW.getFval(), crit, i, activeMethod, true);	
            		}
            		cell =  new DataProgressCell(ar, crit, i, activeMethod);
    				cell3 = new DataProgressCell(ar, crit, i, activeMethod, false);	
		            break;
			}
			
			// Names are compared ignoring case over every row, so each row whose name equals the
			// criterion's gets the same new cells.
			for (int j = 0; j<size; j++){
        		DataStringCell cellName = (DataStringCell)data[j][1];
    			String strName = (String)cellName.getValue();
    			
        		if (strName.equalsIgnoreCase(child.getName())) {
        			data[j][3] = cell; 
        			data[j][4] = cell3;
        			data[j][5] = cell2;
        			// Methods 1 and 5 have only six columns, so index 6 would be out of bounds for
        			// them.
        			if (activeMethod != 1 && activeMethod != 5) {
            			data[j][6] = cell4;
        			}
        			
        		}
			}
    	}
    }
    /**
     * метод проверки, что все значения таблицы заданы и могут быть сохранены
     *
     */
    public boolean isSortable() {
    	// Only column 3 is checked, and the flag is only ever cleared, so one row whose value is
    	// still a not-set String makes the result false.
    	boolean flagIsValid = true;
		for(int i=0; i<size; i++) {
			DataProgressCell  cell = (DataProgressCell)data[i][3];
			switch(activeMethod) {
			case 1:
		    case 5:
				if (cell.getValueAt(0) instanceof String)
					flagIsValid = false;
				break;
		    case 6:
		    case 7:	            
		    case 8:
		    	// A range value counts as unset if it has one element that is a String, or two
		    	// elements where either is a String; other sizes pass.
		    	if (cell.getValue().size() ==1   &&  cell.getValueAt(0) instanceof String)
		    		flagIsValid = false;
		    	if ((cell.getValue().size() ==2  &&
		    			(cell.getValueAt(0) instanceof String || cell.getValueAt(1) instanceof String)))  
		    		flagIsValid = false;
		    	break;
		    // Any other method id is checked like methods 1 and 5, by its first value only.
		    default:
		    	if (cell.getValueAt(0) instanceof String)
					flagIsValid = false;
				break;
			}
		}
		return flagIsValid;
    }
    
    /**
     * метод проверки, что ячейка доступна для редактирования или изменения
     *
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	// Columns 0 to 2 (rank, name, scale) are never editable; columns 3 and 4 always are.
    	if (columnIndex == 3 || columnIndex == 4 || columnIndex == 5 || columnIndex == 6)
    		;
    	else 
    		return false;
    	
    	boolean isEdit = true;
    	// For methods 1 and 5 the normalized column is read-only. For 6, 7 and 8, columns 5 and 6
    	// become editable only once they hold something other than a DataStringCell, which is what
    	// a set score puts there. Other method ids leave them editable.
    	if (columnIndex == 5 || columnIndex == 6) {
    		switch(activeMethod) {
			case 1:
		    case 5:
		    	isEdit = false;
		    	break;
		    case 6:
		    case 7:	            
		    case 8:
		    	if (getValueAt(rowIndex, columnIndex) instanceof DataStringCell)
		    		isEdit = false;
		    	else 
		    		isEdit = true;
		    	break;
			}
    	}
    	return isEdit;
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex){ 
		   // The cast allows only DataCell values to be stored; the update event covers just this
		   // cell, so only it is repainted.
		   data[rowIndex][columnIndex] = (DataCell)aValue;
		  
		   fireTableCellUpdated(rowIndex, columnIndex); 
	}
	
	public Object getValueAt(int rowIndex, int columnIndex){ 
		return (DataCell)data[rowIndex][columnIndex];
	}
	
	public int getRowCount(){ 
	    // Follows the grid: the score count after fillData, zero without a criterion.
	    return data.length;
	}
	
	public int getColumnCount() {
	    return columnNames.length;
	}
	
	public String getColumnName(int columnIndex) {
	   return columnNames[columnIndex];
	}
	
	/**
	 * Возвращает идентификатор активного метода ввода данных
	 */
	public int getActiveMethod() {
		return activeMethod;
	}
		
	/**
	 * Проверяет и сохраняет данные 
	 */
	public boolean committeData() {
		// Converted values are collected in this score list and handed to setAllScores only at the
		// end, once every row has passed the range check.
		ArrayList<DSMValue> dsmvRes = crit.getRate().getAllScores();
		boolean isValid = true;
		// сначала проверка для всего, что данные в корректном для заполнения состоянии
		if (isSortable()) {
	        for(int i=0; i<size; i++) {
		  	  DataProgressCell cell = (DataProgressCell)getValueAt(i, 3);
		  	  
		  	  // используется для диапазона fuzzy value
	 		  DataFuzzyRandomCell cell_fn = null; 
		  	  switch(getActiveMethod()) {
				
			      case 6:
			      case 7:	            
			      case 8:
			    	  // For the range methods, a fuzzy-random cell in column 5 holds the number
			    	  // set up before, and it decides whether the earlier shape is kept.
			    	  DataCell dc = (DataCell)getValueAt(i, 5);
			    	  if (dc instanceof DataFuzzyRandomCell)
			    	      cell_fn = (DataFuzzyRandomCell)getValueAt(i, 5); // достаю ячейку 5-ой колонки, которая непорсредственно задает диапазон fuzzy value
			    	  break;
		    	 default:
		    		 break;
		 	  }
		  	  
		  	   
		  	  ArrayList val = cell.getValue();
		  	  // A reversed range, e.g. 7 to 3, clears isValid; the loop still converts the
		  	  // remaining rows, but the list is then not passed to setAllScores.
		  	  if (val.size() ==1   &&  val.get(0) instanceof String)
		  		 isValid = false;
			  if (val.size() ==2  &&
			    	(val.get(0) instanceof String || val.get(1) instanceof String))
			  	isValid = false;
			  else if (val.size() ==2){
			  	Double dl = (Double)val.get(0);
			  	Double dr = (Double)val.get(1);
			  	if (dl > dr)
			  		isValid = false;
			  }
			  
			  // теперь для каждого метода преобразую данные в зависимости от метода ввода данных
			  DSMValue dsmv = null;
			  DataStringCell cellName = (DataStringCell)getValueAt(i, 1);
	       	  String strName = (String)cellName.getValue();
		 	  // The stored score is looked up by the row's name, not by the row index; if several
		 	  // criteria match, the last one wins.
		 	  for (int j = 0; j<size; j++){
		         	Criterion child = critVect.get(j);
		        	if (strName.equalsIgnoreCase(child.getName())) {
		 				dsmv = rate.getScore(j);
		        	}
		 	   }
		
			  switch(getActiveMethod()) {
			  		case 1:
			  		case 5:
			  			// Methods 1 and 5 store the first value as a plain Double, updating the
			  			// existing score or creating a new one.
			  			if (dsmv == null)
			  				dsmv = new DSMValue((Double)(val.get(0)));
			  			else {
			  				dsmv.setDval((Double)(val.get(0)));
			  			}
			  			break;
			        case 6:
			        	RandomNumber rn; 
			        	// One value, or two values closer than 0.001, become a type 4 random
			        	// number with that value as its average, e.g. 5.0 and 5.0005 give average
			        	// 5.0.
			        	if (val.size() == 1)
			    		{
			    			rn = new RandomNumber();
				    		rn.setType(4);
				    		rn.setAverage((Double)val.get(0));
			    		}
			    		else if (val.size() == 2 && 
			    				 // для задания распределения должны быть положительный диапазон value
			    				 Math.abs((Double)val.get(0) - (Double)val.get(1)) < 0.001){
			    			rn = new RandomNumber();
			    			rn.setType(4);
				    		rn.setAverage((Double)val.get(0));
			    		}
			    		else {
			    			
			    			// An existing range random number keeps its type and only its bounds
			    			// change. Otherwise a new one is created as type 0.
			    			if (cell_fn != null && ((RandomNumber)cell_fn.getValue()).getType() != 4) {
			    				// обратный переход, ранее диапазон уже задал, теперь меняется у диапазона границы
			    				rn = (RandomNumber)cell_fn.getValue();
			    				rn.setLeft((Double)val.get(0));
			    				rn.setRight((Double)val.get(1));
			    			}
			    				
			    			else {
			    				// новый переход, ранее диапазона не было, теперь его даю пользователь
				    			rn = new RandomNumber();
					    		rn.setType(0);
					    		rn.setLeft((Double)(val.get(0)));
					    		rn.setRight((Double)(val.get(1)));
			    			}
			    				    			
			    		}
			    		// The new number replaces the random part of the stored score, or a fresh
			    		// DSMValue is created when the criterion had none.
			    		if (dsmv == null)
			    			dsmv = new DSMValue(rn);
				    	else {
				    		dsmv.setRval(rn);
				    	}
		    		    break;
			        case 7:	
			        case 8:
			        	FuzzyNumber fn; 
			        	// Same collapse rule as for random numbers: one value, or two within
			        	// 0.001, become a type 0 fuzzy number with a single point at membership 1.
			        	if (val.size() == 1)
			    		{
			    			Vector<Point2D> pnts = new Vector<Point2D>();
			    			pnts.add(new Point2D.Double( (Double)val.get(0), 1));
			    			fn = new FuzzyNumber(pnts, 0);
			    		}
			    		else if (val.size() == 2 && 
			    				 // для задания распределения должны быть положительный диапазон value
			    				 Math.abs((Double)val.get(0) - (Double)val.get(1)) < 0.001){
			    			Vector<Point2D> pnts = new Vector<Point2D>();
			    			pnts.add(new Point2D.Double( (Double)val.get(0), 1));
			    			fn = new FuzzyNumber(pnts, 0);
			    		}
			    		else {
			    			// pnts starts empty and either takes the previous number's points or
			    			// is filled with four new ones.
			    			Vector<Point2D> pnts = new Vector<Point2D>();
			    			
			    			// Earlier triangular (type 1) and trapezoid (type 2) shapes are fitted
			    			// to the new range; any other earlier type is replaced by a new
			    			// trapezoid.
			    			if (cell_fn != null && (((FuzzyNumber)cell_fn.getValue()).getType() == 1 || ((FuzzyNumber)cell_fn.getValue()).getType() == 2)) {
			    				// обратный переход, ранее диапазона был, тперь меняется у диапазона границы
			    				FuzzyNumber fn2 = (FuzzyNumber)cell_fn.getValue();
			    				switch (fn2.getType()) {
			    				case 1:
			    					// The triangle's base ends go to the bounds and its peak to
			    					// the midpoint, e.g. range 2 to 6 gives (2,0),(4,1),(6,0).
			    					pnts = fn2.getPoints();
			    					pnts.set(0, new Point2D.Double((Double)(val.get(0)), 0));
			    					double top = (Double)val.get(0) +  Math.abs((Double)val.get(0) - (Double)val.get(1))/2;
			    					pnts.set(1, new Point2D.Double(top, 1));
			    					pnts.set(2, new Point2D.Double((Double)(val.get(1)), 0));
			    					break;
			    				case 2:
			    					// The trapezoid's top corners sit at one and two thirds of the
			    					// range, e.g. 0 to 9 gives (0,0),(3,1),(6,1),(9,0).
			    					pnts = fn2.getPoints();
			    					pnts.set(0, new Point2D.Double((Double)(val.get(0)), 0));
			    					double top1 = (Double)val.get(0) +  Math.abs((Double)val.get(0) - (Double)val.get(1))/3;
			    					double top2 = (Double)val.get(0) +  2*Math.abs((Double)val.get(0) - (Double)val.get(1))/3;
			    					pnts.set(1, new Point2D.Double(top1, 1));
			    					pnts.set(2, new Point2D.Double(top2, 1));
			    					pnts.set(3, new Point2D.Double((Double)(val.get(1)), 0));
			    					break;
			    				}
			    				// A new FuzzyNumber is built from the adjusted points and keeps
			    				// the previous type.
			    				fn = new FuzzyNumber(pnts, fn2.getType());
			    			}
			    			else {
			    				// новый переход, ранее диапазона не было, теперь его даю пользователь
			    				pnts.add(new Point2D.Double((Double)(val.get(0)), 0));
				    			pnts.add(new Point2D.Double((Double)(val.get(0)), 1));
				    			pnts.add(new Point2D.Double((Double)(val.get(1)), 1));
				    			pnts.add(new Point2D.Double((Double)(val.get(1)), 0));
				    			
				    			// A new shape is created as type 2, a trapezoid whose flat top
				    			// spans the whole range, e.g. 2 to 6 gives
				    			// (2,0),(2,1),(6,1),(6,0).
				    			fn = new FuzzyNumber(pnts, 2);
			    			}
			    			
			    		}
			    		if (dsmv == null)
			    			dsmv = new DSMValue(fn);
				    	else {
				    		dsmv.setFval(fn);
				    	}
		    		    break;
			       
			  }
			  
			  // сейчас очередь подошла сохранить результат
			// найти совпадение по имени
	
		 	  cellName = (DataStringCell)getValueAt(i, 1);
	       	  // The name is read again, and the converted value goes to the index of the matching
	       	  // criterion, so the score list keeps critVect order whatever the row order.
	       	  strName = (String)cellName.getValue();
		  	  
		 	     	  		  
		 	  for (int j = 0; j<size; j++){
		         	Criterion child = critVect.get(j);
		        	if (strName.equalsIgnoreCase(child.getName())) {
		 				dsmvRes.set(j, dsmv);
		        	}
		 	   }
	
	        }
		}else 
			return false;
	   // The return value tells the caller whether the scores were stored.
	   if (isValid) {	    		    		
		   rate.setAllScores(dsmvRes);
	   }
	   return isValid;
	}
}
