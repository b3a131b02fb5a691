/*
 * Builds a form for choosing how a sync runs. Two bordered radio groups pick the source and target
 * connection types, and a scan configuration box holds a mode row, an options row and a details
 * label, with a warning label at the bottom. The constructor creates all components first, then
 * sets texts and borders, then builds each nested GroupLayout from the innermost panels outward
 * before the panel's own layout places the boxes. No state is read and no listeners are added
 * here; the public buttons, checkboxes and labels are left for whoever holds the panel to read or
 * update.
 */
package com.cybelor.savensync.ui2;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXRadioGroup;

public final class SyncOptionsPanel extends JPanel {
    /**
     * Serves as the bordered container for the four source buttons, which the GroupLayout set on
     * it below positions.
     */
    private JXRadioGroup sourceTypeGroup;
    /**
     * Public, like the other radio buttons, check boxes and labels, so the chosen connection type
     * and options can be read directly from the panel.
     */
    public JRadioButton sourceLocalRadio;
    public JRadioButton sourceS3Radio;
    public JRadioButton sourceFtpRadio;
    public JRadioButton sourceOnlineRadio;
    private JXRadioGroup targetTypeGroup;
    public JRadioButton targetLocalRadio;
    public JRadioButton targetS3Radio;
    public JRadioButton targetFtpRadio;
    public JRadioButton targetOnlineRadio;
    private JPanel scanConfigPanel;
    private JPanel modePanel;
    public JRadioButton standardModeRadio;
    public JRadioButton biDirectionalRadio;
    public JLabel scanModeDetailsLabel;
    private JPanel optionsPanel;
    public JCheckBox deletionsCheckBox;
    public JCheckBox overwriteCheckBox;
    public JLabel warningLabel;

    public SyncOptionsPanel() {
        sourceTypeGroup = new JXRadioGroup();
        sourceLocalRadio = new JRadioButton();
        sourceS3Radio = new JRadioButton();
        sourceFtpRadio = new JRadioButton();
        sourceOnlineRadio = new JRadioButton();
        targetTypeGroup = new JXRadioGroup();
        targetLocalRadio = new JRadioButton();
        targetS3Radio = new JRadioButton();
        targetFtpRadio = new JRadioButton();
        targetOnlineRadio = new JRadioButton();
        scanConfigPanel = new JPanel();
        modePanel = new JPanel();
        standardModeRadio = new JRadioButton();
        biDirectionalRadio = new JRadioButton();
        scanModeDetailsLabel = new JLabel();
        optionsPanel = new JPanel();
        deletionsCheckBox = new JCheckBox();
        overwriteCheckBox = new JCheckBox();
        warningLabel = new JLabel();

        sourceTypeGroup.setBorder(BorderFactory.createTitledBorder("Source Connection Type"));

        sourceLocalRadio.setText("Local or Network Share");

        sourceS3Radio.setText("Amazon S3 Server");

        sourceFtpRadio.setText("FTP Server");

        sourceOnlineRadio.setText("Online Storage Service");

        // Stacks the four source choices at the left; the trailing container gap has a default
        // preferred size but no maximum, so extra width collects to the right of the buttons
        // instead of stretching them.
        GroupLayout sourceTypeGroupLayout = new GroupLayout(sourceTypeGroup);
        sourceTypeGroup.setLayout(sourceTypeGroupLayout);
        sourceTypeGroupLayout.setHorizontalGroup(
                sourceTypeGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(sourceTypeGroupLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(sourceTypeGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(sourceLocalRadio)
                                        .addComponent(sourceS3Radio)
                                        .addComponent(sourceFtpRadio)
                                        .addComponent(sourceOnlineRadio))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // UNRELATED gaps use the look-and-feel's wider spacing rather than RELATED, giving the
        // four choices clear vertical separation.
        sourceTypeGroupLayout.setVerticalGroup(
                sourceTypeGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(sourceTypeGroupLayout.createSequentialGroup()
                                .addComponent(sourceLocalRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(sourceS3Radio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(sourceFtpRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(sourceOnlineRadio))
        );

        targetTypeGroup.setBorder(BorderFactory.createTitledBorder("Target Connection Type"));

        targetLocalRadio.setText("Local or Network Share");

        targetS3Radio.setText("Amazon S3 Server");

        targetFtpRadio.setText("FTP Server");

        targetOnlineRadio.setText("Online Storage Service");

        // Same structure as the source group, so both boxes follow the same width and spacing
        // rules; a change to one should be mirrored in the other to keep them matching.
        GroupLayout targetTypeGroupLayout = new GroupLayout(targetTypeGroup);
        targetTypeGroup.setLayout(targetTypeGroupLayout);
        targetTypeGroupLayout.setHorizontalGroup(
                targetTypeGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(targetTypeGroupLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(targetTypeGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(targetLocalRadio)
                                        .addComponent(targetS3Radio)
                                        .addComponent(targetFtpRadio)
                                        .addComponent(targetOnlineRadio))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        targetTypeGroupLayout.setVerticalGroup(
                targetTypeGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(targetTypeGroupLayout.createSequentialGroup()
                                .addComponent(targetLocalRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(targetS3Radio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(targetFtpRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(targetOnlineRadio))
        );

        // Only the titled border is set here; the box's contents (mode panel, options panel,
        // details label) are laid out further down, after those children have their own layouts.
        scanConfigPanel.setBorder(BorderFactory.createTitledBorder("Scan Configuration"));

        modePanel.setBorder(BorderFactory.createTitledBorder(" Mode"));

        standardModeRadio.setText("Standard Mode");
        standardModeRadio.setHorizontalAlignment(SwingConstants.CENTER);

        biDirectionalRadio.setText("Bi-Directional Mode");
        biDirectionalRadio.setHorizontalAlignment(SwingConstants.CENTER);

        // The two mode buttons sit side by side between container gaps. Both stretch (preferred
        // 199 and 202, no maximum), so spare width is split between them, and their centered
        // alignment keeps each text in the middle of its share.
        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(modePanel);
        modePanel.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(standardModeRadio, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(biDirectionalRadio, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // A single baseline-aligned row, so the two buttons' text lines up even if their heights
        // differ; no container gaps are added above or below.
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(biDirectionalRadio)
                                .addComponent(standardModeRadio))

        );

        // RGB (0, 0, 125) is a dark blue, the same shade this package uses for entered values in
        // the path configuration panel.
        scanModeDetailsLabel.setForeground(new Color(0, 0, 125));
        scanModeDetailsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        scanModeDetailsLabel.setText("Scan Mode Details");

        optionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));

        deletionsCheckBox.setText(" Enable Deletions");
        deletionsCheckBox.setHorizontalAlignment(SwingConstants.CENTER);

        overwriteCheckBox.setText("Overwrite Target");
        overwriteCheckBox.setHorizontalAlignment(SwingConstants.CENTER);

        // Mirrors the mode row: the deletions and overwrite boxes split the width (preferred 200
        // and 201, both stretchable) and are centered in their halves, so they roughly line up
        // under the two mode buttons.
        GroupLayout jPanel6Layout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(deletionsCheckBox, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(overwriteCheckBox, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(overwriteCheckBox)
                                .addComponent(deletionsCheckBox))
        );

        // Horizontally, the details label spans the whole box edge to edge with no container gaps
        // (preferred 449). The mode and options panels are inset by container gaps and stretch to
        // a shared width through their unbounded maximums.
        GroupLayout scanConfigPanelLayout = new GroupLayout(scanConfigPanel);
        scanConfigPanel.setLayout(scanConfigPanelLayout);
        scanConfigPanelLayout.setHorizontalGroup(
                scanConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scanModeDetailsLabel, GroupLayout.DEFAULT_SIZE,
                                449, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, scanConfigPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(scanConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(optionsPanel, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(modePanel, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically, the mode and options panels are held at their preferred heights with a fixed
        // 1-pixel gap between them. A stretchable gap then pushes the fixed 38-pixel details label
        // to the bottom whenever the box is taller than needed.
        scanConfigPanelLayout.setVerticalGroup(
                scanConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(scanConfigPanelLayout.createSequentialGroup()
                                .addComponent(modePanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(scanModeDetailsLabel, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
        );

        // Centered so a short warning sits in the middle of its full-width row; nothing in this
        // class replaces the text set here.
        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        warningLabel.setText("warning here");

        GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        // Horizontally, the source and target boxes stay at their preferred widths, and the gap
        // between them (preferred 115, no maximum) takes all extra width, pinning the source box
        // left and the target box right. The scan configuration box has a minimum of 0, so it can
        // shrink as well as grow to the full width.
        mainLayout.setHorizontalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sourceTypeGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 115, Short.MAX_VALUE)
                                .addComponent(targetTypeGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                        .addComponent(scanConfigPanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(mainLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // Vertically, the scan configuration box comes first even though the connection type boxes
        // are declared first. The two type boxes share one baseline-aligned row beneath it, and
        // the warning label takes all remaining height (preferred 39, no maximum).
        mainLayout.setVerticalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainLayout.createSequentialGroup()
                                .addComponent(scanConfigPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(targetTypeGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sourceTypeGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE,
                                        39, Short.MAX_VALUE))
        );
    }
}
