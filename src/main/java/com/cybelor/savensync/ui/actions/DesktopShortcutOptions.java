/*
 * Builds and shows a dialog for creating a desktop shortcut to the current project. The show
 * method creates the ButtonDialog and fills a DesktopShortcutPanel with the project path, option
 * texts and a default shortcut name. It also wires every control to a listener that holds this
 * controller. The refreshControls method enables each option only when the options it depends on
 * are selected, and close hides and disposes the dialog. The show method must run first, because
 * refreshControls reads the panel without a null check.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.ButtonDialog;
import com.cybelor.savensync.ui2.DesktopShortcutPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DesktopShortcutOptions {
	static final Log log = LogFactory.getLog(DesktopShortcutOptions.class
			.getName());

	/**
	 * Stays null until show builds it.
	 */
	DesktopShortcutPanel panel = null;
	ButtonDialog dialog;

	/**
	 * Shows the desktop shortcut options dialog.
	 * 
	 * */
	final public void show(JFrame parent) {
		dialog = new ButtonDialog(parent, true);
		DesktopShortcutOptions controller = this;
		DesktopShortcutOptions shortcutOptions = controller;
		shortcutOptions.dialog.contentPanel.setLayout(new BorderLayout());
		shortcutOptions.dialog.setTitle("Desktop Shortcut Options");
		shortcutOptions.panel = new DesktopShortcutPanel();
		String projectPathName = FilePaths.formatPath(AppContext
				.getProjectDocument().getFileName());
		shortcutOptions.panel.projectLabel.setText(projectPathName);
		shortcutOptions.panel.desktopShortcutBox.addActionListener(new EnsureSyncModeDefaultListener(
				controller));
		shortcutOptions.panel.autoRunBox.addActionListener(new EnsureSyncModeListener(
				controller));
		shortcutOptions.panel.autoRunBox.setText("Run automatically");
		shortcutOptions.panel.runScanButton
				.addActionListener(new SelectSyncModeListener(controller));
		shortcutOptions.panel.runScanButton.setText("Run a scan");
		shortcutOptions.panel.runScheduleButton
				.addActionListener(new SelectChoiceOneListener(controller));
		shortcutOptions.panel.runScheduleButton.setText("Run by schedule");
		shortcutOptions.panel.runMinimizedBox
				.addActionListener(new RefreshPanelListener(controller));
		shortcutOptions.panel.runMinimizedBox.setText("Run minimized");
		shortcutOptions.panel.quitWhenFinishedBox
				.addActionListener(new PanelRefreshListener(controller));
		shortcutOptions.panel.quitWhenFinishedBox.setText("Quit when finished");
		shortcutOptions.panel.showDesktopLink
				.addActionListener(new ExportConfigListener(controller));
		// FilenameUtils.getBaseName strips the folder and the extension, so a project file
		// "work.xml" gives "Shortcut to Save-N-Sync - work".
		shortcutOptions.panel.shortcutNameField.setText("Shortcut to Save-N-Sync - " + FilenameUtils.getBaseName(AppContext.getProjectDocument().getFileName()));
		shortcutOptions.dialog.contentPanel.add(shortcutOptions.panel,
				BorderLayout.CENTER);
		// This runs after every listener is attached and before the dialog is shown, so the first
		// enabled states already match the default selections.
		controller.refreshControls();
		shortcutOptions.dialog.okButton.setText("Create");
		shortcutOptions.dialog.okButton
				.addActionListener(new DeferredPanelListener(controller));
		shortcutOptions.dialog.cancelButton
				.addActionListener(new PanelCloseListener(controller));
		// Setting an action replaces the button's text with the action's name, so the text is set
		// to "Help" again afterwards. The action command carries the startup shortcut help page
		// name.
		shortcutOptions.dialog.helpButton.setAction(MainActions.helpAction);
		shortcutOptions.dialog.helpButton
				.setActionCommand("HELP_TOPIC_STARTUP_DESKTOP_SHORTCUT_OPTIONS.html");
		shortcutOptions.dialog.helpButton.setText("Help");
		ClickDelegateListener22 delegate = new ClickDelegateListener22(controller);
		// Pressing F1 anywhere in the focused dialog sends the event to the
		// ClickDelegateListener22.
		shortcutOptions.dialog
				.getRootPane()
				.registerKeyboardAction(delegate, KeyStroke.getKeyStroke("F1"),
						JComponent.WHEN_IN_FOCUSED_WINDOW);
		dialog.pack();
		dialog.setSize(new Dimension(dialog.getSize().width,
				dialog.getSize().height));
		dialog.setLocationRelativeTo(parent);
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	/**
	 * Enables each option according to the current selections.
	 */
	final void refreshControls() {
		// For example, with the shortcut box ticked and auto-run cleared, only the auto-run box,
		// the name label and the name field are enabled. "Run by schedule" also needs the shared
		// run-schedule action to be enabled. "Quit when finished" also needs "Run a scan" to be
		// selected.
		panel.autoRunBox.setEnabled(panel.desktopShortcutBox.isSelected());
		panel.runScanButton.setEnabled(panel.desktopShortcutBox.isSelected()
				&& panel.autoRunBox.isSelected());
		panel.runScheduleButton.setEnabled(panel.desktopShortcutBox.isSelected()
				&& panel.autoRunBox.isSelected() && MainActions.runScheduleAction.isEnabled());
		panel.runMinimizedBox.setEnabled(panel.desktopShortcutBox.isSelected()
				&& panel.autoRunBox.isSelected());
		panel.quitWhenFinishedBox.setEnabled(panel.desktopShortcutBox.isSelected()
				&& panel.autoRunBox.isSelected() && panel.runScanButton.isSelected());
		panel.shortcutNameLabel.setEnabled(panel.desktopShortcutBox.isSelected());
		panel.shortcutNameField.setEnabled(panel.desktopShortcutBox.isSelected());
	}

	protected final void close() {
		// This guard lets close be called before show without failing.
		if (dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}

}
