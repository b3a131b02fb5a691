package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.PreRunMessagesPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the pre-run warning's confirm button. It stores the "warn again" choice, starts the
 * pending run if there is one, then closes the dialog.
 */
final class ConfirmRunListener implements ActionListener {

    /**
     * The message panel invoking this listener
     */
    private PreRunMessagesPanel options;

    /**
     * The controller initiating this listener event
     */
    private RunWarningDialog dialog;

    /**
     * Creates a new ConfirmRunListener instance
     * @param dialog The controller initiating this listener event
     * @param options The message panel invoking this listener
     */
    ConfirmRunListener(RunWarningDialog dialog, PreRunMessagesPanel options) {
        this.dialog = dialog;
        this.options = options;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // This only ever turns the warning off; a checked box leaves the stored setting unchanged.
        if(!options.showWarningCheckBox.isSelected()) {
            AppContext.getApplicationProperties().setShowWarningBeforeRun(false);
        }
        // If no service is pending, the dialog simply closes.
        if(dialog.service != null) {
            dialog.service.execute();
        }
        dialog.close();
    }

}
