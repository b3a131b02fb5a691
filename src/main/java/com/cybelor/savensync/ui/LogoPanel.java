/*
 * Transparent panel that shows one image, set through setLogo, near its bottom-right corner.
 */
package com.cybelor.savensync.ui;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public final class LogoPanel extends JPanel {

    private JLabel placeholderLabel;
    public JLabel logoLabel;

    public LogoPanel() {
        placeholderLabel = new JLabel();
        logoLabel = new JLabel();

        placeholderLabel.setText("jLabel9");
        setBackground(new Color(255, 255, 255));
        setOpaque(false);

        GroupLayout logoPanelLayout = new GroupLayout(this);
        this.setLayout(logoPanelLayout);
        // A left gap growing from 54 pushes the logo against the right edge, leaving a standard
        // gap there.
        logoPanelLayout.setHorizontalGroup(
                logoPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, logoPanelLayout.createSequentialGroup().addContainerGap(54, Short.MAX_VALUE).add(logoLabel).addContainerGap()));
        // A top gap growing from 83 pushes the logo down; its height is fixed at 147, with 23
        // below, whatever the image's own height.
        logoPanelLayout.setVerticalGroup(
                logoPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, logoPanelLayout.createSequentialGroup().addContainerGap(83, Short.MAX_VALUE).add(logoLabel, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE).add(23, 23, 23)));
    }

    /**
     * Replaces the displayed icon; passing null leaves the label empty.
     */
    public final void setLogo(ImageIcon icon) {
        logoLabel.setIcon(icon);
    }
}
