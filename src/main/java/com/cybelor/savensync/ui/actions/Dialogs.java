package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.config.AppConfig;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Note: The Dialogs.* methods should be used when you want specific rules to be applied to
 * the dialogs displayed in this application (such as injecting application-specific branding)
 */
public final class Dialogs {

    /**
     * Displays a synchronous message to the user without injecting any additional branding information to the message
     * @param messageType The type of message to display: 0 information, 1 warning, 2 error
     * @param messageTitle The dialog title
     * @param messageContent The dialog content
     */
    public static void showMessage(final int messageType, String messageTitle, String messageContent) {
        // Only types 0, 1 and 2 show a dialog; any other value returns without showing anything. A
        // null parent centres the dialog on the screen.
        if (messageType == 0) {
            JOptionPane.showMessageDialog(null, messageContent, messageTitle, JOptionPane.INFORMATION_MESSAGE);
        }
        if (messageType == 1) {
            JOptionPane.showMessageDialog(null, messageContent, messageTitle, JOptionPane.WARNING_MESSAGE);
        }
        if (messageType == 2) {
            JOptionPane.showMessageDialog(null, messageContent, messageTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Displays a synchronous message to the user without injecting any additional branding information to the message
     * @param parentFrame The parent frame for this dialog
     * @param messageType The type of message to display: 0 information, 1 warning, 2 error
     * @param messageTitle The dialog title
     * @param messageContent The dialog content
     */
    public static void showFrameMessage(JFrame parentFrame, int messageType, String messageTitle, String messageContent) {
        // Same type mapping as showMessage, but the dialog is owned by and placed over
        // parentFrame.
        if (messageType == 0) {
            JOptionPane.showMessageDialog(parentFrame, messageContent, messageTitle, JOptionPane.INFORMATION_MESSAGE);
        }
        if (messageType == 1) {
            JOptionPane.showMessageDialog(parentFrame, messageContent, messageTitle, JOptionPane.WARNING_MESSAGE);
        }
        if (messageType == 2) {
            JOptionPane.showMessageDialog(parentFrame, messageContent, messageTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Displays a synchronous message to the user without injecting any additional branding information to the message
     * @param parentDialog The parent dialog for this dialog
     * @param messageType The type of message to display: 0 information, 1 warning, 2 error
     * @param messageTitle The dialog title
     * @param messageContent The dialog content
     */
    public static void showDialogMessage(JDialog parentDialog, int messageType, String messageTitle, String messageContent) {
        // Same type mapping, owned by parentDialog, so it stays above a dialog that is itself
        // open.
        if (messageType == 0) {
            JOptionPane.showMessageDialog(parentDialog, messageContent, messageTitle, JOptionPane.INFORMATION_MESSAGE);
        }
        if (messageType == 1) {
            JOptionPane.showMessageDialog(parentDialog, messageContent, messageTitle, JOptionPane.WARNING_MESSAGE);
        }
        if (messageType == 2) {
            JOptionPane.showMessageDialog(parentDialog, messageContent, messageTitle, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Displays a synchronous message to the user with default application title injected
     * @param messageType The type of message to display: 0 information, 1 warning, 2 error
     * @param messageContent The dialog content
     */
    public static void showAppMessage(final int messageType, String messageContent) {
        // The title is "FolderTwin v" followed by AppConfig.VERSION.
        showMessage(messageType, "FolderTwin v" + AppConfig.VERSION, messageContent);
    }

    /**
     * Displays a synchronous message to the user with default application title injected
     * @param parentDialog The parent dialog for this dialog
     * @param messageType The type of message to display: 0 information, 1 warning, 2 error
     * @param messageContent The dialog content
     */
    public static void showAppDialogMessage(JDialog parentDialog, final int messageType, String messageContent) {
        // Uses the same branded title as showAppMessage, attached to the given parent dialog.
        showDialogMessage(parentDialog, messageType, "FolderTwin v" + AppConfig.VERSION, messageContent);
    }

    /**
     * Displays a synchronous confirmation dialog to the user without injecting any additional branding information
     * @param parentFrame The parent frame for this dialog
     * @param messageTitle The dialog title
     * @param messageContent The dialog content
     * @return Returns true if the user provided a positive confirmation; false otherwise
     */
    public static boolean confirmFrame(JFrame parentFrame, String messageTitle, String messageContent) {
        boolean result = false;
        // Blocks the caller until the user answers or closes the window.
        int dialogResult = JOptionPane.showConfirmDialog(parentFrame, messageContent, messageTitle, JOptionPane.YES_NO_OPTION);

        // 0 is JOptionPane.YES_OPTION. Both No and closing the window (CLOSED_OPTION, -1) give
        // false.
        if (dialogResult == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Displays a synchronous confirmation dialog to the user with application-specific branding
     * @param parentFrame The parent frame for this dialog
     * @param messageContent The dialog content
     * @return Returns true if the user provided a positive confirmation; false otherwise
     */
    public static boolean confirmAppFrame(JFrame parentFrame, String messageContent) {
        // Delegates with the branded title, so the yes/no rule lives only in confirmFrame.
        return confirmFrame(parentFrame, "FolderTwin v" + AppConfig.VERSION, messageContent);
    }

    /**
     * Displays a synchronous confirmation dialog to the user with application-specific branding
     * @param parentDialog The parent dialog for this dialog
     * @param messageContent The dialog content
     * @return Returns true if the user provided a positive confirmation; false otherwise
     */
    public static boolean confirmDialog(JDialog parentDialog, String messageContent) {
        boolean result = false;
        // Applies the same rule as confirmFrame, with the branded title and a dialog as parent.
        int dialogResult = JOptionPane.showConfirmDialog(parentDialog, messageContent, "FolderTwin v" + AppConfig.VERSION, JOptionPane.YES_NO_OPTION);

        if (dialogResult == 0) {
            result = true;
        }

        return result;
    }

    /**
     * Displays a 3-option prompt (yes, no, and cancel) for the user to select
     * @param parentFrame The parent frame for this dialog
     * @param messageContent The dialog content
     * @return Returns a number corresponding to the option selected by the user (see JOptionPane constants)
     */
    public static int askYesNoCancel(JFrame parentFrame, String messageContent) {
        // Returns YES_OPTION 0, NO_OPTION 1 or CANCEL_OPTION 2. Closing the window returns
        // CLOSED_OPTION -1, which callers see as different from cancel.
        return JOptionPane.showConfirmDialog(parentFrame, messageContent, "FolderTwin v" + AppConfig.VERSION, JOptionPane.YES_NO_CANCEL_OPTION);
    }
}
