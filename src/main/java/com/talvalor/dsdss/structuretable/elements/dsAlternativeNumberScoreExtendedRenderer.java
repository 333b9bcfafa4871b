/*
 * Renders a score cell of a structure table as a panel that shows the alternative's score in large
 * type, choosing a panel builder by the rate type of the element's criterion rate. Each builder
 * reads the score from the element and formats it with the model's accuracy pattern. It places the
 * text in a label on the left of a BorderLayout panel, then paints every nested component with the
 * element's colour and after that with the table's selection colours.
 * getTableCellRendererComponent then disables non-editable cells and repeats the colour steps on
 * the returned panel. A new panel is built on each call, so nothing carries over from one cell to
 * the next.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * The JLabel this class extends is never returned; each call hands back a freshly built panel
 * instead.
 */
public class dsAlternativeNumberScoreExtendedRenderer extends JLabel implements TableCellRenderer
{
    /**
     * Rate types 5, 4 and 6 build their own panel; every other type uses the type 0 panel. The
     * element's colour is applied first and the selection colours after it, so a selected cell
     * always shows the table's selection colours.
     */
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) 
    {
	// The cell value must be a dsAlternativeNumberScoreElement; any other object fails this cast,
	// and a null value fails at the getValue call.
	CriterionRate rate=((dsAlternativeNumberScoreElement)value).getValue();
	((dsAlternativeNumberScoreElement)value).getAlternativeIndex();
	JPanel result=null;
	int type=rate.getRateType();
	if(type==5)
	{
	    result=getIPPanel((dsAlternativeNumberScoreElement)value,table,isSelected); 
	}
	else if(type==4)
	{
	    result=getPairWisePanel((dsAlternativeNumberScoreElement)value,table,isSelected);
	}
	else if(type==6)
	{
	    result=getPFPanel((dsAlternativeNumberScoreElement)value,table,isSelected);
	}
	else
	{
	    result=getVFPanel((dsAlternativeNumberScoreElement)value,table,isSelected);
	}
	// Swing does not pass setEnabled on to children, so only the outer panel is disabled and the
	// score label keeps its own state.
	if(!((dsAlternativeNumberScoreElement)value).isEditable())
	{
	    result.setEnabled(false);
	}
	Color color=((dsAlternativeNumberScoreElement)value).getBgColor();
	if(color!=null)
	{
	    result.setOpaque(true);
	    result.setBackground(color);
	}
	if(isSelected) 
	{
	    result.setOpaque(true);
	    result.setBackground(table.getSelectionBackground());
	    result.setForeground(table.getSelectionForeground());
	}
	return result;
    }

    /**
     * Used for every rate type other than 4, 5 and 6, including any type the dispatcher does not
     * list.
     */
    private JPanel getVFPanel(dsAlternativeNumberScoreElement value, JTable table, boolean selected)
    {
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	value.getValue();
	value.getAlternativeIndex();
	DSMValue dsmVal=((dsAlternativeNumberScoreElement)value).getScore();
	// NaN is the default so that a missing score takes the same "-" path as a NaN score below.
	Number number=Double.NaN;
	if (dsmVal!=null)
	    number=dsmVal.getDval();
	String labelValue="";
	// Negative infinity and NaN both show as "-"; any other value, positive infinity included,
	// goes through the DecimalFormat.
	if(number.doubleValue()!=Double.NEGATIVE_INFINITY)
	{
	    double doubleValue=number.doubleValue();
	    if(Double.isNaN(doubleValue))
	    {
		labelValue="-";
	    }
	    else
	    {
		labelValue=df.format(doubleValue);
		// Commas in the formatted text become dots, so a locale that writes one half as "0,5"
		// yields "0.5".
		labelValue = labelValue.replace(",", ".");
	    }
	}
	else
	{
	    labelValue="-";
	}
	
	// Outer panel: the left side holds the score label in a vertical box, and the right side is an
	// empty panel on the east edge.
	JPanel panel=new JPanel();
	panel.setLayout(new BorderLayout());
	JPanel leftPanel=new JPanel();
	panel.add(leftPanel,BorderLayout.WEST);
	JPanel rightPanel=new JPanel();
	panel.add(rightPanel,BorderLayout.EAST);
	leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
	JLabel jLabelValue=new JLabel();
	jLabelValue.setText(labelValue);
	jLabelValue.setBorder(new EmptyBorder(5,5,5,5));
	Font valueFont=new Font("SansSerif",Font.PLAIN,24);
	jLabelValue.setFont(valueFont);
	leftPanel.add(jLabelValue);
	rightPanel.setLayout(new BoxLayout(rightPanel,BoxLayout.Y_AXIS));
	// Each nested component gets the colour as well, because JPanels are opaque by default and the
	// sub-panels would otherwise paint their default background over the outer one.
	Color c=((dsAlternativeNumberScoreElement)value).getBgColor();
	if(c!=null)
	{
	    panel.setOpaque(true);
	    panel.setBackground(c);
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(c);
	    rightPanel.setOpaque(true);
	    rightPanel.setBackground(c);
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(c);
	}
	// Applied after the element colour so that selection overrides it on every nested component.
	if(selected) 
	{
	    panel.setOpaque(true);
	    panel.setBackground(table.getSelectionBackground());
	    panel.setForeground(table.getSelectionForeground());
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(table.getSelectionBackground());
	    leftPanel.setForeground(table.getSelectionForeground());
	    rightPanel.setOpaque(true);
	    rightPanel.setBackground(table.getSelectionBackground());
	    rightPanel.setForeground(table.getSelectionForeground());
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(table.getSelectionBackground());
	    jLabelValue.setForeground(table.getSelectionForeground());
	}
	return panel;
    }

    /**
     * Builds the panel for rate type 5 with the same steps as the default builder, except that the
     * empty right panel uses a BorderLayout.
     */
    public JPanel getIPPanel(dsAlternativeNumberScoreElement value, JTable table, boolean selected)
    {
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	DSMValue dsmVal=((dsAlternativeNumberScoreElement)value).getScore();
	Number number=Double.NaN;
	if (dsmVal!=null)
	    number=dsmVal.getDval();
	String labelValue="";
	if(number.doubleValue()!=Double.NEGATIVE_INFINITY)
	{
	    double doubleValue=number.doubleValue();
	    if(Double.isNaN(doubleValue))
	    {
		labelValue="-";
	    }
	    else
	    {
		labelValue=df.format(doubleValue);
		labelValue = labelValue.replace(",", ".");
	    }
	}
	else
	{
	    labelValue="-";
	}
	
	JPanel panel=new JPanel();
	panel.setLayout(new BorderLayout());
	JPanel leftPanel=new JPanel();
	panel.add(leftPanel,BorderLayout.WEST);
	JPanel rightPanel=new JPanel();
	panel.add(rightPanel,BorderLayout.EAST);
	leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
	JLabel jLabelValue=new JLabel();
	jLabelValue.setText(labelValue);
	jLabelValue.setBorder(new EmptyBorder(5,5,5,5));
	Font valueFont=new Font("SansSerif",Font.PLAIN,24);
	jLabelValue.setFont(valueFont);
	leftPanel.add(jLabelValue);
	rightPanel.setLayout(new BorderLayout());
	Color c=((dsAlternativeNumberScoreElement)value).getBgColor();
	if(c!=null)
	{
	    panel.setOpaque(true);
	    panel.setBackground(c);
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(c);
	    rightPanel.setOpaque(true);
	    rightPanel.setBackground(c);
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(c);
	}
	if(selected) 
	{
	    panel.setOpaque(true);
	    panel.setBackground(table.getSelectionBackground());
	    panel.setForeground(table.getSelectionForeground());
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(table.getSelectionBackground());
	    leftPanel.setForeground(table.getSelectionForeground());
	    rightPanel.setOpaque(true);
	    rightPanel.setBackground(table.getSelectionBackground());
	    rightPanel.setForeground(table.getSelectionForeground());
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(table.getSelectionBackground());
	    jLabelValue.setForeground(table.getSelectionForeground());
	}
	return panel;
    }

    /**
     * Builds the panel for rate type 4; its steps match getIPPanel line for line.
     */
    public JPanel getPairWisePanel(dsAlternativeNumberScoreElement value, JTable table, boolean selected)
    {
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	DSMValue dsmVal=((dsAlternativeNumberScoreElement)value).getScore();
	Number number=Double.NaN;
	if (dsmVal!=null)
	    number=dsmVal.getDval();	
	String labelValue="";
	if(number.doubleValue()!=Double.NEGATIVE_INFINITY)
	{
	    double doubleValue=number.doubleValue();
	    if(Double.isNaN(doubleValue))
	    {
		labelValue="-";
	    }
	    else
	    {
		labelValue=df.format(doubleValue);
		labelValue = labelValue.replace(",", ".");
	    }
	}
	else
	{
	    labelValue="-";
	}
	
	JPanel panel=new JPanel();
	panel.setLayout(new BorderLayout());
	JPanel leftPanel=new JPanel();
	panel.add(leftPanel,BorderLayout.WEST);
	JPanel rightPanel=new JPanel();
	panel.add(rightPanel,BorderLayout.EAST);
	leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
	JLabel jLabelValue=new JLabel();
	jLabelValue.setText(labelValue);
	jLabelValue.setBorder(new EmptyBorder(5,5,5,5));
	Font valueFont=new Font("SansSerif",Font.PLAIN,24);
	jLabelValue.setFont(valueFont);
	leftPanel.add(jLabelValue);
	rightPanel.setLayout(new BorderLayout());
	Color c=((dsAlternativeNumberScoreElement)value).getBgColor();
	if(c!=null)
	{
	    panel.setOpaque(true);
	    panel.setBackground(c);
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(c);
	    rightPanel.setOpaque(true);
	    rightPanel.setBackground(c);
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(c);
	}
	if(selected) 
	{
	    panel.setOpaque(true);
	    panel.setBackground(table.getSelectionBackground());
	    panel.setForeground(table.getSelectionForeground());
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(table.getSelectionBackground());
	    leftPanel.setForeground(table.getSelectionForeground());
	    rightPanel.setOpaque(true);
	    rightPanel.setBackground(table.getSelectionBackground());
	    rightPanel.setForeground(table.getSelectionForeground());
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(table.getSelectionBackground());
	    jLabelValue.setForeground(table.getSelectionForeground());
	}
	return panel;
    }

    /**
     * Builds the panel for rate type 6; it has no right panel, so only the outer panel, the left
     * panel and the label are coloured.
     */
    private JPanel getPFPanel(dsAlternativeNumberScoreElement value, JTable table, boolean selected)
    {
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	value.getValue();
	value.getAlternativeIndex();
	DSMValue dsmVal=((dsAlternativeNumberScoreElement)value).getScore();
	Number number=Double.NaN;
	if (dsmVal!=null)
	    number=dsmVal.getDval();	
	String labelValue="";
	if(number.doubleValue()!=Double.NEGATIVE_INFINITY)
	{
	    double doubleValue=number.doubleValue();
	    if(Double.isNaN(doubleValue))
	    {
		labelValue="-";
	    }
	    else
	    {
		labelValue=df.format(doubleValue);
		labelValue = labelValue.replace(",", ".");
	    }
	}
	else
	{
	    labelValue="-";
	}
	
	JPanel panel=new JPanel();
	panel.setLayout(new BorderLayout());
	JPanel leftPanel=new JPanel();
	panel.add(leftPanel,BorderLayout.WEST);
	leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
	JLabel jLabelValue=new JLabel();
	jLabelValue.setText(labelValue);
	jLabelValue.setBorder(new EmptyBorder(5,5,5,5));
	Font valueFont=new Font("SansSerif",Font.PLAIN,24);
	jLabelValue.setFont(valueFont);
	leftPanel.add(jLabelValue);
	Color c=((dsAlternativeNumberScoreElement)value).getBgColor();
	if(c!=null)
	{
	    panel.setOpaque(true);
	    panel.setBackground(c);
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(c);
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(c);
	}
	if(selected) 
	{
	    panel.setOpaque(true);
	    panel.setBackground(table.getSelectionBackground());
	    panel.setForeground(table.getSelectionForeground());
	    leftPanel.setOpaque(true);
	    leftPanel.setBackground(table.getSelectionBackground());
	    leftPanel.setForeground(table.getSelectionForeground());
	    jLabelValue.setOpaque(true);
	    jLabelValue.setBackground(table.getSelectionBackground());
	    jLabelValue.setForeground(table.getSelectionForeground());
	}
	return panel;
    }
}
