/*
 * Shows a value path chart for the first tree of the shared model, with one axis per leaf
 * criterion plus one extra summary axis. The constructor takes the model singleton and tree 0,
 * builds the panel in initComponents, then calls initVPModel and hands its result to a ValuePath
 * placed in that panel. initVPModel reads each leaf criterion's rating range and each filtered
 * alternative's scores, colour and summary value into arrays, and packs them into a vpModel. The
 * summary axis holds the similarity index when the tree's method is 2 and the overall score
 * otherwise.
 */
package com.talvalor.dsdss.mcdaview.analysis;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.jsv.valuepath.ValuePath;
import com.talvalor.dsm.ui.jsv.valuepath.vpModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *  Диалог графика value path по листовым критериям
 */
public class VpDialog extends BaseDialog
{

    /**
     * Shared model singleton, set in the constructor before initVPModel reads it.
     */
    private Model dsModel = null;

    // текущее дерево
    private Tree tree = null;

    // панель value path
    private JPanel jValuePathPanel;

    public VpDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal, true, true);
        dsModel = Model.getInstance();
        // Tree 0 is the only tree charted. Both fields must be set before initVPModel runs,
        // because it reads them.
        tree = dsModel.getTree(0);
        // Creates jValuePathPanel, so it has to run before the chart is added to that panel below.
        initComponents();
        centerOnScreen();
        // This is null when there are fewer than two leaf criteria or no alternatives, and that
        // null is passed straight to setModel.
        vpModel model = initVPModel();
        ValuePath vp = new ValuePath();
        // The chart is view-only here: domination display and dragging are switched off.
        vp.setShowDomination(false);
        vp.setDraggable(false);
        vp.setModel(model);
        jValuePathPanel.add(vp, java.awt.BorderLayout.CENTER);
    }

    private vpModel initVPModel()
    {
        Vector<Criterion> criteria = tree.getLeafCriteria();
        int critCount = criteria.size();
        // Only the alternatives returned by this filter for the tree are plotted, in the order the
        // filter gives.
        ArrayList<String> alts =  Helper.filterAlternativesBestN(tree.getName());
        int altCount = alts.size();
        Color[] rcolors = dsModel.getParamColors();
        // The chart needs at least two leaf criteria and at least one alternative; otherwise the
        // method returns null.
        if (critCount >= 2 && altCount != 0){
            // *************************************  ось  *****************************
            double[] axesMin = new double[critCount + 1];
            // Each axis array has critCount + 1 slots: slots 0 to critCount-1 are leaf criteria
            // and slot critCount is the summary axis. For example, 3 criteria give 4 axes, and the
            // summary axis sits at index 3.
            double[] axesMax = new double[critCount + 1];
            boolean[] axesIsMin = new boolean[critCount + 1];
            String[] axesText = new String[critCount + 1];
            for (int i = 0; i < critCount; i++)
            {
                Criterion crit = criteria.get(i);
                CriterionRate orate = crit.getRate();
                double max = orate.getRateMax();
                double min = orate.getRateMin();
                boolean isLocal = orate.getRateIsLocal();
                // For a local rating, the axis bounds come from the criterion's minimum and
                // maximum scores rather than its rating range.
                if (isLocal)
                {
                    max = orate.getMaxScore().getDval();
                    min = orate.getMinScore().getDval();
                }
                // границы оси по крайним точкам
                axesMax[i] = max;
                axesMin[i] = min;
                axesIsMin[i] = orate.getRateIsMinimize();
                axesText[i] = crit.getName();
            }
            // поиск границ оценок
            axesMax[critCount] = -Double.MAX_VALUE;
            axesMin[critCount] = Double.MAX_VALUE;
            // The summary axis is never drawn as minimised.
            axesIsMin[critCount] = false;
            if (tree.getMethod() == 2)
            {
                // подпись оси
                axesText[critCount] = LangManager.getString("graphan_label_si");
            } else
            {
                // подпись оси
                axesText[critCount] = LangManager.getString("graphan_label_oscore");            
            }
            // *************************************  варианты  *****************************
            String[] alternativesLabels = new String[altCount];
            Color[] alternativesColors = new Color[altCount];
            for (int i = 0; i < altCount; i++)
            {
                // The model index of the alternative, not its position in the filtered list,
                // selects its colour, so each alternative keeps the same colour in every chart.
                Alternative alt = dsModel.getAlternative(alts.get(i));
                // имя
                alternativesLabels[i] = alts.get(i);
                // цвет
                alternativesColors[i] = rcolors[dsModel.getAlternativeIndex(alt)];
            }
            // *************************************  значения  *****************************
            double[][] values = new double[altCount][critCount + 1];
            // получаем значения
            for (int i = 0; i < critCount; i++)
            {
                Criterion crit = criteria.get(i);
                CriterionRate orate = crit.getRate();
                for (int j = 0; j < altCount; j++)
                {
                    Alternative alt = dsModel.getAlternative(alts.get(j));
                    // Scores are also looked up by the model index of the alternative, while the
                    // row j follows the filtered order.
                    values[j][i] = orate.getScore(dsModel.getAlternativeIndex(alt)).getDval();
                }
            }
            // значения последней оси: индекс сходства или общая оценка
            if (tree.getMethod() == 2)
            {
                for (int i = 0; i < altCount; i++)
                {
                    Alternative alt = dsModel.getAlternative(alts.get(i));
                    values[i][critCount] = alt.getSimilarityIndex(tree.getName());
                }
            } else
            {
                for (int i = 0; i < altCount; i++)
                {
                    Alternative alt = dsModel.getAlternative(alts.get(i));
                    values[i][critCount] = alt.getOverallScore(tree.getName()).getDval();
                }
            }
            // обновляем максимальные и минимальные оценки
            for (int i = 0; i < altCount; i++)
            {
                if (values[i][critCount] > axesMax[critCount])
                {
                    axesMax[critCount] = values[i][critCount];
                }
                if (values[i][critCount] < axesMin[critCount])
                {
                    axesMin[critCount] = values[i][critCount];
                }
            }


            vpModel model = new vpModel();
            // The first two arguments are the counts of leaf criteria and alternatives, while the
            // arrays carry the extra summary axis.
            model.initModel(
                    critCount,
                    altCount,
                    axesMin,
                    axesMax,
                    axesIsMin,
                    values,
                    axesText,
                    alternativesLabels,
                    alternativesColors,
                    false);
            return model;
        }
        return null;
    }

    @Override
    protected void initComponents()
    {

        // The BorderLayout set below lets the constructor place the chart in CENTER so it fills
        // the dialog.
        jValuePathPanel = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("graphan_title_vp"));
        // Keeps the dialog at least 500×400, even when pack() would make it smaller.
        setMinimumSize(new java.awt.Dimension(500, 400));

        jValuePathPanel.setLayout(new java.awt.BorderLayout());

        getContentPane().add(jValuePathPanel, java.awt.BorderLayout.CENTER);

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

}
