/*
 * Builds and shows a confirmation dialog listing the jobs about to run. showWarning takes the
 * title from the matching main action and joins the tooltip bodies of the chosen jobs into one
 * HTML label. It wires OK, Cancel, Help and the Enter key to listeners that receive this object,
 * and close hides and disposes the dialog. The service and dialog fields hold the state those
 * listeners share.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.ui2.ButtonDialog;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.PreRunMessagesPanel;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.service.Action2;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.commons.lang.StringUtils;

/**
 * The warning shown before a run: it lists the jobs that will run; OK starts the run,
 * the check box turns the warning off.
 */
final class RunWarningDialog {
	Action2 service = null;
	ButtonDialog dialog = null;

	final void showWarning(MainFrame parent, LicenseResult run, boolean scheduled, Project project,
			boolean runAll, String jobName) {
		// Kept so the listeners handed this object can reach the run.
		service = run;
		// A scheduled run always takes the schedule action's name, even when runAll is set.
		Action title = scheduled ? MainActions.runScheduleAction
				: runAll ? MainActions.runProjectNowAction : MainActions.runSelectedJobAction;
		dialog = new ButtonDialog(parent, true);
		dialog.setTitle((String)title.getValue(Action.NAME));
		PreRunMessagesPanel panel = new PreRunMessagesPanel();
		panel.showWarningCheckBox.setSelected(true);
		StringBuilder text = new StringBuilder("<html>")
				.append(scheduled ? "These jobs will run by the project's schedule:" : "These jobs will run now:");
		List<FileSynchronizationJob> jobs = project.getFileSynchronizationJobs();
		for (int i = 0; i < jobs.size(); i++) {
			// With runAll every enabled job is listed; otherwise only jobs whose name equals
			// jobName, so duplicate names all appear and an unmatched name leaves just the
			// heading.
			if (runAll ? jobs.get(i).isJobEnabled() : jobs.get(i).getFileSynchronizationJobName().equals(jobName)) {
				// buildJobTooltip is indexed by the job's position in the project list, and its
				// outer html tags are cut off so the pieces nest in one document:
				// "<html>A<br></html>" adds "A<br>".
				text.append(StringUtils.substringBetween(MainFrameController.buildJobTooltip(i), "<html>", "</html>"));
			}
		}
		panel.warningLabel.setText(text.append("</html>").toString());
		dialog.contentPanel.add(panel, BorderLayout.CENTER);
		dialog.okButton.addActionListener(new ConfirmRunListener(this, panel));
		dialog.cancelButton.addActionListener(new DialogCloseListener(this));
		dialog.helpButton.setAction(MainActions.helpAction);
		dialog.helpButton.setActionCommand("HELP_TOPIC_APPLICATION_OPTIONS.html");
		dialog.helpButton.setText("Help");
		// Enter anywhere in the focused dialog goes to DoClickListener2, which is handed this
		// object.
		dialog.getRootPane().registerKeyboardAction(new DoClickListener2(this), KeyStroke.getKeyStroke("ENTER"),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	/**
	 * Does nothing when showWarning has not yet created a dialog.
	 */
	final void close() {
		if (dialog != null) {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
}
