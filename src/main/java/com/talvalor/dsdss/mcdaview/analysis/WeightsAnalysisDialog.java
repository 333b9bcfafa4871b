/*
 * Runs a sensitivity analysis of criterion weights for the first tree of the shared model. The
 * constructor calls initData, which collects the non-root criteria and loads the filtered
 * alternatives' names and colours into one DataModel. It then calls initComponents, which builds
 * the lists, the chart panel and the slider around that same DataModel, and finally fills the
 * criteria combo. Selecting a criterion starts an ActionThread that runs recalculate: the tree
 * computes curves for alternatives and criteria, these are stored in the DataModel, and the
 * current and base weight are set. The slider maps 0–1000 to weights 0–1 and writes the current
 * weight back into the model.
 */
package com.talvalor.dsdss.mcdaview.analysis;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.sensitivity.weight.AlternativesList;
import com.talvalor.dsm.ui.sensitivity.weight.DataModel;
import com.talvalor.dsm.ui.sensitivity.weight.SensitivityPanel;
import com.talvalor.dsm.ui.sensitivity.weight.WeightsList;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Анализ чувствительности весов
 */
public class WeightsAnalysisDialog extends BaseDialog
{

    private javax.swing.JComboBox jAnalysisTypeComboBox;
    private javax.swing.JPanel jComboPanel;
    private javax.swing.JComboBox jCriteriaComboBox;
    private javax.swing.JPanel jBottomPanel;
    private javax.swing.JPanel jTopPanel;
    private javax.swing.JSlider jSlider;
    private javax.swing.JSplitPane jSplitPane;
    /**
     * Draws the curves from sensitivityModel; its renderer is switched by the analysis-type combo.
     */
    private SensitivityPanel sensitivityPanel;
    private AlternativesList altsList;
    private WeightsList weightsList;
    //Данные
    /*Модель*/
    private Model dsModel = Model.getInstance();
    /*Дерево*/
    private Tree dsTree = dsModel.getTree(0);
    /*Критерии*/
    private java.util.Vector criteriaVector = new java.util.Vector();
    /**
     * Starts empty, with no names, data or colours. The lists and the chart panel are all built on
     * this single instance, so later setter calls update what they show.
     */
    private DataModel sensitivityModel = new DataModel(new String[0], new String[0],
            new double[0][0], new double[0][0], new Color[0]);
    /*Шрифт подписей*/
    private Font labelsFont = new java.awt.Font("Tahoma", 1, 10);

    public WeightsAnalysisDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal, true, true);
        initData();
        initComponents();
        centerOnScreen();
        // Labels every 200 slider units with the matching weight, so slider value 400 shows as
        // "0.40".
        java.util.Hashtable labels = new java.util.Hashtable();
        labels.put(new Integer(0), newScaleLabel("0.00"));
        labels.put(new Integer(200), newScaleLabel("0.20"));
        labels.put(new Integer(400), newScaleLabel("0.40"));
        labels.put(new Integer(600), newScaleLabel("0.60"));
        labels.put(new Integer(800), newScaleLabel("0.80"));
        labels.put(new Integer(1000), newScaleLabel("1.00"));
        jSlider.setLabelTable(labels);
        // Adding the first item to an empty JComboBox selects it and fires a SELECTED event. That
        // event runs recalculate for the first criterion without any user action, so this must
        // come after initComponents has registered the listener.
        for (int i = 0; i < criteriaVector.size(); i++)
        {
            jCriteriaComboBox.addItem(criteriaVector.get(i));
        }
    }

    /**
     * Builds one slider tick label in the shared bold 10-point font.
     */
    private JLabel newScaleLabel(String value)
    {
        JLabel lb = new JLabel(value);
        lb.setFont(labelsFont);
        return lb;
    }

    protected void initData()
    {
        // The root is skipped because only criteria with a parent weight are analysed.
        Vector v = dsTree.getCriteria();
        for (int i = 0; i < v.size(); i++)
        {
            Criterion crit = (Criterion) v.elementAt(i);
            if (!crit.isRoot())
            {
                criteriaVector.add(crit);
            }
        }
        // Names and colours are set before initComponents builds the lists and the panel on this
        // model. Colours are picked by the model index of each alternative, the same way as in the
        // other charts.
        ArrayList<String> alts =  Helper.filterAlternativesBestN(dsTree.getName());
        int n = alts.size();
        String[] names = new String[n];
        Color[] rcolors = dsModel.getParamColors();
        Color[] colors = new Color[n];
        for (int i = 0; i < n; i++)
        {
            names[i] = alts.get(i);
            Alternative alt = dsModel.getAlternative(names[i]);
            colors[i] = rcolors[dsModel.getAlternativeIndex(alt)];
        }
        sensitivityModel.setNamesAlt(names);
        sensitivityModel.setColors(colors);
    }

    @Override
    protected void initComponents()
    { 

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("analysis_title_ww_dlg"));
        setMinimumSize(new java.awt.Dimension(500, 500));
        // Fixed 500×500 size; pack() at the end uses this preferred size.
        setPreferredSize(new java.awt.Dimension(500, 500));
        setLayout(new java.awt.BorderLayout());

        jSplitPane = new javax.swing.JSplitPane();
        jSplitPane.setDividerLocation(200);
        jSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane.setResizeWeight(0.5);

        jTopPanel = new javax.swing.JPanel();
        jTopPanel.setLayout(new java.awt.BorderLayout());
        jTopPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 11, 1, 11));


        jComboPanel = new javax.swing.JPanel();
        jComboPanel.setLayout(new java.awt.BorderLayout(10, 0));
        jComboPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));

        jAnalysisTypeComboBox = new javax.swing.JComboBox();
        // The item order matters: the selected index is passed directly as the renderer code in
        // jAnalysisTypeComboBoxItemStateChanged.
        jAnalysisTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
                    {
                        LangManager.getString("analysis_label_lw"),
                        LangManager.getString("analysis_label_ww")
                    }));
        jAnalysisTypeComboBox.addItemListener(new java.awt.event.ItemListener()
        {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                jAnalysisTypeComboBoxItemStateChanged(evt);
            }
        });

        /*Сплит для списков*/
        javax.swing.JSplitPane pnTop = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        altsList = new AlternativesList(sensitivityModel);
        javax.swing.JScrollPane spa = new javax.swing.JScrollPane(altsList);
        weightsList = new WeightsList(sensitivityModel);
        javax.swing.JScrollPane spw = new javax.swing.JScrollPane(weightsList);
        /*Настройки*/
        pnTop.setPreferredSize(new java.awt.Dimension(32000, 100));
        pnTop.setResizeWeight(0.5);
        /*Добавление*/
        pnTop.add(spa);
        pnTop.add(spw);

        sensitivityPanel = new com.talvalor.dsm.ui.sensitivity.weight.SensitivityPanel();
        sensitivityPanel.setModel(sensitivityModel);
        sensitivityPanel.setRenderer(SensitivityPanel.RENDERER_LINES);

        jSlider = new javax.swing.JSlider();
        jSlider.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 34, 0, 9));
        // Weights are kept in thousandths: slider value v stands for weight v / 1000.
        jSlider.setMaximum(1000);

        jCriteriaComboBox = new javax.swing.JComboBox();
        jCriteriaComboBox.setMaximumSize(new java.awt.Dimension(32767, 20));
        jCriteriaComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
        jCriteriaComboBox.addItemListener(new java.awt.event.ItemListener()
        {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                jCriteriaComboBoxItemStateChanged(evt);
            }
        });

        javax.swing.JButton jSourceButton = new javax.swing.JButton(LangManager.getString("analysis_button_restore"));
        jSourceButton.setToolTipText(LangManager.getString("analysis_hint_restore"));
        jSourceButton.addActionListener(new java.awt.event.ActionListener()
        {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Restores the weight saved by recalculate. For example, base 0.35 gives slider
                // 350, and the slider listener then sets the current weight back to 0.35.
                jSlider.setValue((int) (sensitivityModel.getWeightBase() * 1000.0));
                sensitivityPanel.repaint();
            }
        });

        jComboPanel.add(jAnalysisTypeComboBox, java.awt.BorderLayout.WEST);
        jComboPanel.add(jCriteriaComboBox, java.awt.BorderLayout.CENTER);
        jComboPanel.add(jSourceButton, java.awt.BorderLayout.EAST);
        jTopPanel.add(jComboPanel, java.awt.BorderLayout.NORTH);
        jTopPanel.add(pnTop, java.awt.BorderLayout.CENTER);

        jSplitPane.setTopComponent(jTopPanel);

        jBottomPanel = new javax.swing.JPanel();
        jBottomPanel.setLayout(new java.awt.BorderLayout());
        jBottomPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 11, 1, 11));
        sensitivityPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jBottomPanel.add(sensitivityPanel, java.awt.BorderLayout.CENTER);

        jSlider.setMajorTickSpacing(100);
        jSlider.setPaintLabels(true);
        jSlider.setPaintTicks(true);
        jSlider.addChangeListener(new javax.swing.event.ChangeListener()
        {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jSliderStateChanged(evt);
            }
        });

        jSplitPane.setBottomComponent(jBottomPanel);

        getContentPane().add(jSplitPane, java.awt.BorderLayout.CENTER);
        getContentPane().add(jSlider, java.awt.BorderLayout.SOUTH);

        pack();
    }

    //Закрытие по нажатию ОК
    @Override
    protected void actionOkRoutine()
    {
    }

    //Закрытие по нажатию Cancel
    @Override
    protected void actionCancelRoutine()
    {
    }

    //Изменения слайдера
    private void jSliderStateChanged(javax.swing.event.ChangeEvent evt)
    {
        // Only stores the new weight; for example, 250 becomes 0.25. The slider does not repaint
        // the chart itself.
        sensitivityModel.setWeightCurrent(jSlider.getValue() / 1000.0);
    }

    //Изменения списка типов анализа
    private void jAnalysisTypeComboBoxItemStateChanged(java.awt.event.ItemEvent evt)
    {
        // Switching items fires both DESELECTED and SELECTED events, so acting only on SELECTED
        // applies each change once. Index 0 is the "lw" entry and index 1 is the "ww" entry.
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
        {
            sensitivityPanel.setRenderer(jAnalysisTypeComboBox.getSelectedIndex());
        }
    }

    //Перерасчет
    private void recalculate(Criterion crit)
    {
        // The result holds two tables, "alts" and "crits", each mapping a name to an array of
        // curve values for that alternative or criterion.
        java.util.HashMap rz = crit.getTree().calculateAnalysisWW(crit);
        java.util.Hashtable alts = (java.util.Hashtable) rz.get("alts");
        java.util.Hashtable crits = (java.util.Hashtable) rz.get("crits");

        //Данные по альтернативам
        int n = sensitivityModel.getAlternativesCount();
        // The array of the model's alternative 0 only sets the row length. Each row is then
        // replaced by the array looked up by name, so every filtered name must appear in the
        // table.
        double[] d = (double[]) alts.get(dsModel.getAlternative(0).getName());
        double[][] data = new double[n][d.length];
        for (int i = 0; i < n; i++)
        {
            String nm = sensitivityModel.getNameAlt(i);
            data[i] = (double[]) alts.get(nm);
        }
        sensitivityModel.setDataAlt(data);

        //Данные по критериям
        int m = crits.size();
        String[] cnms = new String[m];
        // Column width comes from the selected criterion's own array, so the table must contain
        // that criterion's name.
        double[][] cdata = new double[m][((double[]) crits.get(crit.getName())).length];
        int j = 0;
        int ind = -1;
        // Row order follows the hashtable's key iteration. ind records where the selected
        // criterion lands, matched without regard to case, and stays -1 if no key matches.
        java.util.Iterator<String> cit = crits.keySet().iterator();
        while (cit.hasNext())
        {
            String nm = cit.next();
            if (nm.equalsIgnoreCase(crit.getName()))
            {
                ind = j;
            }
            cnms[j] = nm;
            cdata[j] = (double[]) crits.get(nm);
            j++;
        }
        sensitivityModel.setNamesCrit(cnms);
        sensitivityModel.setDataCrit(cdata);
        sensitivityModel.setWeightIndex(ind);

        //Данные по весу и позиции ползунка
        double w = crit.getRate().getWeightInParentNorm().getDval();
        sensitivityModel.setWeightCurrent(w);
        sensitivityModel.setWeightBase(w);
        // The cast truncates: 0.3456 gives slider 345. The change listener then sets the current
        // weight to 0.345, while the base stays at 0.3456.
        jSlider.setValue((int) (sensitivityModel.getWeightCurrent() * 1000.0));
        sensitivityPanel.repaint();
    }

    //Изменения списка критериев
    private void jCriteriaComboBoxItemStateChanged(java.awt.event.ItemEvent evt)
    {
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
        {
            // Each new selection starts a separate ActionThread labelled with the wait message.
            // That thread reads the combo's selected item and runs recalculate on it.
            new ActionThread(LangManager.getString("analysis_msg_wait"))
            {
                @Override
                public void processing()
                {
                    Criterion selected = (Criterion) jCriteriaComboBox.getSelectedItem();
                    recalculate(selected);
                }
            }.start();
        }
    }
}
