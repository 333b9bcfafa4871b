package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
* Класс, который описывает вид ячейки 
*
*/
public class SwinglStringRender extends JPanel implements TableCellRenderer {
    
    private boolean isSel = false;
    private DecimalFormat df;
    
    /**
     * Возвращает компонент, который будет отображаться как ячейка таблицы.
     * @param table - таблица, к которой относится ячейка
     * @param value - хранимый объект
     * @param isSelected - находится ли ячейка в состоянии select
     * @param hasFocus - находится ли в фокусе
     * @param row - номер строки, где находится ячейка
     * @param column - номер колонки, где находится ячейка
     * @return Компонент
     */
	public Component getTableCellRendererComponent(
			JTable table,
	        Object value,
	        boolean isSelected,
	        boolean hasFocus,
	        int row,
	        int column)
	    {
			setAlignmentX(0.5f);
			setAlignmentY(0.5f);
			setAlignmentX(0.5f);
			setAlignmentY(0.5f);
			// This renderer accepts only DataStringCell values. Doubles use the cell's own
			// DecimalFormat, and other types show the unknown label.
			DataStringCell cell = (DataStringCell)value;
			df = cell.getFormat();
			Object obj = cell.getValue();
			// One column of stacked labels.
			this.setLayout(new GridLayout(0,1));    
			String str = "";
			if (obj instanceof String) {
				str = (String)obj;
			}
			else if (obj instanceof Double) {
				str = df.format((Double)obj);    	    	
			}
			else if (obj instanceof Integer) {
				str = ((Integer)obj).toString();    	    	
			}
			else {
				str = LangManager.getString("ws_swing_label_unknown");    	    	
			}
			
			// рендерер переиспользуется, поэтому прежняя надпись убирается
			this.removeAll();
			this.add(new JLabel(str));
			if (((DataStringCell)value).isSelected()) {
				// A selected rank cell is drawn lighter than the other selected cells in its row.
				if (column == 0) {
					this.setBackground(new Color(255,200,200));	
				}else {
					this.setBackground(new Color(255,200,0));	
				}	
			}
			
		      return this;
	}
	
	/**
	 * Устанавливает выделена ячейка или нет
	 * 
	 * @param isSel - значение, выделена или нет
	 */
	public void setSelection(boolean isSel) {
		this.isSel = isSel;
	}
}
