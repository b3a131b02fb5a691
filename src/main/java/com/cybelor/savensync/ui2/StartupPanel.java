/*
 * Builds a startup-settings form: a single titled Startup Options box that fills the whole panel.
 * The box shows the login project name, a radio to disable the startup options with a folder link
 * beside it, a radio to launch the current project at login, and an indented Advanced Options box
 * of two radios and three checkboxes. The constructor creates the controls and sets their texts.
 * It then lays out the innermost box first, the Startup Options box around it next, and the panel
 * itself last. No listeners are attached here; the interactive controls and the project label are
 * public fields, so code that reacts to them or fills them in works through those fields from
 * outside.
 */
package com.cybelor.savensync.ui2;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Startup Configuration Panel
 */
public final class StartupPanel extends JPanel {
    /**
     * Heads the Advanced Options box on a row of its own; the two radios and the other two
     * checkboxes are indented beneath it.
     */
    public JCheckBox runAutomaticallyCheckBox;
    /**
     * Right-hand column of the Advanced Options box, on the same row as runScanRadio.
     */
    public JCheckBox runMinimizedCheckBox;
    /**
     * Right-hand column of the Advanced Options box, on the same row as runByScheduleRadio.
     */
    public JCheckBox quitWhenFinishedCheckBox;
    /**
     * Fixed caption that shares a baseline row with currentProjectLabel.
     */
    private JLabel loginProjectLabel;
    private JPanel startupOptionsPanel;
    private JPanel advancedOptionsPanel;
    /**
     * Its text is set once in the constructor; because the field is public, that text can be
     * replaced from outside.
     */
    public JLabel currentProjectLabel;
    /**
     * JXHyperlink is a button drawn as a link, so clicking it fires action events the way a button
     * does; this class registers no handler on it.
     */
    public JXHyperlink showStartupFolderLink;
    /**
     * Shares a row with showStartupFolderLink, which sits 18 pixels to its right.
     */
    public JRadioButton disableStartupRadio;
    /**
     * Sits alone on the row below disableStartupRadio, directly above the Advanced Options box.
     */
    public JRadioButton launchCurrentProjectRadio;
    /**
     * runScanRadio and runByScheduleRadio form the left column of the Advanced Options box,
     * indented under runAutomaticallyCheckBox.
     */
    public JRadioButton runScanRadio;
    public JRadioButton runByScheduleRadio;

    /**
     * The constructor creates all the controls first, then sets their texts, then builds the
     * layouts innermost first, because the Startup Options layout includes advancedOptionsPanel as
     * a single component.
     */
    public StartupPanel() {
        startupOptionsPanel = new javax.swing.JPanel();
        disableStartupRadio = new javax.swing.JRadioButton();
        loginProjectLabel = new javax.swing.JLabel();
        currentProjectLabel = new javax.swing.JLabel();
        launchCurrentProjectRadio = new javax.swing.JRadioButton();
        advancedOptionsPanel = new javax.swing.JPanel();
        runScanRadio = new javax.swing.JRadioButton();
        runByScheduleRadio = new javax.swing.JRadioButton();
        runAutomaticallyCheckBox = new javax.swing.JCheckBox();
        runMinimizedCheckBox = new javax.swing.JCheckBox();
        quitWhenFinishedCheckBox = new javax.swing.JCheckBox();
        showStartupFolderLink = new org.jdesktop.swingx.JXHyperlink();
        startupOptionsPanel.setBorder(javax.swing.BorderFactory
                .createTitledBorder("Startup Options"));
        disableStartupRadio.setText("Disable Startup Options");
        // Style 1 is Font.BOLD, so the caption is 11-point bold Tahoma; if that font is not
        // installed, Java falls back to its default logical font.
        loginProjectLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        loginProjectLabel.setText("Login Project:");
        // The RGB value (0, 0, 125) is a dark blue that sets the project name apart from the
        // caption beside it.
        currentProjectLabel.setForeground(new java.awt.Color(0, 0, 125));
        currentProjectLabel.setText("Test.sns (Current Project)");
        launchCurrentProjectRadio.setText("Launch Current Project at Login");
        // This titled border frames the nested run options as one group.
        advancedOptionsPanel.setBorder(javax.swing.BorderFactory
                .createTitledBorder("Advanced Options"));
        runScanRadio.setText("Run a scan");
        runByScheduleRadio.setText("Run by schedule");
        runAutomaticallyCheckBox.setText("Run automatically");
        runMinimizedCheckBox.setText("Run minimized");
        quitWhenFinishedCheckBox.setText("Quit when finished");
        // Built before startupOptionsPanel's layout, because that layout places this box as a
        // single component below the upper rows.
        javax.swing.GroupLayout advancedOptionsPanelLayout = new javax.swing.GroupLayout(
                advancedOptionsPanel);
        // As with every GroupLayout, this one is created for advancedOptionsPanel and must be set
        // on that same container; using it on another container fails when layout runs.
        advancedOptionsPanel.setLayout(advancedOptionsPanelLayout);
        // Horizontally runAutomaticallyCheckBox spans the box alone, with a preferred width of
        // 241. Below it, a fixed 21-pixel gap indents two columns separated by a related gap:
        // runScanRadio and runByScheduleRadio on the left, where runScanRadio prefers 105, then a
        // trailing-aligned column of quitWhenFinishedCheckBox and runMinimizedCheckBox, where
        // runMinimizedCheckBox prefers 115.
        advancedOptionsPanelLayout
                .setHorizontalGroup(advancedOptionsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                advancedOptionsPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                advancedOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                runAutomaticallyCheckBox,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                241,
                                                                Short.MAX_VALUE)
                                                        .addGroup(
                                                                advancedOptionsPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(21,
                                                                                21,
                                                                                21)
                                                                        .addGroup(
                                                                                advancedOptionsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                runScanRadio,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                105,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(
                                                                                                runByScheduleRadio,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE))
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                advancedOptionsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                quitWhenFinishedCheckBox,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(
                                                                                                runMinimizedCheckBox,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                115,
                                                                                                Short.MAX_VALUE))))
                                        .addContainerGap()));
        // Vertically the rows are the checkbox, then runScanRadio beside runMinimizedCheckBox,
        // then runByScheduleRadio beside quitWhenFinishedCheckBox, each pair aligned on its text
        // baseline. These baseline groups decide the pairing, not the order in which the
        // horizontal columns list their members. There is no top container gap, and the bottom gap
        // can grow to take any extra height.
        advancedOptionsPanelLayout
                .setVerticalGroup(advancedOptionsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                advancedOptionsPanelLayout
                                        .createSequentialGroup()
                                        .addComponent(runAutomaticallyCheckBox)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                advancedOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                runScanRadio)
                                                        .addComponent(
                                                                runMinimizedCheckBox))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                advancedOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                quitWhenFinishedCheckBox)
                                                        .addComponent(
                                                                runByScheduleRadio))
                                        .addContainerGap(
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));
        // In the layout below, the link sits on the same baseline as disableStartupRadio, 18
        // pixels to its right, and is held at its preferred size.
        showStartupFolderLink.setText("Show Startup Folder");
        // The middle layout places the Advanced Options box under the three upper rows of the
        // Startup Options box.
        javax.swing.GroupLayout startupOptionsPanelLayout = new javax.swing.GroupLayout(
                startupOptionsPanel);
        // Bound to startupOptionsPanel in the same way, so this layout cannot be shared with any
        // other container.
        startupOptionsPanel.setLayout(startupOptionsPanelLayout);
        // Horizontally the three upper rows start after a container gap and stack in a leading
        // column: the login caption followed by currentProjectLabel (preferred width 207, free to
        // grow), disableStartupRadio with the link 18 pixels to its right, and
        // launchCurrentProjectRadio. advancedOptionsPanel is indented by a fixed 31 pixels from
        // the box's left edge instead of the container gap the rows above use. A closing gap,
        // preferring 35 pixels with no practical maximum, follows both branches.
        startupOptionsPanelLayout
                .setHorizontalGroup(startupOptionsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING,
                                startupOptionsPanelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                startupOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING,
                                                                startupOptionsPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(31,
                                                                                31,
                                                                                31)
                                                                        .addComponent(
                                                                                advancedOptionsPanel,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE))
                                                        .addGroup(
                                                                startupOptionsPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addGroup(
                                                                                startupOptionsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addGroup(
                                                                                                startupOptionsPanelLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(
                                                                                                                loginProjectLabel)
                                                                                                        .addPreferredGap(
                                                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(
                                                                                                                currentProjectLabel,
                                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                                207,
                                                                                                                Short.MAX_VALUE))
                                                                                        .addGroup(
                                                                                                startupOptionsPanelLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(
                                                                                                                disableStartupRadio)
                                                                                                        .addGap(18,
                                                                                                                18,
                                                                                                                18)
                                                                                                        .addComponent(
                                                                                                                showStartupFolderLink,
                                                                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                                        .addComponent(
                                                                                                launchCurrentProjectRadio))))
                                        .addContainerGap(
                                                35, Short.MAX_VALUE)));
        // Vertically the caption and the project label share a baseline row, each held at 22
        // pixels tall. The disable row with the link on the same baseline follows, then the launch
        // radio, then advancedOptionsPanel, whose maximum is Short.MAX_VALUE, so extra height goes
        // into the Advanced Options box. A container gap closes the sequence, but none opens it.
        startupOptionsPanelLayout
                .setVerticalGroup(startupOptionsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                startupOptionsPanelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                startupOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                loginProjectLabel,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                22,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(
                                                                currentProjectLabel,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                22,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                startupOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                disableStartupRadio)
                                                        .addComponent(
                                                                showStartupFolderLink,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(
                                                launchCurrentProjectRadio)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(
                                                advancedOptionsPanel,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addContainerGap()));
        // The outer layout gives startupOptionsPanel the whole panel with no surrounding gaps, so
        // the titled border runs along the panel's edges.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the box fills the panel's full width and keeps stretching as the panel
        // widens.
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                startupOptionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Vertically the box likewise fills the full height, so resizing this panel resizes the
        // Startup Options box one to one, and inside the box the growth lands where its own layout
        // allows.
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                startupOptionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
}
