/*
 * Edits a random score cell by showing a label that describes the score's probability function;
 * clicking the label opens a dialog through reflection. getTableCellEditorComponent stores the
 * table and the element and builds the label text through getInfoString, which picks a formatter
 * by the random number's type. A later click reads the same stored element, builds a class,
 * constructor and method description with formCallable, instantiates the dialog with the rate,
 * alternative index and name, calls its start method and then removes the editor from the table.
 * getTableCellEditorComponent must therefore run before any click, and getCellEditorValue returns
 * the element it stored, unchanged.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class dsAlternativeRandomScoreEditor extends AbstractCellEditor implements TableCellEditor,MouseListener
{
    private JTextField textField=new JTextField();
    private JLabel label=new JLabel();
    /**
     * Replaced on every call to getTableCellEditorComponent, so this initial text is only visible
     * before the first edit.
     */
    private String textValue=LangManager.getString("strtable_elem_strange");
    private JTable table;
    /**
     * Set on each edit and read by getCellEditorValue and mouseClicked.
     */
    private dsAlternativeRandomScoreElement initialValue;
    public Object getCellEditorValue() 
    {
        return initialValue;
    }
    public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) 
    {
	this.table=table;
	// 'value' is value contained in the cell located at (rowIndex,columnIndex)
	initialValue=(dsAlternativeRandomScoreElement)value;
	CriterionRate rate=(CriterionRate)initialValue.getValue();
	rate.getRateType();
	if(!Helper.isRandom(rate))
	{
	    textValue=LangManager.getString("strtable_elem_error");
	}
	else
	{
	    DSMValue dsmVal=initialValue.getScore();
	    // Weight scores are converted through the rate first; getInfoString then only checks the
	    // result for a random part and shows fixed text for it.
	    if(initialValue.isWeightScore()&&(dsmVal!=null))
	    {
		dsmVal=rate.getValueByScore(dsmVal);
	    }
	    textValue=getInfoString(dsmVal,initialValue.isWeightScore());
	}
	label.setText(textValue);
	// the same label is reused for every edit, so register the listener only once
	label.removeMouseListener(this);
	label.addMouseListener(this);
	Color color=((dsAlternativeRandomScoreElement)value).getBgColor();
	if(color!=null)
	{
	    label.setOpaque(true);
	    label.setBackground(color);
	}
	if(isSelected) 
	{
	    label.setOpaque(true);
	    label.setBackground(table.getSelectionBackground());
	    label.setForeground(table.getSelectionForeground());
	}
	return label;
    }

    /**
     * Returns the localized "not set" text when the value or its random part is null, and fixed
     * "random score" text for weight scores. Types 4, 2, 1 and 0 get their own formatter; any
     * other type keeps the error text.
     */
    private String getInfoString(DSMValue dsmVal,boolean isWeightScore)
    {
	String textValue=LangManager.getString("strtable_elem_error");
	if (dsmVal!=null)
	{
	    RandomNumber number=dsmVal.getRval();
	    if (number!=null)
	    {
		if(!isWeightScore)
		{
		    int type=number.getType();
		    if(type==4)
		    {
			textValue=getDeltaInfoString(number);
		    }
		    else if(type==2)
		    {
			textValue=getLognormInfoString(number);
		    }
		    else if(type==1)
		    {
			textValue=getNormalInfoString(number);
		    }
		    else if(type==0)
		    {
			textValue=getUniformInfoString(number);
		    }
		}
		else
		{
		    textValue=LangManager.getString("strtable_elem_random_score");
		}
	    }
	    else
	    {
		textValue=LangManager.getString("strtable_elem_not_set");
	    }
	}
	else
	{
	    textValue=LangManager.getString("strtable_elem_not_set");
	}
	return textValue;
    }

    /**
     * Gives the delta label followed by the average alone in parentheses.
     */
    private String getDeltaInfoString(RandomNumber number)
    {
	String result=LangManager.getString("prob_func_type_delta");
	result+="("+LangManager.getString("strtable_elem_average")+":";
	double aver=number.getFuncAverage();
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	result+=df.format(aver)+")";
	return result;
    
    }
    
    private String getLognormInfoString(RandomNumber number)
    {
	String result=LangManager.getString("prob_func_type_lognormal");
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	double aver=number.getFuncAverage();
	result+="("+LangManager.getString("strtable_elem_average")+":"+df.format(aver)+" ";
	// The dispersion is a variance, so the square root gives the deviation: a dispersion of 4
	// shows as 2.
	double stdDev=Math.sqrt(number.getFuncDispersion());
	result+=LangManager.getString("strtable_elem_stddev")+":"+df.format(stdDev)+")";
	return result;
    
    }
    
    private String getNormalInfoString(RandomNumber number)
    {
	String result=LangManager.getString("prob_func_type_normal");
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	double aver=number.getFuncAverage();
	// With average 10, dispersion 4 and pattern "0.00", the text reads
	// normal-label(average-label:10.00 stddev-label:2.00).
	result+="("+LangManager.getString("strtable_elem_average")+":"+df.format(aver)+" ";
	double stdDev=Math.sqrt(number.getFuncDispersion());
	result+=LangManager.getString("strtable_elem_stddev")+":"+df.format(stdDev)+")";
	return result;
    }
    
    private String getUniformInfoString(RandomNumber number)
    {
	String result=LangManager.getString("prob_func_type_uniform");
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	// A uniform function is shown by its left and right bounds rather than by an average.
	double left=number.getFuncLeft();
	result+="("+LangManager.getString("strtable_elem_l")+":"+df.format(left)+" ";
	double right=number.getFuncRight();
	result+=LangManager.getString("strtable_elem_r")+":"+df.format(right)+")";
	return result;
    }

    //MouseListener implementation
    public void mouseClicked(MouseEvent e)
    {
	// For weight scores, a click does nothing unless a random value is already present.
	if (initialValue.isWeightScore())
	{
            if ((initialValue.getScore()==null)||(initialValue.getScore().getRval()==null))
		return;
	}
	Hashtable call=formCallable((CriterionRate)initialValue.getValue(),
				    initialValue.getAlternativeIndex(),
				    initialValue.getAlternativeName());
	String className=(String)call.get("class");
        String[] constrArgsTypes=(String[])call.get("constructorArgumentsTypes");
	Object[] constrArgsValues=(Object[])call.get("constructorArgumentsValues");
	String methodName=(String)call.get("method");
	String[] methodArgsTypes=(String[])call.get("methodArgumentsTypes");
	Object[] methodArgsValues=(Object[])call.get("methodArgumentsValues");
	try
	{
	    Class calledClass=Class.forName(className);
	    // Each type name is resolved to a Class, and the constructor is then looked up by exactly
	    // these classes, so the names must match the declared parameter types.
	    Class[] constrArgsClass=new Class[constrArgsTypes.length];
	    for(int i=0;i<constrArgsTypes.length;i++)
	    {
		constrArgsClass[i]=Class.forName(constrArgsTypes[i]);
	    }
	    Object[] constrArgs=constrArgsValues;
	    Constructor calledConstr=calledClass.getConstructor(constrArgsClass);
	    Object calledObject=calledConstr.newInstance(constrArgs);
	    // The method step is skipped when the name is null or empty; the object is still
	    // constructed.
	    if (methodName!=null && ! methodName.equals(""))
	    {
		Class[] methodArgsClass=new Class[methodArgsTypes.length];
		for(int i=0;i<methodArgsTypes.length;i++)
		{
		    methodArgsClass[i]=Class.forName(methodArgsTypes[i]);
		}
		Object[] methodArgs=methodArgsValues;
		Method calledMethod=calledClass.getMethod(methodName,methodArgsClass);
		calledMethod.invoke(calledObject,methodArgs);
	    }
	    // Ends editing only when the whole reflective call succeeds; on any exception the trace is
	    // printed and the editor stays open.
	    table.removeEditor();
	}
	catch(Exception ex)
	{ex.printStackTrace();}
    }

    public void mousePressed(MouseEvent e)
    {}
    public void mouseReleased(MouseEvent e)
    {}
    public void mouseEntered(MouseEvent e)
    {}
    public void mouseExited(MouseEvent e)
    {}
    
    /**
     * Describes the dialog call as a map of strings and arrays: class name, four constructor
     * parameter types with their values (a null BaseDialog, the rate, the index boxed as Integer,
     * the name), and a no-argument method name.
     */
    private Hashtable formCallable(CriterionRate rate,int index,String name)
    {
	Hashtable call=new Hashtable();
        call.put("class","com.talvalor.dsdss.mcdaview.editor.dialogForProbFunc");
        call.put("constructorArgumentsTypes",new String[]{"com.talvalor.dsdss.mcdaview.editor.BaseDialog","com.talvalor.dsm.facade.CriterionRate","java.lang.Integer","java.lang.String"});
        call.put("constructorArgumentsValues",new Object[]{null,rate,index,name});
	call.put("method","startFormUsingReflections");
	call.put("methodArgumentsTypes",new String[0]);
	call.put("methodArgumentsValues",new Object[0]);
	return call;
    }
}
