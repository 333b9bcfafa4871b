package com.talvalor.dsdss.pseudo3dplot.ui;

import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dAxisX;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dAxisY;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dSeries;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Pseudo-3D bar plot of a Pseudo3dPlotModel. The columns of the x axis run left to right and the
 * series stand one behind the other in depth, the first series at the back; each series is a row
 * of boxes in its colour, named at the right end of the row. When a series is selected in the
 * model, the other series fade and the selected one is outlined and shows its values.
 */
public class Pseudo3dPlot extends JPanel implements Observer {
    private static final int PAD = 8;
    /** Share of a column, and of a row in depth, that one box takes. */
    private static final double BOX_SHARE = 0.6;

    private Pseudo3dPlotModel model;
    private DecimalFormat format;

    // geometry of the last paint, used by project()
    private int originX, originY, frontW, frontH, depthX, depthY;
    private double min, max;

    public Pseudo3dPlot(Pseudo3dPlotModel model) {
        this(model, new DecimalFormat("0.00"));
    }

    /**
     * @param format format of the values shown on the selected series.
     */
    public Pseudo3dPlot(Pseudo3dPlotModel model, DecimalFormat format) {
        this.model = model;
        this.format = (format == null) ? new DecimalFormat("0.00") : format;
        setBackground(Color.white);
        setPreferredSize(new Dimension(400, 300));
        model.addObserver(this);
    }

    /**
     * Repaints when the model's selection or title changes.
     */
    public void update(Observable o, Object arg) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            paintPlot(g2);
        } finally {
            g2.dispose();
        }
    }

    private void paintPlot(Graphics2D g) {
        int w = getWidth();
        int h = getHeight();
        Pseudo3dAxisX axisX = model.getAxisX();
        Pseudo3dAxisY axisY = model.getAxisY();
        Font font = getFont();
        Font bold = font.deriveFont(Font.BOLD);
        FontMetrics fm = g.getFontMetrics(font);
        FontMetrics fmBold = g.getFontMetrics(bold);
        int lineH = fm.getHeight();

        // title
        int top = PAD;
        String title = model.getTitle();
        if (title != null && title.length() > 0) {
            g.setFont(bold);
            g.setColor(Color.black);
            String s = fit(fmBold, title, w - 2 * PAD);
            g.drawString(s, (w - fmBold.stringWidth(s)) / 2, top + fmBold.getAscent());
            top += fmBold.getHeight() + PAD / 2;
        }
        g.setFont(font);

        int cols = axisX.getCount();
        int rows = model.getSeriesCount();
        for (int k = 0; k < rows; k++) {
            cols = Math.max(cols, model.getSeries(k).size());
        }
        min = axisY.getMin();
        max = axisY.getMax();
        if (!(max > min)) {
            max = min + 1;
        }

        // margins: tick labels and y title at the left, series names at the right, column labels
        // and x title below, room for the value labels above
        String titleX = (axisX.getTitle() == null) ? "" : axisX.getTitle();
        String titleY = (axisY.getTitle() == null) ? "" : axisY.getTitle();
        int bottom = h - PAD - lineH - 2 - (titleX.length() > 0 ? lineH : 0);
        top += lineH;
        int guessTicks = Math.max(1, (bottom - top) / (2 * lineH));
        double step = tickStep(max - min, guessTicks);
        DecimalFormat tickFormat = tickFormat(step);
        int tickW = 0;
        for (double t = firstTick(step); t <= max + step * 1e-6; t += step) {
            tickW = Math.max(tickW, fm.stringWidth(tickFormat.format(t)));
        }
        int left = PAD + (titleY.length() > 0 ? lineH + 4 : 0) + tickW + 6;
        int namesW = 0;
        for (int k = 0; k < rows; k++) {
            namesW = Math.max(namesW, fmBold.stringWidth(name(k)));
        }
        namesW = Math.min(namesW, w / 4);
        int right = w - PAD - namesW - 6;

        int availW = right - left;
        int availH = bottom - top;
        // depth: about a text line per series, within a fifth to nearly half of the height, drawn
        // at a slope of 0.6
        double dy = Math.min(Math.max(rows * lineH, availH * 0.2), availH * 0.45);
        double dx = Math.min(dy / 0.6, availW * 0.35);
        depthX = (int) dx;
        depthY = (int) (dx * 0.6);
        frontW = availW - depthX;
        frontH = availH - depthY;
        if (cols == 0 || rows == 0 || frontW < 4 * cols || frontH < 2 * lineH) {
            return;
        }
        originX = left;
        originY = bottom;

        // walls and grid
        Color wallLine = new Color(190, 190, 190);
        fillFace(g, new Color(246, 246, 246), wallLine, new double[][]{{0, min, 0}, {frontW, min, 0}, {frontW, min, 1}, {0, min, 1}});
        fillFace(g, new Color(238, 238, 238), wallLine, new double[][]{{0, min, 0}, {0, min, 1}, {0, max, 1}, {0, max, 0}});
        fillFace(g, new Color(250, 250, 250), wallLine, new double[][]{{0, min, 1}, {frontW, min, 1}, {frontW, max, 1}, {0, max, 1}});
        int steps = (int) Math.floor((max - firstTick(step)) / step + 1e-6);
        for (int i = 0; i <= steps; i++) {
            double t = firstTick(step) + i * step;
            g.setColor(wallLine);
            drawLine3d(g, 0, t, 0, 0, t, 1);
            drawLine3d(g, 0, t, 1, frontW, t, 1);
            g.setColor(Color.black);
            int ty = projectY(t, 0);
            g.drawLine(originX - 3, ty, originX, ty);
            String s = tickFormat.format(t);
            g.drawString(s, originX - 5 - fm.stringWidth(s), ty - lineH / 2 + fm.getAscent());
        }
        g.setColor(Color.black);
        g.drawLine(originX, projectY(min, 0), originX, projectY(max, 0));
        g.drawLine(originX, originY, originX + frontW, originY);

        // boxes, back row first and left to right, so nearer boxes cover farther ones
        int selected = model.getSelectedSeries();
        double colW = frontW / (double) cols;
        double rowD = 1.0 / rows;
        for (int k = 0; k < rows; k++) {
            Pseudo3dSeries series = model.getSeries(k);
            double zc = depthOf(k, rows);
            double z0 = zc - rowD * BOX_SHARE / 2;
            double z1 = zc + rowD * BOX_SHARE / 2;
            Color c = (series.getColor() == null) ? Color.gray : series.getColor();
            if (selected >= 0 && selected != k) {
                // faded and see-through, so the selected row shows behind it
                c = blend(c, Color.white, 0.5);
                c = new Color(c.getRed(), c.getGreen(), c.getBlue(), 70);
            }
            for (int j = 0; j < series.size(); j++) {
                double v = value(series, j);
                if (Double.isNaN(v)) {
                    continue;
                }
                double x0 = (j + (1 - BOX_SHARE) / 2) * colW;
                double x1 = (j + (1 + BOX_SHARE) / 2) * colW;
                drawBox(g, c, selected == k, x0, x1, z0, z1, v);
            }
        }

        // values of the selected series, over everything, where a column is wide enough
        if (selected >= 0) {
            Pseudo3dSeries series = model.getSeries(selected);
            double zc = depthOf(selected, rows);
            for (int j = 0; j < series.size(); j++) {
                double v = value(series, j);
                if (Double.isNaN(v)) {
                    continue;
                }
                String s = format.format(v);
                if (fm.stringWidth(s) > colW) {
                    continue;
                }
                int sx = projectX((j + 0.5) * colW, zc);
                int sy = projectY(v, zc) - 4;
                int sw = fm.stringWidth(s);
                g.setColor(new Color(255, 255, 255, 210));
                g.fillRect(sx - sw / 2 - 2, sy - fm.getAscent(), sw + 4, fm.getAscent() + fm.getDescent());
                g.setColor(Color.black);
                g.drawString(s, sx - sw / 2, sy);
            }
        }

        // column labels and axis titles
        g.setColor(Color.black);
        for (int j = 0; j < cols; j++) {
            String s = fit(fm, (j < axisX.getCount()) ? axisX.getLabel(j) : "", (int) colW - 2);
            int sx = projectX((j + 0.5) * colW, 0);
            g.drawString(s, sx - fm.stringWidth(s) / 2, originY + 2 + fm.getAscent());
        }
        if (titleX.length() > 0) {
            String s = fit(fm, titleX, frontW);
            g.drawString(s, originX + (frontW - fm.stringWidth(s)) / 2, originY + 2 + lineH + fm.getAscent());
        }
        if (titleY.length() > 0) {
            String s = fit(fm, titleY, frontH);
            AffineTransform old = g.getTransform();
            g.translate(PAD + fm.getAscent(), originY - (frontH - fm.stringWidth(s)) / 2);
            g.rotate(-Math.PI / 2);
            g.drawString(s, 0, 0);
            g.setTransform(old);
        }

        // series names at the right end of their rows, front to back; a name that would overlap
        // the one drawn below it, or the selected one, is left out
        int selY = (selected >= 0) ? projectY(min, depthOf(selected, rows)) + fm.getAscent() / 2 : 0;
        int lastY = Integer.MAX_VALUE;
        for (int d = 0; d < rows; d++) {
            int k = rows - 1 - d;
            int sy = projectY(min, depthOf(k, rows)) + fm.getAscent() / 2;
            boolean room = lastY - sy >= lineH && (selected < 0 || Math.abs(sy - selY) >= lineH);
            if (k == selected || room) {
                Font f = (k == selected) ? bold : font;
                FontMetrics m = (k == selected) ? fmBold : fm;
                Color c = model.getSeries(k).getColor();
                g.setFont(f);
                g.setColor((c == null) ? Color.black : c.darker());
                g.drawString(fit(m, name(k), namesW), projectX(frontW, depthOf(k, rows)) + 6, sy);
                lastY = sy;
            }
        }
        g.setFont(font);
    }

    /**
     * Depth of the middle of series k's row: 0 is the front, 1 the back; series 0 is at the back.
     */
    private double depthOf(int k, int rows) {
        return (rows - 1 - k + 0.5) / rows;
    }

    private String name(int k) {
        String n = model.getSeries(k).getName();
        return (n == null) ? "" : n;
    }

    private double value(Pseudo3dSeries series, int j) {
        Double v = series.get(j);
        if (v == null || v.isNaN()) {
            return Double.NaN;
        }
        return Math.max(min, Math.min(max, v.doubleValue()));
    }

    private void drawBox(Graphics2D g, Color c, boolean highlight, double x0, double x1, double z0, double z1, double v) {
        Color edge = highlight ? Color.black : scale(c, 0.7);
        Stroke old = g.getStroke();
        if (highlight) {
            g.setStroke(new BasicStroke(1.5f));
        }
        // right side, top, then front
        fillFace(g, scale(c, 0.75), edge, new double[][]{{x1, min, z0}, {x1, min, z1}, {x1, v, z1}, {x1, v, z0}});
        fillFace(g, blend(c, Color.white, 0.3), edge, new double[][]{{x0, v, z0}, {x1, v, z0}, {x1, v, z1}, {x0, v, z1}});
        fillFace(g, c, edge, new double[][]{{x0, min, z0}, {x1, min, z0}, {x1, v, z0}, {x0, v, z0}});
        g.setStroke(old);
    }

    private void fillFace(Graphics2D g, Color fill, Color edge, double[][] corners) {
        Polygon p = new Polygon();
        for (int i = 0; i < corners.length; i++) {
            p.addPoint(projectX(corners[i][0], corners[i][2]), projectY(corners[i][1], corners[i][2]));
        }
        g.setColor(fill);
        g.fillPolygon(p);
        g.setColor(edge);
        g.drawPolygon(p);
    }

    private void drawLine3d(Graphics2D g, double xa, double va, double za, double xb, double vb, double zb) {
        g.drawLine(projectX(xa, za), projectY(va, za), projectX(xb, zb), projectY(vb, zb));
    }

    /**
     * Screen x of a point x pixels right of the front-left edge, at depth z (0 front, 1 back).
     */
    private int projectX(double x, double z) {
        return (int) Math.round(originX + x + z * depthX);
    }

    /**
     * Screen y of value v at depth z.
     */
    private int projectY(double v, double z) {
        return (int) Math.round(originY - (v - min) / (max - min) * frontH - z * depthY);
    }

    private double firstTick(double step) {
        return Math.ceil(min / step - 1e-9) * step;
    }

    /**
     * 1, 2 or 5 times a power of ten, giving at most count steps over the span.
     */
    private static double tickStep(double span, int count) {
        double raw = span / count;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        if (mag >= raw) {
            return mag;
        } else if (2 * mag >= raw) {
            return 2 * mag;
        } else if (5 * mag >= raw) {
            return 5 * mag;
        }
        return 10 * mag;
    }

    private static DecimalFormat tickFormat(double step) {
        int decimals = Math.max(0, (int) Math.ceil(-Math.log10(step) - 1e-9));
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
        }
        for (int i = 0; i < decimals; i++) {
            pattern.append('0');
        }
        return new DecimalFormat(pattern.toString());
    }

    /**
     * Mix of two colours, share being b's part; keeps a's transparency.
     */
    private static Color blend(Color a, Color b, double share) {
        return new Color((int) (a.getRed() * (1 - share) + b.getRed() * share),
                (int) (a.getGreen() * (1 - share) + b.getGreen() * share),
                (int) (a.getBlue() * (1 - share) + b.getBlue() * share), a.getAlpha());
    }

    /**
     * Darker (f below 1) copy of a colour, keeping its transparency.
     */
    private static Color scale(Color c, double f) {
        return new Color((int) (c.getRed() * f), (int) (c.getGreen() * f), (int) (c.getBlue() * f), c.getAlpha());
    }

    /**
     * The text when it fits the width, else its longest start that fits followed by "..".
     */
    private static String fit(FontMetrics fm, String text, int width) {
        if (text == null) {
            return "";
        }
        if (fm.stringWidth(text) <= width) {
            return text;
        }
        for (int n = text.length() - 1; n > 0; n--) {
            String s = text.substring(0, n) + "..";
            if (fm.stringWidth(s) <= width) {
                return s;
            }
        }
        return "";
    }
}
