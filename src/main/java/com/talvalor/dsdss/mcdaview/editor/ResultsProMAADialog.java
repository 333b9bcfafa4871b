/*
 * Collects, for every alternative in the model, its name and its row of probabilities for the root
 * parameter tree, and stores absolute values in a square matrix indexed by alternative position.
 * The dialog shows that matrix, with the names and the model's colors, in one tab, and a ranking
 * panel built from the names in a second tab. initData must run first because both panels read its
 * arrays.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.pmaa.ui.MAAPanel;
import com.talvalor.dsdss.mcdaview.pmaa.ui.RankingPanel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JTabbedPane;

/** Стандартный результирующий диалог PROMAА
*/
public class ResultsProMAADialog extends BaseDialog {
        // модель данных
        private Model dsModel = Model.getInstance();
        //Матрица вероятностей
        private double[][] probs;
        // названия альтернатив
        private String[] names;
        // цвета альтернатив
        private Color[] colors;
        // визуальные компоненты
        private MAAPanel resPanel;
        private RankingPanel rankPanel;
    
    public ResultsProMAADialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        // устанавливаем заголовок окна
        setTitle(LangManager.getString("m_promaa_title_results"));

         // данные
        initData();
        
        // генерируем интерфейс
        initComponents();
 
        //центровка на экране 
        centerOnScreen();
    }
    
    // инициализация данных
    protected void initData(){
        int altCount = 0;
        // количество альтернатив
        altCount = dsModel.getAlternativesCount();
         // Arrays are sized by the alternative count at this moment; with zero alternatives the
         // names array and the matrix are empty.
         names     = new String[altCount];
        // матрица вероятностей и массив всех цветов
        probs     = new double[altCount][altCount];
        // The model's full color array is passed on as is, indexed by alternative position and not
        // cut to altCount.
        colors   = dsModel.getParamColors();
        //получает название корневого дерева параметров
        String treeName = dsModel.getTree(0).getName();
        
        for (int i = 0; i < altCount; i++) {
             Alternative alt = dsModel.getAlternative(i);
             names[i] = alt.getName();
             // Row i holds alternative i's probabilities against each alternative j, so pr must
             // have at least altCount entries; Math.abs turns a value such as -0.25 into 0.25
             // before storing.
             double[] pr = alt.getProbabilities(treeName);
             for (int j=0;j<altCount;j++)
                 probs[i][j] = Math.abs(pr[j]);
        }
    }
       
    // создание компонент
    @Override
    protected void initComponents() {
        // размер
        setPreferredSize(new Dimension(400,600));

        // размещение контруола
        setLayout(new BorderLayout());
        JTabbedPane tabbedpane = new JTabbedPane();
        // панель результатов
        resPanel = new MAAPanel(probs, names, colors, true, LangManager.getString("m_promaa_title_panel"), "");
        
        tabbedpane.addTab(LangManager.getString("m_promaa_label_tab1"), resPanel);
        // панель ранжирования
        rankPanel = new RankingPanel(names);
        
        tabbedpane.addTab(LangManager.getString("m_promaa_label_tab2"), rankPanel);
        add(tabbedpane, BorderLayout.CENTER);

        // pack() sizes the window from the 400 by 600 preferred size set at the start of this
        // method.
        pack();
    }
        
    @Override
    protected void actionOkRoutine() {
    
    }
    @Override
    protected void actionCancelRoutine() {
    // TODO Функции на отмену
    }
}
