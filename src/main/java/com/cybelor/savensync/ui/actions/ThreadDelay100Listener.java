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
    if (this.panel.delay100Radio.isSelected()) {
      this.panel.delay5Radio.setSelected(false);
      this.panel.delay100Radio.setSelected(true);
      this.panel.delayCustomRadio.setSelected(false);
      this.panel.threadDelayLabel.setEnabled(false);
      this.panel.threadDelaySpinner.setEnabled(false);
      this.panel.pauseCheckBox.setEnabled(false);
      this.panel.threadDelayUnitsLabel.setEnabled(false);
      if (LicenseManager2.getInstance().isRestricted()) {
        this.panel.throttleCheckBox.setEnabled(false);
        this.panel.throttleCheckBox.setSelected(false);
        this.panel.priorityCheckBox.setEnabled(false);
        this.panel.priorityCombo.setEnabled(false);
        this.panel.compressCheckBox.setEnabled(false);
        this.panel.affinityCombo.setEnabled(false);
      }
    }
    this.panel.threadDelaySpinner.setValue(100);
    this.panel.threadDelayLabel.setText("Thread Delay (100 MS)");
  }
}
