/*
 * An action listener that ignores its events and does not keep the controller passed to its
 * constructor.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener
implements ActionListener {
    NoOpListener(WizardController controller) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
