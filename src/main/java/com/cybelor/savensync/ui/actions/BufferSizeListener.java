package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.PerformancePanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * BufferSizeListener.java
 */

/**
 * Listener for Buffer Size option.
 *
 */
final class BufferSizeListener implements ChangeListener {
    /**
     * The form to display.
     */
    private PerformancePanel form;
    
    /**
     * Constructor for Buffer Size Listener.
     * 
     * @param optionDlg    The Options Dialog to display.
     * @param panel     The overall form to be displayed.
     */
    BufferSizeListener(final OptionsDialog optionDlg, final PerformancePanel panel) {
        // Only the panel is kept; the dialog argument is ignored. The panel's label and slider are
        // read on each event, not here.
        this.form = panel;
    }
    
    /**
     * Update the spinner object label with descriptive text.
     * 
     * @param evt  change event.
     */
    public final void stateChanged(final ChangeEvent evt) {
        // Rebuilt from the slider on every change, so 64 shows "Buffer Size (64 KB)".
        this.form.bufferSizeLabel.setText("Buffer Size (" + this.form.bufferSizeSlider.getValue() + " KB)");
    }
}
