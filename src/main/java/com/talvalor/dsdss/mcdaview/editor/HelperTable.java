/*
 * Builds editor cells that open the dialogForMFs dialog by reflection instead of by a direct
 * constructor call. Each factory method creates an element that can be edited through a separate
 * dialog and attaches a hashtable naming that class. The hashtable also holds a constructor
 * argument type list and a matching value list. One method makes an array element over the names
 * of linguistic variables and passes the variables as a vector. The other makes a string element
 * for a single fuzzy number and passes the number with its name.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.LinguisticVariable;
import com.talvalor.dsm.ui.elements.ArrayElement;
import com.talvalor.dsm.ui.elements.StringElement;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;

public class HelperTable {
    
   /**
    * Names are taken from lv in order, so choice i of the element stands for lv[i], and
    * activeIndex picks the preselected one. The two branches store the same seven type names; they
    * differ only in whether jd or null is the first value. An empty lv gives an element with no
    * choices.
    */
   public  static ArrayElement setFuzzyDialogForCallArray(Integer activeIndex, LinguisticVariable[] lv, JDialog jd, Boolean isOne, Boolean isEdit, String units){
       
        String[] lv_name = new String[lv.length]; 
        for(int i=0;i<lv.length;i++) 
        {
            lv_name[i] = lv[i].getName();    
        }
            // create array element
            ArrayElement array_El = new ArrayElement( (Object[]) lv_name, true);
            array_El.setActiveIndex (activeIndex);
            array_El.setExtended(true);
            array_El.setExtendedEditable(true);
            
            // hash for table 
            Hashtable call = new  Hashtable();
            // The variables are copied into a Vector because the type list declares
            // java.util.Vector in second position, and the value at that position must match it.
            Vector<LinguisticVariable> lv_tmp = new Vector();
            for(int i=0;i<lv.length;i++)
            {
                lv_tmp.add(lv[i]);
            }
            
            // setting all necessary parameters
            call.put("class","com.talvalor.dsdss.mcdaview.editor.dialogForMFs");
                if(jd == null){
                    call.put("constructorArgumentsTypes",new String[] {"com.talvalor.dsdss.mcdaview.editor.BaseDialog","java.util.Vector", "java.lang.Integer", "java.lang.Boolean", "java.lang.String", "java.lang.Boolean", "java.lang.String"});
                    call.put("constructorArgumentsValues",new Object[] {null, lv_tmp, 0, isOne, "activeIndex", isEdit, units});
                }
                else 
                {
                    call.put("constructorArgumentsTypes",new String[] {"com.talvalor.dsdss.mcdaview.editor.BaseDialog","java.util.Vector", "java.lang.Integer", "java.lang.Boolean", "java.lang.String", "java.lang.Boolean", "java.lang.String"});
                    call.put("constructorArgumentsValues",new Object[] {jd, lv_tmp, 0, isOne, "activeIndex", isEdit, units}); 
                }
            array_El.setCallable(call);

        return array_El;
    }


   /**
    * Returns a string element showing nm that cannot be typed into directly (setEditable false)
    * but is extended-editable, so changes go through the dialog. The dialog is given fn, nm, a
    * fixed true and isEdit, with jd or null as parent.
    */
   public static  StringElement setFuzzyDialogForCallString(FuzzyNumber fn, String nm, JDialog jd, Boolean isEdit)
   {

            StringElement string_El = new StringElement(nm);
            string_El.setExtended(true);
            string_El.setEditable(false);
            string_El.setExtendedEditable(true);

            Hashtable call = new  Hashtable();
            call.put("class","com.talvalor.dsdss.mcdaview.editor.dialogForMFs");
                if(jd == null){
                    // Five type names paired with five values. The fourth value is always true in
                    // both branches, so only jd and isEdit vary between calls.
                    call.put("constructorArgumentsTypes",new String[] {"com.talvalor.dsdss.mcdaview.editor.BaseDialog","com.talvalor.dsm.facade.base.FuzzyNumber", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean"});
                    call.put("constructorArgumentsValues",new Object[] {null, fn,    nm, true,    isEdit}); 
                }
                else
                {                 
                    call.put("constructorArgumentsTypes",new String[] {"com.talvalor.dsdss.mcdaview.editor.BaseDialog","com.talvalor.dsm.facade.base.FuzzyNumber", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean"});
                    call.put("constructorArgumentsValues",new Object[] {jd, fn, nm, true, isEdit});     
                }   
        string_El.setCallable(call);
        return string_El;
        
    }
    
}
