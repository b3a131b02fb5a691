/*
 * Keeps the options dialog's help button pointed at the help page section for the selected tab. On
 * each tab change it compares the selected component with five panels captured at construction. It
 * then writes the matching topic into the help button's action command, so the next help click
 * carries that topic.
 */
package com.cybelor.savensync.ui.actions;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.cybelor.savensync.ui2.ActivityLogPanel;
import com.cybelor.savensync.ui2.FilterPatternPanel;
import com.cybelor.savensync.ui2.OtherOptionsPanel;
import com.cybelor.savensync.ui2.PerformancePanel;
import com.cybelor.savensync.ui2.RetrySettingsPanel;

final class HelpTopicTabListener implements ChangeListener {
	private JTabbedPane tabbedPane;
	private RetrySettingsPanel retriesPanel;
	private FilterPatternPanel filteringPanel;
	private PerformancePanel performancePanel;
	private ActivityLogPanel reportingPanel;
	private OtherOptionsPanel logPanel;
	private OptionsDialog owner;

	HelpTopicTabListener(OptionsDialog thisOptionsDialog, JTabbedPane tabbedPane, RetrySettingsPanel retriesPanel, FilterPatternPanel filteringPanel, PerformancePanel performancePanel, ActivityLogPanel reportingPanel, OtherOptionsPanel logPanel) {
		this.owner = thisOptionsDialog;
		this.tabbedPane = tabbedPane;
		this.retriesPanel = retriesPanel;
		this.filteringPanel = filteringPanel;
		this.performancePanel = performancePanel;
		this.reportingPanel = reportingPanel;
		this.logPanel = logPanel;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		String helpTopic = null;

		// Panels are compared with equals in a fixed order, and the first match picks the topic.
		if (tabbedPane.getSelectedComponent().equals(retriesPanel)) {
			helpTopic = "HELP_TOPIC_PROJECT_OPTIONS.html#retries";
		} else if (tabbedPane.getSelectedComponent().equals(filteringPanel)) {
			helpTopic = "HELP_TOPIC_PROJECT_OPTIONS.html#filtering";
		} else if (tabbedPane.getSelectedComponent().equals(performancePanel)) {
			helpTopic = "HELP_TOPIC_PROJECT_OPTIONS.html#performance";
		} else if (tabbedPane.getSelectedComponent().equals(reportingPanel)) {
			helpTopic = "HELP_TOPIC_PROJECT_OPTIONS.html#reporting";
		} else if (tabbedPane.getSelectedComponent().equals(logPanel)) {
			// The other-options panel reuses the reporting anchor rather than having its own
			// section.
			helpTopic = "HELP_TOPIC_PROJECT_OPTIONS.html#reporting";
		} else {
			// Any tab that is not one of the five captured panels falls back to the top of the
			// project options page.
			helpTopic = "HELP_TOPIC_PROJECT_OPTIONS.html";
		}
		
		// Only the action command is changed here; later clicks on the button, including those
		// forwarded by other listeners, pick up this topic.
		this.owner.dialog.helpButton.setActionCommand(helpTopic);
	}
}
