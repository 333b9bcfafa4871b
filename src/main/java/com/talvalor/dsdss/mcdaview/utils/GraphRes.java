package com.talvalor.dsdss.mcdaview.utils;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Graphic resources shared by the views: icons loaded from the classpath and the palette of
 * alternative colours.
 */
public class GraphRes {
    /** Size of the blank image that stands in for a missing icon. */
    private static final int BLANK_SIZE = 16;

    /**
     * Loads an image resource relative to the package of base, as base.getResource(relPath) finds
     * it (a path starting with "/" is taken from the classpath root). Never returns null: a missing
     * or unreadable resource gives a blank transparent image, because callers wrap the result in
     * an ImageIcon directly.
     * @param base class whose package the path is relative to
     * @param relPath resource path, e.g. "res/vf.png"
     * @return the loaded image, or a blank one
     */
    public static Image loadIcon(Class base, String relPath) {
        URL url = base.getResource(relPath);
        if (url != null) {
            // ImageIcon waits until the image is loaded; an animated GIF keeps its frames.
            ImageIcon icon = new ImageIcon(url);
            if (icon.getImageLoadStatus() == MediaTracker.COMPLETE)
                return icon.getImage();
        }
        return new BufferedImage(BLANK_SIZE, BLANK_SIZE, BufferedImage.TYPE_INT_ARGB);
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
