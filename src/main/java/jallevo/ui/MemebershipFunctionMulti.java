/*
 * Draws several membership-function models together on one shared vGrid inside a sandbox, with no
 * interaction. The x range runs from the smallest minimum point to the largest maximum point over
 * all models, and y runs from 0 to 1. setMaxAndMin must therefore run before initComponent, which
 * builds the grid from those bounds. Each model gets a render matching its type, and line colors
 * come from a palette: either the shared parameter colors or one passed in.
 */
package jallevo.ui;

import com.talvalor.dsdss.mcdaview.utils.vLegend;
import com.talvalor.dsm.facade.Model;

import java.awt.Color;
import java.util.Vector;

import jallevo.core.JalleVoModel;
import jallevo.core.JalleVoModelRender;
import jallevo.core.PiecewiseModel;
import jallevo.core.PiecewiseModelRender;
import jallevo.core.SingletonModel;
import jallevo.core.SingletonModelRender;
import jallevo.core.TrapezoidalModel;
import jallevo.core.TrapezoidalModelRender;
import jallevo.core.TriangularModel;
import jallevo.core.TriangularModelRender;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

public class MemebershipFunctionMulti extends vSandBox {
    private Vector<JalleVoModel> model = new Vector<JalleVoModel>();
    private Vector<JalleVoModelRender> render = new Vector<JalleVoModelRender>();
    private vGrid grid = null;
    private Color[] line_colors;
    private double min = 0.0;
    private double max = 1.0;
    private boolean showAxisLabel = true;
    /**
     * When set, every render uses this one palette entry instead of the color at its own index.
     */
    private Integer indexCurColor = null;
    
    public MemebershipFunctionMulti(String pattern) {
        // Default single triangular model, colored from the shared parameter palette.
        model.add(new TriangularModel (1.100000,2.000000,3.111111111111111));
        line_colors = (Model.getInstance()).getParamColors();
        setMaxAndMin();
        initComponent(pattern);
    }
    
    public MemebershipFunctionMulti(String pattern, Vector<JalleVoModel> mdl, boolean showAxisLabel, int ind){
        model = mdl;
        line_colors = Model.getInstance().getParamColors();
        this.showAxisLabel = showAxisLabel;
        indexCurColor = ind;
        setMaxAndMin();
        initComponent(pattern);
    }
    
    public MemebershipFunctionMulti(String pattern, Color[] lc){
        model.add(new TriangularModel (1.100000,2.000000,3.111111111111111));
        line_colors = lc;
        setMaxAndMin();
        initComponent(pattern);
    }
    
    public MemebershipFunctionMulti(String pattern, Vector<JalleVoModel> mdl, Color[] lc){
        model = mdl;
        line_colors = lc;
        setMaxAndMin();
        initComponent(pattern);
    }
    
    /**
     * Rebuilds the renders from scratch: render is cleared, then each model in order gets one
     * render of its type, which is colored, made non-interactive and drawn on the shared grid.
     */
    private void initComponent(String pattern) {
        grid = new vGrid(min, 0.,max, 1.,false, showAxisLabel);
            
    grid.setXLabel("x");
    grid.setYLabel("MF(x)");
    
    vRelativeBoundsPattern r = new vRelativeBoundsPattern(grid);
    r.setHProportion(1.);
    r.setWProportion(1.);
    
    render.removeAllElements();
    
    for (int i = 0; i < model.size(); i++){
        if(model.get(i) instanceof SingletonModel)
            render.add(new SingletonModelRender(pattern,model.get(i),grid));
        else if(model.get(i) instanceof TriangularModel)
            render.add(new TriangularModelRender(pattern,model.get(i),grid));
        else if(model.get(i) instanceof TrapezoidalModel)
            render.add(new TrapezoidalModelRender(pattern,model.get(i),grid));
        else if(model.get(i) instanceof PiecewiseModel)
            render.add(new PiecewiseModelRender(pattern,model.get(i),grid));
        // A one-entry palette leaves each render's own color unchanged. Otherwise the palette
        // needs an entry at indexCurColor or, without it, one per model; three models, for
        // example, need indexes 0 to 2.
        if(line_colors.length != 1) {
            if(indexCurColor != null) {
                render.elementAt(i).setLinkColor((line_colors[indexCurColor.intValue()]));
            } else {
                render.elementAt(i).setLinkColor((line_colors[i]));
            }
        }
        render.elementAt(i).setInteractive(false);
        render.elementAt(i).renderModel();
        }
    add(grid);
    }
    
    /**
     * Starts from opposite infinities so the first model sets both bounds; with no models, min
     * stays positive infinity and max negative infinity.
     */
    private void setMaxAndMin(){
        max = Double.NEGATIVE_INFINITY;
        min =Double.POSITIVE_INFINITY;
        for (int i = 0; i < model.size(); i++) {
            if (max < model.get(i).getPmax().x) {max = model.get(i).getPmax().x;}
            if (min > model.get(i).getPmin().x) {min = model.get(i).getPmin().x;}
        }
    }
    
    public Color[] getColors() {
        return line_colors;
    }
    
    /**
     * Adds a legend sized to the full width and height of its parent.
     */
    public void addTitle(String title) {
        vLegend vtitle = new  vLegend(title);
            vRelativeBoundsPattern r2 = new vRelativeBoundsPattern(vtitle);
            r2.setHProportion(1.0);
            r2.setWProportion(1.0);
       add(vtitle);
    }
}
