/*
 * Shows fuzzy numbers as membership-function charts inside a bevel-bordered panel, either one
 * number with an optional title and a chosen colour index, or several numbers overlaid with a
 * draggable legend. Each number's breakpoints become a chart shape model picked by how many points
 * it has, and the shared Model singleton supplies the accuracy pattern and the line colours.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import jallevo.core.JalleVoModel;
import jallevo.core.PiecewiseModel;
import jallevo.core.SingletonModel;
import jallevo.core.TrapezoidalModel;
import jallevo.core.TriangularModel;
import jallevo.ui.MemebershipFunctionMulti;

public class resultMFPane  extends JPanel{
  private FuzzyNumber fuzzynumber;
  private String name;
  private FuzzyNumber[] fuzzynumberS;
  /**
   * Read from the Model singleton when the panel is built, and used only by the multi-number view.
   */
  private Color[] lineColors=Model.getInstance().getParamColors();
  private String[] names;
  private boolean showAxisLabel=true;
  private int indexOfColor=0;//the color to paint the trapez
  private JTabbedPane jTabbedPane;
  public resultMFPane(FuzzyNumber fn) {
    // Defaults are an empty title, colour index 0 and axis labels shown.
    this(fn,"",0,true);
  }
  public resultMFPane(FuzzyNumber fn,String name,int ind,boolean showAxisLabel) {
    fuzzynumber=fn;
    this.name=name;
    this.showAxisLabel=showAxisLabel;
    indexOfColor=ind;
    fillWithSingleData();
  }
  /**
   * Names are matched to the numbers by position, since the legend pairs names[i] with the chart's
   * i-th colour.
   */
  public resultMFPane(FuzzyNumber[] fn,String[] names)          {
    fuzzynumberS=fn;
    this.names=names;

    fillWithMultiData();
  }
  private void fillWithSingleData(){
    setLayout(new BorderLayout());
    // The insets are read before the bevel border is set, so the inner empty border keeps whatever
    // insets the panel had before.
    Insets insets = getInsets ();
    Border BorderForTextField = BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color (172,168,153),new Color (113,111,100), Color.white, new Color (241,239,226));
    Border BorderForTextFieldInsets = BorderFactory.createEmptyBorder (insets.top, insets.left, insets.bottom, insets.right);
    Border BorderForTextFieldWithInsets = BorderFactory.createCompoundBorder (BorderForTextField, BorderForTextFieldInsets);
    setBorder(BorderForTextFieldWithInsets);
    setMinimumSize(new Dimension(50,50));
    Vector<Point2D> pnts=fuzzynumber.getPoints();
    Vector<JalleVoModel> model = new Vector<JalleVoModel>();
    // Only the x coordinates feed the shape models: 1 point gives a singleton, 3 a triangle, 4 a
    // trapezoid, and any other count (2, 5 or more) gives a piecewise model built from the full
    // points.
    if(pnts.size()==1)model.add(new SingletonModel(pnts.get(0).getX()));
    else if(pnts.size()==3)model.add(new TriangularModel(pnts.get(0).getX(),pnts.get(1).getX(),pnts.get(2).getX()));
    else if(pnts.size()==4)model.add(new TrapezoidalModel(pnts.get(0).getX(),pnts.get(1).getX(),pnts.get(2).getX(),pnts.get(3).getX()));
    else model.add(new PiecewiseModel(JalleVoModel.getVectorPoints(pnts)));

    // indexOfColor picks the single line's colour and showAxisLabel turns axis labels on or off.
    MemebershipFunctionMulti mfm=new MemebershipFunctionMulti(Model.getInstance().getParamAccuracyPattern(),model,showAxisLabel,indexOfColor);
    // The one-argument constructor passes "", which is not null, so addTitle still runs with an
    // empty title.
    if(name!=null)mfm.addTitle(name);
    add(mfm,BorderLayout.CENTER);
  }
  private void fillWithMultiData() {
    setLayout(new BorderLayout());
    Vector<JalleVoModel> model = new Vector<JalleVoModel>();
    for (int i = 0; i < fuzzynumberS.length; i++) {
      Vector<Point2D> pnts = fuzzynumberS[i].getPoints();
      if(pnts.size()==1)model.add(new SingletonModel(pnts.get(0).getX()));
      else if (pnts.size()==3) model.add(new TriangularModel(pnts.get(0).getX(),pnts.get(1).getX(),pnts.get(2).getX()));
      else if(pnts.size()==4)model.add(new TrapezoidalModel(pnts.get(0).getX(),pnts.get(1).getX(),pnts.get(2).getX(),pnts.get(3).getX()));
      else model.add(new PiecewiseModel(JalleVoModel.getVectorPoints(pnts)));
    }
    MemebershipFunctionMulti mfm = new MemebershipFunctionMulti(Model.getInstance().getParamAccuracyPattern(), model, lineColors);
    // The legend takes its colours from the chart, so each legend dot matches its plotted line.
    com.talvalor.dsdss.mcdaview.utils.vLegend legend=new com.talvalor.dsdss.mcdaview.utils.vLegend(names, mfm.getColors());
    legend.setLocation(30, 30);
    legend.addDragger();
     // Added as a child of the chart so the legend sits over the plot at (30,30) and can be
     // dragged there.
     mfm.add(legend);
    add(mfm, BorderLayout.CENTER);
  }
}
