package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;

/**
 * Draws the data of a DataModel into the given rectangle of SensitivityPanel.
 */
public abstract class Renderer {
    protected DataModel dataModel;
    
    // Шкала значений: границы и шаг
    protected double lo = 0;
    protected double hi = 1;
    protected double step = 0.2;
    
    public Renderer(DataModel model) {
        dataModel = model;
    }
    
    public abstract void draw(Graphics2D g2, int x, int y, int w, int h);
    
    /**
     * Sets the value axis to round bounds around [min, max].
     */
    protected void setRange(double min, double max) {
        step = getStep(max - min);
        lo = Math.floor(min / step + 1e-9) * step;
        hi = Math.ceil(max / step - 1e-9) * step;
        // All the values are equal
        if (hi - lo < step / 2) {
            lo -= step;
            hi += step;
        }
    }
    
    /**
     * @return the screen y of value v on the value axis of height ph starting at top
     */
    protected double toY(double v, int top, int ph) {
        return top + ph - (v - lo) / (hi - lo) * ph;
    }
    
    /**
     * @return the width of the widest label of the value axis
     */
    protected int getLabelsWidth(FontMetrics fm) {
        int n = (int) Math.round((hi - lo) / step);
        int res = 0;
        for (int i = 0; i <= n; i++) {
            res = Math.max(res, fm.stringWidth(formatTick(lo + i * step, step)));
        }
        return res;
    }
    
    /**
     * Draws the grid lines of the value axis across the plot and their labels left of it.
     */
    protected void drawValueAxis(Graphics2D g2, int left, int top, int pw, int ph) {
        FontMetrics fm = g2.getFontMetrics();
        int n = (int) Math.round((hi - lo) / step);
        
        for (int i = 0; i <= n; i++) {
            double v = lo + i * step;
            double py = toY(v, top, ph);
            
            g2.setPaint(Color.lightGray);
            g2.draw(new Line2D.Double(left, py, left + pw, py));
            
            String txt = formatTick(v, step);
            g2.setPaint(Color.black);
            g2.drawString(txt, left - 4 - fm.stringWidth(txt),
                    (float) (py + fm.getAscent() / 2.0 - 1));
        }
        
        g2.setPaint(Color.black);
        g2.drawLine(left, top, left, top + ph);
    }
    
    /**
     * A round step of the value axis: 1, 2 or 5 times a power of ten,
     * giving about five steps over the range.
     */
    protected static double getStep(double range) {
        if (range <= 0) {
            range = 1;
        }
        double raw = range / 5;
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / p;
        
        if (m <= 1) {
            return p;
        } else if (m <= 2) {
            return 2 * p;
        } else if (m <= 5) {
            return 5 * p;
        }
        return 10 * p;
    }
    
    /**
     * Label of a value on an axis with the given step: as many decimals as the step needs.
     */
    protected static String formatTick(double value, double step) {
        int digits = (int) Math.max(1, Math.ceil(-Math.log10(step) - 1e-9));
        StringBuilder pattern = new StringBuilder("0.");
        for (int i = 0; i < digits; i++) {
            pattern.append('0');
        }
        // A tick near zero is shown as 0, not as -0
        if (Math.abs(value) < step * 1e-6) {
            value = 0;
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
