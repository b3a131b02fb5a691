/*
 * Builds and shows a credentials dialog for one VFSPathConfig. showDialog stores the config and
 * the dialog in package-visible fields, and the helper listeners created with this controller
 * reach them there. For example, CredentialsSaver writes the entered values back and calls close,
 * which hides and disposes the dialog. close does nothing until showDialog has created a dialog.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.CredentialsDialog;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NetLoginDialogController {

    /**
     * Static and package-visible, so helper classes such as CredentialsSaver can log through it.
     */
    static final Log LOG = LogFactory.getLog(NetLoginDialogController.class.getName());
    VFSPathConfig config;
    CredentialsDialog dialog;

    public NetLoginDialogController() {
    }

    public final void showDialog(final JDialog parent, final VFSPathConfig c, final boolean s,
            final String type) {

        config = c;

        dialog = new CredentialsDialog(parent, true);
        // s picks the source title when true and the target title otherwise.
        if (s) {
            dialog.setTitle(AppContext.getMessages().getMessage("gui.netlogin.sourcetitle"));
        } else {
            dialog.setTitle(AppContext.getMessages().getMessage("gui.netlogin.targettitle"));
        }

        // Fields are prefilled only for non-empty values. A null username, password or domain from
        // the config would throw here, because equals is called on it.
        if (!config.getUsername().equals("")) {
            dialog.connectAsField.setText(config.getUsername());
        }

        if (!config.getPlaintextPassword().equals("")) {
            dialog.passwordField.setText(config.getPlaintextPassword());
        }

        if (!config.getDomain().equals("")) {
            dialog.domainField.setText(config.getDomain());
        }

        // Each call creates a fresh dialog, so these listeners are attached once per dialog and
        // never stack up.
        dialog.connectAsField.addFocusListener(new SelectAllOnFocusUser(this));
        dialog.passwordField.addFocusListener(new SelectAllOnFocusPassword(this));
        dialog.domainField.addFocusListener(new SelectAllOnFocusHost(this));

        dialog.okButton.addActionListener(new DeferredDialogListener2(this));
        dialog.cancelButton.addActionListener(new ProfileDialogCloseListener(this));

        dialog.helpButton.setAction(MainActions.helpAction);
        // The command string tells the shared helpAction which topic to open, and setText after
        // setAction replaces the label the action set.
        dialog.helpButton.setActionCommand("HELP_TOPIC_CONNECTION_TYPES.html#netlogin");
        dialog.helpButton.setText("Help");

        // F1 triggers this listener wherever focus is inside the dialog window.
        final DoClickOnSettingsListener helpKeyListener = new DoClickOnSettingsListener(this);
        dialog.getRootPane().registerKeyboardAction(helpKeyListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        String typeName = "";
        // Example: "file" or "smb" gives "Network", while "ftp" gives "FTP".
        if (type.equals("file") || type.equals("smb")) {
            typeName = "Network";
        } else {
            typeName = type.toUpperCase();
        }
        // set the group box title based on the connection type
        dialog.formPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage(
                "gui.netlogin.entercreds", typeName)));

        dialog.pack();
        dialog.setSize(new Dimension(dialog.getSize().width, dialog.getSize().height));
        dialog.setLocationRelativeTo(parent);

        dialog.setResizable(false);
        // Everything is configured before the dialog is shown, so this call has to stay last.
        dialog.setVisible(true);

    }

    /**
     * The null check lets close run safely before showDialog has created a dialog.
     */
    protected final void close() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

}
