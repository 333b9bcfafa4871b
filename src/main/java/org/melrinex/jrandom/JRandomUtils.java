package org.melrinex.jrandom;

import org.melrinex.jrandom.varia.IValueFunction;

public class JRandomUtils
{
    /**
     * Builds the distribution of vf applied to crit, as a histogram over [0, 1].
     */
    public JRandom createJRandomValueFunc(IValueFunction vf, JRandom crit)
    {
        // A point mass maps straight to a point mass at vf(mean).
        if(crit.deltaFlag)
            return new JRandom(4, vf.valueFunc( crit.aver()));
        if(crit.SetFlag == 0)
            return null;
        // all arbitrary !!!
        double left = 0.0, right = 1.0;
        int n=200;
        double h=(right-left)/n;
        double[] ar=new double[n];
        double[] args=new double[n+1];
        for(int i=0;i<n;i++)
            ar[i] = 0.0;
        for(int i=0;i<=n;i++)
            args[i] = i*h;
        int factor=20;
        // Each crit cell gets 20 midpoint samples, dim()*20 in all.
        double zh = crit.geth()/factor;
        // sample crit's density at sub-cell midpoints and accumulate it into the bin of the mapped value
        for(int j=0; j<crit.dim()*factor; j++)
        {
            double zqq = crit.left + (0.5+j)*zh;
            double vqq = vf.valueFunc(zqq);
            // clamp mapped values outside the range to the boundary bins
            int k = (int) java.lang.Math.floor(n*vqq);
            if (k < 0)
                k = 0;
            if (k >= n)
                k = n - 1;
            ar[k] += crit.fdens(zqq);
        }
        return JRandom.createFromHistogram(args, ar);
    }
};
