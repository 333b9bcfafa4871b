/*
 * Draws the weight sensitivity line chart into a given rectangle: a value axis, a 0 to 1 weight
 * axis below it, a dashed line at the base weight, one line per alternative and a solid line with
 * dots at the current weight. draw does nothing when the model is missing or invalid, or when the
 * plot area is under 10 pixels.
 */
package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Score of every alternative as a line over the weight of the varied criterion,
 * with the base weight (dashed) and the current weight marked.
 */
public class RendererLines extends Renderer {
    private static final int MARGIN = 8;
    /**
     * Five intervals on the weight axis give six labels: 0.0, 0.2, and so on up to 1.0.
     */
    private static final int WEIGHT_STEPS = 5;
    
    private static final Stroke LINE_STROKE = new BasicStroke(2f);
    private static final Stroke DASH_STROKE = new BasicStroke(1f,
            BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f);
    
    public RendererLines(DataModel model) {
        super(model);
    }
    
    @Override
    public void draw(Graphics2D g2, int x, int y, int w, int h) {
        if (dataModel == null || !dataModel.isValid())
            return;
        
        FontMetrics fm = g2.getFontMetrics();
        // The range spans every alternative's scores at all points, so the value axis stays fixed
        // while the current weight moves. It must be set before getLabelsWidth, which reads it.
        setRange(dataModel.getMinValue(), dataModel.getMaxValue());
        
        // Поле графика: слева подписи значений, снизу подписи весов
        int left = x + MARGIN + getLabelsWidth(fm) + 4;
        int top = y + MARGIN + fm.getHeight();
        int pw = x + w - 2 * MARGIN - left;
        // One text line is left below the plot for the weight labels.
        int ph = y + h - MARGIN - fm.getHeight() - top;
        
        if (pw < 10 || ph < 10)
            return;
        
        drawValueAxis(g2, left, top, pw, ph);
        
        // Шкала весов от 0 до 1
        for (int i = 0; i <= WEIGHT_STEPS; i++) {
            double wv = (double) i / WEIGHT_STEPS;
            double px = toX(wv, left, pw);
            
            // There is no grid line at weight 0, where the value axis line already runs.
            if (i > 0) {
                g2.setPaint(Color.lightGray);
                g2.draw(new Line2D.Double(px, top, px, top + ph));
            }
            
            String txt = formatTick(wv, 1.0 / WEIGHT_STEPS);
            g2.setPaint(Color.black);
            g2.drawString(txt, (float) (px - fm.stringWidth(txt) / 2.0),
                    top + ph + fm.getAscent() + 2);
        }
        g2.setPaint(Color.black);
        g2.drawLine(left, top + ph, left + pw, top + ph);
        
        Stroke oldStroke = g2.getStroke();
        
        // Базовый вес
        double pxBase = toX(dataModel.getWeightBase(), left, pw);
        g2.setStroke(DASH_STROKE);
        g2.setPaint(Color.darkGray);
        g2.draw(new Line2D.Double(pxBase, top, pxBase, top + ph));
        
        // Линии альтернатив по точкам расчета
        int n = dataModel.getAlternativesCount();
        // There are at least two points, so np - 1 is never zero. With one computed point,
        // interpolate returns that point for both ends, giving a flat line.
        int np = Math.max(2, dataModel.getPointsCount());
        g2.setStroke(LINE_STROKE);
        for (int i = 0; i < n; i++) {
            Path2D.Double path = new Path2D.Double();
            for (int k = 0; k < np; k++) {
                // Vertices fall at the computed weights; for example, np = 11 gives 0, 0.1, and so
                // on up to 1.
                double wk = (double) k / (np - 1);
                double px = toX(wk, left, pw);
                double py = toY(dataModel.getValueAlt(i, wk), top, ph);
                if (k == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            g2.setPaint(dataModel.getColor(i));
            g2.draw(path);
        }
        
        // Текущий вес и значения альтернатив при нем
        double current = Math.max(0, Math.min(1, dataModel.getWeightCurrent()));
        // The current weight was clamped to [0, 1], so its line and dots stay inside the plot.
        double pxCurrent = toX(current, left, pw);
        g2.setStroke(oldStroke);
        g2.setPaint(Color.black);
        g2.draw(new Line2D.Double(pxCurrent, top, pxCurrent, top + ph));
        
        // A step of 0.01 gives two decimals, for example 0.35.
        String txt = formatTick(current, 0.01);
        float tx = (float) (pxCurrent - fm.stringWidth(txt) / 2.0);
        // The label is shifted so that it stays within the plot's width.
        tx = Math.max(left, Math.min(left + pw - fm.stringWidth(txt), tx));
        g2.drawString(txt, tx, top - 4);
        
        for (int i = 0; i < n; i++) {
            double py = toY(dataModel.getValueAlt(i, current), top, ph);
            Ellipse2D.Double dot = new Ellipse2D.Double(pxCurrent - 4, py - 4, 8, 8);
            g2.setPaint(dataModel.getColor(i));
            g2.fill(dot);
            g2.setPaint(Color.black);
            g2.draw(dot);
        }
    }
    
    private double toX(double wv, int left, int pw) {
        // Weight 0 maps to left and 1 to left + pw; with pw = 400, weight 0.25 lands 100 pixels
        // right of left.
        return left + wv * pw;
    }
}
