package com.cybelor.syncengine.ui;

import com.cybelor.syncengine.ServiceManager;

import javax.swing.JOptionPane;

public final class DialogUtils {

    /**
     * Shows a message dialog: kind 0 is information, 1 is a warning and 2 is
     * an error.
     *
     * @param kindOfMessage
     * @param title
     * @param message
     */
    public static void showMessage(int kindOfMessage, String title, String message) {
        if (kindOfMessage == 0) {
            // Maps kinds 0, 1 and 2 to the JOptionPane information, warning and error message
            // types (1, 2 and 0). Any other kind shows no dialog.
            JOptionPane.showMessageDialog(null, message, title, 1);
        }

        if (kindOfMessage == 1) {
            JOptionPane.showMessageDialog(null, message, title, 2);
        }

        if (kindOfMessage == 2) {
            JOptionPane.showMessageDialog(null, message, title, 0);
        }

    }

    /**
     * Shows a warning dialog titled with the engine name; the kind of message
     * is not used.
     *
     * @param kindOfMessage
     * @param string
     */
    public static void showMessage(int kindOfMessage, String string) {

        // Always shows a warning, whatever kind is passed.
        showMessage(1, ServiceManager.getEngineName(), string);
    }

}
