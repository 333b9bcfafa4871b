package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Flat button look for the rank and comparison cells: white, without the look-and-feel border,
 * focus ring or rollover, and with the text centred. Colours and borders set by the caller are
 * kept; only the look-and-feel defaults are replaced.
 */
public class RankButtonUI extends BasicButtonUI {

    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // A border or background coming from the look and feel is a UIResource; one set on the
        // button before setUI is not, and stays.
        if (b.getBorder() instanceof UIResource) {
            b.setBorder(null);
        }
        if (b.getBackground() == null || b.getBackground() instanceof UIResource) {
            b.setBackground(Color.WHITE);
        }
        b.setOpaque(true);
        b.setFocusPainted(false);
        b.setRolloverEnabled(false);
        b.setHorizontalAlignment(SwingConstants.CENTER);
        b.setVerticalAlignment(SwingConstants.CENTER);
    }
}
