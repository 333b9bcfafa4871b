package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * These are static limit checks run before criteria, alternatives or methods are added or used. A
 * negative limit means there is no limit.
 */
public class Security {
	
	/*Проверяем можно ли добавить критерий
        * @param parent - owner окно
        * @param onAdd - true добавление, false редактирование и тд
        * @param restrictionCrits - число макс критериев
	*/
	public static boolean checkCriteriaCount(Component parent, boolean onAdd,int restrictionCrits) 
        {
		boolean rez=true;
		// проверяем разрешено ли добавлять етс 
		if (restrictionCrits<0)
			return true;
		// Only the leaf criteria of the root tree (tree 0) count toward the limit.
		int n = Model.getInstance().getTree(0).getLeafCriteria().size();
		// условная проверка в зависимости от ситуации
		if (onAdd)
			rez = (n + 1) <= restrictionCrits;
		else
			rez = n <= restrictionCrits;
		// When adding, the count after the addition is tested; otherwise the current count is
		// tested. For example, with a limit of 5 and 5 leaves, adding fails (6 > 5) while editing
		// passes.
		if (!rez) {
			// покажем диалог если нельзя
			Security.showSecurityMessage(parent, LangManager.getString("core_msg_limit_crit"));
		}
		return rez;
	}
	
	/**Проверяем можно ли добавить альтернативу
         * @param parent - owner окно
         * @param onAdd - true добавление, false редактирование и тд
         * @param restrictionAlts - число макс альтернатив
	*/
	public static boolean checkAlternativesCount(Component parent, boolean onAdd,int restrictionAlts) 
        {
		boolean rez=true;
		// проверяем разрешено ли добавлять альтернативы 
		if (restrictionAlts<0)
			return true;
		// Adding tests the count plus one, and editing tests the current count. For example, a
		// limit of 3 with 3 alternatives blocks adding but allows editing.
		int n = Model.getInstance().getAlternativesCount();
		// условная проверка в зависимости от ситуации
		if (onAdd)
			rez = (n + 1) <= restrictionAlts;
		else
			rez = n <= restrictionAlts;
		if (!rez) {
			// покажем диалог если нельзя
			showSecurityMessage(parent, LangManager.getString("core_msg_limit_alt"));
		}
		return rez;
        }
	
        /**проверяем выбранный метод на допустимость
         *@param parent - owner окно
         *@param method - выбранный метод
         *@param restrictionMethods - список допустимых методов 
         */ 
        public static boolean checkSelectedMethod(Component parent,int method,int[] restrictionMethods){
               // ограничения на методы не заданы
                if (restrictionMethods == null)
                	return true;

                // A null list allows every method, while an empty array rejects every method. The
                // first match returns immediately.
                for (int i=0;i<restrictionMethods.length;i++) {
                    int lm = restrictionMethods[i];
                    	if (lm == method)
				return true; // нашли - работаем
                }
                // не нашли - значить данный метод использовать нельзя
                showSecurityMessage(parent, LangManager.getString("core_msg_limit_method"));
                return false;
        } 
        
        /**Диалог Ошибки безопасности
         * @param parent - owner окно
         * @param message - сообщение об ошибке безопасности
        */
        public static void showSecurityMessage(Component parent, String message) {
		// The warning dialog is modal, so the caller resumes only after it is closed.
		JOptionPane.showMessageDialog(parent, message, LangManager.getString("dlg_title_security"), 
				JOptionPane.WARNING_MESSAGE);
	}
    
}
