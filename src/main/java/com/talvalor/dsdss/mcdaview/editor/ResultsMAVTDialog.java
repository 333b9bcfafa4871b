package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Color;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/** Стандартный результирующий диалог МАVТ
*/
public class ResultsMAVTDialog extends BaseDialog {
        
        // модель проекта
        private Model dsModel = Model.getInstance();
                
        //панели для отображения графика
        private ChartPanel  chartPanel;
        //панель графика
        private JPanel jGraphPanel;
        private JPanel jPanel;
        private JLabel jResultsLabel;
        //панель для самих результатов и графика
        private JPanel jResultsPanel;
        private JTextPane jResultsTextPane;
        private JScrollPane jResultsTextScrollPane;

    public ResultsMAVTDialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        // устанавливаем заголовок окна
        setTitle(LangManager.getString("m_mavt_title_results"));

        // генерируем интерфейс
        initComponents();
 
        //центровка на экране 
        centerOnScreen();
        
        // заполняем данными
        fillDialogWithData();
    }
  
    // создаем данные и заполняем визуальные компоненты данными
    private void fillDialogWithData() {
        // With an invalid model nothing is filled: the placeholder chart and the empty text pane
        // stay as they are.
        if (!dsModel.isValid()) 
             return;
        
        //получаем название корневого дерева параметров
        String treeName = dsModel.getTree(0).getName();
        
        // Only the alternatives returned by the best-N filter are listed and charted. Their order
        // is the order of the returned list.
        ArrayList<String> alts = Helper.filterAlternativesBestN(treeName);
        
        int count = alts.size();
        
        //создаем массивы для названий и весов альтернатив
        String[] names = new String[count];
        double[] weights = new double[count];
        Color[] rcolors = dsModel.getParamColors();
        // A separate color array is needed because the filtered positions no longer match the
        // model indexes that rcolors is keyed by.
        Color[] colors = new Color[count];
        
        //заносим названия и резельтирующие веса альтернатив в соответствующие массивы
        for (int i=0;i<count;i++) {
                Alternative alt = dsModel.getAlternative(alts.get(i));
                names[i] = alt.getName();
                DSMValue dsmv = alt.getOverallScore(treeName);
                weights[i] = dsmv.getDval(); 
                // The color is chosen by the alternative's model index, so each alternative keeps
                // its usual color. For example, if the list holds model alternatives 3 and 0,
                // colors become rcolors[3] and rcolors[0].
                colors [i] = rcolors[dsModel.getAlternativeIndex(alt)];
        }

        // подготавливаем выходное числовые данные
        StringBuffer text = new StringBuffer("");            
        // The model's accuracy pattern sets the decimals. For example, "0.00" prints 0.4567 as
        // "0.46".
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
                
        for (int i=0 ;i<count; i++) {
            text.append(names[i] + " " + LangManager.getString("m_mavt_label_score")+ " = " + df.format(weights[i]) + "\n");
        } 
        jResultsTextPane.setText(text.toString());

        
        //удаляем панель графика для повторного ее создания, при повторном запуске метода
        jGraphPanel.removeAll();
                
        //  добавляем графическое представление
        jGraphPanel.add(new ChartPanel(names, weights, colors), java.awt.BorderLayout.CENTER);
    }
    
    // создание компонент
    @Override
    protected void initComponents() {
        jResultsPanel         = new JPanel();
        jGraphPanel           = new JPanel();
        chartPanel            = new ChartPanel();
        jPanel                = new JPanel();
        jResultsLabel         = new JLabel();
        jResultsTextScrollPane= new JScrollPane();
        jResultsTextPane      = new JTextPane();
        
        // стандартные параметры диалога
        getContentPane().setLayout(new java.awt.CardLayout(10, 10));
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // настраиваем панель с результатами
        jResultsPanel.setLayout(new java.awt.BorderLayout(10, 5));
        jResultsPanel.setMinimumSize(new java.awt.Dimension(400, 0));
        jResultsPanel.setPreferredSize(new java.awt.Dimension(400, 350));
        //Панель графика
        jGraphPanel.setLayout(new java.awt.BorderLayout());
        
        jGraphPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // The width is unbounded (Integer.MAX_VALUE) while the height is capped at 200.
        jGraphPanel.setMaximumSize(new java.awt.Dimension(2147483647, 200));
        jGraphPanel.setMinimumSize(new java.awt.Dimension(400, 200));
        jGraphPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        //Панель на которой нарисована рамка и график
        chartPanel.setLayout(null);

        jGraphPanel.add(chartPanel, java.awt.BorderLayout.CENTER);
        // добавляем к панели с резельтатми панель графика
        jResultsPanel.add(jGraphPanel, java.awt.BorderLayout.CENTER);
        // задаем параметры широкого текстового поля 
        jPanel.setLayout(new java.awt.BorderLayout(0, 5));
        jPanel.setMinimumSize(new java.awt.Dimension(400, 100));
        jPanel.setPreferredSize(new java.awt.Dimension(400, 100));
        
        jResultsLabel.setText(LangManager.getString("m_mavt_label_results"));
        
        //Добавляем на ней текстовую надпись, панели и панель с самим текстом
        jPanel.add(jResultsLabel, java.awt.BorderLayout.NORTH);
        // создаем текстовое поле в скролинг блоке
        jResultsTextPane.setEditable(false);
        jResultsTextScrollPane.setViewportView(jResultsTextPane);
        
        jPanel.add(jResultsTextScrollPane, java.awt.BorderLayout.CENTER);
        // добавляем в панель с результатми
        jResultsPanel.add(jPanel, java.awt.BorderLayout.SOUTH);
        
        // "card2" is the only card, so it is always shown. The 10-pixel gaps give a margin.
        getContentPane().add(jResultsPanel, "card2");
        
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
