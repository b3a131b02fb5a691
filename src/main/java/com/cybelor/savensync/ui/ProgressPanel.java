/*
 * Shows four statistics rows inside a transparent panel: files checked, added and updated, plus
 * elapsed time, each a caption with its value to the right. The value labels are public and start
 * at 0 and 00:00, so outside code shows progress by setting their text; the captions are private
 * and fixed. The panel does no counting or timing itself.
 */
package com.cybelor.savensync.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class ProgressPanel extends JPanel {

    /* Placeholder Label */
    private JLabel placeholderLabel;

    /* Components */
    public JLabel addedCountLabel;
    private JLabel addedLabel;
    private JPanel statsPanel;
    public JLabel checkedCountLabel;
    private JLabel checkedLabel;
    public JLabel elapsedTimeLabel;
    private JLabel elapsedLabel;
    public JLabel updatedCountLabel;
    private JLabel updatedLabel;

    /**
     * Creates new form ProgressPanel
     */
    public ProgressPanel() {
        placeholderLabel = new JLabel();
        statsPanel = new JPanel();
        elapsedTimeLabel = new JLabel();
        elapsedLabel = new JLabel();
        updatedLabel = new JLabel();
        updatedCountLabel = new JLabel();
        addedCountLabel = new JLabel();
        addedLabel = new JLabel();
        checkedLabel = new JLabel();
        checkedCountLabel = new JLabel();

        placeholderLabel.setText("jLabel9");
        setBackground(new Color(255, 255, 255));
        // The panel is not opaque, so the white background set just above is never painted.
        setOpaque(false);

        statsPanel.setOpaque(false);

        elapsedTimeLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        // The elapsed time stands out in red; like the counts, it is right-aligned in its column.
        elapsedTimeLabel.setForeground(new Color(255, 0, 0));
        elapsedTimeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        elapsedTimeLabel.setText("00:00");

        elapsedLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        elapsedLabel.setText("Elasped Time:");

        updatedLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        updatedLabel.setText("Files Updated:");

        updatedCountLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        // Trailing alignment keeps the digits flush against the right end of the fixed 117-pixel
        // column, so 7 and 1250 line up on their last digit.
        updatedCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        updatedCountLabel.setText("0");

        addedCountLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        addedCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        addedCountLabel.setText("0");

        addedLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        addedLabel.setText("Files Added:");

        checkedLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        checkedLabel.setText("Files Checked:");

        checkedCountLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
        checkedCountLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        checkedCountLabel.setText("0");

        GroupLayout statsPanelLayout = new GroupLayout(statsPanel);
        statsPanel.setLayout(statsPanelLayout);
        // Each row is a caption fixed at 107 wide, a related gap, and a value fixed at 117 wide.
        // Because the widths are fixed, a value too long for 117 pixels is cut off with an
        // ellipsis instead of widening the panel. A growing gap on the right absorbs spare width.
        statsPanelLayout.setHorizontalGroup(
                statsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(statsPanelLayout.createSequentialGroup().addContainerGap().add(statsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(statsPanelLayout.createSequentialGroup().add(checkedLabel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(checkedCountLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)).add(statsPanelLayout.createSequentialGroup().add(addedLabel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(addedCountLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)).add(statsPanelLayout.createSequentialGroup().add(updatedLabel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(updatedCountLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)).add(statsPanelLayout.createSequentialGroup().add(elapsedLabel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(elapsedTimeLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Rows run top to bottom as checked, added, updated, elapsed, each caption and value on a
        // shared baseline. Fixed gaps of 28, 29 and 32 separate the rows, with a growing gap
        // below.
        statsPanelLayout.setVerticalGroup(
                statsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(statsPanelLayout.createSequentialGroup().addContainerGap().add(statsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(checkedLabel).add(checkedCountLabel)).add(28, 28, 28).add(statsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(addedLabel).add(addedCountLabel)).add(29, 29, 29).add(statsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(updatedLabel).add(updatedCountLabel)).add(32, 32, 32).add(statsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(elapsedLabel).add(elapsedTimeLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The stats block keeps its preferred size, with a standard gap on the left and a right
        // gap from 75 that grows.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(statsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(75, Short.MAX_VALUE)));
        // A fixed 21 sits above and a bottom gap from 43 takes any extra height, so the block
        // stays anchored near the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(21, 21, 21).add(statsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(43, Short.MAX_VALUE)));
    }
}
