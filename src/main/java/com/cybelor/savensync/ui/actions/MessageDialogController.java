package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.MessageListDialog;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Owns the single messages dialog, which is built on first show, and the newest-first list of
 * messages shown in it.
 */
public final class MessageDialogController {

    /**
     * The dialog shown by this controller to display messages
     */
    private MessageListDialog dialog;

    /**
     * The current total number of messages attempted to display on this dialog
     */
    private int messageCount = 0;

    /**
     * The list model used for the messages display list
     */
    private DefaultListModel messageList = null;

    /**
     * Shows the message display dialog controlled by this controller, creating it on first use
     * @param parent The parent frame for this dialog
     * @param lazyLoading Whether the dialog is made visible when it is first created
     */
    public final void show(JFrame parent, boolean lazyLoading) {
        if(dialog == null) {
            // The dialog is non-modal, so the main window stays usable while messages are open.
            dialog = new MessageListDialog(parent, false);
            dialog.setTitle(AppContext.getMessages().getMessage("gui.messages.title"));
            // The caption shows every message counted so far, including those counted before the
            // dialog existed.
            dialog.totalMessagesLabel.setText(AppContext.getMessages().getMessage("gui.messages.caption", messageCount));
            if ("Nimbus".equals(AppContext.getSourceDir()))
                dialog.setBackground(Color.WHITE);
            dialog.closeButton.addActionListener(new ConfirmListener(this));
            messageList = new DefaultListModel();
            dialog.messageList.setModel(messageList);
            // This button is never added to the dialog; it only carries the help action and topic
            // for the F1 handler.
            JButton b = new JButton();
            b.setAction(MainActions.helpAction);
            b.setActionCommand("HELP_TOPIC_MESSAGES_DIALOG.html");
            ActionListener actionListener = new ButtonClickListener2(this, b);
            // WHEN_IN_FOCUSED_WINDOW makes F1 work whichever child component has focus.
            dialog.getRootPane().registerKeyboardAction(
                    actionListener,
                    KeyStroke.getKeyStroke("F1"),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            // Packing first makes the packed size the minimum before the saved size is applied.
            dialog.pack();
            dialog.setMinimumSize(dialog.getSize());
            dialog.setSize(AppContext.getApplicationProperties().getMessageDisplaySize());
            // -1 for both coordinates means no position was saved, so the dialog is centred on the
            // parent.
            if (AppContext.getApplicationProperties().getMessageDisplayX() == -1
                    && AppContext.getApplicationProperties().getMessageDisplayY() == -1) {
                dialog.setLocationRelativeTo(parent);
            } else {
                dialog.setLocation(AppContext.getApplicationProperties().getMessageDisplayX(), AppContext.getApplicationProperties().getMessageDisplayY());
            }
            // The flag decides visibility only on creation; every later call shows the dialog.
            dialog.setVisible(lazyLoading);
        }else{
            dialog.setVisible(true);
        }
    }

    /**
     * Saves the state of the view to application properties
     */
    protected final void saveState() {
        // Does nothing before the dialog exists. Otherwise it stores the size and position, then
        // hides the dialog.
        if (dialog != null) {
            AppContext.getApplicationProperties().setMessageDisplaySize(dialog.getSize());
            AppContext.getApplicationProperties().setMessageDisplayX(dialog.getLocation().x);
            AppContext.getApplicationProperties().setMessageDisplayY(dialog.getLocation().y);
            dialog.setVisible(false);
        }
    }

    /**
     * Adds the supplied message to the message list
     * @param message The message text to display
     * @param lazyLoading True to only add the message to the list; false to also count it and update the caption
     */
    public final void addMessage(String message, boolean lazyLoading) {
        // Before the dialog is created there is no list, so the message text is dropped. Non-lazy
        // messages are still counted.
        if (lazyLoading) {
            if(messageList != null) {
                // Inserting at index 0 keeps the newest message at the top.
                messageList.add(0, message);
            }
        }else{
            if(messageList != null) {
                messageList.add(0, message);
            }
            // Only non-lazy messages raise the count shown in the caption.
            messageCount++;
            if (dialog != null)
                dialog.totalMessagesLabel.setText(AppContext.getMessages().getMessage("gui.messages.caption", messageCount));
        }
    }

    /**
     * Clears the current message stack
     */
    public final void clearMessages() {
        // The count is reset even if the dialog was never created.
        messageCount = 0;
        if (dialog != null && messageList != null) {
            messageList.clear();
            dialog.totalMessagesLabel.setText(AppContext.getMessages().getMessage("gui.messages.caption", messageCount));
        }
    }

}
