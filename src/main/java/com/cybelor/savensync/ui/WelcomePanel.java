/*
 * Shows a centred HTML welcome message, ending in a red instruction to click Next, on a
 * transparent panel; the message is fixed here and no part of the panel is public.
 */
package com.cybelor.savensync.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

public final class WelcomePanel extends JPanel {

    /* Components */
    private JPanel innerPanel;
    private JLabel welcomeLabel;

    public WelcomePanel() {
        innerPanel = new JPanel();
        welcomeLabel = new JLabel();

        setOpaque(false);

        innerPanel.setBackground(new Color(255, 255, 255));
        innerPanel.setOpaque(false);

        welcomeLabel.setFont(new Font("Verdana", Font.PLAIN, 14));
        welcomeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        welcomeLabel.setText("<html>Welcome to the Acme Memory Stick Backup Utility powered by FileKeeper.<br><br>This utility will back up your Acme Memory Stick to a folder on your hard drive.<br><br><b><font color=\"red\">Click Next to continue</font></b>");
        // Top alignment keeps the text at the top of the label's fixed-height box instead of
        // centred in it, so any spare label height falls below the message.
        welcomeLabel.setVerticalAlignment(SwingConstants.TOP);
        welcomeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        welcomeLabel.setVerifyInputWhenFocusTarget(false);
        welcomeLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout innerPanelLayout = new GroupLayout(innerPanel);
        innerPanel.setLayout(innerPanelLayout);
        // The label fills the inner panel's width from a preferred 308, and its text is centred in
        // that width.
        innerPanelLayout.setHorizontalGroup(
                innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, welcomeLabel, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE));
        // A gap growing from 29 sits above the label, whose height is fixed at 183, so extra
        // height pushes the message toward the bottom.
        innerPanelLayout.setVerticalGroup(
                innerPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, innerPanelLayout.createSequentialGroup().addContainerGap(29, Short.MAX_VALUE).add(welcomeLabel, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner panel fills this panel both ways.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
}
