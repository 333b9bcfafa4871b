/*
 * Shows and edits one probability function (a RandomNumber) held by a CriterionRate, with a plot
 * on the left of a split pane and a parameter editor on the right. Construction stores the mode
 * flags, then finds the function the rate holds for the model weight, the child weight or the
 * score at index, creating a default when none exists, and only then builds both panels from it.
 * optionalChanged writes new parameters into the function, stores it back in the rate, reads it
 * again and refreshes both panels. getEditedRN hands out the current function.
 */
package com.talvalor.dsdss.ui;

import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ProbabilityFunctionPanel extends JPanel  {

    /**
     * rn and DSMV are loaded together from rate and replaced together whenever the value is read
     * back after being stored.
     */
    private RandomNumber rn;
    private CriterionRate rate;
    /**
     * index selects which score or child weight of rate is edited; loading the model weight does
     * not use it.
     */
    private int index;
    private boolean isModel = false;
    private boolean isSwing = false;
    private boolean isNormalised = false;
    private DSMValue DSMV = null;
    private OptionPanel rightPanel;
    private FunctionPanel leftPanel;
    private JSplitPane splitPanel;


    /**
     * The two-argument form edits the score at index with every flag false.
     */
    public ProbabilityFunctionPanel(CriterionRate rate, int index) {
        super();
        initVariables(rate, index, false, false, false);
        // initComponent reads rn, so the function must be resolved before the panels are built.
        initRandomNumber();
        initComponent();
    }

    public ProbabilityFunctionPanel(CriterionRate rate, int index, boolean isNormalised, boolean isModel) {
        super();
        initVariables(rate, index, isNormalised, isModel, false);
        initRandomNumber();
        initComponent();
    }

    public ProbabilityFunctionPanel(CriterionRate rate, int index, boolean isNormalised, boolean isModel, boolean isSwing) {
        super();
        initVariables(rate, index, isNormalised, isModel, isSwing);
        initRandomNumber();
        initComponent();
    }

    private void initVariables(CriterionRate rate, int index, boolean isNormalised, boolean isModel, boolean isSwing) {
        this.rate = rate;
        this.index = index;
        this.isModel = isModel;
        this.isSwing = isSwing;
        this.isNormalised = isNormalised;
    }

    private void initRandomNumber() {
        DSMValue dsmv = null;
        if (isModel) {
            dsmv = rate.getWeightInModel();
            if (dsmv == null) {
                // In model mode a missing weight gets a default function wrapped in a new
                // DSMValue, which is not stored in rate here.
                rn = new RandomNumber(1.0, 5.0, 3.0, 0.3, 3);
                rn.setLeftRight(false);
                DSMV = new DSMValue(rn);
            } else {
                DSMV = dsmv;
                rn = dsmv.getRval();
            }
        } else {
            if (isNormalised) {
                dsmv = rate.getWeightForChild(index);
            } else {
                dsmv = rate.getScore(index);
            }
            if (dsmv == null) {
                rn = new RandomNumber(1.0, 5.0, 3.0, 0.3, 3);
                rn.setLeftRight(false);
                DSMValue dsmv_ = new DSMValue(rn);
                // A missing value gets the default stored as a score, then is read back through
                // the accessor that matches the mode, so DSMV and rn are the objects the rate
                // holds.
                rate.setScore(index, dsmv_);
                if (isNormalised) {
                    DSMV = rate.getWeightForChild(index);
                } else {
                    DSMV = rate.getScore(index);
                }
                rn = DSMV.getRval();
            } else {
                DSMV = dsmv;
                rn = DSMV.getRval();
                if (rn == null) { // --- when getting null probability function
                    rn = new RandomNumber(1.0, 5.0, 3.0, 0.3, 3);
                    rn.setLeftRight(false);
                    // A value without a function gets the default attached, then is stored and
                    // read back in the same way as above.
                    DSMV.setRval(rn);
                    rate.setScore(index, DSMV);
                    if (isNormalised) {
                        DSMV = rate.getWeightForChild(index);
                    } else {
                        DSMV = rate.getScore(index);
                    }
                    rn = DSMV.getRval();
                }
            }
        }
    }

    private void initComponent() {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(1000, 600));

        splitPanel = new JSplitPane();
        splitPanel.setOneTouchExpandable(true);

        // The right panel is built first because the observer registration below needs it; in
        // model mode this panel is not registered with it.
        initRightPanel();
        if (!isModel)
            rightPanel.addOptinalObsever(this);

        initLeftPanel();

        splitPanel.setRightComponent(rightPanel);
        splitPanel.setLeftComponent(leftPanel);
        add(splitPanel, BorderLayout.CENTER);
    }

    private void initRightPanel() {
        double av = rn.getAverage();
        double l = rn.getLeft();
        double mid = rn.getMiddle();
        double r = rn.getRight();
        double std = rn.getStdDev();
        int tp = rn.getType();
        double fAv = rn.getFuncAverage();
        double fD = rn.getFuncDispersion();
        double fL = rn.getFuncLeft();
        double fMed = rn.getFuncMedian();
        double fR = rn.getFuncRight();
        boolean isLR = rn.isLeftRight();
        // The confidence interval is read as an array whose first two entries are its left and
        // right ends.
        double fCL = rn.getInervalConfidence()[0];
        double fCR = rn.getInervalConfidence()[1];

        double minx = rate.getRateMin();
        double maxx = rate.getRateMax();

        rightPanel = new OptionPanel(av, l, mid, r, std, tp, fAv, fD, fL, fMed, fR, isLR, 0.0, fCL, fCR, isModel, minx, maxx, isSwing, isNormalised);
    }

    private void initLeftPanel() {
        double[] preparedHist = prepareHist();
        // Only a function with a histogram and a type other than 4 passes the confidence interval
        // and function bounds to the plot; every other case, including both branches without a
        // histogram, builds it from the prepared values and type alone.
        if (rn.getHist() != null) {
            if (rn.getType() == 4) {
                leftPanel = new FunctionPanel(preparedHist, rn.getType());
            } else {
                leftPanel = new FunctionPanel(preparedHist, rn.getInervalConfidence()[0],
                                              rn.getInervalConfidence()[1], rn.getFuncLeft(), rn.getFuncRight(), rn.getType());
            }
        } else {
            if (rn.getType() == 4) {
                leftPanel = new FunctionPanel(preparedHist, rn.getType());
            } else {
                leftPanel = new FunctionPanel(preparedHist, rn.getType());
            }
        }
    }

    public void optionalChanged(int tp, double av, double l, double mid, double r, double stddev, boolean isLR, double alph) {
        // Parameters go into rn first, then the value is stored and read back so every later read
        // sees what rate holds.
        rn.setParameters(l, r, av, stddev, mid);
        rn.setType(tp);
        rn.setLeftRight(isLR);

        DSMV.setRval(rn);
        rate.setScore(index, DSMV);
        if (isNormalised) {
            DSMV = rate.getWeightForChild(index);
        } else {
            DSMV = rate.getScore(index);
        }
        rn = DSMV.getRval();
        if (rn.getType() != 4)
            leftPanel.setParameters(prepareHist(), rn.getFuncLeft(), rn.getFuncRight(),
                                    rn.getInervalConfidence()[0], rn.getInervalConfidence()[1], rn.getType());
        else {
            // Type 4 widens the rate's range to include av before prepareHist and the right panel
            // use it, e.g. a range of 1 to 5 with av 6 becomes 1 to 6 and the plotted points are
            // 1, 6, 6.
            if (av > rate.getRateMax())
                rate.setRateMax(av);
            if (av < rate.getRateMin())
                rate.setRateMin(av);
            leftPanel.setParameters(prepareHist(), rn.getType());
        }

        rightPanel.setParameters(av, l, mid, r, stddev, tp, rn.getFuncAverage(), rn.getFuncDispersion(), rn.getFuncLeft(),
                                 rn.getFuncMedian(), rn.getFuncRight(), rn.isLeftRight(), 0.0, rn.getInervalConfidence()[0],
                                 rn.getInervalConfidence()[1], rate.getRateMin(), rate.getRateMax());

        // Moving the divider by one pixel and back makes the split pane lay out both sides again,
        // so the refreshed panels are redrawn.
        int loction = splitPanel.getDividerLocation();
        splitPanel.setDividerLocation(loction + 1);
        splitPanel.setDividerLocation(loction);
    }

    public RandomNumber getEditedRN() {
        return rn;
    }

    /**
     * Builds the values drawn by the function panel for the current random number.
     */
    private double[] prepareHist() {
        double hist_b[];

        if (rn.getHist() != null) {
            if (rn.getType() == 4) {
                // --- just draw the 3 points: min av max
                hist_b = new double[3];
                // With a histogram, type 4 takes its middle point from getAverage; without one it
                // uses getFuncAverage.
                hist_b[0] = rate.getRateMin();
                hist_b[1] = rn.getAverage();
                hist_b[2] = rate.getRateMax();
                return hist_b;
            } else {
                // --- surround the histogram with the function's left and right bounds
                double[] hist = rn.getHist();
                // Example: a histogram of 3 values gives 5 entries, the function's left bound, the
                // 3 values, then its right bound.
                hist_b = new double[hist.length + 2];
                hist_b[0] = rn.getFuncLeft();
                for (int i = 0; i < hist.length; i++)
                    hist_b[i + 1] = hist[i];
                hist_b[hist.length + 1] = rn.getFuncRight();
                return hist_b;
            }
        } else {
            if (rn.getType() == 4) {
                // --- just draw the 3 points: min av max
                hist_b = new double[3];
                hist_b[1] = rn.getFuncAverage();
                // Unnormalised values span the rate's range; normalised ones span 10% either side
                // of the average, e.g. 0.5 gives 0.45, 0.5, 0.55, or 0 to 1 when the average is
                // within 1E-5 of zero, where that range would collapse to a point.
                if (!isNormalised) {
                    hist_b[0] = rate.getRateMin();
                    hist_b[2] = rate.getRateMax();
                } else {
                    if (Math.abs(hist_b[1]) > 1E-5) {
                        hist_b[0] = 0.9 * hist_b[1]; // by default the range is set to +-10% from the norming value
                        hist_b[2] = 1.1 * hist_b[1];
                    } else {
                        hist_b[0] = 0.;
                        hist_b[2] = 1.;
                    }
                }
                return hist_b;
            } else {
                // Any other type without a histogram yields the single value 1.
                hist_b = new double[1];
                hist_b[0] = 1;
                return hist_b;
            }
        }
    }
}
