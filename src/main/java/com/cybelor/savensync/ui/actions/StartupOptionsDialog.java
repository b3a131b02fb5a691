/*
 * Builds and shows the startup options dialog, with a shutdown panel added in demo mode. show()
 * decides from AppContext which panels appear, loads the saved startup state into the startup
 * panel and wires each control to a small listener that calls back into this controller. The Set
 * button is handed to StartupSetListener. The listeners share the optionsPanel and dialog fields
 * and call updateEnabledStates to keep the run controls consistent. When startup options are not
 * enabled, the dialog is disposed without being shown.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.support.ShortcutUtil;
import com.cybelor.savensync.ui2.ButtonDialog;
import com.cybelor.savensync.ui2.ShutdownOptionsPanel;
import com.cybelor.savensync.ui2.StartupPanel;
import com.cybelor.syncengine.support.SystemInfo;

public class StartupOptionsDialog {
	static final Log log = LogFactory.getLog(StartupOptionsDialog.class.getName());

	/**
	 * Package-visible so listeners and tasks in this package can reach its buttons; it is null
	 * until show() runs.
	 */
	ButtonDialog dialog;

	/**
	 * Created only when startup options are enabled; listeners such as RunByScheduleListener read
	 * and set its controls directly.
	 */
	StartupPanel optionsPanel = null; 
  /**
   * Created only in demo mode and placed below the startup panel.
   */
  private ShutdownOptionsPanel projectPanel = null;

  /**
   * Called from tasks queued on the event dispatch thread; it builds the whole dialog before
   * making it visible.
   */
  public final void show(JFrame frame) {
		dialog = new ButtonDialog(frame, true);

		// Startup controls depend on AppContext.isOnServer(), and shutdown controls on demo mode.
		boolean startupEnabled = AppContext.isOnServer();
		boolean shutdownEnabled = AppContext.isDemoMode();

		final StartupOptionsDialog controller = this;

		dialog.contentPanel.setLayout(new BorderLayout());

		if (startupEnabled) {
			optionsPanel = new StartupPanel();
			// optionsPanel must be assigned before this call, because loadStartupState and
			// updateEnabledStates use the field as well as the argument.
			controller.loadStartupState(optionsPanel);
			// Each listener receives this controller and works through it; the setText calls
			// replace the panel's own labels.
			controller.optionsPanel.disableStartupRadio.addActionListener(new SelectOptionThreeListener(controller));
			controller.optionsPanel.disableStartupRadio.setText("Disable Startup Options");
			controller.optionsPanel.launchCurrentProjectRadio.addActionListener(new SelectOptionFourListener(controller));
			controller.optionsPanel.launchCurrentProjectRadio.setText("Launch Current Project at Login");
			controller.optionsPanel.runAutomaticallyCheckBox.addActionListener(new EnsureOptionsModeListener(controller));
			controller.optionsPanel.runAutomaticallyCheckBox.setText("Run automatically");
			controller.optionsPanel.runScanRadio.addActionListener(new SelectOptionsModeListener(controller));
			controller.optionsPanel.runScanRadio.setText("Run a scan");
			controller.optionsPanel.runByScheduleRadio.addActionListener(new RunByScheduleListener(controller));
			controller.optionsPanel.runByScheduleRadio.setText("Run by schedule");
			controller.optionsPanel.runMinimizedCheckBox.addActionListener(new RunOptionsListener(controller));
			controller.optionsPanel.runMinimizedCheckBox.setText("Run minimized");
			controller.optionsPanel.quitWhenFinishedCheckBox.addActionListener(new StartupOptionsRefreshListener(controller));
			controller.optionsPanel.quitWhenFinishedCheckBox.setText("Quit when finished");
			controller.optionsPanel.showStartupFolderLink.addActionListener(new OpenFolderListener(controller));
			controller.dialog.contentPanel.add(controller.optionsPanel, BorderLayout.CENTER);
		}

		if (shutdownEnabled) {
			projectPanel = new ShutdownOptionsPanel();
			dialog.contentPanel.add(projectPanel, BorderLayout.SOUTH);
		}

		// Both enabled gives "Startup/Shutdown Options" and startup alone gives "Startup Options".
		// Any case without startup closes the dialog and returns before it is shown, even in demo
		// mode.
		if (startupEnabled && shutdownEnabled) {
			dialog.setTitle("Startup/Shutdown Options");
		} else if (startupEnabled) {
			dialog.setTitle("Startup Options");
		} else {
			close();
			return;
		}

		// Set button applies the chosen options
		dialog.okButton.setText("Set");
		// The flags are passed shutdown first, then startup, which is the order
		// StartupSetListener's constructor expects.
		dialog.okButton.addActionListener(new StartupSetListener(controller, shutdownEnabled, startupEnabled));

		// Add cancel listener
		dialog.cancelButton.addActionListener(new CloseDialogListener(controller));

		// Add help button
		dialog.helpButton.setAction(MainActions.helpAction);
		// The command and text are set after setAction, because setAction sets both again from the
		// action's properties.
		dialog.helpButton.setActionCommand("HELP_TOPIC_STARTUP_SHUTDOWN_OPTIONS.html");
		dialog.helpButton.setText("Help");

		ClickButtonListener f1Listener = new ClickButtonListener(controller);

		// Register the F1 listener
		KeyStroke f1 = KeyStroke.getKeyStroke("F1");
		// F1 anywhere in the focused dialog goes to ClickButtonListener through the root pane's
		// WHEN_IN_FOCUSED_WINDOW binding.
		dialog.getRootPane().registerKeyboardAction(f1Listener, f1,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		dialog.pack();
		dialog.setSize(new Dimension(dialog.getSize().width, dialog.getSize().height));
		dialog.setLocationRelativeTo(frame);
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	/**
	 * Loads the saved startup project and options into the panel, but only on Windows. On other
	 * systems the controls keep their defaults. In every case updateEnabledStates runs at the end.
	 */
	private void loadStartupState(final StartupPanel options) { 
		String autorunProject = AppContext.getApplicationProperties().getProjectToRunAtStartup();
		if (SystemInfo.isWindows()) {
			  // Startup counts as enabled only when a startup project is recorded (non-empty) and
			  // a startup shortcut exists for the executable in the working directory.
			  boolean enabled = (!"".equals(autorunProject) 
			      && ShortcutUtil.startupShortcutExists(new File(AppBootstrap.getWorkingDirectory().getAbsolutePath(), "Save-N-Sync.exe").getAbsolutePath(), true));
			  if (enabled) {
			    // Saved options are loaded only when the startup project is the current project;
			    // otherwise that project is shown by name.
			    if (autorunProject.equals(AppContext.getProjectDocument().getFileName())) {
		        options.currentProjectLabel.setText(new File(autorunProject).getName() + " (Current)");
		        options.launchCurrentProjectRadio.setSelected(true);
		        options.disableStartupRadio.setSelected(false);
		        String startupOptions = AppContext.getApplicationProperties().getStartupOptions();
		        // The options string is split on dashes, and each token is matched by its leading
		        // letters. For example, "-as-m" gives the tokens "", "as" and "m", which select
		        // run automatically by schedule and then run minimized. "as" is tested before "a"
		        // because "a" would also match it.
		        for (String option : startupOptions.split("-")) {
		          if (option.startsWith("as")) {
		            options.runAutomaticallyCheckBox.setSelected(true);
		            options.runByScheduleRadio.setSelected(true);
		          } else if (option.startsWith("a")) {
		            options.runAutomaticallyCheckBox.setSelected(true);
		            options.runScanRadio.setSelected(true);
		          } else if (option.startsWith("m")) {
		            options.runMinimizedCheckBox.setSelected(true);
		          } else if (option.startsWith("z")) {
		            options.quitWhenFinishedCheckBox.setSelected(true);
		          }
		        }
			    } else {
			      options.currentProjectLabel.setText(new File(autorunProject).getName());

			      // Disable all the controls
			      this.optionsPanel.runAutomaticallyCheckBox.setEnabled(false);
			      this.optionsPanel.runScanRadio.setEnabled(false);
            this.optionsPanel.runByScheduleRadio.setEnabled(false);
			      this.optionsPanel.runMinimizedCheckBox.setEnabled(false);
			      this.optionsPanel.quitWhenFinishedCheckBox.setEnabled(false);
			    }
			  } else {
			    // With no usable startup setting, the label shows "None set" and the disable radio
			    // is selected.
			    options.currentProjectLabel.setText("None set");
			    options.launchCurrentProjectRadio.setSelected(false);
			    options.disableStartupRadio.setSelected(true);
			  }
		}

		updateEnabledStates();
	}

	/**
	 * Needs optionsPanel to be set. Every run control requires launch current project to be
	 * selected, and all but run automatically also require run automatically to be checked. Run by
	 * schedule also needs the run schedule action enabled, and quit when finished also needs run a
	 * scan. Example: launch selected, automatic checked and by schedule chosen enables scan,
	 * minimized and schedule (if its action is enabled), while quit stays disabled.
	 */
	final void updateEnabledStates() {
		this.optionsPanel.runAutomaticallyCheckBox.setEnabled(this.optionsPanel.launchCurrentProjectRadio.isSelected());
		this.optionsPanel.runScanRadio.setEnabled(this.optionsPanel.launchCurrentProjectRadio.isSelected() && this.optionsPanel.runAutomaticallyCheckBox.isSelected());
		this.optionsPanel.runByScheduleRadio.setEnabled(this.optionsPanel.launchCurrentProjectRadio.isSelected() && this.optionsPanel.runAutomaticallyCheckBox.isSelected() && MainActions.runScheduleAction.isEnabled());
		this.optionsPanel.runMinimizedCheckBox.setEnabled(this.optionsPanel.launchCurrentProjectRadio.isSelected() && this.optionsPanel.runAutomaticallyCheckBox.isSelected());
		this.optionsPanel.quitWhenFinishedCheckBox.setEnabled(this.optionsPanel.launchCurrentProjectRadio.isSelected() && this.optionsPanel.runAutomaticallyCheckBox.isSelected() && this.optionsPanel.runScanRadio.isSelected());
	}

	/**
	 * Does nothing if the dialog was never created; otherwise hides it and disposes it.
	 */
	protected final void close() {
		if (dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
}
