/*
 * Keeps the retry panel's open files interval spinner between 5 and 720 by resetting any
 * out-of-range value on each change.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.cybelor.savensync.ui2.RetrySettingsPanel;

final class ThreadDelayClampListener implements ChangeListener {

  private RetrySettingsPanel panel;

  /**
   * @param thisOptionsDialog
   */
  ThreadDelayClampListener(final OptionsDialog thisOptionsDialog, RetrySettingsPanel panel) {
    this.panel = panel;
  }

  /* (non-Javadoc)
   * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
   */
  @Override
  public final void stateChanged(ChangeEvent change) {
    // For example, 2 becomes 5 and 900 becomes 720; the reset fires one more change, and that
    // value passes both checks.
    if ((Integer)this.panel.openFilesIntervalSpinner.getValue() < 5) {
      this.panel.openFilesIntervalSpinner.setValue(5);
    }
    if ((Integer)this.panel.openFilesIntervalSpinner.getValue() > 720) {
      this.panel.openFilesIntervalSpinner.setValue(720);
    }
  }
}
