/*
 * A transparent panel with a welcome label above two radio choices, express and advanced
 * configuration. These sit in an inner panel placed at the center of a BorderLayout. The label and
 * radios are public so other wizard code can read or change them. No listeners or button group are
 * set here.
 */
package com.cybelor.savensync.wizard.pages;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

public final class ConnectionTypePanel
extends JPanel {
    private JPanel innerPanel;
    public JLabel welcomeLabel;
    public JRadioButton advancedRadio;
    public JRadioButton expressRadio;

    public ConnectionTypePanel() {
        this.innerPanel = new JPanel();
        this.advancedRadio = new JRadioButton();
        this.expressRadio = new JRadioButton();
        this.welcomeLabel = new JLabel();
        // Turning off opacity on the panel and its children lets whatever lies behind them show
        // through.
        this.setOpaque(false);
        this.setLayout(new BorderLayout());
        this.innerPanel.setOpaque(false);
        this.advancedRadio.setText("<html><b>Advanced Configuration</b> - explaination");
        this.advancedRadio.setOpaque(false);
        this.expressRadio.setText("<html><b>Express Configuration (Recommended)</b>  - explaination");
        this.expressRadio.setOpaque(false);
        this.welcomeLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.welcomeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The text is HTML, so Swing wraps it within the 501-pixel width the layout gives the
        // label and renders the breaks and colored font.
        this.welcomeLabel.setText("<html>Welcome to the DataHaven configuration wizard.<br><br>This wizard will you to configure DataHaven to automatically backup your important files without your intervention.<br><br><font color=\"blue\">Select the type of configuration</font>");
        this.welcomeLabel.setVerticalAlignment(SwingConstants.TOP);
        this.welcomeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        this.welcomeLabel.setVerifyInputWhenFocusTarget(false);
        this.welcomeLabel.setVerticalTextPosition(SwingConstants.TOP);
        GroupLayout innerPanelLayout = new GroupLayout(this.innerPanel);
        this.innerPanel.setLayout(innerPanelLayout);
        // In org.jdesktop.layout, alignment 1 is LEADING, size -2 means preferred size, and 32767
        // lets the trailing gap grow; the label is fixed at 501 pixels and the radios are indented
        // 20.
        innerPanelLayout.setHorizontalGroup(innerPanelLayout.createParallelGroup(1).add(innerPanelLayout.createSequentialGroup().add(innerPanelLayout.createParallelGroup(1).add(innerPanelLayout.createSequentialGroup().addContainerGap().add(this.welcomeLabel, -2, 501, -2)).add(innerPanelLayout.createSequentialGroup().add(20, 20, 20).add(innerPanelLayout.createParallelGroup(1).add(this.advancedRadio).add(this.expressRadio)))).addContainerGap(-1, 32767)));
        // Vertically: label, an 18-pixel gap, express, an unrelated gap (1), then advanced, so
        // express shows first.
        innerPanelLayout.setVerticalGroup(innerPanelLayout.createParallelGroup(1).add(innerPanelLayout.createSequentialGroup().addContainerGap().add(this.welcomeLabel).add(18, 18, 18).add(this.expressRadio).addPreferredGap(1).add(this.advancedRadio).addContainerGap(13, 32767)));
        this.add(this.innerPanel, "Center");
    }

}
