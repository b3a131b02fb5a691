package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.PerformancePanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * ClampValueListener.java
 */

/**
 * Listener to clamp the value between number of threads specified.
 *
 */
final class ClampValueListener implements ChangeListener {
    /**
     * The form to display.
     */
    private PerformancePanel form;
    
    /**
     * Constructor for Clamp Value Listener.
     * 
     * @param optionDlg    The Options Dialog to display.
     * @param panel     The overall form to be displayed.
     */
    ClampValueListener(final OptionsDialog optionDlg, final PerformancePanel panel) {
        this.form = panel;
    }
    
    /**
     * Methods to clamp value between mininum and maximum range.
     * 
     * @param evt  change event.
     */
    public final void stateChanged(final ChangeEvent evt) {
        //clamp value between min and max
        if (((Integer)this.form.scanThreadsSpinner.getValue()).intValue() < 1) {
            // Values below 1 go back to 1. setValue fires this listener again, and that call finds
            // the value in range.
            this.form.scanThreadsSpinner.setValue(1);
        }
        // The upper bound is read from the licence on every change, so a new limit applies without
        // rebuilding the panel. If the limit is below 1, this second check wins over the first.
        int max = LicenseManager2.getInstance().getMaxThreads();
        if (((Integer)this.form.scanThreadsSpinner.getValue()).intValue() > max) {
            this.form.scanThreadsSpinner.setValue(max);
        }
    }
}
