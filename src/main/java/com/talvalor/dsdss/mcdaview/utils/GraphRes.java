package com.talvalor.dsdss.mcdaview.utils;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Graphic resources shared by the views: icons loaded from the classpath and the palette of
 * alternative colours.
 */
public class GraphRes {
    /**
     * Loads an image resource relative to the package of base, as base.getResource(relPath) finds
     * it (a path starting with "/" is taken from the classpath root).
     * @param base class whose package the path is relative to
     * @param relPath resource path, e.g. "res/vf.png"
     * @return the loaded image
     */
    public static Image loadIcon(Class base, String relPath) {
        // ImageIcon waits until the image is loaded; an animated GIF keeps its frames.
        return new ImageIcon(base.getResource(relPath)).getImage();
    }

    /**
     * Builds one colour per alternative. The hues are spread evenly over the colour circle; with
     * more than eight colours every second one is darker, so neighbouring hues stay apart.
     * @param n number of colours
     * @return n distinct colours, an empty array for n = 0
     */
    public static Color[] generateColors(int n) {
        Color[] colors = new Color[n];
        for (int i = 0; i < n; i++) {
            float hue = (float) i / n;
            float brightness = (n > 8 && i % 2 == 1) ? 0.6f : 0.9f;
            colors[i] = Color.getHSBColor(hue, 0.8f, brightness);
        }
        return colors;
    }
}
