/*
 * Runs defuzzification and fuzzy ranking on the root parameter tree, then copies each
 * alternative's name and overall fuzzy score into arrays sized from the model's alternative count.
 * The window is split: a ranking result panel sits on the right, and on the left a card panel
 * shows either one tab per alternative or one combined view. A check box above the cards switches
 * between the two. The arrays must be filled before the components that read them are built.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.frankingres.ui.FRankingResPanel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** Стандартный результирующий диалог метода Fuzzy MAVT
*/
public class ResultsFuzzyMAVTDialog extends BaseDialog {
        
        // модель данных
        private Model dsModel = Model.getInstance();
        
        // коичество альтернатив дерева оценок
        int altCount = dsModel.getAlternativesCount();
        // названия альтернатив
        private String[] names = new String[altCount];
        // веса альтернтив
        private FuzzyNumber[] weights = new FuzzyNumber[altCount];
        // цвета
        private Color[] colors = dsModel.getParamColors();
        
        // визуальные компоненты
        private JPanel jMFPanel;
        private JPanel jMFPanelOne;
        private JTabbedPane jMFTabPanel;
        private JPanel jMFPanelMulty;
        private JScrollPane MFScrollPane;
        private JSplitPane jLVSplitPane;
        private JPanel jCheckPanelLeft;
        private JCheckBox jCheckBoxLeft;
        private JLabel jLabelLeft;
        private JPanel jSplitPanelLeft;
        private JPanel jSplitPanelRight;

    /**
     * Field initializers have already sized the arrays from the current alternative count, and
     * initData must run before initComponents, which reads names and weights to build the panes.
     */
    public ResultsFuzzyMAVTDialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        //текстовка заголовка
        setTitle(LangManager.getString("m_fmavt_title_results"));

        // загружаем данные
        initData();
        
        // генерируем интерфейс
        initComponents();
 
        //центровка на экране 
        centerOnScreen();
    }
    
    // процедура подготовки данных
    protected void initData() {
        //получаем название корневого дерева параметров
        String treeName = dsModel.getTree(0).getName();
        // идет дефазификация чтоб получить четкие суммы
        dsModel.getTree(0).calculateDefuzzification(2);
        // получим четкие веса и ранжируем найдем ранги
        dsModel.getTree(0).calculateFuzzyRanking(1);
        // заносим данные в массивы для вывода
        // имена альтернатив
        //весовые коэффициенты
        for (int i=0;i<altCount;i++) {
                // Index i walks the model's alternatives in order, so names[i] and weights[i] stay
                // paired and tab i shows alternative i; scores are read by the root tree's name
                // after the two calculations above have run on that tree.
                Alternative alt = dsModel.getAlternative(i);
                names[i] = alt.getName();
                weights[i] = alt.getOverallFuzzyScore(treeName);
        }
    }
    
    // создание компонент
    @Override
    protected void initComponents() {
        jLVSplitPane = new JSplitPane();
        jSplitPanelRight = new JPanel();
        jSplitPanelLeft = new JPanel();
        jMFPanel = new JPanel();
        jMFPanelOne = new JPanel();
        jMFPanelMulty = new JPanel();
        MFScrollPane = new JScrollPane();
        jCheckPanelLeft = new JPanel();
        jCheckBoxLeft = new JCheckBox();
        jLabelLeft = new JLabel();
        
        // A resize weight of 0.0 gives all extra width to the right side, so the left side keeps
        // its size when the dialog grows.
        jLVSplitPane.setResizeWeight(0.0);
        jLVSplitPane.setOneTouchExpandable(true);
        
        // стандартные параметры диалога
        getContentPane().setLayout(new BorderLayout());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        // получим границы диалола
        Insets insets = getInsets();
        // формируем границы для текстовых полей с отступами от краев по граница диалога 
        Border BorderForTextField = BorderFactory.createBevelBorder(BevelBorder.LOWERED,new java.awt.Color(172, 168, 153), new java.awt.Color(113, 111, 100), Color.white, new java.awt.Color(241, 239, 226));
        // Padding equal to the dialog's insets as they are at this moment, nested inside the
        // lowered bevel of the check box panel.
        Border BorderForTextFieldInsets = BorderFactory.createEmptyBorder(insets.top , insets.left , insets.bottom , insets. right); 
        Border BorderForTextFieldWithInsets = BorderFactory.createCompoundBorder(BorderForTextField, BorderForTextFieldInsets);
        
        //-----------Правая часть
        jSplitPanelRight.setLayout(new BorderLayout());
        // устанавливаем таблицу результатов
        FRankingResPanel frankingPanel = new FRankingResPanel();
        
        jSplitPanelRight.add((FRankingResPanel)frankingPanel,BorderLayout.CENTER);
        
        jLVSplitPane.setRightComponent(jSplitPanelRight);
    //_________________Левая часть    
        
        jSplitPanelLeft.setLayout(new BorderLayout());
        
     
        // CardLayout first shows the first card added, "one", which matches the check box starting
        // unselected.
        jMFPanel.setLayout(new CardLayout());
        
        jMFPanelOne.setLayout(new BorderLayout());
        // вкладки результатов
        jMFTabPanel = new JTabbedPane();
        for(int i=0;i<altCount;i++)
        {
             // One pane per alternative, given its fuzzy weight, name and index; with zero
             // alternatives the tabbed pane stays empty.
             jMFTabPanel.addTab(names[i], new resultMFPane(weights[i],names[i],i,false));
        }
        jMFPanelOne.add(jMFTabPanel);
       
        jMFPanelMulty.setLayout(new BorderLayout());
        jMFPanelMulty.add(new resultMFPane(weights,names),BorderLayout.CENTER);
        
       // добавляем и переключаем панели
        jMFPanel.add("one",jMFPanelOne);
        // These card names must match the strings in OnCheckActionPerformedLeft; CardLayout.show
        // ignores a name it does not hold, so a mismatch would leave the view unchanged.
        jMFPanel.add("multy",jMFPanelMulty);
        // The scroll pane carries the 400 by 600 preferred size, so a taller card scrolls instead
        // of growing the dialog.
        MFScrollPane.setPreferredSize(new Dimension(400,600));
        MFScrollPane.setViewportView(jMFPanel); // в скролинг блок
        
// =========Панель выбора представления        
        jCheckPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
        jCheckPanelLeft.setBorder(BorderForTextFieldWithInsets);
       
        jLabelLeft.setText("  " + LangManager.getString("m_fmavt_label_split"));
        
        jCheckPanelLeft.add(jCheckBoxLeft);
        jCheckPanelLeft.add(jLabelLeft);
        
        //добавляем на панель левой части все что делали
        jSplitPanelLeft.add(jCheckPanelLeft, BorderLayout.NORTH);
        jSplitPanelLeft.add(MFScrollPane,BorderLayout.CENTER);

// выбор представления        
        jLVSplitPane.setLeftComponent(jSplitPanelLeft);

        // The listener only forwards the event; the handler reads the check box state directly.
        jCheckBoxLeft.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
                	OnCheckActionPerformedLeft(evt);
		}	
        }); 
    getContentPane().add(jLVSplitPane, BorderLayout.CENTER);

    // pack() comes last so the window size reflects both sides of the split pane.
    pack();
      
  }
        
    @Override
    protected void actionOkRoutine() {
    
    }
    @Override
    protected void actionCancelRoutine() {
    // TODO Функции на отмену
    }
    
    // переключение представления
    private void OnCheckActionPerformedLeft(ActionEvent evt) {
     	  // Selected shows the combined card and cleared shows the per-alternative tabs; the cast
     	  // relies on the CardLayout set in initComponents.
     	  if (jCheckBoxLeft.isSelected())
             ((CardLayout)jMFPanel.getLayout()).show(jMFPanel,"multy");
          else
             ((CardLayout)jMFPanel.getLayout()).show(jMFPanel,"one");
      }   
      
    
}
