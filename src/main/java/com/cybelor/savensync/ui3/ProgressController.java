package com.cybelor.savensync.ui3;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.Serializable;

import javax.swing.SwingUtilities;

import org.jets3t.service.multithread.CancelEventTrigger;

/**
 * Display a progress dialog with a title, top and bottom text messages, and either
 * a indeterminate progress bar or a progress bar showing the progress percentage when run on another thread.
 * This dialog may also display a cancel button that calls the provided cancel event trigger.
 */
public final class ProgressController implements Serializable {
    private static final long serialVersionUID = -6956894803606807995L;
    
    /** The dialog box. */
    final ProgressDialog dialog;
    
    /**
     * Create Progress Dialog that shows a progress bar and a cancel button.
     *
     * @param parentFrame the parent frame for the dialog.
     * @param title the dialog's title text
     * @param topMessage the initial message to display in the dialog's top label
     * @param bottomMessage not used; the dialog's bottom label starts empty
     * @param min the minimum percentage complete represented by the progress bar
     * @param max the maximum percentage complete represented by the progress bar
     * @param cancelMessage the text to display for the cancel / close button
     * @param cancelTrigger the cancel event trigger that is to be called when the cancel / close button is pressed
     */
    public ProgressController(final Frame parentFrame, final String title, final String topMessage,
                          final String bottomMessage, final int min, final int max, final String cancelMessage, final CancelEventTrigger cancelTrigger) {
        this.dialog = new ProgressDialog(this, parentFrame, title, topMessage, null, min, max, cancelTrigger, cancelMessage);
    }

    /**
     * Create Progress Dialog that shows a progress bar and a cancel button.
     *
     * @param parentDialog the parent dialog for the dialog.
     * @param title the dialog's title text
     * @param topMessage the initial message to display in the dialog's top label
     * @param bottomMessage not used; the dialog's bottom label starts empty
     * @param min the minimum percentage complete represented by the progress bar
     * @param max the maximum percentage complete represented by the progress bar
     * @param cancelMessage the text to display for the cancel / close button
     * @param cancelTrigger the cancel event trigger that is to be called when the cancel / close button is pressed
     */
    public ProgressController(final Dialog parentDialog, final String title, final String topMessage,
                          final String bottomMessage, final int min, final int max, final String cancelMessage, final CancelEventTrigger cancelTrigger) {
        this.dialog = new ProgressDialog(this, parentDialog, title, topMessage, null, min, max, cancelTrigger, cancelMessage);
    }

    /**
     * Display the dialog. Normally this will be called by the main thread.
     */
    public final void show() {
        SwingUtilities.invokeLater(new ShowDialogTask(this));
    }

    /**
     * Change the message on the dialog. Normally this will be called by a background thread.
     *
     * @param topMessage the new message for the dialog's top label
     * @param bottomMessage the new message for the dialog's bottom label
     */
    public final void updateMessages(final String topMessage, final String bottomMessage) {
        SwingUtilities.invokeLater(new UpdateMessagesTask(this, topMessage, bottomMessage));
    }

    /**
     * Close the dialog if it is still open and release its resources. Normally this will be called by a background
     * thread; it runs after a show that was asked for before it.
     */
    public final void close() {
        SwingUtilities.invokeLater(new CloseDialogTask(this));
    }
}
