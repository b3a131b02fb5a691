/*
 * Builds a settings form with two stacked sections: a titled row of three priority radio buttons,
 * and an Advanced Options box that holds a thread-delay slider, a buffer-size slider and an inner
 * frame with a multi-threading checkbox and two thread-count spinners. The constructor creates
 * every control and sets its text and borders. It then builds the layouts from the innermost
 * container outward: threadsPanel first, then advancedOptionsPanel, which nests it, and finally
 * the panel itself. Nothing in this class reads, stores or checks a setting value. The
 * value-carrying controls are public fields, so any value has to be read or set through them by
 * code outside this class.
 */
package com.cybelor.savensync.ui2;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXRadioGroup;

/**
 * Performance Configuration Panel
 */
public final class PerformancePanel extends JPanel {
    /**
     * Occupies the top row of threadsPanel, above the two spinner rows.
     */
    public JCheckBox enableMultiThreadingCheckBox;
    /**
     * Titled strip across the top of the panel that holds the three priority radios.
     */
    private JXRadioGroup priorityGroup;
    public JLabel bufferSizeLabel;
    public JLabel scanThreadsLabel;
    public JLabel syncThreadsLabel;
    public JLabel threadDelayLabel;
    /**
     * Although public, threadsPanel is nested inside advancedOptionsPanel. Adding it to any other
     * container would, as Swing always does, remove it from advancedOptionsPanel.
     */
    public JPanel threadsPanel;
    private JPanel advancedOptionsPanel;
    /**
     * Only one of these three can be selected at a time, because each is added through
     * priorityGroup, which joins it to the group's shared button group.
     */
    public JRadioButton backgroundRadio;
    public JRadioButton customRadio;
    public JRadioButton foregroundRadio;
    /**
     * Both sliders come from the no-argument constructor, so they keep the JSlider defaults:
     * horizontal, range 0 to 100, starting at 50, with no ticks or labels.
     */
    public JSlider bufferSizeSlider;
    public JSlider threadDelaySlider;
    /**
     * Both spinners come from the no-argument constructor, so each uses a SpinnerNumberModel that
     * starts at 0 with step 1 and has no minimum or maximum. Any limit on the thread counts has to
     * be set on these models from outside.
     */
    public JSpinner scanThreadsSpinner;
    public JSpinner syncThreadsSpinner;

    /**
     * Every control is created before any layout is built, because each GroupLayout below refers
     * to the controls as it adds them.
     */
    public PerformancePanel() {
        priorityGroup = new JXRadioGroup();
        foregroundRadio = new JRadioButton();
        backgroundRadio = new JRadioButton();
        customRadio = new JRadioButton();
        advancedOptionsPanel = new JPanel();
        threadDelayLabel = new JLabel();
        bufferSizeLabel = new JLabel();
        threadDelaySlider = new JSlider();
        bufferSizeSlider = new JSlider();
        threadsPanel = new JPanel();
        enableMultiThreadingCheckBox = new JCheckBox();
        scanThreadsLabel = new JLabel();
        syncThreadsLabel = new JLabel();
        scanThreadsSpinner = new JSpinner();
        syncThreadsSpinner = new JSpinner();
        priorityGroup.setBorder(BorderFactory
                .createTitledBorder("Application Priority"));
        // The explicit FlowLayout places the radios left to right, centred in the strip, and wraps
        // them onto a new line when the strip is too narrow.
        priorityGroup.setLayout(new FlowLayout());
        foregroundRadio.setText("Foreground");
        // A zero-inset empty border replaces each button's default border, so the buttons sit in
        // the row with no extra padding.
        foregroundRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        priorityGroup.add(foregroundRadio);
        backgroundRadio.setText("Background");
        backgroundRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        priorityGroup.add(backgroundRadio);
        customRadio.setText("Custom");
        customRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        priorityGroup.add(customRadio);
        // This titled border frames both slider rows and threadsPanel together.
        advancedOptionsPanel.setBorder(BorderFactory
                .createTitledBorder("Advanced Options"));
        threadDelayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        threadDelayLabel.setText("Thread Delay (x MS)");
        bufferSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        bufferSizeLabel.setText("Buffer Size (x KB)");
        // An empty title still draws the titled border's frame, which sets the checkbox and
        // spinners apart from the sliders above, but no caption appears.
        threadsPanel.setBorder(BorderFactory.createTitledBorder(""));
        enableMultiThreadingCheckBox.setText("Enabled Multi-Threading");
        // Uses the same zero border as the radios, so the checkbox starts right at the container
        // gap without an extra inset.
        enableMultiThreadingCheckBox.setBorder(BorderFactory
                .createEmptyBorder(0, 0, 0, 0));
        // Each label's text is right-aligned, and the layout below puts the labels in a
        // trailing-aligned column, so each caption ends right next to its spinner.
        scanThreadsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scanThreadsLabel.setText("Set maximum number of Scan Threads to");
        syncThreadsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        syncThreadsLabel
                .setText("Set maximum number of Synchronization Threads to");
        // A GroupLayout must be created for the same container it is set on. Each of the three
        // layouts here is bound to its own panel, and reusing one on another container fails when
        // layout runs.
        javax.swing.GroupLayout threadsPanelLayout = new javax.swing.GroupLayout(
                threadsPanel);
        threadsPanel.setLayout(threadsPanelLayout);
        // Horizontally the checkbox gets its own row, and below it sit two columns: the
        // trailing-aligned labels, then the spinners. The spinner column is created with resizable
        // false, so it stays at its preferred width (53 for the sync spinner's preference), and
        // any extra width goes to the label column, where scanThreadsLabel can grow beyond its
        // preferred 295.
        threadsPanelLayout
                .setHorizontalGroup(threadsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                threadsPanelLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                threadsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                enableMultiThreadingCheckBox)
                                                        .addGroup(
                                                                threadsPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                threadsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                syncThreadsLabel)
                                                                                        .addComponent(
                                                                                                scanThreadsLabel,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                295,
                                                                                                Short.MAX_VALUE))
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                threadsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.LEADING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                scanThreadsSpinner,
                                                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                syncThreadsSpinner,
                                                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                53,
                                                                                                Short.MAX_VALUE))))
                                        .addContainerGap()));
        // Vertically this layout adds no container gaps. The checkbox comes first, then a related
        // gap with no practical maximum that takes up any extra height and pushes the two spinner
        // rows down. Each row aligns its label and spinner on their text baseline, and the
        // PREFERRED_SIZE limits hold each spinner at its preferred height.
        threadsPanelLayout
                .setVerticalGroup(threadsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING,
                                threadsPanelLayout
                                        .createSequentialGroup()
                                        .addComponent(
                                                enableMultiThreadingCheckBox)
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addGroup(
                                                threadsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                scanThreadsSpinner,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(
                                                                scanThreadsLabel))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                threadsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(
                                                                syncThreadsSpinner,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(
                                                                syncThreadsLabel))));
        // Built after threadsPanel's layout, because this layout places threadsPanel below the
        // slider rows as a single component.
        javax.swing.GroupLayout advancedOptionsPanelLayout = new javax.swing.GroupLayout(
                advancedOptionsPanel);
        advancedOptionsPanel.setLayout(advancedOptionsPanelLayout);
        // Horizontally the two caption labels form a non-resizable column whose width is the
        // larger of their preferred widths (threadDelayLabel prefers 148), so extra width goes to
        // the sliders, each with a preferred width of 236. At preferred sizes a slider row needs
        // roughly 148 + a related gap + 236 pixels, and threadsPanel spans the full width of both
        // columns beneath them.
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
                                                        .addGroup(
                                                                advancedOptionsPanelLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                advancedOptionsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                bufferSizeLabel,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(
                                                                                                threadDelayLabel,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                148,
                                                                                                Short.MAX_VALUE))
                                                                        .addPreferredGap(
                                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                advancedOptionsPanelLayout
                                                                                        .createParallelGroup(
                                                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                bufferSizeSlider,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                236,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(
                                                                                                threadDelaySlider,
                                                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                236,
                                                                                                Short.MAX_VALUE)))
                                                        .addComponent(
                                                                threadsPanel,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE))
                                        .addContainerGap()));
        // Vertically the thread-delay row comes first and the buffer-size row second, whatever
        // order the horizontal group lists them in. Each row prefers a height of 41 and may grow,
        // and threadDelayLabel is aligned to its row's bottom edge. threadsPanel below is held at
        // its preferred height, and the sequence opens without a container gap but closes with
        // one.
        advancedOptionsPanelLayout
                .setVerticalGroup(advancedOptionsPanelLayout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                advancedOptionsPanelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                advancedOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                threadDelaySlider,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                41,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                threadDelayLabel,
                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                41,
                                                                Short.MAX_VALUE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                advancedOptionsPanelLayout
                                                        .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(
                                                                bufferSizeSlider,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                41,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                bufferSizeLabel,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                41,
                                                                Short.MAX_VALUE))
                                        .addPreferredGap(
                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(
                                                threadsPanel,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()));
        // The outer layout stacks the two sections, each at full width, inside this panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally both sections share one stretching column between container gaps. The
        // column's preferred width is the larger of the two sections' preferences: 424 from
        // priorityGroup, unless advancedOptionsPanel prefers more.
        layout.setHorizontalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(
                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(
                                                        advancedOptionsPanel,
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(
                                                        priorityGroup,
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        424, Short.MAX_VALUE))
                                .addContainerGap()));
        // Vertically both sections keep their preferred heights, and the final container gap has
        // no practical maximum. When the panel is taller than needed, the extra space collects at
        // the bottom and the sections stay at the top.
        layout.setVerticalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(
                                        priorityGroup,
                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(
                                        advancedOptionsPanel,
                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));
    }
}
