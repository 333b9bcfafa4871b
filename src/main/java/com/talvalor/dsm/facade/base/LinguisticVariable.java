package com.talvalor.dsm.facade.base;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * A named fuzzy number.
 */
public class LinguisticVariable {
    protected FuzzyNumber fuzzyNumber;
    protected String fuzzyName;


    /**
     * fuzzyNumber stays null here. getPointsX, getPointsY and getType throw NullPointerException
     * until a value is set.
     */
    public LinguisticVariable(){;}

    public LinguisticVariable(FuzzyNumber fn, String nm){
       this.fuzzyName=nm;
       fuzzyNumber=fn;

    }

    public LinguisticVariable(Vector pntsX, Vector pntsY,
                                 String nm){
                               this.fuzzyName=nm;
                               fuzzyNumber=returnFuzzyNumber(pntsX,pntsY);

    }

     public void  setName(String nm){
        fuzzyName=nm;
    }


    public void setValue(FuzzyNumber fn){
        fuzzyNumber=fn;
    }

    public void setValue(Vector pntsX, Vector pntsY){
        fuzzyNumber=returnFuzzyNumber(pntsX,pntsY);
    }


    public FuzzyNumber getValue(){
        return fuzzyNumber;

    }

     public String getName(){
      return fuzzyName;

    }

    public Vector<Double> getPointsX(){
        Vector<Point2D> pnts=fuzzyNumber.getPoints();
        Vector<Double> pntsX=new Vector<Double>();
        for(int i=0; i< pnts.size();i++){
           pntsX.add(pnts.elementAt(i).getX());
         }
        return pntsX;

    }

    public Vector<Double> getPointsY(){
        Vector<Point2D> pnts=fuzzyNumber.getPoints();
        Vector<Double> pntsY=new Vector<Double>();
        for(int i=0; i< pnts.size();i++){
           pntsY.add(pnts.elementAt(i).getY());
         }
        return pntsY;

    }


    public int getType(){
        return fuzzyNumber.getType();
    }

  /**
   * Pairs x and y by index, so pntsY needs at least as many elements as pntsX or Vector.get
   * throws. The type comes from the point count: 1 gives 0, 3 gives 1, 4 gives 2, and any other
   * count (0, 2, 5…) gives 3.
   */
  public FuzzyNumber returnFuzzyNumber(Vector<Double> pntsX,Vector<Double> pntsY){
      Vector<Point2D> points=new Vector<Point2D>();
       for(int i=0; i< pntsX.size();i++){
        points.add(new Point2D.Double(pntsX.get(i),pntsY.get(i)));
      }

    if(pntsX.size()==3) return new FuzzyNumber(points,1);
   else
    if(pntsX.size()==4) return new FuzzyNumber(points,2);
   else
    if(pntsX.size()==1) return new FuzzyNumber(points,0);
   else return new FuzzyNumber(points,3);
  }



      /**
      * Converts transfer object into the facade smart type.
      * Only the name is taken over; the value is reset to a default fuzzy number.
      * @param transfer an array of objects with the name at index 2
      */
      public void convertFromTransferObject(Object transfer) throws IllegalArgumentException {
        // A non-array throws ClassCastException, and fewer than three elements throws
        // ArrayIndexOutOfBoundsException. A non-String at index 2 also throws ClassCastException.
        Object[] obj = (Object[])transfer;

         fuzzyName = (String) obj[2];
         FuzzyNumber fn = new FuzzyNumber();
         fuzzyNumber=fn;
      }

      /**
       * Converts transferObjects into the array of facade smart types.
       * @param transfer an array of transfer objects
       */
      public static LinguisticVariable[] convertFromTransferObjectArray(Object[] transfer)
      throws IllegalArgumentException{
        // Keeps length and order. A null element fails in convertFromTransferObject.
        LinguisticVariable[] result=new LinguisticVariable[transfer.length];
        for(int j=0; j<transfer.length; j++){
          LinguisticVariable lv=new LinguisticVariable();
          lv.convertFromTransferObject(transfer[j]);
          result[j]=lv;
        }
        return result;
      }

      /**
      * Converts facade smart type into a transfer object.
      * @return an array of three objects with the name at index 2
      */
      public Object convertIntoTransferObject() {
             // Indices 0 and 1 always stay null. A null name leaves index 2 null too.
             Object[] result=new Object[3];
             if(fuzzyName!=null)result[2]= fuzzyName;

             return result;
          }



   }
