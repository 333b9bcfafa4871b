/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

import fuzzylib.core.exceptions.InvalidFuzzyNumberException;

import java.util.Arrays;
import java.util.Set;
import java.util.Vector;

/**
 * Piecewise-linear fuzzy number given by its breakpoints in ascending x, y being the membership.
 * Repeated x make vertical edges; a single point is a spike.
 */
public class PiecewiseFuzzyNumber extends FuzzyNumber {

    private final Point[] points;
    private final double height;

    /**
     * Builds the number from points sorted by x. Points with equal x may come in any order: they
     * are put in ascending y left of the peak and in descending y right of it, so a number mapped
     * through a decreasing function and sorted again is accepted.
     *
     * @throws InvalidFuzzyNumberException for an empty list, a null point, a NaN or infinite
     * coordinate, a decreasing x, a y outside [0,1], a height of 0, or a shape that does not rise
     * and then fall.
     */
    public PiecewiseFuzzyNumber(Vector<Point> points) throws InvalidFuzzyNumberException {
        if(points == null || points.isEmpty())
            throw new InvalidFuzzyNumberException("A fuzzy number needs at least one point");
        int n = points.size();
        Point[] pts = new Point[n];
        double h = 0.0;
        for(int i=0;i<n;i++) {
            Point p = points.get(i);
            if(p == null)
                throw new InvalidFuzzyNumberException("Point " + i + " is null");
            if(Double.isNaN(p.x) || Double.isInfinite(p.x) || Double.isNaN(p.y))
                throw new InvalidFuzzyNumberException("Point " + i + " is not finite: (" + p.x + "," + p.y + ")");
            if(p.y < 0.0 || p.y > 1.0)
                throw new InvalidFuzzyNumberException("Membership of point " + i + " is outside [0,1]: " + p.y);
            if(i > 0 && p.x < pts[i-1].x)
                throw new InvalidFuzzyNumberException("Points are not in ascending x at point " + i);
            pts[i] = p;
            h = Math.max(h, p.y);
        }
        if(h <= 0.0)
            throw new InvalidFuzzyNumberException("All memberships are 0");

        reorderEqualX(pts, h);

        // The memberships must not decrease up to the first peak and not increase after it.
        int m = 0;
        while(pts[m].y < h) m++;
        for(int i=0;i<n-1;i++) {
            if(i < m && pts[i].y > pts[i+1].y || i >= m && pts[i].y < pts[i+1].y)
                throw new InvalidFuzzyNumberException("Membership does not rise and then fall at point " + (i+1));
        }

        this.points = pts;
        this.height = h;
    }

    /**
     * Trusted constructor for points that are already valid and in order.
     */
    PiecewiseFuzzyNumber(Point[] points) {
        this.points = points;
        double h = 0.0;
        for(Point p : points) h = Math.max(h, p.y);
        this.height = h;
    }

    /**
     * Groups before the first group holding the peak get ascending y, groups after the last one
     * descending y. A single peak group keeps on its left the lower values that do not drop below
     * the point before it, and puts the others on its right.
     */
    private static void reorderEqualX(Point[] pts, double h) {
        int n = pts.length;
        int first = -1;
        int last = -1;
        for(int i=0;i<n;i++) {
            if(pts[i].y == h) {
                if(first < 0) first = i;
                last = i;
            }
        }
        int s = 0;
        while(s < n) {
            int e = s + 1;
            while(e < n && pts[e].x == pts[s].x) e++;
            if(e - s > 1) {
                double x = pts[s].x;
                double[] ys = new double[e-s];
                for(int i=s;i<e;i++) ys[i-s] = pts[i].y;
                Arrays.sort(ys);
                boolean holdsFirst = first >= s && first < e;
                boolean holdsLast = last >= s && last < e;
                if(e <= first || (holdsFirst && !holdsLast)) {
                    for(int i=s;i<e;i++) pts[i] = new Point(x, ys[i-s]);
                } else if(s > last || (holdsLast && !holdsFirst)) {
                    for(int i=s;i<e;i++) pts[i] = new Point(x, ys[e-1-i]);
                } else if(holdsFirst && holdsLast) {
                    double before = s > 0 ? pts[s-1].y : 0.0;
                    int k = s;
                    for(double y : ys) if(y < h && y >= before) pts[k++] = new Point(x, y);
                    for(double y : ys) if(y == h) pts[k++] = new Point(x, y);
                    for(int j=ys.length-1;j>=0;j--) if(ys[j] < before) pts[k++] = new Point(x, ys[j]);
                }
            }
            s = e;
        }
    }

    @Override
    public PiecewiseFuzzyNumber convertToPiecewise() {
        return this;
    }

    /**
     * @return a copy of the breakpoints, in ascending x.
     */
    public Vector<Point> getPoints() {
        return new Vector<>(Arrays.asList(points));
    }

    /**
     * @return the set of x with membership at least alpha; alpha 0 gives [first x, last x]. An
     * alpha above the height is taken as the height.
     */
    public Interval getAlphaCut(double alpha) {
        double[] c = cut(alpha);
        return new Interval(c[0], c[1]);
    }

    double height() {
        return height;
    }

    boolean hasSpread() {
        return points[points.length-1].x > points[0].x;
    }

    /**
     * Adds the membership levels of the breakpoints below max to the set.
     */
    void addLevels(Set<Double> levels, double max) {
        for(Point p : points) {
            // + 0.0 turns -0.0 into 0.0, which the set would keep apart.
            if(p.y < max) levels.add(p.y + 0.0);
        }
    }

    /**
     * @return {left, right} of the alpha cut, interpolated on the rising and the falling side.
     */
    double[] cut(double alpha) {
        double al = Math.min(alpha, height);
        int n = points.length;
        int i = 0;
        while(points[i].y < al) i++;
        double left = points[i].x;
        if(i > 0 && points[i].y > al) left = interpolate(points[i-1], points[i], al);
        int j = n - 1;
        while(points[j].y < al) j--;
        double right = points[j].x;
        if(j < n - 1 && points[j].y > al) right = interpolate(points[j+1], points[j], al);
        return new double[] {left, right};
    }

    /**
     * @return the x where the segment from p (below al) to q (above al) reaches al, kept between
     * their x.
     */
    private static double interpolate(Point p, Point q, double al) {
        double t = (al - p.y) / (q.y - p.y);
        double x = p.x + t * (q.x - p.x);
        double min = Math.min(p.x, q.x);
        double max = Math.max(p.x, q.x);
        return Math.max(min, Math.min(max, x));
    }

    double smallestOfMaximum() {
        for(Point p : points) if(p.y == height) return p.x;
        return points[0].x;
    }

    double largestOfMaximum() {
        for(int i=points.length-1;i>=0;i--) if(points[i].y == height) return points[i].x;
        return points[points.length-1].x;
    }

    double median() {
        int n = points.length;
        double total = 0.0;
        for(int i=0;i<n-1;i++) total += segmentArea(points[i], points[i+1]);
        if(!(total > 0.0)) return 0.5 * (smallestOfMaximum() + largestOfMaximum());
        double target = 0.5 * total;
        double cum = 0.0;
        for(int i=0;i<n-1;i++) {
            Point p = points[i];
            Point q = points[i+1];
            double s = segmentArea(p, q);
            if(s <= 0.0) continue;
            if(cum + s >= target) {
                // Area from p.x to p.x+t is p.y*t + k*t*t/2 with slope k; solved for t in a form
                // that also holds for k = 0.
                double r = target - cum;
                double dx = q.x - p.x;
                double k = (q.y - p.y) / dx;
                double t = 2.0 * r / (p.y + Math.sqrt(Math.max(0.0, p.y * p.y + 2.0 * k * r)));
                return p.x + Math.max(0.0, Math.min(dx, t));
            }
            cum += s;
        }
        for(int i=n-1;i>0;i--) if(segmentArea(points[i-1], points[i]) > 0.0) return points[i].x;
        return points[n-1].x;
    }

    private static double segmentArea(Point p, Point q) {
        return 0.5 * (q.x - p.x) * (p.y + q.y);
    }
}
