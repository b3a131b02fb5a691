/*
 * Lays out a fixed-size 702 by 496 main body. A row of three slots (left, center, right) is filled
 * by outside code with other panels, with a trial-status line under it and Help, Update, Back,
 * Next and Exit buttons along the bottom. Buttons, label and slots are public, so outside code
 * attaches actions and swaps content; nothing here handles a click. The layout nests three levels:
 * the slots inside bodyPanel, bodyPanel with the label and buttons inside buttonPanel, and
 * buttonPanel inside this panel.
 */
package com.cybelor.savensync.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class MainPanel extends JPanel {

    public JPanel centerPanel;
    public JButton backButton;
    public JButton exitButton;
    public JButton helpButton;
    public JButton nextButton;
    public JButton updateButton;
    public JPanel bodyPanel;
    public JLabel trialLabel;
    public JPanel leftPanel;
    private JPanel buttonPanel;
    public JPanel rightPanel;

    public MainPanel() {
        buttonPanel = new JPanel();
        helpButton = new JButton();
        updateButton = new JButton();
        backButton = new JButton();
        nextButton = new JButton();
        exitButton = new JButton();
        trialLabel = new JLabel();
        bodyPanel = new JPanel();
        rightPanel = new JPanel();
        leftPanel = new JPanel();
        centerPanel = new JPanel();

        // Minimum, maximum and preferred sizes are all equal, so layouts that honour them keep the
        // panel at exactly 702 by 496.
        setMaximumSize(new Dimension(702, 496));
        setMinimumSize(new Dimension(702, 496));
        setOpaque(false);
        setPreferredSize(new Dimension(702, 496));

        buttonPanel.setOpaque(false);

        helpButton.setFont(new Font("Verdana", Font.PLAIN, 11));
        helpButton.setText("Help");
        // The layout below overrides this 70 width and fixes each button at 85 wide; the 25 height
        // still applies.
        helpButton.setPreferredSize(new Dimension(70, 25));

        updateButton.setFont(new Font("Verdana", Font.PLAIN, 11));
        updateButton.setText("Update");
        updateButton.setToolTipText("Check for Software Updates for this Utility");
        updateButton.setPreferredSize(new Dimension(70, 25));

        backButton.setFont(new Font("Verdana", Font.PLAIN, 11));
        backButton.setText("Back");
        backButton.setPreferredSize(new Dimension(70, 25));

        nextButton.setFont(new Font("Verdana", Font.PLAIN, 11));
        nextButton.setText("Next");
        nextButton.setPreferredSize(new Dimension(70, 25));

        exitButton.setFont(new Font("Verdana", Font.PLAIN, 11));
        exitButton.setText("Exit");
        exitButton.setPreferredSize(new Dimension(70, 25));

        trialLabel.setFont(new Font("Verdana", Font.PLAIN, 11));
        trialLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // HTML text; the public field lets outside code replace the whole string.
        trialLabel.setText("<html> Trial Version - <font color = \"red\"> X </font> days remaining");

        bodyPanel.setOpaque(false);

        rightPanel.setOpaque(false);
        // Each slot uses BorderLayout, so a child added without a constraint goes to CENTER and
        // fills the slot; adding another to CENTER changes which one is laid out.
        rightPanel.setLayout(new BorderLayout());

        leftPanel.setOpaque(false);
        leftPanel.setLayout(new BorderLayout());

        centerPanel.setOpaque(false);
        centerPanel.setLayout(new BorderLayout());

        GroupLayout bodyPanelLayout = new GroupLayout(bodyPanel);
        bodyPanel.setLayout(bodyPanelLayout);
        // The left and right slots keep their children's preferred widths, and the center slot,
        // preferred 670, takes every spare pixel; vertically all three stretch together from a
        // preferred 212.
        bodyPanelLayout.setHorizontalGroup(bodyPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, bodyPanelLayout.createSequentialGroup().add(leftPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(centerPanel, GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(rightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        bodyPanelLayout.setVerticalGroup(bodyPanelLayout.createParallelGroup(GroupLayout.LEADING).add(rightPanel, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE).add(leftPanel, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE).add(centerPanel, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // Two rows share the width: the body row between container gaps, and a right-aligned block
        // ending 19 pixels from the edge. In that block the trial label is fixed at 247 wide. The
        // button row starts with a fixed 150 gap, then Help and Update, then a gap growing from 90
        // that pushes Back, Next and Exit to the right. Every button is 85 wide, so with the
        // standard gaps left out that row prefers 150 + 5×85 + 90 = 665.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, buttonPanelLayout.createSequentialGroup().add(buttonPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(buttonPanelLayout.createSequentialGroup().addContainerGap().add(trialLabel, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)).add(buttonPanelLayout.createSequentialGroup().add(150, 150, 150).add(helpButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(updateButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 90, Short.MAX_VALUE).add(backButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(nextButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(exitButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))).add(19, 19, 19)).add(buttonPanelLayout.createSequentialGroup().addContainerGap().add(bodyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        // From top to bottom: a gap growing from 20, the body at preferred height, a fixed 18, the
        // trial label, then the two button groups with their tops aligned and each group on a
        // shared baseline.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap(20, Short.MAX_VALUE).add(bodyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(trialLabel).addPreferredGap(LayoutStyle.RELATED).add(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(buttonPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(updateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(buttonPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(exitButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(backButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap()));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // A fixed 84 sits above the content, which keeps its preferred height, and a bottom gap
        // starting at 105 takes any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(84, 84, 84).add(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(105, Short.MAX_VALUE)));
    }
}
