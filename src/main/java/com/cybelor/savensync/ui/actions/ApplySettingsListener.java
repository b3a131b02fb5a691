/*
 * Copies the edited values from the options dialog's retry and performance panels, plus the
 * dialog's exclusion settings, into the open Project when the apply action fires. Each setting is
 * compared with the project's current value and written only if it differs, and any write sets a
 * shared changesMade flag. Open-file settings are applied only on Windows with the matching
 * license, and thread counts only when multithreading is licensed. If anything changed, the
 * project document is marked modified and the save action's enabled state is refreshed. The dialog
 * is closed in every case.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.ActivityLogPanel;
import com.cybelor.savensync.ui2.PerformancePanel;
import com.cybelor.savensync.ui2.RetrySettingsPanel;
import com.cybelor.syncengine.domain.Project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang.SystemUtils;

/**
 * Holds references to the panels rather than their values, so it reads whatever the controls show
 * at the moment the action fires.
 */
final class ApplySettingsListener implements ActionListener {
	private Project project;
	private RetrySettingsPanel generalPanel;
	private PerformancePanel advancedPanel;

	private OptionsDialog owner;

	ApplySettingsListener(OptionsDialog parent, Project project, RetrySettingsPanel generalPanel, 
	        ActivityLogPanel logPanel, PerformancePanel advancedPanel) {
		super();
		this.owner = parent;
		this.project = project;
		this.generalPanel = generalPanel;     
		this.advancedPanel = advancedPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Set by any setting that is actually written; it stays false when every control matches
		// the project, so an unchanged apply neither marks the document modified nor touches the
		// save action.
		boolean changesMade = false;
		
		if (this.project.isRetryFailedFilesEnabled() != this.generalPanel.retryFileCopyCheckBox.isSelected()) {
			this.project.setRetryFailedFilesEnabled(this.generalPanel.retryFileCopyCheckBox.isSelected());
			changesMade = true;
		}

		// Spinner values are cast to Integer, so each spinner read here needs an integer model or
		// the cast throws ClassCastException.
		if (this.project.getRetryFailedFilesCount() != ((Integer) this.generalPanel.fileMaxRetriesSpinner
				.getValue()).intValue()) {
			this.project.setRetryFailedFilesCount(((Integer) this.generalPanel.fileMaxRetriesSpinner
					.getValue()).intValue());
			changesMade = true;
		}

		if (this.project.getRetryFailedFilesTimer() != ((Integer) this.generalPanel.fileIntervalSpinner
				.getValue()).intValue()) {
			this.project.setRetryFailedFilesTimer(((Integer) this.generalPanel.fileIntervalSpinner
					.getValue()).intValue());
			changesMade = true;
		}

		if (this.project.isRetryFailedConnectionsEnabled() != this.generalPanel.retryConnectionCheckBox
				.isSelected()) {
			this.project.setRetryFailedConnectionsEnabled(this.generalPanel.retryConnectionCheckBox
					.isSelected());
			changesMade = true;
		}

		if (this.project.getRetryFailedConnectionsCount() != ((Integer) this.generalPanel.connectionMaxRetriesSpinner
				.getValue()).intValue()) {
			this.project.setRetryFailedConnectionsCount(((Integer) this.generalPanel.connectionMaxRetriesSpinner
					.getValue()).intValue());
			changesMade = true;
		}

		if (this.project.getRetryFailedConnectionsTimer() != ((Integer) this.generalPanel.connectionIntervalSpinner
				.getValue()).intValue()) {
			this.project.setRetryFailedConnectionsTimer(((Integer) this.generalPanel.connectionIntervalSpinner
					.getValue()).intValue());
			changesMade = true;
		}

		// Compared with equals rather than identity, so an equal but distinct settings object held
		// by the dialog is not written back.
		if (!this.project.getExclusionSettings().equals(this.owner.exclusionSettings)) {
			this.project.setExclusionSettings(this.owner.exclusionSettings);
			changesMade = true;
		}

		if (this.project.getBufferSize() != this.advancedPanel.bufferSizeSlider.
				getValue()) {
			this.project.setBufferSize(this.advancedPanel.bufferSizeSlider.
					getValue());
			changesMade = true;
		}

		if (this.project.getThreadDelay() != this.advancedPanel.threadDelaySlider.
				getValue()) {
			this.project.setThreadDelay(this.advancedPanel.threadDelaySlider.
					getValue());
			changesMade = true;
		}

		// The three radio checks run independently. Foreground and background reset multithreading
		// only when the mode itself changes, so a project already in mode 0 keeps its stored
		// multithreading flag.
		if (this.advancedPanel.foregroundRadio.
				isSelected() == true && 
				this.project.getPerformanceMode() != 0) {            
			this.project.setPerformanceMode(0);
			this.project.setEnableMultithreading(false);
			changesMade = true;
		} 

		if (this.advancedPanel.backgroundRadio.
				isSelected() == true &&
				this.project.getPerformanceMode() != 1) {            
			this.project.setPerformanceMode(1);
			this.project.setEnableMultithreading(false);
			changesMade = true;
		} 

		// Custom mode also writes when only the checkbox differs: mode 2 with multithreading false
		// and the box ticked sets it true and marks a change, while mode 2 with a matching box
		// writes nothing.
		if (this.advancedPanel.customRadio.
				isSelected() == true &&
				(this.project.getPerformanceMode() != 2 || this.project.isEnableMultithreading() != this.advancedPanel.
						enableMultiThreadingCheckBox.isSelected())) {            
			this.project.setPerformanceMode(2);
			this.project.setEnableMultithreading(this.advancedPanel.
					enableMultiThreadingCheckBox.isSelected());
			changesMade = true;
		} 

		// Open file manager settings only apply when licensed on windows
		boolean licensed = false;

		// If windows, load up the open file dialog setting
		if (SystemUtils.IS_OS_WINDOWS && 
				LicenseManager2.getInstance().isOpenFileManagerLicensed()) {
			// Both conditions must hold; on other systems, or without the license, the open-file
			// checkbox and interval spinner are ignored and the project keeps its stored values.
			licensed = true;
		}

		// Save the openfile manager setting if licensed
		if (licensed) {
			// apply the open file manager changes
			if (this.project
					.isOpenFileManagerOption() != this.generalPanel.copyOpenFilesCheckBox
					.isSelected()) {
				this.project
				.setOpenFileManagerOption(this.generalPanel.copyOpenFilesCheckBox
						.isSelected());
				changesMade = true;
			}

			if (this.project
					.getOpenFileManagerTimer() != ((Integer) this.generalPanel.openFilesIntervalSpinner
							.getValue()).intValue()) {
				this.project
				.setOpenFileManagerTimer(((Integer) this.generalPanel.openFilesIntervalSpinner
						.getValue()).intValue());
				changesMade = true;
			}
		}        

		//// MULTITHREADING                                
		if (LicenseManager2.getInstance().isMultithreadingLicensed() ) {                  
			// Without the multithreading license the scan and sync thread counts stay as stored,
			// whatever the spinners show.
			if (this.project.getNumScanThreads() != ((Integer) this.advancedPanel.scanThreadsSpinner
					.getValue()).intValue()) {
				this.project.setNumScanThreads(((Integer) this.advancedPanel.scanThreadsSpinner
						.getValue()).intValue());
				changesMade = true;
			}
			if (this.project.getNumSyncThreads() != ((Integer) this.advancedPanel.syncThreadsSpinner
					.getValue()).intValue()) {
				this.project.setNumSyncThreads(((Integer) this.advancedPanel.syncThreadsSpinner
						.getValue()).intValue());
				changesMade = true;
			}
		}

		// Save the project settings if changes made
		if (changesMade) {
			// markModified runs first so that isUnmodified already reflects this change when the
			// save action's enabled state is derived from it.
			final ProjectRegistry context = AppContext.getProjectDocument();
			context.markModified();
			MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument().isUnmodified());                 
		}

		// Runs whether or not anything changed, so applying always dismisses the dialog.
		this.owner.closeDialog();
	}
}
