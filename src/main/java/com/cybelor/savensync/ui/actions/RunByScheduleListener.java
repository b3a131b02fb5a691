/*
 * Handles the run-by-schedule radio. It selects that radio, clears run-a-scan and
 * quit-when-finished, then recomputes which startup controls are enabled.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunByScheduleListener implements ActionListener {
  private StartupOptionsDialog controller;

  RunByScheduleListener(StartupOptionsDialog controller) { 
    this.controller = controller;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.controller.optionsPanel.runByScheduleRadio.setSelected(true);
    this.controller.optionsPanel.runScanRadio.setSelected(false);
    // Quit when finished is cleared because updateEnabledStates enables it only alongside
    // run-a-scan.
    this.controller.optionsPanel.quitWhenFinishedCheckBox.setSelected(false);
    this.controller.updateEnabledStates();
  }
}
