package com.talvalor.dsdss.valuefn;

import java.util.Vector;

import org.jsimple.viz.grid.Point;

/**
 * Value function model - Exponential (approximation). Used for P(x)=(1-Exp(k*(x-a)))/(1-Exp(k*(b-a))),
 * where k is determined by one source point: P(x0,y0).
 */
public class ExponentialModel extends ValueFunctionModel {

    /**
     * Field initializers run after the superclass constructor, so p starts at pmin as it was set
     * there.
     */
    protected Point p = new Point(pmin.x, pmin.y);
    protected double lambda = .5;

    public ExponentialModel() {
    }

    public ExponentialModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
        // Lambda is fitted with p at pmin first, then p moves to the middle x and takes its y from
        // that lambda.
        recalculateLambda();
        centerPoint(false);
    }

    public double getLambda() {
        return lambda;
    }

    public Point getP() {
        return p;
    }

    /**
     * With withY true, p goes to the middle of both ranges and lambda is refitted. With false,
     * lambda is kept and p moves along the curve.
     */
    public void centerPoint(boolean withY) {
        if (withY) {
            Point tmp = new Point((pmin.x + pmax.x) / 2, (pmin.y + pmax.y) / 2 + 0.0000001);
            setP(tmp);
        } else {
            p.x = (pmin.x + pmax.x) / 2; // center on X
            recalculateY();
        }
    }

    public void setPmin(Point p) {
        super.setPmin(p);
        fixToMinBound();
    }

    /**
     * Pulls p inside a raised lower bound and refits lambda. fixMinBound does the reverse and
     * widens the bound to reach p.
     */
    private void fixToMinBound() {
        if (pmin.x > p.x)
            p.x = pmin.x;
        if (pmin.y > p.y)
            p.y = pmin.y;
        recalculateLambda();
    }

    public void setPmax(Point p) {
        super.setPmax(p);
        fixToMaxBound();
    }

    private void fixToMaxBound() {
        if (pmax.x < p.x)
            p.x = pmax.x;
        if (pmax.y < p.y)
            p.y = pmax.y;
        recalculateLambda();
    }

    /**
     * Same formula as hrexp, but with no guards for x outside the range. An empty range or k near
     * zero gives the same limiting values as hrexp.
     */
    public double calculate(double x, double k, boolean inverted) {
        double y = 0.;
        if (pmax.x == pmin.x)
            return inverted ? 1. : 0.;
        if (Math.abs(k) < 1e-20)
            y = (x - pmin.x) / (pmax.x - pmin.x);
        else
            y = (1 - Math.exp(k * (x - pmin.x))) / (1 - Math.exp(k * (pmax.x - pmin.x)));
        return inverted ? 1. - y : y;
    }

    /**
     * Finds the lambda for which the curve passes through the point p.
     */
    private void recalculateLambda() {
        double x = p.x;
        double y = p.y;
        double k0 = 0, k1 = 0;
        double del = pmax.x - pmin.x;
        // An empty range leaves both bounds at 0, so lambda becomes 0.
        if (del != 0) {
            // search bounds at the limit hrexp can still evaluate
            k0 = 700. / del;
            k1 = -700. / del;
        }

        double k = findLambda(k0, k1, pmin.x, pmax.x, x, y);
        lambda = k;
        modelChanged();
    }

    /**
     * Solves hrexp(k, x0, x1, x) = y for k by bisection between k0 and k1.
     * If the solution lies outside that interval, the nearer bound is returned.
     */
    public double findLambda(double k0, double k1, double x0, double x1, double x, double y) {
        double b0 = hrexp(k0, x0, x1, x, inverted) - y;
        if (Math.abs(b0) < 1e-20)
            return k0;
        double b1 = hrexp(k1, x0, x1, x, inverted) - y;
        if (Math.abs(b1) < 1e-20)
            return k1;
        double h = 0.5 * (k0 + k1);
        double b2 = hrexp(h, x0, x1, x, inverted) - y;

        // When the sign does not change between the bounds, the bound on the side of y is
        // returned, and that side flips with inverted.
        if (b0 * b1 > 0) {
            if (b0 < 0)
                if (inverted)
                    return k0;
                else
                    return k1;
            else if (inverted)
                return k1;
            else
                return k0;
        }
        // Bisection keeps whichever half still brackets a sign change and stops once the bracket
        // is narrower than 1e-8.
        while (Math.abs(k0 - k1) > 1e-8) {
            if (Math.abs(b2) < 1e-20)
                return h;
            if (b0 * b2 < 0) {
                b1 = b2;
                k1 = h;
            } else {
                b0 = b2;
                k0 = h;
            }
            h = 0.5 * (k0 + k1);
            b2 = hrexp(h, x0, x1, x, inverted) - y;
        }
        return h;
    }

    /**
     * Evaluates the exponential value function at x on [x0, x1], with limiting values
     * outside the range and where the exponent overflows.
     */
    static public double hrexp(double lambda, double x0, double x1, double x, boolean inverted) {
        if (x0 >= x1) { // --- if the ranges are tuned this should not occur
            if (inverted) return 1;
            else
                return 0;
        }
        if (x < x0) {  // --- x is left of the range
            if (inverted) return 1;
            else
                return 0;
        }
        if (x > x1) { // --- x is right of the range
            if (inverted) return 0;
            else
                return 1;
        }

        double del = x1 - x0;
        // Beyond a magnitude of 700 for lambda*del, Math.exp would overflow near e^709. The values
        // the curve tends to are returned instead: 1 for a large negative lambda, 0 for a large
        // positive one.
        if (lambda * del < -700) {
            if (inverted) return 0;
            else
                return 1;
        }
        if (lambda * del > 700) {
            if (inverted) return 1;
            else
                return 0;
        }
        // Near zero the formula becomes 0/0, so its linear limit is used; for example x0 0, x1 10
        // and x 5 give 0.5.
        if (Math.abs(lambda) < 1e-20) {
            if (inverted)
                return 1. - (x - x0) / (x1 - x0);
            else
                return (x - x0) / (x1 - x0);
        }
        double y = (1 - Math.exp(lambda * (x - x0))) / (1 - Math.exp(lambda * (x1 - x0)));
        if (inverted)
            y = 1. - y;
        return y;
    }

    /**
     * After y is recomputed, the bounds grow to include p instead of p being clamped.
     */
    private void recalculateY() {
        p.y = calculate(p.x, lambda, inverted);
        fixMinBound();
        fixMaxBound();
        modelChanged();
    }

    private void fixMinBound() {
        if (p.x < pmin.x)
            pmin.x = p.x;
        if (p.y < pmin.y)
            pmin.y = p.y;
    }

    private void fixMaxBound() {
        if (p.x > pmax.x)
            pmax.x = p.x;
        if (p.y > pmax.y)
            pmax.y = p.y;
    }

    public void setLambda(double lambda) {
        this.lambda = lambda;
        recalculateY();
    }

    public void setInverted(boolean inverted) {
        super.setInverted(inverted);
        recalculateY();
    }

    /**
     * Copies into the existing p, so anything holding the result of getP sees the change.
     */
    public void setP(Point p) {
        this.p.x = p.x;
        this.p.y = p.y;
        fixMinBound();
        fixMaxBound();
        recalculateLambda();
    }

    public Vector getPoints() {
        Vector v = new Vector();
        v.add(p);
        return v;
    }

    public void callModelChanged() {
        modelChanged();
    }
}
