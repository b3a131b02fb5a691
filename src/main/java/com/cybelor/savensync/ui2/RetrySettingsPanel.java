/*
 * Builds a settings panel of three titled boxes stacked top to bottom: file copy failures,
 * connection failures, and copying open or locked files. Each box pairs a check box with spinners,
 * trailing labels and a "minutes" label, and each box is arranged by its own GroupLayout. A fourth
 * GroupLayout then stacks the boxes inside this panel. No spinner models, limits or listeners are
 * set here, so reading, writing and enabling the controls is done through the public fields.
 */
package com.cybelor.savensync.ui2;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class RetrySettingsPanel extends JPanel {
    public JCheckBox retryConnectionCheckBox;
    public JCheckBox retryFileCopyCheckBox;
    public JCheckBox copyOpenFilesCheckBox;
    private JPanel connectionFailuresPanel;
    public JLabel automatedRunLabel;
    public JLabel openFilesMinutesLabel;
    public JLabel fileMaxRetriesLabel;
    public JLabel fileRetryIntervalLabel;
    public JLabel fileMinutesLabel;
    public JLabel connectionMaxRetriesLabel;
    public JLabel connectionRetryIntervalLabel;
    public JLabel connectionMinutesLabel;
    private JPanel fileCopyPanel;
    public JPanel openFilesPanel;
    public JSpinner connectionMaxRetriesSpinner;
    public JSpinner connectionIntervalSpinner;
    public JSpinner fileMaxRetriesSpinner;
    public JSpinner fileIntervalSpinner;
    public JSpinner openFilesIntervalSpinner;

    public RetrySettingsPanel() {
        fileCopyPanel = new JPanel();
        retryFileCopyCheckBox = new JCheckBox();
        fileMaxRetriesLabel = new JLabel();
        fileRetryIntervalLabel = new JLabel();
        // A JSpinner built with no arguments gets a default SpinnerNumberModel: integer value 0,
        // step 1, and no minimum or maximum.
        fileMaxRetriesSpinner = new JSpinner();
        fileIntervalSpinner = new JSpinner();
        fileMinutesLabel = new JLabel();
        openFilesPanel = new JPanel();
        copyOpenFilesCheckBox = new JCheckBox();
        automatedRunLabel = new JLabel();
        openFilesMinutesLabel = new JLabel();
        openFilesIntervalSpinner = new JSpinner();
        connectionFailuresPanel = new JPanel();
        retryConnectionCheckBox = new JCheckBox();
        connectionMaxRetriesLabel = new JLabel();
        connectionMaxRetriesSpinner = new JSpinner();
        connectionIntervalSpinner = new JSpinner();
        connectionRetryIntervalLabel = new JLabel();
        connectionMinutesLabel = new JLabel();

        fileCopyPanel.setBorder(BorderFactory.createTitledBorder("File Copy Failures"));

        retryFileCopyCheckBox.setText("Retry File Copy Failures");
        // When an action command is set, action events keep carrying this string even if the label
        // text is later changed; without it, the command would follow the text.
        retryFileCopyCheckBox.setActionCommand("Retry File Copy Failures");
        // A zero-width empty border removes the check box's default padding, so it sits exactly at
        // the container gap and does not appear inset.
        retryFileCopyCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        retryFileCopyCheckBox.setName("chkFileRetries");

        // Trailing alignment right-aligns the text. When the layout stretches this label to its
        // column width, the text still ends next to its spinner.
        fileMaxRetriesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        fileMaxRetriesLabel.setText("Maximum number of retries");

        fileRetryIntervalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        fileRetryIntervalLabel.setText("Retry file copy failures every");

        fileMinutesLabel.setText("minutes");

        // Each box needs its own GroupLayout, because a GroupLayout is bound to the host it was
        // created for and rejects any other container; this is why layout1, layout2 and layout3
        // follow.
        GroupLayout layout = new GroupLayout(fileCopyPanel);
        fileCopyPanel.setLayout(layout);
        // The top row fixes the check box at 167 px, followed by a gap that prefers 194 px and
        // absorbs extra width, giving about 361 px plus the left gap. In the second row, a leading
        // gap that prefers 63 px and can grow pushes the controls to the right edge. The label and
        // spinner columns are non-resizable groups, so they keep their preferred widths. The
        // interval label stretches to match the fixed 192 px max-retries label, so both texts end
        // at the same x.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(retryFileCopyCheckBox, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(194, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(63, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(fileRetryIntervalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fileMaxRetriesLabel, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(fileIntervalSpinner)
                .addComponent(fileMaxRetriesSpinner, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileMinutesLabel)
                .addContainerGap()));
        // Each row is baseline-aligned, so label text and spinner text sit on one line. The bottom
        // container gap prefers 14 px and takes any extra height the box is given.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(retryFileCopyCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fileMaxRetriesLabel)
                .addComponent(fileMaxRetriesSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fileMinutesLabel)
                .addComponent(fileRetryIntervalLabel)
                .addComponent(fileIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE)));

        openFilesPanel.setBorder(BorderFactory.createTitledBorder("Support for Copying Open and Locked Files"));

        copyOpenFilesCheckBox.setText("Copy Open and Locked Files");
        copyOpenFilesCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        automatedRunLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        automatedRunLabel.setText("When automated, run every");

        openFilesMinutesLabel.setText("minutes");

        // The check box row is followed by a growing gap that prefers 68 px. The lower row is
        // pushed right by a growing leading gap of 83 px. The spinner is fixed at 60 px, and a
        // fixed 4 px gap, not a related gap, separates it from "minutes".
        GroupLayout layout1 = new GroupLayout(openFilesPanel);
        openFilesPanel.setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                .addContainerGap()
                .addComponent(copyOpenFilesCheckBox)
                .addContainerGap(68, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout1.createSequentialGroup()
                .addContainerGap(83, Short.MAX_VALUE)
                .addComponent(automatedRunLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(openFilesIntervalSpinner, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(openFilesMinutesLabel)
                .addContainerGap()));
        // The check box sits on top and the baseline-aligned spinner row below it; a growing
        // bottom gap absorbs any extra height.
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                .addComponent(copyOpenFilesCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(openFilesIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(openFilesMinutesLabel)
                .addComponent(automatedRunLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        connectionFailuresPanel.setBorder(BorderFactory.createTitledBorder("Connection Failures"));

        retryConnectionCheckBox.setText("Retry Connection Failures");
        retryConnectionCheckBox.setActionCommand("Retry Connection Failures");
        retryConnectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        retryConnectionCheckBox.setName("chkFileRetries");

        connectionMaxRetriesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        connectionMaxRetriesLabel.setText("Maximum number of retries");

        connectionRetryIntervalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        connectionRetryIntervalLabel.setText("Retry connection failures every");

        connectionMinutesLabel.setText("minutes");

        GroupLayout layout2 = new GroupLayout(connectionFailuresPanel);
        connectionFailuresPanel.setLayout(layout2);
        // This mirrors the file copy box. The check box keeps its natural width, followed by a
        // growing gap that prefers 220 px. The max-retries spinner is pinned at exactly 61 px,
        // whereas in the file copy box it may stretch within its column.
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(retryConnectionCheckBox)
                .addContainerGap(220, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout2.createSequentialGroup()
                .addContainerGap(63, Short.MAX_VALUE)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(connectionRetryIntervalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(connectionMaxRetriesLabel, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(connectionIntervalSpinner)
                .addComponent(connectionMaxRetriesSpinner, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(connectionMinutesLabel)
                .addContainerGap()));
        // The same two baseline-aligned rows as the file copy box. Here the bottom gap uses the
        // default size rather than 14 px, and it still grows.
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout2.createSequentialGroup()
                .addComponent(retryConnectionCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(connectionMaxRetriesLabel)
                .addComponent(connectionMaxRetriesSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(connectionRetryIntervalLabel)
                .addComponent(connectionIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(connectionMinutesLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // All three boxes share one column and stretch to its full width, so each box is as wide
        // as the widest box's preferred width.
        GroupLayout layout3 = new GroupLayout(this);
        this.setLayout(layout3);
        layout3.setHorizontalGroup(
                layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout3.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(openFilesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fileCopyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(connectionFailuresPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // Vertically, each box is fixed at its preferred height, in the order file copy,
        // connection, open files. Any extra height goes to the growing gap below the last box.
        layout3.setVerticalGroup(
                layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout3.createSequentialGroup()
                .addContainerGap()
                .addComponent(fileCopyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(connectionFailuresPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(openFilesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }
}
