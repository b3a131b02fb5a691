package com.cybelor.savensync.wizard2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every second, change the icon to indicate that the job is working - 3 icons are swapped
 * in and out
 */
final class ProgressTickListener implements ActionListener {
    ProgressTickListener(WizardController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Fired by the one-second Timer started in begin(). Only pause() or resume() stop it.
        WizardController2.advanceProgressIcon(this.controller);
    }

    private WizardController2 controller;
}
