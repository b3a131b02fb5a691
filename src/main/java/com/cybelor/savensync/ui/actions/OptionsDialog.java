/*
 * Builds and shows one of two option dialogs on an ActionButtonDialog: application options on a
 * single UpdatesPanel, or project options as tabs for retries, filtering, reporting and
 * performance. Controls are loaded from ApplicationProperties or the current Project, and each
 * panel is handed, together with this object, to listener classes that react to edits. In each
 * branch the OK listener is attached only after the panels it reads have been built. showDialog
 * sets the dialog field that closeDialog and listeners such as ClearRecentListener rely on, so it
 * must run first.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.ActionButtonDialog;
import com.cybelor.savensync.ui2.ActivityLogPanel;
import com.cybelor.savensync.ui2.FilterPatternPanel;
import com.cybelor.savensync.ui2.OtherOptionsPanel;
import com.cybelor.savensync.ui2.PerformancePanel;
import com.cybelor.savensync.ui2.RetrySettingsPanel;
import com.cybelor.savensync.ui2.UpdatesPanel;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;
import com.cybelor.syncengine.support.SystemInfo;
import com.obnorix.common.utils.CollectionUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The implementation of the options dialog
 */
public class OptionsDialog {
    /**
     * Null until showDialog runs. Listeners in this package read it directly, for example as the
     * parent window of a confirmation prompt.
     */
    ActionButtonDialog        dialog;
    /**
     * Set only in project-options mode, so it stays null when the application tab is shown.
     */
    ExclusionSettings		  exclusionSettings = null;
    private static final Log  log	= LogFactory.getLog(OptionsDialog.class);

    /**
     * Shows the options dialog
     * 
     * @param parent
     *                the parent window
     * @param selectAppTab
     *                true to display the application options, otherwise
     *                the project options
     */
    public final void showDialog(JFrame parent, boolean selectAppTab) {
	// Each call builds a new dialog and replaces the one held in the field.
	dialog = new ActionButtonDialog(parent, true);
	if (selectAppTab) {
		
	    dialog.setTitle(AppContext.getMessages().getMessage(
		    "gui.appoptions.title", "Save-N-Sync"));
	    final ApplicationProperties appProperties = AppContext
		    .getApplicationProperties();
	    final UpdatesPanel panel = new UpdatesPanel();
	    
	    //disable the tray checkbox when not on windows
	    if (!SystemInfo.isWindows()) {
	        // The checkbox is disabled but is still loaded from the properties below, so a saved
	        // true value appears checked and greyed out.
	        panel.trayIconCheckBox.setEnabled(false);
	    }

	    panel.checkNowButton.addActionListener(new LastUpdateListener(this,
		    appProperties, panel));

	    panel.warningCheckBox.setSelected(appProperties
		    .isShowWarningBeforeRun());
	    // A stored time of zero or less means no check has run yet, so the label shows "None".
	    if (appProperties.getLastUpdateRun() > 0) {
		panel.lastCheckValueLabel.setText(new Date(appProperties
			.getLastUpdateRun()).toString());
	    } else {
		panel.lastCheckValueLabel.setText("None");
	    }

	    // The stored interval is in milliseconds: 0 maps to "On every start", 86,400,000 to
	    // "Daily", 604,800,000 to "Weekly" and 2,419,200,000 to "Monthly". Any other value maps to
	    // "Never", including the -1 that OptionsSaveAndCloseListener stores for it.
	    if (appProperties.getTimeBetweenUpdates() == 0) {
		panel.checkFrequencyCombo.setSelectedItem("On every start");
	    } else if (appProperties.getTimeBetweenUpdates() == 1000 * 24 * 60 * 60) {
		panel.checkFrequencyCombo.setSelectedItem("Daily");
	    } else if (appProperties.getTimeBetweenUpdates() == 1000 * 7 * 24 * 60 * 60) {
		panel.checkFrequencyCombo.setSelectedItem("Weekly");
	    } else if (appProperties.getTimeBetweenUpdates() == 1000L * 28 * 24 * 60 * 60) {
		panel.checkFrequencyCombo.setSelectedItem("Monthly");
	    } else {
		panel.checkFrequencyCombo.setSelectedItem("Never");
	    }

	    panel.loadLastProjectCheckBox.setSelected(appProperties
		    .isReopenLast());
	    panel.trayIconCheckBox.setSelected(appProperties.isUseSystemTray());
	    panel.showHintsCheckBox.setSelected(appProperties
		    .isShowApplicationHints());
	    panel.clearRecentButton.addActionListener(new ClearRecentListener(
		    this));

	    // The OK listener copies the panel's state back into appProperties and closes the dialog.
	    dialog.okButton.addActionListener(new OptionsSaveAndCloseListener(
		    this, appProperties, panel));

	    dialog.contentPanel.add(panel, BorderLayout.CENTER);
	    
	    // The help button shares the global help action, and its action command selects the topic.
	    dialog.helpButton.setAction(MainActions.helpAction);
	    //set the action command for the help topic to make it context sensitive
	    dialog.helpButton.setActionCommand("HELP_TOPIC_APPLICATION_OPTIONS.html");
		//clicking f1 performs the click on the help button
		ActionListener listener = new DoClickListener(this);
		// WHEN_IN_FOCUSED_WINDOW makes F1 work whichever component inside the dialog has focus.
		dialog.getRootPane().registerKeyboardAction(listener, KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);
	    
	    dialog.helpButton.setText("Help");
	} else {
		
	    // The project is read once, and every tab below loads its initial values from it.
	    final Project project = AppContext.getProject();
	    dialog.setTitle(AppContext.getMessages().getMessage(
		    "gui.projectoptions.title", "Project"));
	    //work on a copy of the project's exclusion settings
	    this.exclusionSettings = (ExclusionSettings)CollectionUtils.copy(project.getExclusionSettings());

	    final JTabbedPane tabs = new JTabbedPane();
	    
	    //configure retries
	    final RetrySettingsPanel retries = new RetrySettingsPanel();
	    // The checkbox, both spinners and the three labels all start from the same retry flag, so
	    // they are enabled or disabled together.
	    retries.retryFileCopyCheckBox
		    .setSelected(project.isRetryFailedFilesEnabled());
	    retries.retryFileCopyCheckBox
		    .addActionListener(new ScheduleToggleListener(this, retries));
	    retries.fileMaxRetriesSpinner.setEnabled(project
		    .isRetryFailedFilesEnabled());
	    retries.fileMaxRetriesSpinner.setValue(project
		    .getRetryFailedFilesCount());
	    retries.fileMaxRetriesSpinner
		    .addChangeListener(new ScaleClampListener(this, retries));
	    retries.fileIntervalSpinner.setEnabled(project
		    .isRetryFailedFilesEnabled());
	    retries.fileIntervalSpinner.setValue(project
		    .getRetryFailedFilesTimer());
	    retries.fileIntervalSpinner
		    .addChangeListener(new IntervalClampListener(this, retries));
	    retries.fileMaxRetriesLabel.setEnabled(project
		    .isRetryFailedFilesEnabled());
	    retries.fileRetryIntervalLabel.setEnabled(project
		    .isRetryFailedFilesEnabled());
	    retries.fileMinutesLabel.setEnabled(project
		    .isRetryFailedFilesEnabled());

	    //connections
	    retries.retryConnectionCheckBox.setSelected(project
		    .isRetryFailedConnectionsEnabled());
	    retries.retryConnectionCheckBox
		    .addActionListener(new AutoRunToggleListener(this, retries));
	    retries.connectionMaxRetriesSpinner.setEnabled(project
		    .isRetryFailedConnectionsEnabled());
	    retries.connectionMaxRetriesSpinner.setValue(project
		    .getRetryFailedConnectionsCount());
	    retries.connectionMaxRetriesSpinner
		    .addChangeListener(new PercentClampListener(this, retries));
	    retries.connectionIntervalSpinner.setEnabled(project
		    .isRetryFailedConnectionsEnabled());
	    retries.connectionIntervalSpinner.setValue(project
		    .getRetryFailedConnectionsTimer());
	    retries.connectionIntervalSpinner
		    .addChangeListener(new MinutesClampListener(this, retries));
	    retries.connectionMaxRetriesLabel.setEnabled(project
		    .isRetryFailedConnectionsEnabled());
	    retries.connectionRetryIntervalLabel.setEnabled(project
		    .isRetryFailedConnectionsEnabled());
	    retries.connectionMinutesLabel.setEnabled(project
		    .isRetryFailedConnectionsEnabled());

	    //open file manager support
        if (SystemUtils.IS_OS_WINDOWS
                && LicenseManager2.getInstance().isOpenFileManagerLicensed()) {
            retries.openFilesPanel.setVisible(true);
            retries.copyOpenFilesCheckBox.setSelected(project
                    .isOpenFileManagerOption());
            retries.copyOpenFilesCheckBox
                    .addActionListener(new ThreadDelayToggleListener(this,
                            retries));
            retries.openFilesIntervalSpinner.setEnabled(project
                    .isOpenFileManagerOption());
            retries.openFilesIntervalSpinner.setValue(project
                    .getOpenFileManagerTimer());
            retries.openFilesIntervalSpinner
                    .addChangeListener(new ThreadDelayClampListener(this,
                            retries));
            retries.automatedRunLabel.setEnabled(project
                    .isOpenFileManagerOption());
            retries.openFilesMinutesLabel.setEnabled(project
                    .isOpenFileManagerOption());

        } else {
            retries.openFilesPanel.setVisible(false);
        }
        tabs.add(retries, AppContext.getMessages().getMessage(
        "gui.projectoptions.retries.tabtitle"));

	    
	    //configure filtering 
	    FilterPatternPanel filtering = new FilterPatternPanel();
	    // The checkbox shows the case-sensitivity flag of the copied exclusion settings, not of
	    // the project's own object.
	    filtering.excludeCheckBox.setSelected(exclusionSettings.isCaseSensitve());
	    filtering.excludeCheckBox.addActionListener(new CaseSensitiveListener(this, filtering));
	    // Each pattern list is shown as semicolon-joined text built by joinList.
	    filtering.includeField.setText(joinList(exclusionSettings.getIncludeExceptions()));
	    filtering.includeBrowseButton.addActionListener(new FilteringActionListener(this, filtering));
	    filtering.excludeField.setText(joinList(exclusionSettings.getExcludeExceptions()));
	    filtering.excludeBrowseButton.addActionListener(new SettingsActionListener(this, filtering));
	    tabs.add(filtering, AppContext.getMessages().getMessage(
        "gui.projectoptions.filtering.tabtitle"));
	  
	    //logging panel, only handed to the listeners below
	    final ActivityLogPanel logging = new ActivityLogPanel();

	    //configure log viewing
	    final OtherOptionsPanel reporting = new OtherOptionsPanel();
	    // The logs folder is the "Logs" directory under the application base directory; it is both
	    // shown in the message and passed to the logs action.
	    String logDir = new File(AppBootstrap.getBaseDirectory().getAbsolutePath(),
	    "Logs").getAbsolutePath();
	    reporting.logsLinkButton.setAction(MainActions.showLogsAction);
	    // The command string carries the folder path to showLogsAction.
	    reporting.logsLinkButton.setActionCommand(logDir);
	    //this makes sure that it won't change color when it's clicked
	    reporting.logsLinkButton.setClickedColor(reporting.logsLinkButton.getUnclickedColor());
	    
	    StringBuffer msg = new StringBuffer();
	    // Wrapping the text in <html> makes the Swing label render it as HTML, so the long message
	    // can wrap.
	    msg.append("<html>")
	    .append(AppContext.getMessages().getMessage(
		    "gui.projectoptions.reporting.message",
		    "Save-N-Sync", logDir))
		    .append("</html>");
	    reporting.messageLabel.setText(msg.toString());
	    tabs.add(reporting, AppContext.getMessages().getMessage(
	    "gui.projectoptions.reporting.tabtitle"));

	    //performance-related settings
	    final PerformancePanel performance = new PerformancePanel();
	    performance.foregroundRadio.addActionListener(new ThreadDelay5Listener(this, performance));
	    performance.backgroundRadio.addActionListener(new ThreadDelay100Listener(this, performance));
	    performance.customRadio.addActionListener(new EnableOnSelectListener(this, performance));
	    // Performance mode 2 selects Custom and enables the delay and buffer sliders, 1 selects
	    // Background, and any other value selects Foreground; in those last two cases the sliders
	    // are disabled.
	    if (project.getPerformanceMode() == 2) {
		performance.foregroundRadio.setSelected(false);
		performance.backgroundRadio.setSelected(false);
		performance.customRadio.setSelected(true);
		performance.foregroundRadio.setSelected(false);
		performance.backgroundRadio.setSelected(false);
		performance.customRadio.setSelected(true);
		performance.threadDelayLabel.setEnabled(true);
		performance.threadDelaySlider.setEnabled(true);
		performance.bufferSizeLabel.setEnabled(true);
		performance.bufferSizeSlider.setEnabled(true);
		performance.enableMultiThreadingCheckBox.setSelected(project.isEnableMultithreading());
		// In custom mode the thread labels and spinners are enabled only when multithreading is
		// licensed and the checkbox is selected.
		if (LicenseManager2.getInstance().isMultithreadingLicensed()) {
			performance.enableMultiThreadingCheckBox.setEnabled(true);
			performance.scanThreadsLabel.setEnabled(performance.enableMultiThreadingCheckBox.isSelected());
			performance.scanThreadsSpinner.setEnabled(performance.enableMultiThreadingCheckBox.isSelected());
			performance.syncThreadsLabel.setEnabled(performance.enableMultiThreadingCheckBox.isSelected());
			performance.syncThreadsSpinner.setEnabled(performance.enableMultiThreadingCheckBox.isSelected());
		}
	    } else if (project.getPerformanceMode() == 1) {
	    performance.foregroundRadio.setSelected(false);
		performance.backgroundRadio.setSelected(true);
		performance.customRadio.setSelected(false);
		performance.foregroundRadio.setSelected(false);
		performance.backgroundRadio.setSelected(true);
		performance.customRadio.setSelected(false);
		performance.threadDelayLabel.setEnabled(false);
		performance.threadDelaySlider.setEnabled(false);
		performance.bufferSizeLabel.setEnabled(false);
		performance.bufferSizeSlider.setEnabled(false);
		performance.enableMultiThreadingCheckBox.setSelected(project.isEnableMultithreading());
		if (LicenseManager2.getInstance().isMultithreadingLicensed()) {
			performance.enableMultiThreadingCheckBox.setEnabled(false);
			performance.scanThreadsLabel.setEnabled(false);
			performance.scanThreadsSpinner.setEnabled(false);
			performance.syncThreadsLabel.setEnabled(false);
			performance.syncThreadsSpinner.setEnabled(false);
		}
		
	    } else {
	    performance.foregroundRadio.setSelected(true);
		performance.backgroundRadio.setSelected(false);
		performance.customRadio.setSelected(false);
		performance.foregroundRadio.setSelected(true);
		performance.backgroundRadio.setSelected(false);
		performance.customRadio.setSelected(false);
		performance.threadDelayLabel.setEnabled(false);
		performance.threadDelaySlider.setEnabled(false);
		performance.bufferSizeLabel.setEnabled(false);
		performance.bufferSizeSlider.setEnabled(false);
		performance.enableMultiThreadingCheckBox.setSelected(project.isEnableMultithreading());
		if (LicenseManager2.getInstance().isMultithreadingLicensed()) {
			performance.enableMultiThreadingCheckBox.setEnabled(false);
			performance.scanThreadsLabel.setEnabled(false);
			performance.scanThreadsSpinner.setEnabled(false);
			performance.syncThreadsLabel.setEnabled(false);
			performance.syncThreadsSpinner.setEnabled(false);
			
		}
	    }

	    // The range is set before the value, so the stored delay (0 to 250 ms) or buffer size (1
	    // to 256 KB) is not clamped by whatever range the slider had before.
	    performance.threadDelaySlider.setMaximum(250);
		performance.threadDelaySlider.setMinimum(0);
		performance.threadDelaySlider.setValue(project.getThreadDelay());
		// For a stored delay of 20 this label reads "Thread Delay (20 MS)"; the buffer label
		// follows the same pattern in KB.
		performance.threadDelayLabel.setText("Thread Delay (" + project.getThreadDelay() + " MS)");
		performance.threadDelaySlider.addChangeListener(new ThreadDelayListener(this, performance));
		performance.bufferSizeSlider.setMaximum(256);
		performance.bufferSizeSlider.setMinimum(1);
		performance.bufferSizeSlider.setValue(project.getBufferSize());
		performance.bufferSizeLabel.setText("Buffer Size (" + project.getBufferSize() + " KB)");
		performance.bufferSizeSlider.addChangeListener(new BufferSizeListener(this, performance));
		// Without a multithreading license the threads panel is hidden, and its spinners are
		// neither loaded nor given listeners.
		if (LicenseManager2.getInstance().isMultithreadingLicensed()) {
			performance.enableMultiThreadingCheckBox.addActionListener(new LicensedOptionListener(this, performance));
			performance.scanThreadsSpinner.setValue(project.getNumScanThreads());
			performance.scanThreadsSpinner.addChangeListener(new ClampValueListener(this, performance));
			performance.syncThreadsSpinner.setValue(project.getNumSyncThreads());
			performance.syncThreadsSpinner.addChangeListener(new ThreadCountChangeListener(this, performance));
		} else {
		    performance.threadsPanel.setVisible(false);
		}
		tabs.add(performance, AppContext.getMessages().getMessage(
	    "gui.projectoptions.performance.tabtitle"));

	    dialog.contentPanel.add(tabs);
	    // The logging panel is passed here and to the tab listener even though it is never added
	    // as a tab.
	    dialog.okButton
		    .addActionListener(new ApplySettingsListener(this, project,
			    retries, logging, performance));
	    
	    dialog.helpButton.setAction(MainActions.helpAction);
	    //set the action command for the help topic to make it context sensitive
	    dialog.helpButton.setActionCommand("HELP_TOPIC_PROJECT_OPTIONS.html");
		//clicking f1 performs the click on the help button
		ActionListener listener = new ClickDelegateListener(this);
		dialog.getRootPane().registerKeyboardAction(listener, KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);

		
	    /*
	     * listen for tab changes to change the value of the help button
	     */
		tabs.addChangeListener(new HelpTopicTabListener(this, tabs, retries, filtering, performance, logging, reporting));
	    
	    dialog.helpButton.setText("Help");
	}
	//always listen for closing of the dialog
	dialog.cancelButton.addActionListener(new SaveListener(this));
	// pack sizes the dialog to its content first; the width is then adjusted from that packed
	// size.
	dialog.pack();
	int extraWidth = 0;
	// Only the project-options dialog on Linux gets 80 extra pixels, so a packed width of 500
	// becomes 580.
	if (SystemInfo.isLinux()) {
	    if (!selectAppTab) {
	        extraWidth = 80;
	    }
	}
	dialog.setSize(new Dimension(dialog.getSize().width + extraWidth, dialog
		.getSize().height));
	dialog.setLocationRelativeTo(parent);
	dialog.setResizable(false);
	// The dialog is made visible only after every panel and listener has been wired.
	dialog.setVisible(true);
    }

    /**
     * closes the dialog
     */
    protected final void closeDialog() {
	// The null check lets closeDialog be called safely before showDialog has created a dialog.
	if (dialog != null) {
	    dialog.setVisible(false);
	    dialog.dispose();
	}
    }
    
    
    /**
     * utility method for joining string lists
     */
    static String joinList(List<String> theList) {
	// ["*.tmp", "*.bak"] becomes "*.tmp;*.bak;", with a trailing separator, and an empty list
	// gives "". A null list throws NullPointerException at size().
	if (theList.size() > 0) {
		StringBuilder list = new StringBuilder();
		for (String string : theList) {
			list.append(string).append(";");	
		}
		return list.toString();
	}
	return "";
  }
}
