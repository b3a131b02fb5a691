/*
 * Copies the username, password and domain from the credentials dialog fields into the
 * controller's VFSPathConfig, then closes the dialog.
 */
package com.cybelor.savensync.ui.actions;

final class CredentialsSaver implements Runnable {

    private DeferredDialogListener2 target;

    CredentialsSaver(final DeferredDialogListener2 target) {
        this.target = target;
    }

    public final void run() {
        target.dialog.config.setUsername(target.dialog.dialog.connectAsField.getText());
        try {
            // If storing the password throws, the error is only logged, and the domain is still
            // saved and the dialog still closed.
            target.dialog.config.setPlaintextPassword(String
                    .valueOf(target.dialog.dialog.passwordField.getPassword()));
        } catch (Exception e) {
            NetLoginDialogController.LOG.error(e);
        }
        target.dialog.config.setDomain(target.dialog.dialog.domainField.getText());
        target.dialog.close();
    }
}
