/*
 * Applies the background performance preset on the performance panel. While the background radio
 * is selected, it becomes the only selected preset and the manual thread delay and buffer size
 * controls are disabled. Under a restricted license, multithreading and the thread count spinners
 * are also switched off and disabled. In every case the slider is then set to 100 ms and its label
 * updated.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.PerformancePanel;

final class ThreadDelay100Listener implements ActionListener {

  private PerformancePanel panel;

  /**
   * @param thisOptionsDialog
   */
  ThreadDelay100Listener(final OptionsDialog thisOptionsDialog, PerformancePanel panel) {
    this.panel = panel;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // The preset controls change only while the background radio is selected; the slider value
    // below is set either way.
    if (this.panel.backgroundRadio.isSelected()) {
      this.panel.foregroundRadio.setSelected(false);
      this.panel.backgroundRadio.setSelected(true);
      this.panel.customRadio.setSelected(false);
      this.panel.threadDelayLabel.setEnabled(false);
      this.panel.threadDelaySlider.setEnabled(false);
      this.panel.bufferSizeSlider.setEnabled(false);
      this.panel.bufferSizeLabel.setEnabled(false);
      // A restricted license also unchecks multithreading, so that option is off as well as greyed
      // out.
      if (LicenseManager2.getInstance().isRestricted()) {
        this.panel.enableMultiThreadingCheckBox.setEnabled(false);
        this.panel.enableMultiThreadingCheckBox.setSelected(false);
        this.panel.scanThreadsLabel.setEnabled(false);
        this.panel.scanThreadsSpinner.setEnabled(false);
        this.panel.syncThreadsLabel.setEnabled(false);
        this.panel.syncThreadsSpinner.setEnabled(false);
      }
    }
    // The label is written by hand and must be kept in step with the slider value.
    this.panel.threadDelaySlider.setValue(100);
    this.panel.threadDelayLabel.setText("Thread Delay (100 MS)");
  }
}
