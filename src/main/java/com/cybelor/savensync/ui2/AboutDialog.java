/*
 * Builds a modal About window that shows, from top to bottom, a bordered logo label inside its own
 * panel, an application-information label, a version label, a thin separator and a panel holding a
 * Close button. The constructor creates every part, sets its text and lays it out with a
 * GroupLayout, then packs the window, so the dialog is ready to show once constructed. The button
 * and the labels are public fields, so code that holds the dialog can change their text or icon
 * and attach listeners before showing it.
 */
package com.cybelor.savensync.ui2;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * About Dialog
 */
public final class AboutDialog extends JDialog {
    /**
     * The constructor adds no ActionListener, so clicking this button does only what listeners
     * added through this field do.
     */
    public JButton closeButton;
    private JPanel spacerPanel;
    private JPanel logoPanel;
    private JPanel buttonPanel;
    private JSeparator separator;
    public JLabel appInfoLabel;
    public JLabel versionLabel;
    /**
     * logoLabel is not placed in the main layout directly; it sits in logoPanel, whose default
     * FlowLayout centres it at its preferred size while the panel itself stretches.
     */
    public JLabel logoLabel;

    public AboutDialog(Frame parent, boolean modal) {
        // Passing true makes the dialog modal, so setVisible(true) blocks its caller until the
        // dialog is hidden or disposed.
        super(parent, true);
        spacerPanel = new JPanel();
        appInfoLabel = new JLabel();
        separator = new JSeparator();
        logoPanel = new JPanel();
        logoLabel = new JLabel();
        versionLabel = new JLabel();
        buttonPanel = new JPanel();
        closeButton = new JButton();
        javax.swing.GroupLayout spacerPanelLayout = new javax.swing.GroupLayout(
                spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout
                .setHorizontalGroup(spacerPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 100, Short.MAX_VALUE));
        spacerPanelLayout
                .setVerticalGroup(spacerPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 100, Short.MAX_VALUE));
        // Closing through the window frame disposes the dialog and releases its native resources
        // rather than only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About ");
        appInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        appInfoLabel.setText("App Information");
        logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        logoLabel.setText("Peer Logo");
        logoLabel.setBorder(BorderFactory.createEtchedBorder());
        logoPanel.add(logoLabel);
        versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        versionLabel.setText("jLabel1");
        closeButton.setText("Close");
        // As with the logo, the button keeps its preferred size and is centred by buttonPanel's
        // default FlowLayout.
        buttonPanel.add(closeButton);
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
                getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally all five parts share one column between container gaps, each with preferred
        // width 112 and no practical maximum, so they widen together: a dialog 50 pixels wider
        // makes each part 50 pixels wider.
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(
                                                logoPanel,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                112, Short.MAX_VALUE)
                                        .addComponent(
                                                appInfoLabel,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                112, Short.MAX_VALUE)
                                        .addComponent(
                                                versionLabel,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                112, Short.MAX_VALUE)
                                        .addComponent(
                                                buttonPanel,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                112, Short.MAX_VALUE)
                                        .addComponent(
                                                separator,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                112, Short.MAX_VALUE))
                        .addContainerGap()));
        // Vertically the parts run top to bottom with related gaps. The separator is held at
        // exactly 2 pixels by its PREFERRED_SIZE minimum and maximum, while the other parts may
        // grow. Because there is no closing container gap, buttonPanel reaches the bottom edge.
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(logoPanel,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(appInfoLabel,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(versionLabel,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(separator,
                                javax.swing.GroupLayout.PREFERRED_SIZE, 2,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonPanel,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));
        // pack has to follow the layout setup because it sizes the window from the preferred sizes
        // that layout reports.
        pack();
    }
}
