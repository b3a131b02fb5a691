package com.cybelor.savensync.wizard2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action when the browse button is pressed for a target folder
 */
final class BrowseFolderListener implements ActionListener {
    final WizardController2 controller;

    BrowseFolderListener(WizardController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The chooser runs as a later event-queue task, so this click handler returns before the
        // dialog blocks.
        EventQueue.invokeLater(new FolderBrowseTask(this));
    }
}
