package org.melrinex.jrandom;

/**
 * A real random variable given by its distribution function tabulated on a uniform grid.
 * The support [left, right] is cut into n cells of width h, so n*h == right-left, and
 * fun[j] = F(left+(j+1)h) = P(X <= left+(j+1)h); fun[n-1] is 1. Inside a cell the density is
 * constant, so F is linear between the grid points. A point mass (deltaFlag) sits at average,
 * with left == right == average, n 1, h 0 and fun {1}.
 * The fields are plain so that the objects can be written out and read back as they are.
 */
public class JRandom
{
    // type code of a point mass, as in JRandomParams
    private static final int DELTA = 4;
    // number of cells of a distribution built from parameters
    private static final int DEFAULT_N = 200;
    // an unbounded distribution is cut at average +- NSIGMA standard deviations
    private static final double NSIGMA = 5.0;
    // sample points per cell when the product is integrated
    private static final int MULT_SAMPLES = 8;
    private static final int GAUSS = 1;
    private static final int LOGNORMAL = 2;

    public double left;
    public double right;
    public double average;
    public double dispersion;
    public boolean deltaFlag;
    // 0 while nothing has been set
    public int SetFlag;
    public int n;
    public double h;
    public double[] fun;

    /**
     * An empty variable (SetFlag 0), to be filled by sub.
     */
    public JRandom()
    {
        SetFlag = 0;
    }

    /**
     * Only type 4 (delta) is defined by a single value: it gives a point mass at v.
     * Any other type leaves the variable not set.
     */
    public JRandom(int type, double v)
    {
        SetFlag = 0;
        if(type == DELTA)
            setDelta(v);
    }

    public double aver()
    {
        return average;
    }

    public double geth()
    {
        return h;
    }

    public int dim()
    {
        return n;
    }

    /**
     * The density at x. It is constant inside a cell; a point mass has none and gives 0.
     */
    public double fdens(double x)
    {
        if(deltaFlag || SetFlag == 0 || x < left || x > right)
            return 0.0;
        int k = (int) Math.floor((x - left)/h);
        if(k < 0)
            k = 0;
        if(k >= n)
            k = n - 1;
        return (node(k + 1) - node(k))/h;
    }

    /**
     * The distribution function F(x) = P(X <= x).
     */
    public double interp(double x)
    {
        if(deltaFlag)
            return (x < average) ? 0.0 : 1.0;
        if(x <= left)
            return 0.0;
        if(x >= right)
            return 1.0;
        double t = (x - left)/h;
        int k = (int) Math.floor(t);
        if(k >= n)
            return 1.0;
        double f0 = node(k);
        return f0 + (t - k)*(node(k + 1) - f0);
    }

    /**
     * The quantile: the smallest x with F(x) = p.
     */
    public double findx(double p)
    {
        if(deltaFlag)
            return average;
        if(p <= 0.0)
            return left;
        if(p >= 1.0)
            return right;
        // first cell whose right end reaches p
        int lo = 0, hi = n - 1;
        while(lo < hi)
        {
            int mid = (lo + hi)/2;
            if(fun[mid] >= p)
                hi = mid;
            else
                lo = mid + 1;
        }
        double f0 = node(lo);
        double f1 = node(lo + 1);
        if(f1 <= f0)
            return left + lo*h;
        return left + (lo + (p - f0)/(f1 - f0))*h;
    }

    /**
     * X -> f*X in place. A negative factor mirrors the table, a zero one leaves a point mass at 0.
     */
    public void dilat(double f)
    {
        if(deltaFlag)
        {
            setDelta(f*average);
            return;
        }
        if(f == 0.0)
        {
            setDelta(0.0);
            return;
        }
        double l = f*left, r = f*right;
        if(f < 0.0)
        {
            double[] m = masses();
            double[] rm = new double[n];
            for(int k=0; k<n; k++)
                rm[k] = m[n - 1 - k];
            cumulate(rm);
            l = f*right;
            r = f*left;
        }
        // adding 0.0 turns a -0.0 into 0.0
        left = l + 0.0;
        right = r + 0.0;
        h = (right - left)/n;
        average *= f;
        dispersion *= f*f;
    }

    /**
     * this := a - b, for independent a and b.
     */
    public void sub(JRandom a, JRandom b)
    {
        JRandom mb = cloneDistr(b);
        mb.dilat(-1.0);
        copyFrom(makeAdd(a, mb));
    }

    public static JRandom cloneDistr(JRandom src)
    {
        if(src == null)
            return null;
        JRandom res = new JRandom();
        res.copyFrom(src);
        return res;
    }

    public static JRandom createDelta(double v)
    {
        return new JRandom(DELTA, v);
    }

    public static JRandom createUniformLR(double l, double r)
    {
        if(r < l)
        {
            double t = l;
            l = r;
            r = t;
        }
        double[] m = new double[DEFAULT_N];
        for(int k=0; k<DEFAULT_N; k++)
            m[k] = 1.0;
        return fromMasses(l, r, DEFAULT_N, m);
    }

    /**
     * The normal law with the given mean and standard deviation, cut to [l, r].
     */
    public static JRandom createNormalLR(double l, double r, double mean, double sd)
    {
        if(sd <= 0.0)
            return createDelta(mean);
        return fromLogDens(GAUSS, mean, sd, Math.min(l, r), Math.max(l, r));
    }

    /**
     * The normal law with the given mean and standard deviation, cut at NSIGMA deviations.
     */
    public static JRandom createNormalAS(double mean, double sd)
    {
        if(sd <= 0.0)
            return createDelta(mean);
        return fromLogDens(GAUSS, mean, sd, mean - NSIGMA*sd, mean + NSIGMA*sd);
    }

    /**
     * The lognormal law whose own mean and standard deviation are given, cut to [l, r].
     */
    public static JRandom createLognormalLR(double l, double r, double mean, double sd)
    {
        if(sd <= 0.0 || mean <= 0.0)
            return createDelta(mean);
        double s2 = Math.log(1.0 + sd*sd/(mean*mean));
        double mu = Math.log(mean) - 0.5*s2;
        return fromLogDens(LOGNORMAL, mu, Math.sqrt(s2), Math.min(l, r), Math.max(l, r));
    }

    /**
     * The lognormal law whose own mean and standard deviation are given; the logarithm is cut
     * at NSIGMA deviations.
     */
    public static JRandom createLognormalAS(double mean, double sd)
    {
        if(sd <= 0.0 || mean <= 0.0)
            return createDelta(mean);
        double s2 = Math.log(1.0 + sd*sd/(mean*mean));
        double mu = Math.log(mean) - 0.5*s2;
        double s = Math.sqrt(s2);
        return fromLogDens(LOGNORMAL, mu, s, Math.exp(mu - NSIGMA*s), Math.exp(mu + NSIGMA*s));
    }

    /**
     * The triangular law. The smallest value is the left end, the largest the right end and
     * the remaining one the peak, so both left/peak/right and left/right/peak orders work.
     */
    public static JRandom createTriangular(double a, double b, double c)
    {
        double[] v = {a, b, c};
        java.util.Arrays.sort(v);
        double l = v[0], top = v[1], r = v[2];
        if(r <= l)
            return createDelta(l);
        double hh = (r - l)/DEFAULT_N;
        double[] m = new double[DEFAULT_N];
        double prev = 0.0;
        for(int k=0; k<DEFAULT_N; k++)
        {
            double x = (k == DEFAULT_N - 1) ? r : l + (k + 1)*hh;
            double f;
            if(x <= top)
                f = (top > l) ? (x - l)*(x - l)/((r - l)*(top - l)) : 0.0;
            else
                f = 1.0 - (r - x)*(r - x)/((r - l)*(r - top));
            m[k] = f - prev;
            prev = f;
        }
        return fromMasses(l, r, DEFAULT_N, m);
    }

    /**
     * Builds a variable from a histogram, normalising it. Two layouts are taken:
     * args holds n+1 bin edges and dens the n bin densities (constant in a bin), or args and
     * dens have the same length and give the density at points, linear between them.
     */
    public static JRandom createFromHistogram(double[] args, double[] dens)
    {
        int np = args.length;
        boolean edges = (np == dens.length + 1);
        if(np == 0 || (!edges && np != dens.length))
            return new JRandom();
        double l = args[0], r = args[np - 1];
        if(np == 1 || r <= l)
            return createDelta(l);
        int nn = Math.max(np - 1, DEFAULT_N);
        double hh = (r - l)/nn;
        // cumulative mass of the input at its own points
        double[] cum = new double[np];
        cum[0] = 0.0;
        for(int i=0; i<np-1; i++)
        {
            double w = args[i + 1] - args[i];
            if(edges)
                cum[i + 1] = cum[i] + Math.max(dens[i], 0.0)*w;
            else
                cum[i + 1] = cum[i] + 0.5*(Math.max(dens[i], 0.0) + Math.max(dens[i + 1], 0.0))*w;
        }
        // its distribution function at the grid points
        double[] m = new double[nn];
        double prev = 0.0;
        int i = 0;
        for(int k=0; k<nn; k++)
        {
            double x = (k == nn - 1) ? r : l + (k + 1)*hh;
            while(i < np - 2 && args[i + 1] < x)
                i++;
            double w = args[i + 1] - args[i];
            double u = x - args[i];
            double f;
            if(w <= 0.0)
                f = cum[i + 1];
            else if(edges)
                f = cum[i] + Math.max(dens[i], 0.0)*u;
            else
            {
                double d0 = Math.max(dens[i], 0.0), d1 = Math.max(dens[i + 1], 0.0);
                f = cum[i] + d0*u + 0.5*(d1 - d0)*u*u/w;
            }
            m[k] = f - prev;
            prev = f;
        }
        return fromMasses(l, r, nn, m);
    }

    /**
     * The sum of independent a and b, by convolution.
     */
    public static JRandom makeAdd(JRandom a, JRandom b)
    {
        if(a.deltaFlag && b.deltaFlag)
            return createDelta(a.average + b.average);
        if(a.deltaFlag || b.deltaFlag)
        {
            JRandom d = a.deltaFlag ? a : b;
            JRandom res = cloneDistr(a.deltaFlag ? b : a);
            res.left += d.average;
            res.right += d.average;
            res.average += d.average;
            return res;
        }
        double l = a.left + b.left, r = a.right + b.right;
        int nn = Math.max(a.n, b.n);
        double hh = (r - l)/nn;
        double[] am = a.masses();
        double[] cb = b.integTable();
        // P(a+b <= z) = sum over the cells of a of (mass/h) * integral of F_b(z-x) over the cell
        double[] m = new double[nn];
        double prev = 0.0;
        for(int k=0; k<nn; k++)
        {
            double f = 1.0;
            if(k < nn - 1)
            {
                double z = l + (k + 1)*hh;
                f = 0.0;
                for(int i=0; i<a.n; i++)
                {
                    if(am[i] <= 0.0)
                        continue;
                    double x0 = a.left + i*a.h;
                    f += am[i]/a.h*(b.integ(cb, z - x0) - b.integ(cb, z - x0 - a.h));
                }
                f = Math.min(Math.max(f, prev), 1.0);
            }
            m[k] = f - prev;
            prev = f;
        }
        JRandom res = fromMasses(l, r, nn, m);
        res.average = a.average + b.average;
        res.dispersion = a.dispersion + b.dispersion;
        return res;
    }

    /**
     * The product of independent a and b.
     */
    public static JRandom makeMult(JRandom a, JRandom b)
    {
        if(a.deltaFlag && b.deltaFlag)
            return createDelta(a.average*b.average);
        if(a.deltaFlag || b.deltaFlag)
        {
            JRandom res = cloneDistr(a.deltaFlag ? b : a);
            res.dilat(a.deltaFlag ? a.average : b.average);
            return res;
        }
        double p1 = a.left*b.left, p2 = a.left*b.right, p3 = a.right*b.left, p4 = a.right*b.right;
        double l = Math.min(Math.min(p1, p2), Math.min(p3, p4));
        double r = Math.max(Math.max(p1, p2), Math.max(p3, p4));
        int nn = Math.max(a.n, b.n);
        double hh = (r - l)/nn;
        double[] am = a.masses();
        // P(a*b <= z) = sum over sample points x of a of P(x*b <= z), each with its share of mass
        double[] m = new double[nn];
        double prev = 0.0;
        for(int k=0; k<nn; k++)
        {
            double f = 1.0;
            if(k < nn - 1)
            {
                double z = l + (k + 1)*hh;
                f = 0.0;
                for(int i=0; i<a.n; i++)
                {
                    if(am[i] <= 0.0)
                        continue;
                    double w = am[i]/MULT_SAMPLES;
                    for(int s=0; s<MULT_SAMPLES; s++)
                    {
                        double x = a.left + (i + (s + 0.5)/MULT_SAMPLES)*a.h;
                        if(x > 0.0)
                            f += w*b.interp(z/x);
                        else if(x < 0.0)
                            f += w*(1.0 - b.interp(z/x));
                        else if(z >= 0.0)
                            f += w;
                    }
                }
                f = Math.min(Math.max(f, prev), 1.0);
            }
            m[k] = f - prev;
            prev = f;
        }
        JRandom res = fromMasses(l, r, nn, m);
        double ea2 = a.dispersion + a.average*a.average;
        double eb2 = b.dispersion + b.average*b.average;
        res.average = a.average*b.average;
        res.dispersion = Math.max(ea2*eb2 - res.average*res.average, 0.0);
        return res;
    }

    private void setDelta(double v)
    {
        deltaFlag = true;
        SetFlag = 1;
        left = v + 0.0;
        right = left;
        average = left;
        dispersion = 0.0;
        n = 1;
        h = 0.0;
        fun = new double[] {1.0};
    }

    private void copyFrom(JRandom src)
    {
        left = src.left;
        right = src.right;
        average = src.average;
        dispersion = src.dispersion;
        deltaFlag = src.deltaFlag;
        SetFlag = src.SetFlag;
        n = src.n;
        h = src.h;
        fun = (src.fun == null) ? null : src.fun.clone();
    }

    // F at grid point j, that is at left+j*h
    private double node(int j)
    {
        if(j <= 0)
            return 0.0;
        if(j >= n)
            return 1.0;
        return fun[j - 1];
    }

    // the probability of each cell
    private double[] masses()
    {
        double[] m = new double[n];
        for(int k=0; k<n; k++)
            m[k] = node(k + 1) - node(k);
        return m;
    }

    // fills fun from cell masses that add up to 1
    private void cumulate(double[] m)
    {
        double s = 0.0;
        for(int k=0; k<n; k++)
        {
            s += m[k];
            fun[k] = Math.min(s, 1.0);
        }
        fun[n - 1] = 1.0;
    }

    // integral of F from left to each grid point
    private double[] integTable()
    {
        double[] c = new double[n + 1];
        c[0] = 0.0;
        for(int j=0; j<n; j++)
            c[j + 1] = c[j] + 0.5*h*(node(j) + node(j + 1));
        return c;
    }

    // integral of F from minus infinity to t, with c from integTable
    private double integ(double[] c, double t)
    {
        if(t <= left)
            return 0.0;
        if(t >= right)
            return c[n] + (t - right);
        int j = (int) Math.floor((t - left)/h);
        if(j >= n)
            j = n - 1;
        double u = t - (left + j*h);
        double f0 = node(j);
        return c[j] + f0*u + 0.5*(node(j + 1) - f0)*u*u/h;
    }

    /**
     * A tabulated variable on [l, r] with nn cells of the given (not yet normalised) masses;
     * the moments are those of the table. No mass at all leaves it not set.
     */
    private static JRandom fromMasses(double l, double r, int nn, double[] m)
    {
        if(r <= l)
            return createDelta(l);
        double total = 0.0;
        for(int k=0; k<nn; k++)
        {
            if(m[k] < 0.0)
                m[k] = 0.0;
            total += m[k];
        }
        JRandom res = new JRandom();
        if(!(total > 0.0))
            return res;
        res.deltaFlag = false;
        res.left = l;
        res.right = r;
        res.n = nn;
        res.h = (r - l)/nn;
        res.fun = new double[nn];
        double mean = 0.0, m2 = 0.0;
        for(int k=0; k<nn; k++)
        {
            m[k] /= total;
            double x = l + (k + 0.5)*res.h;
            mean += m[k]*x;
            m2 += m[k]*(x*x + res.h*res.h/12.0);
        }
        res.cumulate(m);
        res.average = mean;
        res.dispersion = Math.max(m2 - mean*mean, 0.0);
        res.SetFlag = 1;
        return res;
    }

    // logarithm of the density up to a constant
    private static double logDens(int type, double p1, double p2, double x)
    {
        if(type == LOGNORMAL)
        {
            if(x <= 0.0)
                return Double.NEGATIVE_INFINITY;
            double z = (Math.log(x) - p1)/p2;
            return -0.5*z*z - Math.log(x);
        }
        double z = (x - p1)/p2;
        return -0.5*z*z;
    }

    /**
     * Tabulates a smooth law on [l, r], cell masses by Simpson's rule. The densities are taken
     * relative to their largest value, so that a cut far in a tail still keeps its shape.
     */
    private static JRandom fromLogDens(int type, double p1, double p2, double l, double r)
    {
        if(r <= l)
            return createDelta(l);
        int nn = DEFAULT_N;
        double hh = (r - l)/nn;
        double[] ld = new double[2*nn + 1];
        double top = Double.NEGATIVE_INFINITY;
        for(int i=0; i<=2*nn; i++)
        {
            ld[i] = logDens(type, p1, p2, l + 0.5*i*hh);
            if(ld[i] > top)
                top = ld[i];
        }
        double[] m = new double[nn];
        if(top == Double.NEGATIVE_INFINITY)
            return fromMasses(l, r, nn, m);
        for(int k=0; k<nn; k++)
            m[k] = (Math.exp(ld[2*k] - top) + 4.0*Math.exp(ld[2*k + 1] - top)
                    + Math.exp(ld[2*k + 2] - top))/6.0;
        return fromMasses(l, r, nn, m);
    }
}
