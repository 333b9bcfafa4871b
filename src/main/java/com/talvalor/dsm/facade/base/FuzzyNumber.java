/*
 * A fuzzy number kept as a vector of points together with a shape code.
 */
package com.talvalor.dsm.facade.base;

import java.awt.geom.Point2D;
import java.util.Vector;

public class  FuzzyNumber{
    private Vector<Point2D> points = new Vector<Point2D>();
    private int type = 3; //1 - треугольное 0-четкое 2-трапеция

 public FuzzyNumber(){

       // The default is a crisp number: the single point (1,1) with type 0.
       points.add(new Point2D.Double(1,1));
      type=0;
  }



 public FuzzyNumber(Vector<Point2D> pntsX,int tp){
       this.points = pntsX;
       this.type = tp;
 }




 public int getType(){return type;}


 public Vector<Point2D> getPoints(){
   return points;
  }



}
