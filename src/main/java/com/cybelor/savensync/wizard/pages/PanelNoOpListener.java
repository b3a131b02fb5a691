/*
 * An action listener that ignores every event and keeps a reference to the ExistingConfigPanel it
 * was built with.
 */
package com.cybelor.savensync.wizard.pages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelNoOpListener
implements ActionListener {
    private ExistingConfigPanel owner;

    PanelNoOpListener(ExistingConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
