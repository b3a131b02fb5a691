/*
 * Shows one image at its natural size. The constructor fixes the preferred, minimum, maximum and
 * current size to the image's dimensions, and paintComponent draws the image at the top-left
 * corner.
 */
package com.cybelor.savensync.ui3;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 
 * This class is used for displaying system independent images in the UI.
 */
public final class ImagePanel extends JPanel {
    private static final long serialVersionUID = 6347978214746602062L;

    private Image image;

    public ImagePanel(Image image) {
        super();
        this.image = image;

        // getWidth(null) returns -1 while an image is still loading, so the image must be fully
        // loaded before this runs.
        Dimension d = new Dimension(
                image.getWidth(null), 
                image.getHeight(null));
        this.setPreferredSize(d);
        this.setMinimumSize(d);
        this.setMaximumSize(d);
        this.setSize(d);
        this.setLayout(null);
    }

    @Override
    public final void paintComponent(Graphics g) {
        g.drawImage(image, 0, 0, null);
    }
}
