/*
 * Holds a piecewise-linear curve as a vector of points and can either check it or repair it into a
 * single-peaked shape. The shape has y within 0 to 1, x never decreasing and both ends at height
 * 0, with no rise after the first fall, a peak of 1, and no point lying on the straight line
 * between its neighbours. The four fix methods share one flag that decides whether they only
 * report a problem or also change the points, and each returns true when it found something. The
 * check entry point and the repair entry point run them in the same order: Y, X, heights,
 * redundant.
 */
package jallevo.core;

import java.util.Vector;

import jallevo.table.mfHelper;

import org.jsimple.viz.grid.Point;

public class PiecewiseModel extends JalleVoModel {

    /**
     * The vector is held by reference, not copied, so a caller that passes one in sees every
     * repair made to it.
     */
    private Vector<Point> point = new Vector<Point>();
    /**
     * When this is false, the fix methods only detect problems. When it is true, they also modify
     * the points.
     */
    private boolean flagIsTurnToConvex = false;   

    public PiecewiseModel() {
        
    }

    public PiecewiseModel(Vector<Point> pnt) {
        // Needs at least one point, since firstElement throws on an empty vector.
        super(pnt.firstElement().x, 0, pnt.lastElement().x, 1.);
        if (pnt.size() <4) {
        }
        point = pnt;
        
        
        flagIsTurnToConvex = true;
        fixYCoords();
        fixXCoords();
        fixHeights();
        fixRedundant();
    }

    public boolean isConvexAndNormolized() {        
        flagIsTurnToConvex = false;
        // Each result is stored before the test, so all four checks run even after one has
        // reported a problem. The flag stays false afterwards.
        boolean fl1 = fixYCoords();
        boolean fl2 = fixXCoords();
        boolean fl3 = fixHeights();
        boolean fl4 = fixRedundant();
        
        if (fl1 || fl2 || fl3|| fl4 )
            return false;
        else
            return true;
        
    }
    public void turnToConvexAndNormolized() {        
        flagIsTurnToConvex = true;
        fixYCoords();
        fixXCoords();
        fixHeights();  
        fixRedundant();        
        
    }

    /**
     * Replaces the whole vector without running any repair. pmin and pmax become the first and
     * last points, not the lowest and highest.
     */
    public void setPoints(Vector<Point> pnt) {
        point = pnt;
        pmax = pnt.lastElement();
        pmin = pnt.firstElement();        
    }

    public void deletePoint(int ind) {
        point.remove(ind);
    }

    /**
     * Keeps x ascending by inserting before the first point with a larger x, so x 0,2,5 plus 3
     * gives 0,2,3,5. A point whose x already exists is dropped, and one beyond every other point
     * is appended.
     */
    public void addPoint(Point newPoint) {
        boolean inserted = false;
        for (int i = 0; i< point.size();i++){
            Point p = point.get(i);
            if (p.x==newPoint.x) {inserted = true; break;}
            if (p.x > newPoint.x) {
                point.add(i, newPoint);
                inserted = true;
                break;
            }
        }
        if (!inserted) point.add(newPoint);
    }

    /**
     * Inserts a new point with the same coordinates as point i at position i, which shifts the old
     * point to i+1.
     */
    public void addPoint(int i) {
        point.add(i, new Point(point.get(i).getX(), point.get(i).getY()));
    }

    public Point getPoint(int i) {
        return point.get(i);
    }

    @Override
    public Vector getPoints() {
        return point;
    }

    @Override
    public boolean canMoveXDirection(double newVal, int ind) {
        //Начало графика
        if (ind == 0) {
            double xright = point.get(ind + 1).getX();
            if (newVal > xright) {
                mfHelper.showWarningMessageLeftRight(newVal, getPmin().getX(), xright);
                return false;
            }
            return true;
        }
        
        //Конец графика
        if (ind == point.size() - 1) {
            //нельзя сместить левее предыдущей точки
            double xleft = point.get(ind - 1).getX();
            if (newVal < xleft) {
                mfHelper.showWarningMessageLeftRight(newVal, xleft, getPmax().getX());
                return false;
            }
            return true;
        }
        
        //В остальных случаях
        double xleft = point.get(ind - 1).getX();
        double xright = point.get(ind + 1).getX();
        if ((Math.abs(newVal - getPmax().getX()) < 1E-100) || (Math.abs(newVal - getPmin().getX()) < 1E-100)) {
            mfHelper.showWarningMessageLeftRight(newVal, xleft, xright);
            return false;
        }
        return true;
    }

    /**
     * Divides every y by the largest y, so heights 0,2,4,0 become 0,0.5,1,0. New Point objects are
     * built, so the old ones are left untouched.
     */
    public void normolise() {
        double hgt = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < point.size(); i++) {
            if (point.get(i).y > hgt) {
                hgt = point.get(i).y;
            }
        }
        Vector<Point> pnt = new Vector<Point>();
        for (int i = 0; i < point.size(); i++) {
            double norm = point.get(i).y / hgt;
            pnt.add(new Point(point.get(i).x, norm));
        }
        pmax = pnt.lastElement();
        pmin = pnt.firstElement();           
        point = pnt;
    }

    @Override
    public void setPointX(int i, double x) {
        point.get(i).x = x;
        Point mm = point.get(0);
        for (int j = 0; j < point.size(); j++) {
            if (mm.getY() > point.get(j).getY()) {
                mm = point.get(j);
            }
        }
        setPmin(mm);
    }

    @Override
    public void setPointY(int i, double y) {
        point.get(i).y = y;
        Point mm = point.get(0);
        for (int j = 0; j < point.size(); j++) {
            if (mm.getY() < point.get(j).getY()) {
                mm = point.get(j);
            }
        }
        setPmax(mm);
    }

    /**
     * The end points must stay exactly at height 0. Inner points may take any non-negative height,
     * including values above 1.
     */
    @Override
    public boolean canMoveYDirection(double newVal, int ind) {
        if (ind==0 || ind==point.size()-1 ) {
            if (newVal!=0D) return false;
            else return true;
        }
        else {
            if (newVal<0D) return false;
            else return true;            
        }
    }

    /**
     * Returns the x of the first point whose y is exactly 1, or 1 when no point has that height.
     */
    @Override
    public double getC0() {
        Vector <Point> pnts = getPoints();
        for (int i = 0; i < pnts.size(); i++) {
            Point pnt = pnts.get(i);
            if (pnt.getY()==1D) return pnt.getX();
        }
        return 1;
    }
    
    /**
     * Flags any y outside 0 to 1. In repair mode it clamps that y to the nearer bound, so 1.3
     * becomes 1 and -0.2 becomes 0.
     */
    protected boolean fixYCoords() {
        boolean fl = false;
        for (int i=0;i<point.size();i++) {
            Point p = point.get(i);
            if (p.y>1) {
                if (flagIsTurnToConvex) {
                    p.y=1D;
                }
                fl = true;                
            }
            else if (p.y<0) {
                if (flagIsTurnToConvex) {
                    p.y=0D;
                }
                fl = true;                
            }
                
        }
        return fl;
    }
    /**
     * The reference is the last accepted point, not the direct neighbour. For x 0,2,1,1.5,3, both
     * 1 and 1.5 are marked because the reference stays at 2.
     */
    protected boolean fixXCoords() {
        boolean fl = false;
        Point p1 = point.get(0);
        Vector <Point> toRemove = new Vector<Point>();
        for (int i=1;i<point.size();i++) {
            Point p2 = point.get(i);            
            if (p2.x<p1.x) {
                toRemove.add(p2);
                fl = true;
            }
            else
                p1 = new Point(p2.x,p2.y);
        }
        
        // Removal waits until the scan has finished, so the loop's indices stay valid. It happens
        // only in repair mode.
        if (flagIsTurnToConvex) {
            for (int i=0;i<toRemove.size();i++) {
                Point p =toRemove.get(i);  
                point.remove(p);
            }
        }
        
        

        return fl;
        
    }
    protected boolean fixHeights() {
        boolean fl = false;
        Point p1 = point.get(0);
        
        
        
        // A non-zero start gets an extra point inserted in front of it, at the same x with height
        // 0. The end is handled the same way below.
        if (p1.y!=0D) {
            if (flagIsTurnToConvex) {
                point.add(0, new Point (p1.x, 0D));
            }
            fl = true;
        }
        Point pn = point.get(point.size()-1);
        if (pn.y!=0D) {
            if (flagIsTurnToConvex) {
                point.add (new Point (pn.x, 0D));
            }
            fl = true;
        }
        
        //ищем точки, где график снова растёт после спада
        Vector <Point> toRemove = new Vector<Point>();
        // Once any descent has been seen, each later point higher than the last kept one is
        // marked. Heights 0,1,0.5,0.8,0.6,0 mark both 0.8 and 0.6, because the reference stays at
        // 0.5.
        boolean goingDown = false;
        p1 = point.get(0);
        for (int i=1;i<point.size();i++) {
            Point p2 = point.get(i);
            if (p2.y<p1.y) {
                goingDown = true;
            }
            if (goingDown&& (p2.y>p1.y)) {
                toRemove.add(p2);
                fl = true;
            }
            else
                p1 = new Point(p2.x,p2.y);
        }
        
        
        if (flagIsTurnToConvex) {
            for (int i=0;i<toRemove.size();i++) {
                point.remove(toRemove.get(i));
            }
        }
        
        //выявляем высоту
        double max = Double.NaN;
        // Takes the height just before the first descent as the peak. If the curve never falls,
        // max stays NaN and no rescaling happens.
        p1 = point.get(0);
        for (int i=1;i<point.size();i++) {
            Point p2 = point.get(i);
            if (p2.y<p1.y) {
                max = p1.y;
                break;
            }
            p1 = new Point(p2.x,p2.y);
        }
        
        if ((new Double(max)).equals(1D) ) max = Double.NaN;
        
        //если не субнормальное нечто
        if (!Double.isNaN(max)) { 
            // Every point at exactly the peak height is raised to 1, so a plateau at 0.7 becomes a
            // plateau at 1 while lower points keep their heights.
            for (int i=0;i<point.size();i++) {
                Point p = point.get(i);
                if (p.y==max) {
                    if (flagIsTurnToConvex) {
                        p.y=1D;                        
                    }
                    fl = true;
                }
            }
        }
        
        // In repair mode, snaps heights within 0.005 of 1 to exactly 1. This pass never sets the
        // result flag.
        for (int i=0;i<point.size();i++) {
            Point p = point.get(i);
            if (Math.abs(p.y-1D)<0.005 && flagIsTurnToConvex ) {
                p.y=1D;                        
            }
        }  
        
        return fl;           
    }
    
    /**
     * Finds middle points lying on the segment between their neighbours, detected when the two
     * short sides of the triangle add up to the long side within 1E-4.
     */
    protected boolean fixRedundant() {
        int i =0;
        boolean fl = false;
        while(i < (point.size() -2)) {
            Point p1 = point.get(i);
            Point p2 = point.get(i+1);
            Point p3 = point.get(i+2);
            // For (0,0),(1,0.5),(2,1), len12 and len23 are about 1.118 and len13 about 2.236, so
            // the difference is 0 and the middle point goes. A point equal to its predecessor also
            // goes, since len12 is 0 and len23 equals len13.
            double len12 = Math.sqrt(Math.pow(p2.x-p1.x,2.0) + Math.pow(p2.y-p1.y,2.0));
            double len13 = Math.sqrt(Math.pow(p3.x-p1.x,2.0) + Math.pow(p3.y-p1.y,2.0));
            double len23 = Math.sqrt(Math.pow(p3.x-p2.x,2.0) + Math.pow(p3.y-p2.y,2.0));
            if (len12 + len23 - len13 < 1.0E-4) { // Fuzz factor
                fl = true;
                // After a removal, i stays put, so the next point is tested against the same left
                // neighbour. In check mode i must advance instead, or the loop would never end.
                if (flagIsTurnToConvex) {
                    point.remove(p2);
                } else {
                    i++;
                }
                
            } else {
                i++;
            }
        }
        return fl;
    }
}
