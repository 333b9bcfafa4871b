/*
 * Builds a split panel for viewing and editing one membership function: a JalleVo graph on the
 * left and, on the right, an editable point table above controls for choosing the function type,
 * toggling labels, normalizing and fitting the axes. The data constructor rounds the given
 * coordinates to the pattern's precision, removes repeated points, and picks the model kind from
 * how many points remain. It then builds the graph, the table and the controls. Listeners are
 * registered from the table to the graph and grid, and from the render back to the table. The
 * field model holds the current function and is replaced when the user picks another type.
 */
package jallevo.ui;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Helper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;

import jallevo.core.JalleVo;
import jallevo.core.JalleVoModel;
import jallevo.core.PiecewiseModel;
import jallevo.core.SingletonModel;
import jallevo.core.TrapezoidalModel;
import jallevo.core.TriangularModel;
import jallevo.event.GraphMFChangedListener;
import jallevo.event.GridMFChangedListener;
import jallevo.event.TableMFChangedListener;
import jallevo.table.mfTableModelPanel;

import org.jsimple.viz.grid.Point;

public class JalleVoPanel extends JPanel {
    
    /**
     * Current function; getPointsX and getPointsY read from it, and OnSelect replaces it.
     */
    private JalleVoModel model = null;
    private JalleVo mf = null;
    /**
     * Combo box index matching the model kind: 0 singleton, 1 triangular, 2 trapezoidal, 3
     * piecewise.
     */
    private int initSelected = 0;
    
    /**
     * Returned by getName; stays "default" unless the data constructor sets it.
     */
    private String name = "default";
    
    private String pattern;
    private boolean isInteractive = true;
    
    /**
     * Number format handed to the table; the data constructor replaces it with one built from
     * pattern, while the pattern-only constructor keeps "0.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * When true, the table is built in its Swing variant and the type list leaves out the
     * piecewise entry.
     */
    private boolean isSwing = false;
    
    // GUI components
    private JComboBox jComboBox;
    private JCheckBox jCheckBox;
    private mfTableModelPanel tablePanel;
    private JPanel optionPanel;
        
    /**
     * Starts from a fixed triangular model and selects the triangular entry. Listeners are always
     * registered here, since isInteractive keeps its default of true.
     */
    public JalleVoPanel(String pattern) {
        model = new TriangularModel ( 1.100000,2.000000,3.111111111111111);
        initSelected = 1;
        this.pattern = pattern;
        mf = new JalleVo(pattern, model);
        
        initComponent();
        setListeners();
    }

    public JalleVoPanel(String pattern, Vector<Double> x, Vector<Double> y, String nm,boolean isInteractive, String unts) {
        this(pattern, x, y, nm, isInteractive, unts, false);
    }
    
    /**
     * Builds the model only from point lists of equal length; when the sizes differ it returns
     * before any model or component is created. The caller's x and y vectors are overwritten in
     * place with rounded values, and listeners are registered only in interactive mode.
     */
    public JalleVoPanel(String pattern, Vector<Double> x, Vector<Double> y, String nm, boolean isInteractive, String unts, boolean isSwing) {
        this.pattern = pattern;
        this.isInteractive = isInteractive;
        
        this.isSwing = isSwing;
        
        df = new DecimalFormat(pattern);
            
        if(!sizesOfVectorsAreDif(x,y)) {
            return;
        } else {
            // The scale factor is 10 raised to the number of characters after the pattern's
            // decimal point, e.g. 100 for "0.00".
            int div = getAccuracyFromPattern();
            
                for(int i = 0; i < x.size(); i++) {
                    // Multiplying by div and taking intValue truncates toward zero, so with div
                    // 100 the value 1.239 becomes 123 and then 1.23, and -1.239 becomes -1.23.
                    x.set(i,BigDecimal.valueOf(x.get(i)).multiply(BigDecimal.valueOf(div)).intValue()/(div*1.0));
                    y.set(i,BigDecimal.valueOf(y.get(i)).multiply(BigDecimal.valueOf(div)).intValue()/(div*1.0));
                }

            Vector[] xy = new Vector[2];
            // Drops repeated points; if exactly two distinct points remain, only the second is
            // kept, so the size here is never 2.
            xy = pointsAreEqual(x,y);
            
            x = xy[0];
            y = xy[1];
            
            // The triangle and trapezoid take only x values. y is used only in the piecewise
            // branch, which also receives every other count, including zero and five or more
            // points.
            if(x.size() == 1) {
                model = new SingletonModel(x.get(0));
                initSelected = 0;
            } else if(x.size() == 3) {
                model = new TriangularModel(x.get(0),x.get(1),x.get(2));
                initSelected = 1;
            } else if(x.size() == 4) {
                model = new TrapezoidalModel(x.get(0),x.get(1),x.get(2),x.get(3));
                initSelected = 2;
            } else {
                Vector<Point> pnt = new Vector<Point>();
                for(int i = 0; i < x.size(); i++)
                    pnt.add(new Point(x.get(i), y.get(i)));
                model = new PiecewiseModel(pnt);
                initSelected = 3;
            }
            name = nm;
            // mf must exist before initComponent, which places it in the left pane.
            mf = new JalleVo(pattern, model,unts,isInteractive);
        
            initComponent();
            fixUnConvexAndUnNormalFuzzyNumber();
            if(isInteractive)
                setListeners();
        }
    }
    
    /**
     * The right side stacks the table in the center over optionPanel at the bottom; optionPanel
     * holds the type combo at the top, the label checkbox in the middle, and the normalize and fit
     * buttons at the bottom. optionPanel must be created before initSelectPanel and
     * initOptionPanel add into it, and tablePanel must exist before it is placed.
     */
    private void initComponent() {
        setLayout (new BorderLayout ());
        setMinimumSize(new Dimension(800, 400));
        setPreferredSize(new Dimension(800, 400));
        JSplitPane splitPane = new JSplitPane ();
        splitPane.setOneTouchExpandable (true);
        splitPane.setContinuousLayout (true);
        // Gives 650 of the 800 pixel width to the graph.
        splitPane.setDividerLocation (650);
        mf.setPreferredSize(new Dimension (300, 400));
        splitPane.setLeftComponent (mf);
        // second component
        JPanel rightPanel = new JPanel ();
        rightPanel.setLayout (new BorderLayout ());
        optionPanel = new JPanel ();
        optionPanel.setLayout (new BorderLayout ());
        // add table
        initTablePanel();
        initSelectPanel();
        initOptionPanel();
        rightPanel.add (tablePanel, BorderLayout.CENTER);
        rightPanel.add (optionPanel, BorderLayout.SOUTH);
        splitPane.setRightComponent (rightPanel);
        add (splitPane, BorderLayout.CENTER);
    }

    /**
     * Converts the current function to the type at the selected index and pushes its points into
     * the table. An index of -1 matches no branch, so model is unchanged and its own points are
     * pushed again.
     */
    private void OnSelect() {
        if (jComboBox.getSelectedIndex() == 0) {
            model = mf.convertModel(pattern,"singletone");
        } else if (jComboBox.getSelectedIndex() == 1) {
            model = mf.convertModel(pattern,"triangular");
        }    else if (jComboBox.getSelectedIndex() == 2) {
            model = mf.convertModel(pattern,"trapezoidal");
        }    else if (jComboBox.getSelectedIndex() == 3) {
            model = mf.convertModel(pattern,"piecewise");
        }
        tablePanel.getModel().setNewPoints(model);
        // Registers listeners against the render that mf holds after the conversion.
        setListeners();
    }
    
    /**
     * A checked box hides the labels. The graph is then deleted, rendered again and the grid
     * repainted so the change shows at once.
     */
    private void onCheck() {
        if (jCheckBox.isSelected()) {
            mf.getRender().setDisplayLabel(false);
        }
        else {
            mf.getRender ().setDisplayLabel (true);
        }
        mf.getRender().deleteGraph();
        mf.getRender().renderModel();
        mf.getRender().getGrid().repaint();

    }
    
    /**
     * Registers graph and grid listeners on the table and a table listener on mf's render;
     * tablePanel must already exist.
     */
    private void setListeners() {
        GraphMFChangedListener graphListener = new GraphMFChangedListener( mf );
        GridMFChangedListener gridListener = new GridMFChangedListener( mf.getRender().getGrid(), mf.getRender() );
        tablePanel.addGraphListener(graphListener);
        tablePanel.addGridListener(gridListener);
        TableMFChangedListener tableListener = new TableMFChangedListener(tablePanel.getModel());
        mf.getRender().addTableListener(tableListener);
    }
    
    /**
     * Returns each point's x of the current model, in order, in a new Vector built on every call.
     */
    public Vector<Double> getPointsX() {
        Vector<Double> xx  = new Vector<Double>();
        Vector<Point> pnts = model.getPoints();
        for(int i = 0; i < pnts.size(); i++) {
            xx.add(pnts.get(i).x);
        }
        return xx;
    }
    
    /**
     * Same as getPointsX, for the y values.
     */
    public Vector<Double> getPointsY() {
        Vector<Double> xx  = new Vector<Double>();
        Vector<Point> pnts = model.getPoints();
        for(int i = 0; i < pnts.size(); i++) {
            xx.add(pnts.get(i).y);
        }
        return xx;
    }
    
    @Override
    public String getName(){
        return name;
    }
    
    public void setUnits(String unts) {
        mf.setUnits(unts);
    }

    private void initTablePanel( ) {
        // The Swing flag is forwarded only when set; otherwise the three-argument table
        // constructor is used.
        if (isSwing) {
            tablePanel = new mfTableModelPanel(model,df, isInteractive, isSwing);
        } else {
            tablePanel = new mfTableModelPanel(model,df, isInteractive);
        }
    }

    private void initSelectPanel( ) {
        JPanel comboBoxPanel = new JPanel ();
        comboBoxPanel.setLayout (new GridLayout (3, 1));
        JLabel label1 = new JLabel (LangManager.getString("mf_label_choose"));
        comboBoxPanel.add(label1);
        jComboBox = new JComboBox();
        
        // Only the non-Swing list has the piecewise entry, so the Swing list has three items.
        if(!isSwing) 
            jComboBox.setModel(new DefaultComboBoxModel(new String[] {
                     LangManager.getString("mf_type_singleton"), 
                     LangManager.getString("mf_type_triangular"), 
                     LangManager.getString("mf_type_trapezoidal"), 
                     LangManager.getString("mf_type_piecewise")
                    }));
        else
            jComboBox.setModel(new DefaultComboBoxModel(new String[] {
                     LangManager.getString("mf_type_singleton"), 
                     LangManager.getString("mf_type_triangular"), 
                     LangManager.getString("mf_type_trapezoidal")
                    }));
            
            // A piecewise start (index 3) in Swing mode is out of range for the three-item list
            // and leaves nothing selected.
            jComboBox.setSelectedIndex (initSelected < jComboBox.getItemCount() ? initSelected : -1); 
            jComboBox.setEnabled(isInteractive);
            // Added after the initial selection, so selecting initSelected does not run OnSelect
            // during construction.
            jComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnSelect();
            }
            });
            comboBoxPanel.add(jComboBox);
            JSeparator jSeparator1 = new JSeparator();
            jSeparator1.setOpaque(true);
            JPanel separator1Panel = new JPanel();
            separator1Panel.setLayout(new BorderLayout());
            separator1Panel.add(jSeparator1, BorderLayout.SOUTH);
            comboBoxPanel.add(separator1Panel);
            optionPanel.add(comboBoxPanel, BorderLayout.NORTH);
    }

    
    private void initOptionPanel() {
        JPanel NormMinMaxFit = new JPanel();
        NormMinMaxFit.setLayout (new BorderLayout ());
        JSeparator jSeparator2 = new JSeparator();
        JPanel separator2Panel = new JPanel();
        separator2Panel.setLayout(new BorderLayout());
        separator2Panel.add(jSeparator2, BorderLayout.CENTER);
        JPanel buttonAndSeparatorPanel = new JPanel();
        buttonAndSeparatorPanel.setLayout(new GridLayout(2, 1));
        JPanel NormFitPanel = new JPanel();
        NormFitPanel.setLayout (new GridLayout (1, 2));
        JButton normilize = new JButton(LangManager.getString("mf_button_norm"));
        // Both buttons are disabled in read-only mode, while the label checkbox stays enabled
        // either way.
        normilize.setEnabled(isInteractive);
        normilize.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           mf.normolise();
        }
        });
        JButton fitAxes = new JButton(LangManager.getString("mf_button_fit"));
        fitAxes.setEnabled(isInteractive);
        fitAxes.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            fitGridToCurrentPoints();
        }
        });
        NormFitPanel.add (normilize);
        NormFitPanel.add (fitAxes);
        buttonAndSeparatorPanel.add(separator2Panel);
        buttonAndSeparatorPanel.add(NormFitPanel);
        NormMinMaxFit.add (buttonAndSeparatorPanel, BorderLayout.SOUTH);
        // create and add label and checkbox
        JPanel checkBoxPanel = new JPanel ();
        checkBoxPanel.setLayout (new GridLayout (1, 2));
        JLabel label2 = new JLabel (LangManager.getString("mf_button_labels"));
        checkBoxPanel.add(label2);
        jCheckBox = new JCheckBox();
        jCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCheck();
            }
        });
        checkBoxPanel.add (jCheckBox);
        optionPanel.add (checkBoxPanel, BorderLayout.CENTER);
        optionPanel.add (NormMinMaxFit, BorderLayout.SOUTH);
    }

    /**
     * Keeps the first occurrence of each (x, y) pair in input order, comparing with Double.equals;
     * e.g. x [1,1,2,3] with y [0,0,1,0] gives [1,2,3] and [0,1,0]. A two-point result is cut to
     * its second point, so x [1,2] with y [0,1] ends as [2] and [1]. Index 0 of the result holds x
     * and index 1 holds y.
     */
    private Vector[] pointsAreEqual(Vector<Double> pX, Vector<Double> pY) {
        int sz = pX.size();
        Vector[] newPntsXY = new Vector[2];
        newPntsXY[0] = new Vector<Double>();
        newPntsXY[1] = new Vector<Double>();
        for(int i = 0; i < sz; i++) {
            if(i > 0) {
                boolean fl2 = false;
                for(int j = 0; j < newPntsXY[0].size(); j++){
                    if(pX.get(i).equals(newPntsXY[0].get(j)) && pY.get(i).equals(newPntsXY[1].get(j))){
                        fl2 = true;}
                }
                if(!fl2){
                    newPntsXY[0].add(pX.get(i));
                    newPntsXY[1].add(pY.get(i));}
            } else {
                newPntsXY[0].add(pX.get(i));
                newPntsXY[1].add(pY.get(i));
            }
        }
        
        if(newPntsXY[0].size() == 2) {
            newPntsXY[0].remove(0);
            newPntsXY[1].remove(0);
        }
        return newPntsXY;
    }
 
    private boolean validateInput(Vector<Double> pX, Vector<Double> pY) {
        boolean fl = false;
        int sz = pX.size();
        
        for(int i = 0; i < sz; i++) {
        }
        
        return fl;
    }
    
    /**
     * Returns true when the two sizes match, and the constructor proceeds only then.
     */
    private boolean sizesOfVectorsAreDif(Vector<Double> pX, Vector<Double> pY) {
        int szX = pX.size();
        int szY = pY.size();
        if (szX == szY) return true;
        return false;
    }
    
    public void fixUnConvexAndUnNormalFuzzyNumber(){
    }
    
    /**
     * Also run by the fit-axes button.
     */
    public void fitGridToCurrentPoints() {
        mf.setMinMaxToModel();
    }
    
    /**
     * Same call the normalize button makes.
     */
    public void normalize() {
        mf.normolise();
    }
    
    /**
     * Counts the characters from the decimal point to the end of pattern, minus the point itself.
     * For example, "0.00" gives ".00", three characters, so div is 100; a pattern with no point
     * gives 1.
     */
    private int getAccuracyFromPattern() {
        // a pattern without a decimal point has no fractional digits
        int dot = pattern.indexOf(".");
        String str = dot >= 0 ? pattern.substring(dot) : "";
        if (Helper.DEBUG) System.out.println ("JalleVoPanel ac" + str);
        int ac = str.length();
        int div = 1;
        for(int i = 0; i < ac-1; i++)
            div *= 10;
        if (Helper.DEBUG) System.out.println ("JalleVoPanel div" + div);
        return div;
    }
    
}
