package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.uimodels.ScaleFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.CellEditor;

/** Стандартный диалог редактирования шкал параметров
*/

public class ScaleDialog extends BaseDialog implements CriterionRemovedListener {
    
    // шкалируемый позиция
    private Criterion entry = null;
    // редактируемая таблица - динамическая таблица
    private dsExtendableTable et;
    
    /** Конструктор
    * @param parent родительский фрейм
    * @param modal истина - модальный, ложь - нет
    * @param crit нода (позиция)
    * @param title заголовок окна
    */
    public ScaleDialog(Frame parent, Boolean modal, Criterion crit, String title) {
        // вызов конструктора базового класса
        super(parent,modal,true,false);
        // The criterion is kept so that criterionRemoved closes only the dialog editing that
        // criterion.
        entry = crit;
        et = new dsExtendableTable();
        et.setPreferredSize(new Dimension(300,500));
        ExtendableTableModel etm = new ExtendableTableModel();
        // The model holds exactly one folder. dispose reads folder 0 and expects to find this
        // ScaleFolderModel there.
        ScaleFolderModel sfm = new ScaleFolderModel("F1",LangManager.getString("dlg_title_scale_properties"),crit);
        etm.addFolder(sfm);
        et.setModel(etm);
        // компоновка использует родительские настройки
        initComponents();
        
        // центровка на экране
        centerOnScreen();
        
        // Задание заголовока окна
        setTitle(LangManager.getString("dlg_title_scale_properties")+" : "+title);
    }            
    
    // компоновка
    @Override
    protected void initComponents() {
        // стандартный
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // добавление на верхний уровень
        getContentPane().add(et, BorderLayout.CENTER);
        // определение размеров окна
        pack();
    }
    
    // без специального назначения
    @Override
    protected void actionOkRoutine() { }
    
    // отмена
    // основное назначение - остановить редактирование значений таблицы
    @Override
    protected void actionCancelRoutine() {
        // получить для всех папок, на случай если редактирование еще идет
        Vector<FolderPanel> fps = et.getFolderPanels();
        // Each folder's table may still have a cell in edit mode. stopCellEditing asks the editor
        // to accept the typed value, and its result is ignored here.
        for (int i=0;i<fps.size();i++) {
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            if (editor != null)
                editor.stopCellEditing(); // остановка редактирования
        }
    }
    
    // уничтожение
    // основное назначение - очистить модель папки шкалы
    @Override
    public void dispose() {
        // The scale folder model is cleared before super.dispose so its contents are released
        // while the dialog closes.
        ExtendableTableModel etm = et.getModel();
        FolderModel fm = etm.getFolder(0);
        if (fm instanceof ScaleFolderModel) {
            ((ScaleFolderModel)fm).clear();
        }
        // The base class still performs the actual window disposal.
        super.dispose();
    }
    
    // уничтожение при удалении позиции
    public void criterionRemoved(CriterionRemovedEvent e) {
        // Events for other criteria are ignored. A dialog with no criterion is never closed this
        // way.
        if (entry!=null && e.getSource().equals(entry))
            dispose();
    }

}
