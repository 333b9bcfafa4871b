/*
 * Piecewise linear value function defined by breakpoints sorted by x, starting as (left,0) and
 * (right,1). The point list is the source of truth, and the parallel xcoords/ycoords arrays are
 * rebuilt from it after each change because dvf interpolates on the arrays alone. scaleUpdated
 * resets the end points to a changed scale and drops interior points that fall outside it.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;

import java.util.ArrayList;

/*
 * piecewise linear value function
 */
public class VFPiecewise extends AValFunc
{
  /**
   * Kept sorted by x after every change; xcoords and ycoords mirror it index by index.
   */
  private ArrayList<VFPoint> pts;
  private double[] xcoords;
  private double[] ycoords;
  /**
   * Ordered by x only, so points with equal x compare as equal and keep their insertion order in
   * the stable sort.
   */
  class VFPoint implements Comparable<VFPoint>  
  {
      double x,y;
      public VFPoint(double x,double y)
      {
          this.x = x;
          this.y = y;
      }
      @Override
      public int compareTo(VFPoint o) 
      {
          return (new Double(x)).compareTo(new Double(o.x));
      }  
  }
  
  public static VFPiecewise createPiecewise(double left,double right)
  {
      // An empty or reversed range gets null.
      if(left >= right) return null;
      return new VFPiecewise(left,right);
  }
  
  public static VFPiecewise createPiecewise(DSMScale sc)
  {
      // Both scale ends must be present; their order is not checked here.
      if(sc != null && sc.getLeft() != null && sc.getRight() != null)
        return new VFPiecewise(sc);
      return null;
  }

  private VFPiecewise(double left,double right)
  {
      pts = new ArrayList<VFPoint>();
      pts.add(new VFPoint(left,0.));
      pts.add(new VFPoint(right,1.));
      scale = new DSMScale("default");
      xcoords = new double[2];
      ycoords = new double[2];
      xcoords[0] = left;
      ycoords[0] = 0.;
      xcoords[1] = right;
      ycoords[1] = 1.;
  }
  
  private VFPiecewise(DSMScale sc)
  {
      double left = sc.getLeft().getDval();
      double right = sc.getRight().getDval();
      pts = new ArrayList<VFPoint>();
      pts.add(new VFPoint(left,0.));
      pts.add(new VFPoint(right,1.));
      scale = sc;
      xcoords = new double[2];
      ycoords = new double[2];
      xcoords[0] = left;
      ycoords[0] = 0.;
      xcoords[1] = right;
      ycoords[1] = 1.;
  }

  public void addPoint(double x,double y)
  {
      pts.add(new VFPoint(x,y));
      // Sorting before the arrays are rebuilt keeps xcoords ascending, which the interval search
      // in dvf relies on; a point left of the first one becomes the new start.
      java.util.Collections.sort(pts);
      int sz = pts.size();
      xcoords = new double[sz];
      ycoords = new double[sz];
      for(int i = 0; i < sz; i++)
      {
          VFPoint pt = pts.get(i);
          xcoords[i] = pt.x;
          ycoords[i] = pt.y;
      }
  }  
  public DSMValue valueFunc(DSMValue val)
  {
     return DSMUniFunc.applyVFunc(val,this);
  }
  public double dvf(double val)
  {
        double x = val;
        int last = xcoords.length-1;
        double rv = 0;
        // find interval 
        if(x < xcoords[0])
        {
            // Below the first point the result is 0, and at or beyond the last it is 1, whatever y
            // those points hold.
            rv = 0;
        }
        else if (x >= xcoords[last]) rv = 1;
        else 
        {
            boolean stopFlag = true;
            // The first i with x below xcoords[i+1] selects the segment; for points
            // (0,0),(2,0.5),(4,1) and x=3 this gives 0.5 + 0.5/2*1 = 0.75.
            for(int i = 0; i < last && stopFlag; i++)
            {
                if(x < xcoords[i+1])
                {
                    double delta = xcoords[i+1] - xcoords[i];
                    // Avoids division by zero when two points share an x, taking the lower one's
                    // y.
                    if(delta < 1.e-20)
                    {
                        rv = ycoords[i];
                    }
                    else
                    {
                        rv = ycoords[i]+(ycoords[i+1]-ycoords[i])/
                                            delta*(x-xcoords[i]);
                    }
                    stopFlag = false;
                }
            }    
        } // interpolate
        
        // Inversion happens after interpolation, so on a scale that is not positive the curve
        // reads 1 - y.
        if (!scale.isPositive()) rv = (1. - rv);
          return rv;
  }
  
   /*
   * return x coordinates of the points
   */ 
  public double[] getXcoords()
  {
      // The field's own array is returned; rebuilds create new arrays, so a caller holding an old
      // array does not see later changes.
      return xcoords;
  }
  public double[] getYcoords()
  {
      return ycoords;
  }
  
  /*
   * update geometry after geometry of scale changes
   * leave only equal or inside points if semantics allows
   */
  @Override
  public void scaleUpdated()
  {
      super.scaleUpdated();
      double left = scale.getLeft().getDval();
      double right = scale.getRight().getDval();
      // A reversed scale is ignored and the points stay as they were.
      if(right < left) return;
      ArrayList<VFPoint> tmplist = new ArrayList<VFPoint>();
      tmplist.add(new VFPoint(left,0.));
      tmplist.add(new VFPoint(right,1.));
      int sz = pts.size();
      // Index 0 and the last index are the old end points, replaced by the new ones. Interior
      // points must lie strictly inside the new range: for [0,5], x=3 is kept and x=5 and x=7 are
      // dropped.
      for(int i = 1; i < sz-1; i++)
      {
          double x = xcoords[i];
          if(x > left && x < right)
          {
              tmplist.add(new VFPoint(x,ycoords[i]));
          }
      }
      pts = tmplist;
      java.util.Collections.sort(pts);
      sz = pts.size();
      xcoords = new double[sz];
      ycoords = new double[sz];
      for(int i = 0; i< sz; i++)
      {
          VFPoint pt = pts.get(i);
          xcoords[i] = pt.x;
          ycoords[i] = pt.y;
      }
  }  
}
