package com.cybelor.savensync.ui3;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jets3t.service.multithread.CancelEventTrigger;

/**
 * Display a progress dialog with a title, top and bottom text messages, and either
 * a indeterminate progress bar or a progress bar showing the progress percentage when run on another thread.
 * This dialog may also display a cancel button that calls the provided cancel event trigger.
 */
final class ProgressDialog extends JDialog implements ActionListener {
    /**
     * Modal progress window, created only by ProgressController.
     */
    private static final long serialVersionUID = 4606496619708095381L;
    
    /** Five and 7 pixel margins. */
    private final Insets margins = new Insets(5, 7, 5, 7);

    private JLabel topLabel = null;

    private JLabel bottomLabel = null;
    
    private JProgressBar progressBar = null;

    /**
     * When null, no cancel button or Escape binding is added, and only code can close the dialog.
     */
    private CancelEventTrigger cancelTrigger = null;
    
    /** Length of a blank string */
    private int blankWidth = 120;
    
    /**
     * Create Progress Dialog that shows a progress bar and a cancel button.
     *
     * @param controller the owning controller
     * @param parentFrame the parent frame for the dialog.
     * @param title the dialog's title text
     * @param topMessage the initial message to display in the dialog's top label
     * @param bottomMessage the initial message to display in the dialog's bottom label
     * @param min the minimum percentage complete represented by the progress bar
     * @param max the maximum percentage complete represented by the progress bar
     * @param cancelTrigger the cancel event trigger that is to be called when the cancel / close button is pressed
     * @param cancelMessage the text to display for the cancel / close button
     */
    public ProgressDialog(final ProgressController controller, final Frame parentFrame, final String title, final String topMessage,
                          final String bottomMessage, final int min, final int max, 
                          final CancelEventTrigger cancelTrigger, final String cancelMessage) {
        super(parentFrame, title, true);
        this.cancelTrigger = cancelTrigger;
        layoutComponents(topMessage, bottomMessage, cancelMessage, min, max);
    }

    /**
     * Create Progress Dialog that shows a progress bar and a cancel button.
     *
     * @param controller the owning controller
     * @param parentDialog the parent dialog for the dialog.
     * @param title the dialog's title text
     * @param topMessage the initial message to display in the dialog's top label
     * @param bottomMessage the initial message to display in the dialog's bottom label
     * @param min the minimum percentage complete represented by the progress bar
     * @param max the maximum percentage complete represented by the progress bar
     * @param cancelTrigger the cancel event trigger that is to be called when the cancel / close button is pressed
     * @param cancelMessage the text to display for the cancel / close button
     */
    public ProgressDialog(final ProgressController controller, final Dialog parentDialog, final String title, final String topMessage,
                          final String bottomMessage, final int min, final int max, 
                          final CancelEventTrigger cancelTrigger, final String cancelMessage) {
        super(parentDialog, title, true);
        this.cancelTrigger = cancelTrigger;
        layoutComponents(topMessage, bottomMessage, cancelMessage, min, max);
    }

    /**
     * Layout the dialogs components.
     * @param topMessage the initial message to display in the dialog's top label
     * @param bottomMessage the initial message to display in the dialog's bottom label
     * @param cancelMessage the text to display for the cancel / close button
     * @param min the minimum percentage complete represented by the progress bar
     * @param max the maximum percentage complete represented by the progress bar
     */
    private void layoutComponents(final String topMessage, final String bottomMessage, final String cancelMessage, final int min, final int max) {
        // The title-bar close does nothing. The dialog closes only through the cancel button,
        // Escape, or dispose called from code.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        JPanel panel = new JPanel(new GridBagLayout());
        // The labels start as 120 spaces so that pack sizes the dialog from these blanks. The real
        // messages are set only after packing, so the width stays fixed and longer text may be
        // clipped.
        topLabel = new JLabel(blankText());
        topLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(topLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, margins, 0, 0));
        progressBar = new JProgressBar(min, max);
        progressBar.setStringPainted(true);		// Must be true to paint the percentage
        // E.g. min 0 and max 100 gives a bar starting at 0%. Equal or reversed bounds give an
        // indeterminate bar, and the empty string hides the percentage text.
        if (max > min) {
        	progressBar.setValue(min);
        } else {
        	progressBar.setIndeterminate(true);
        	progressBar.setString("");
        }
        panel.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, margins, 0, 0));
        bottomLabel = new JLabel(blankText());
        bottomLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(bottomLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, margins, 0, 0));
        if (cancelTrigger != null) {
            final JButton cancelButton = new JButton(cancelMessage);
            cancelButton.setActionCommand("Cancel");
            cancelButton.addActionListener(this);
            cancelButton.setDefaultCapable(true);
            panel.add(cancelButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, margins, 0, 0));
            // Escape anywhere in the window clicks the cancel button, firing the same trigger and
            // dispose.
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");
            getRootPane().getActionMap().put("ESCAPE", new ButtonClickAction(this, cancelButton));
        } else {
        	// Without a cancel button, the wait cursor shows that the user cannot dismiss the
        	// dialog.
        	setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        getContentPane().add(panel);
        pack();
        // Centered over the parent frame or dialog.
        setLocationRelativeTo(getOwner());
        // Set after pack and setLocationRelativeTo, so the message length does not affect size or
        // position.
        topLabel.setText(topMessage);
        bottomLabel.setText(bottomMessage);
    }

    /**
     * Create a blank string of length blankWidth
     * @return a string of blankWidth spaces
     */
    private String blankText() {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<blankWidth; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Called when the "Cancel" button is pressed. This will call 
     * the provided cancelTrigger if it is not null.
     * 
     * @param actionEvent the cancel or close event
     */
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        if ("Cancel".equals(actionEvent.getActionCommand())) {
            if (cancelTrigger != null) {
                // The trigger runs before dispose, on the event thread.
                cancelTrigger.cancelTask(this);
            }
            dispose();
        }
    }
    
    @Override
    public final void dispose() {
    	// Closing always shows a full bar first. progressBar is set by layoutComponents, which
    	// both constructors call.
    	this.progressBar.setIndeterminate(false);
    	this.progressBar.setValue(this.progressBar.getMaximum());
    	super.dispose();
    }

    /**
     * Change the message displayed on the dialog.
     * 
     * @param topMessage the new message for the dialog's top label
     * @param bottomMessage the new message for the dialog's bottom label
     */
    public final void setMessages(final String topMessage, final String bottomMessage) {
        // Must run on the event thread; UpdateMessagesTask calls it that way.
        topLabel.setText(topMessage);
        bottomLabel.setText(bottomMessage);
    }
}
