/*
 * Each time an action fires, copies the selected state of the filter panel's excludeCheckBox into
 * the owning dialog's exclusion settings through setCaseSensitve. The setting is read from the box
 * at event time, so it matches the box after every click.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.cybelor.savensync.ui2.FilterPatternPanel;

final class CaseSensitiveListener implements ActionListener {

  private FilterPatternPanel options;
  private OptionsDialog frame;

  
  CaseSensitiveListener(OptionsDialog owner, FilterPatternPanel options) {
    this.frame = owner;
    this.options = options;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.frame.exclusionSettings.setCaseSensitve(this.options.excludeCheckBox.isSelected());
  }
}
