package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.PerformancePanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * ThreadDelayListener.java
 */

/**
 * Listener for thread delay setting.
 *
 */
final class ThreadDelayListener implements ChangeListener {
    /**
     * The form to display.
     */
    private PerformancePanel form;
    
    /**
     * Constructor for Thread Delay listener.
     * 
     * @param optionDlg    The Options Dialog to display.
     * @param panel     The overall form to be displayed.
     */
    ThreadDelayListener(final OptionsDialog optionDlg, final PerformancePanel panel) {
        this.form = panel;
    }
    
    /**
     * Update the spinner object label with descriptive text.
     * 
     * @param evt  change event.
     */
    public final void stateChanged(final ChangeEvent evt) {
        // Rebuilt from the slider on every change, so 250 shows "Thread Delay (250 MS)". The
        // dialog argument is not kept.
        this.form.threadDelayLabel.setText("Thread Delay (" + this.form.threadDelaySlider.getValue() + " MS)");
    }
}
