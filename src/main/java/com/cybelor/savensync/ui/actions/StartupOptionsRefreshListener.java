/*
 * Recomputes which of the startup dialog's controls are enabled each time its control fires; the
 * dialog attaches it to the quit when finished check box.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartupOptionsRefreshListener implements ActionListener {
  private StartupOptionsDialog controller;

  StartupOptionsRefreshListener(StartupOptionsDialog controller) { 
    this.controller = controller;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.controller.updateEnabledStates();
  }
}
