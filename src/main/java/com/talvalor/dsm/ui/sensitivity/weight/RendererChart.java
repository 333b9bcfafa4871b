package com.talvalor.dsm.ui.sensitivity.weight;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/**
 * Score of every alternative at the current weight as a bar. The score at the
 * base weight is marked with a dashed line across the bar.
 */
public class RendererChart extends Renderer {
    private static final int MARGIN = 8;
    private static final int MAX_BAR_WIDTH = 80;
    
    private static final Stroke DASH_STROKE = new BasicStroke(1f,
            BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 3f}, 0f);
    
    private DecimalFormat frmt = new DecimalFormat("#0.00#");
    
    public RendererChart(DataModel model) {
        super(model);
    }
    
    @Override
    public void draw(Graphics2D g2, int x, int y, int w, int h) {
        if (dataModel == null || !dataModel.isValid())
            return;
        
        FontMetrics fm = g2.getFontMetrics();
        // Шкала по всем точкам расчета, чтобы она не менялась при движении ползунка,
        // и с нулем, от которого строятся столбцы
        double min = Math.min(0, dataModel.getMinValue());
        double max = Math.max(0, dataModel.getMaxValue());
        setRange(min, max);
        
        // Место для подписей значений над столбцами (и под ними при отрицательных значениях)
        // и для названий альтернатив снизу
        int left = x + MARGIN + getLabelsWidth(fm) + 4;
        int top = y + MARGIN + fm.getHeight();
        int bottomSpace = MARGIN + fm.getHeight() + (lo < 0 ? fm.getHeight() : 0);
        int pw = x + w - MARGIN - left;
        int ph = y + h - bottomSpace - top;
        
        if (pw < 10 || ph < 10)
            return;
        
        drawValueAxis(g2, left, top, pw, ph);
        
        int n = dataModel.getAlternativesCount();
        double slot = (double) pw / n;
        double bw = Math.min(MAX_BAR_WIDTH, slot * 0.6);
        double y0 = toY(0, top, ph);
        
        Stroke oldStroke = g2.getStroke();
        
        for (int i = 0; i < n; i++) {
            double cx = left + slot * (i + 0.5);
            double v = dataModel.getValueAlt(i);
            double py = toY(v, top, ph);
            
            Rectangle2D.Double bar = new Rectangle2D.Double(cx - bw / 2,
                    Math.min(y0, py), bw, Math.abs(y0 - py));
            Color c = dataModel.getColor(i);
            g2.setPaint(c);
            g2.fill(bar);
            g2.setPaint(c.darker());
            g2.draw(bar);
            
            // Значение при базовом весе
            double pyBase = toY(dataModel.getValueAlt(i, dataModel.getWeightBase()), top, ph);
            g2.setStroke(DASH_STROKE);
            g2.setPaint(Color.black);
            g2.draw(new Line2D.Double(cx - bw / 2 - 4, pyBase, cx + bw / 2 + 4, pyBase));
            g2.setStroke(oldStroke);
            
            // Подпись значения за концом столбца и отметкой базового значения
            String txt = frmt.format(v);
            float tx = (float) (cx - fm.stringWidth(txt) / 2.0);
            if (v >= 0) {
                g2.drawString(txt, tx, (float) (Math.min(py, pyBase) - 3));
            } else {
                g2.drawString(txt, tx, (float) (Math.max(py, pyBase) + fm.getAscent() + 2));
            }
            
            String name = dataModel.getNameAlt(i);
            g2.drawString(name, (float) (cx - fm.stringWidth(name) / 2.0),
                    y + h - MARGIN - fm.getDescent());
        }
        
        // Нулевая линия
        g2.setPaint(Color.black);
        g2.draw(new Line2D.Double(left, y0, left + pw, y0));
    }
}
