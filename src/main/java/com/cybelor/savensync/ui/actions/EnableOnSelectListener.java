package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.PerformancePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * EnableOnSelectListener.java
 */

/**
 * Listener for enabling or disabling options, based
 * on selected performance settings.
 *
 */
final class EnableOnSelectListener implements ActionListener {
    /**
     * The form to display.
     */
    private PerformancePanel form;
    
    /**
     * Constructor for Enable on select listener.
     * 
     * @param optionDlg    The Options Dialog to display.
     * @param panel     The overall form to be displayed.
     */
    EnableOnSelectListener(final OptionsDialog optionDlg, final PerformancePanel panel) {
        this.form = panel;
    }
    
    /**
     * Enables the performance options when the licensed mode is selected.
     * 
     * @param evt   action event.
     */
    public final void actionPerformed(final ActionEvent evt) {
        // Acts only when the custom radio is selected; any other selection leaves every control
        // here unchanged.
        if (this.form.customRadio.isSelected()) {
            // Clearing the other two radios and reselecting custom leaves exactly one of the three
            // selected.
            this.form.backgroundRadio.setSelected(false);
            this.form.foregroundRadio.setSelected(false);
            this.form.customRadio.setSelected(true);
            this.form.threadDelayLabel.setEnabled(true);
            this.form.threadDelaySlider.setEnabled(true);
            this.form.bufferSizeLabel.setEnabled(true);
            this.form.bufferSizeSlider.setEnabled(true);
            // Without a licence the multi-threading controls are not touched. With one, the
            // checkbox becomes usable and the four thread controls follow its current state, as in
            // LicensedOptionListener.
            if (LicenseManager2.getInstance().isLicensed()) { 
                this.form.enableMultiThreadingCheckBox.setEnabled(true);
                this.form.scanThreadsLabel.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
                this.form.scanThreadsSpinner.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
                this.form.syncThreadsLabel.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
                this.form.syncThreadsSpinner.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
            }
        }
    }
}
