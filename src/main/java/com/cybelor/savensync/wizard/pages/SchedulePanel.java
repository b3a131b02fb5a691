/*
 * A transparent panel offering three schedule choices: always watching, once a day and on demand.
 * A time-of-day label and spinner sit between the daily and on-demand options. All controls are
 * public and no button group or listener is set here, so other code must keep the radios exclusive
 * and enable the time controls.
 */
package com.cybelor.savensync.wizard.pages;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

public final class SchedulePanel
extends JPanel {
    public JRadioButton alwaysWatchingRadio;
    public JRadioButton dailyRadio;
    public JRadioButton onDemandRadio;
    public JLabel descriptionLabel;
    public JSpinner timeSpinner;
    public JLabel timeLabel;

    public SchedulePanel() {
        this.dailyRadio = new JRadioButton();
        this.alwaysWatchingRadio = new JRadioButton();
        this.descriptionLabel = new JLabel();
        this.onDemandRadio = new JRadioButton();
        // The spinner keeps JSpinner's default number model; nothing here gives it a time model.
        this.timeSpinner = new JSpinner();
        this.timeLabel = new JLabel();
        this.setOpaque(false);
        this.dailyRadio.setText("<html><b>Look For Changes Once a Day</b> - explaination");
        this.dailyRadio.setOpaque(false);
        this.alwaysWatchingRadio.setText("<html><b>Always Watching for Changes</b>  - explaination");
        this.alwaysWatchingRadio.setOpaque(false);
        this.descriptionLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.descriptionLabel.setText("<html>Select when DataHaven will backup your files</html>");
        this.descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
        this.descriptionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        this.descriptionLabel.setVerifyInputWhenFocusTarget(false);
        this.descriptionLabel.setVerticalTextPosition(SwingConstants.TOP);
        this.onDemandRadio.setText("<html><b>Look for Changes On Demand</b> - explaination");
        this.onDemandRadio.setOpaque(false);
        this.timeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.timeLabel.setText("<html>Pick a time of day:");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The time row is indented 41 pixels, with the label fixed at 113 and the spinner at 145.
        // The radios sit 10 pixels right of the 458-pixel description, and always watching may
        // stretch from 442 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(41, 41, 41).add(this.timeLabel, -2, 113, -2).addPreferredGap(0).add(this.timeSpinner, -2, 145, -2).addContainerGap()).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(this.descriptionLabel, -2, 458, -2).add(layout.createSequentialGroup().add(10, 10, 10).add(layout.createParallelGroup(1).add(this.dailyRadio).add(this.alwaysWatchingRadio, -1, 442, 32767).add(this.onDemandRadio)).addContainerGap()))));
        // Vertical order is description, always watching, daily, the time row aligned on baseline
        // (3), then on demand, each separated by an unrelated gap (1).
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(this.descriptionLabel).addPreferredGap(1).add(this.alwaysWatchingRadio).addPreferredGap(1).add(this.dailyRadio).addPreferredGap(1).add(layout.createParallelGroup(3).add(this.timeLabel).add(this.timeSpinner, -2, -1, -2)).addPreferredGap(1).add(this.onDemandRadio).addContainerGap(14, 32767)));
    }

}
