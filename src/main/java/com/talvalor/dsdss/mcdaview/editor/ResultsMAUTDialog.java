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

/** Стандартный результирующий диалог МАUТ
*/
public class ResultsMAUTDialog extends BaseDialog {
        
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

    
    /**
     * fillDialogWithData runs after initComponents because it writes into the text pane and the
     * graph panel created there.
     */
    public ResultsMAUTDialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        // устанавливаем заголовок окна
        setTitle(LangManager.getString("m_maut_title_results"));

        // генерируем интерфейс
        initComponents();
 
        //центровка на экране 
        centerOnScreen();
        
        // заполняем данными
        fillDialogWithData();
    }
    
    // создаем данные и заполняем визуальные компоненты данными
    private void fillDialogWithData(){
        //Анализируем на присутствие данных в дереве параметров
        //получаем название корневого дерева параметров
        String treeName = dsModel.getTree(0).getName();
        // Only the alternatives kept by the best-N filter have an overall score. If the model is
        // not valid, the list stays empty, the text is empty and the chart gets zero entries.
        ArrayList<String> alts = new ArrayList<String>();
        if (dsModel.isValid())
            alts = Helper.filterAlternativesBestN(treeName);
        int altCount = alts.size();
                
        //создаем массивы для названий и весов альтернатив
        String[] names = new String[altCount];
        double[] weights = new double[altCount];
        // цвета, по индексу альтернативы в модели
        Color[] rcolors = dsModel.getParamColors();
        Color[] colors = new Color[altCount];
        
        //заносим названия и резельтирующие веса альтернатив в соответствующие массивы
        for (int i=0;i<altCount;i++) {
                Alternative alt = dsModel.getAlternative(alts.get(i));
                names[i] = alt.getName();
                // вес по дереву
                DSMValue dsmv = alt.getOverallScore(treeName);
                // getDval gives the crisp overall score of the alternative on the root tree.
                weights[i] = dsmv.getDval();
                colors[i] = rcolors[dsModel.getAlternativeIndex(alt)];
        }

        // подготавливаем выходное числовые данные
        StringBuffer text = new StringBuffer("");            
        // The model's accuracy pattern sets the decimals shown. For example, the pattern "0.00"
        // prints 0.4567 as "0.46".
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
                
        for (int i=0 ;i<altCount; i++) {
            // Each alternative gets one line, "name label = value", in model index order.
            text.append(names[i] + " " + LangManager.getString("m_maut_label_score")+ " = " + df.format(weights[i]) + "\n");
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
        jResultsPanel = new JPanel();
        jGraphPanel = new JPanel();
        // This empty chart is only a placeholder. fillDialogWithData removes it and adds a chart
        // built from the data.
        chartPanel = new ChartPanel();
        jPanel = new JPanel();
        jResultsLabel = new JLabel();
        jResultsTextScrollPane = new JScrollPane();
        jResultsTextPane = new JTextPane();
       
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
        // The width is unbounded (Integer.MAX_VALUE) while the height is capped at 200, so extra
        // vertical space goes elsewhere.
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
        
        jResultsLabel.setText(LangManager.getString("m_maut_label_results"));
        
        //Добавляем на ней текстовую надпись, панели и панель с самим текстом
        jPanel.add(jResultsLabel, java.awt.BorderLayout.NORTH);
        // создаем текстовое поле в скролинг блоке
        jResultsTextPane.setEditable(false);
        jResultsTextScrollPane.setViewportView(jResultsTextPane);
        
        jPanel.add(jResultsTextScrollPane, java.awt.BorderLayout.CENTER);
        // добавляем в панель с результатми
        jResultsPanel.add(jPanel, java.awt.BorderLayout.SOUTH);
        
        // "card2" is the only card in the content pane's CardLayout, so it is always the one
        // shown. The 10-pixel gaps act as a margin around it.
        getContentPane().add(jResultsPanel, "card2");
        
        // pack runs before the data is filled, so the dialog size comes from the fixed preferred
        // sizes, not from the text length.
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
