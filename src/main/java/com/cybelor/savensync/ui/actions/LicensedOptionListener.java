package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.PerformancePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * LicensedOptionListener.java
 */

/**
 * Listener for Licensed option.
 *
 */
final class LicensedOptionListener implements ActionListener {
    /**
     * The form to display.
     */
    private PerformancePanel form;
    
    /**
     * Constructor for licensed Option Listener.
     * 
     * @param optionDlg    The Options Dialog to display.
     * @param panel     The overall form to be displayed.
     */
    LicensedOptionListener(final OptionsDialog optionDlg, final PerformancePanel panel) {
        this.form = panel;
    }
    
    /**
     * Enables the licensed options according to the licensed check box.
     * 
     * @param evt  action event.
     */
    public final void actionPerformed(final ActionEvent evt) {
        // Thread controls follow the checkbox only in custom mode and only with a licence;
        // otherwise toggling the checkbox changes nothing here.
        if (this.form.customRadio.isSelected()) {
            if (LicenseManager2.getInstance().isLicensed()) { 
                // Labels and spinners for scan and sync threads all take the same state, so a
                // label is never enabled next to a disabled spinner.
                this.form.scanThreadsLabel.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
                this.form.scanThreadsSpinner.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
                this.form.syncThreadsLabel.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
                this.form.syncThreadsSpinner.setEnabled(this.form.enableMultiThreadingCheckBox.isSelected());
            }
        }
    }
}
