/*
 * Shows a square probability matrix as a pseudo-3D plot, optionally with a caption and a table
 * above it. Entry p[i][j] is the probability that row i lands in position j. Every constructor
 * first stores its arguments through initVairables and then builds the UI through initComponents.
 * initPlot builds the plot and stores its model in a field. initTable later reuses that model, so
 * it must run after initPlot. The inverseX flag reverses the column order the same way in both the
 * plot and the table.
 */
package com.talvalor.dsdss.mcdaview.pmaa.ui;

import com.talvalor.dsdss.mcdaview.pmaa.table.MAAResProbTable;
import com.talvalor.dsdss.mcdaview.pmaa.table.MAAResProbTableModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dAxisX;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dAxisY;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dSeries;
import com.talvalor.dsdss.pseudo3dplot.ui.Pseudo3dPlot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MAAPanel extends JPanel{
    private double [][] probs;
    private String [] rowNames;
    private String [] colNames;
    private Color [] colors;
    /**
     * Assigned only in initPlot and read by initTable; it stays null until the plot has been
     * built.
     */
    private Pseudo3dPlotModel model = null;
    private String titleX;
    private String titleY;
    /**
     * The Y axis always spans minY..maxY, which is 0..1, matching the probability values it plots.
     */
    private double maxY = 1;
    private double minY = 0;

    /**
     * создание типа значений по горизонтальной оси в виде ранга (1, 2, 3, ...)
     * @param probs Math Average Approach считает вероятности в порядке rw_1 > rw_2 > ...
     * pb.get(i).get(j) = p_i,j - это вероятность того что i-я альтернатива будет ранжирована j-м рейнгом
     */
    public MAAPanel(double [][] probs,
                    String[] rowNames,
                    Color [] colors,
                    boolean inverseX,
                    String titleTable,
                    String titleGraph) {
        // Column labels are ranks built from the row count; for example, three row names give
        // labels "1", "2", "3". The probs matrix is then expected to be 3×3.
        int n = rowNames.length;
        colNames = new String[n];

        for (int i = 0; i < n; i++) {
            colNames[i] = new Integer(i + 1).toString();
        }

        // The colNames passed here is the field just filled above, so initVairables stores the
        // same array back into it.
        initVairables(probs, rowNames, colNames, colors,
                LangManager.getString("pmaa_label_x"),
                LangManager.getString("pmaa_label_y"), inverseX, titleTable, titleGraph, true);
        initComponents();
    }

    /**
     * создание типа значений по горизонтальной оси в виде числа критерия
     * @param probs Math Average Approach считает вероятности в порядке rw_1 > rw_2 > ...
     * pb.get(i).get(j) = p_i,j - это вероятность того что i-я альтернатива будет ранжирована j-м рейнгом
     */
    public MAAPanel(double [][] probs,
                    String[] rowNames,
                    String[] colNames,
                    Color [] colors,
                    String titleX,
                    String titleY,
                    boolean inverseX,
                    String titleTable,
                    String titleGraph) {
        initVairables(probs, rowNames, colNames, colors, titleX, titleY, inverseX, titleTable,
                 titleGraph, true);
        initComponents();
    }

    public MAAPanel(double [][] probs,
                    String[] rowNames,
                    String[] colNames,
                    Color [] colors,
                    String titleX,
                    String titleY,
                    boolean inverseX,
                    String titleTable,
                    String titleGraph, boolean doesDisplayTable) {
        initVairables(probs, rowNames, colNames, colors, titleX, titleY, inverseX, titleTable, titleGraph, doesDisplayTable);
        initComponents();
    }

    /**
     * Stores references only, with no copies of the arrays. The field initializers at the bottom
     * of the class run before any constructor body, so these assignments override their defaults.
     */
    private void initVairables(double[][] probs, String[] rowNames, String[] colNames, Color[] colors, String titleX, String titleY, boolean inverseX, String titleTable, String titleGraph, boolean doesDisplayTable) {
        this.probs = probs;
        this.rowNames = rowNames;
        this.colNames = colNames;
        this.colors = colors;
        this.titleX = titleX;
        this.titleY = titleY;
        this.inverseX = inverseX;
        this.titleTable = titleTable;
        this.titleGraph = titleGraph;
        this.doesDisplayTable = doesDisplayTable;
    }

    protected void initComponents()
    {
        setLayout(new BorderLayout());
        // The plot is built first because initTable hands the plot's model to the table as its
        // graph listener.
        Pseudo3dPlot plot = initPlot();

        // When doesDisplayTable is false, only the plot fills the panel and initTable is never
        // called.
        if (doesDisplayTable) {
            JPanel jPanelRank = new JPanel();
            jPanelRank.setLayout(new BorderLayout());

            JLabel jRankLabel = new JLabel(titleTable);
            jRankLabel.setHorizontalAlignment(SwingConstants.CENTER);
            jPanelRank.add(jRankLabel, BorderLayout.CENTER);

            JPanel jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            jPanel.add(jPanelRank, BorderLayout.NORTH);

            MAAResProbTable tbl = initTable();
            jPanel.add(tbl, BorderLayout.CENTER);

            add(jPanel, BorderLayout.NORTH);
        }

        add(plot, BorderLayout.CENTER);
    }

    private Pseudo3dPlot initPlot() {
        Pseudo3dAxisX         axisX  = new Pseudo3dAxisX(titleX);
        // n comes from the number of rows and also serves as the number of columns and series. So
        // probs must be n×n, and colNames and colors need at least n entries.
        int                   n      = probs.length;

        // With n = 3 and inverseX set, the axis reads "3", "2", "1"; otherwise it reads "1", "2",
        // "3".
        if (inverseX) {
            for (int i = n - 1; i > -1; i--) {
                axisX.add(colNames[i]);
            }
        } else {
            for (int i = 0; i < n; i++) {
                axisX.add(colNames[i]);
            }
        }

        Pseudo3dAxisY         axisY  = new Pseudo3dAxisY(minY, maxY, titleY);
        Vector<Pseudo3dSeries> seriesVec = new Vector<Pseudo3dSeries>();
        for(int i = 0; i < n; i++) {
            Pseudo3dSeries series = new Pseudo3dSeries(rowNames[i], colors[i]);
            // Each row's values are reversed in step with the axis labels, so every value stays
            // under its own column label.
            if (inverseX) {
                for (int j = n - 1; j > -1; j--) {
                    series.add(Double.valueOf(probs[i][j]));
                }
            } else {
                for (int j = 0; j < n; j++) {
                    series.add(Double.valueOf(probs[i][j]));
                }
            }
            seriesVec.add(series);
        }
        model = new Pseudo3dPlotModel(axisX, axisY, seriesVec);
        model.setTitle(titleGraph);
        // Values on the plot are formatted with two decimals, so 0.456 shows as 0.46.
        Pseudo3dPlot plot = new Pseudo3dPlot(model, new DecimalFormat("0.00"));
        return plot;
    }

    private MAAResProbTable initTable() {
        int n = rowNames.length;
        // The table gets its own reordered copy of the column layout so that it lines up with the
        // plot's X axis.
        double[][] prbs = new double[n][n];
        String [] nms = new String[n];
        int k = 0;

        if (inverseX) {
            for (int i = n - 1; i > -1; i--) {
                nms[k] = new String(colNames[i]);
                k++;
            }
        } else {
            for (int i = 0; i < n; i++) {
                nms[k] = new String(colNames[i]);
                k++;
            }
        }
        for (int i = 0; i < n; i++) {
            double []tmp = probs[i];
            double tmp2 = probs[i][0];
            if (inverseX) {
                // For n = 3, each table row becomes {tmp[2], tmp[1], tmp[0]}, the same order as
                // the plot's series.
                for (int j = 0; j < n; j++) {
                    prbs[i][j] = tmp[n - (j+1)];
                }
                prbs[i][n - 1] = tmp2;
            } else {
                // Without inversion, the row arrays of probs are handed to the table model as they
                // are, not copied here.
                prbs[i] = tmp;
            }
        }

        MAAResProbTable tbl = new MAAResProbTable(new MAAResProbTableModel(prbs, nms, rowNames));
        // Links the table to the plot model built by initPlot. If initPlot has not run yet, this
        // passes null.
        tbl.setGraphListener(model);

        return tbl;
    }

    /**
     * Флаг для инвертированной оси X
     */
    private boolean inverseX = false;
    private String titleTable = "";
    private String titleGraph;
    /**
     * Every constructor overwrites this default through initVairables.
     */
    private boolean doesDisplayTable = true;
}
