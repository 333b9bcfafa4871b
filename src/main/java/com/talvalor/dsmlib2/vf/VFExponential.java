package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;

public class VFExponential extends AValFunc
{
  private double lambda;
  public static VFExponential createExponential(double la) 
  {
      return new VFExponential(la);
  }
  public static VFExponential createExponential(double la,DSMScale sc)
  {
      return new VFExponential(la,sc);
  }
  
  /**
   * Without a given scale, a scale named "default" is created; dvf reads its left and right
   * endpoints.
   */
  private VFExponential(double la)
  {
      lambda = la;
      scale = new DSMScale("default");
  }
  private VFExponential(double la, DSMScale sc)
  {
      lambda = la;
      scale = sc;
  }  
  
  @Override
  public DSMValue valueFunc(DSMValue val)
  {
     return DSMUniFunc.applyVFunc(val,this);
  }
  @Override
  public double dvf(double val)
  {
        // Endpoints are read from the scale on every call, so scale edits apply at once.
        double x0 = scale.getLeft().getDval();
        double x1 = scale.getRight().getDval();
  	    double rv = 0;
        rv = hrexp(lambda,x0,x1,val); 
         if (!scale.isPositive()) rv = (1. - rv);
         return rv;
  }
  
   /*
     * return exponent of the value function
     */ 
   public double getLambda(){ return lambda; }      

    /**
     * @param lambda the lambda to set
     */
    public void setLambda(double lambda)
    {
        this.lambda = lambda;
    }
    public static double hrexp(double lambda,double x0,double x1,double x)
    {
         // An empty or inverted interval maps everything to 0; values outside [x0; x1] give 0
         // below and 1 above.
         if(x0 >= x1) return 0;
         if(x < x0) return 0;
         if(x > x1) return 1.;
         
         double del = x1 - x0;
         // Keeps Math.exp away from overflow, since exp of about 709 already reaches the double
         // limit; the curve tends to 1 for a large negative lambda and to 0 for a large positive one.
         if(lambda*del < -700) return 1;
         if(lambda*del > 700) return 0;
         
         // A near-zero lambda takes the linear limit, avoiding 0/0. Example: x0 = 0, x1 = 10 and x
         // = 5 give 0.5; with lambda = 1 the same gives about 0.0067.
         if(Math.abs(lambda) < 1.e-20) return (x-x0)/(x1-x0);
         return (1 - Math.exp(lambda*(x-x0)))/
                           (1 - Math.exp(lambda*(x1-x0)));
    }
    
    /*
     * is there a solution of hrexp with powers
     * between k0 and k1 at interval [x0; x1] in point x to value y
     * (note, root finding algorithm
     * assumes this is true for given segment of exponents)
     */
    public static boolean checkRange(double k0,double k1,
                  double x0, double x1,double x, double y)
    {
        if(x0 > x1) return false;  /* invalid range */
        if(y < 0) return false;    /* invalid vf value */
        if(y > 1) return false;
        double del = x1-x0;        /* check against overflow */
        // Both exponents must pass the same 700 limit that hrexp uses.
        if(Math.abs(del*k0) > 700.) return false;
        if(Math.abs(del*k1) > 700.) return false;
        double b0 = hrexp(k0,x0,x1,x) - y;
        double b1 = hrexp(k1,x0,x1,x) - y;
        // A root lies between k0 and k1 only when the residuals differ in sign; the tolerance
        // admits a residual touching zero.
        if(b0*b1 > 1.e-20) return false;  /* root outside */
        return true;
    }
    

     /**
      * Bisection on lambda for hrexp(lambda, x0, x1, x) = y. It assumes checkRange holds for the
      * bracket and halves it until its width is at most 1e-8.
      */
     public static double findLambda(double k0,double k1,
                  double x0, double x1,double x, double y)
    {
        
        double b0 = hrexp(k0,x0,x1,x) - y;
        if(Math.abs(b0) < 1.e-20) return k0;
        double b1 = hrexp(k1,x0,x1,x) - y;
        if(Math.abs(b1) < 1.e-20) return k1;
        double k = 0.5*(k0+k1);
        double b2 = hrexp(k,x0,x1,x) - y;
        
        
        while(Math.abs(k0-k1) > 1.e-8)
        {
           if(Math.abs(b2) < 1.e-20) return k;
           // Keeps the half whose ends differ in sign.
           if(b0*b2 < 0)
           {
              k1 = k;
              b1 = b2;
           }
           else
           {
              k0 = k;
              b0 = b2;
           }
           k = 0.5*(k0+k1);
           b2 = hrexp(k,x0,x1,x) - y;
        }
        
        return k;
    }        
}
