/*
 * Builds and shows the Swing dialogs for creating or editing a file synchronization job. With a
 * null job, showDialog opens a first-step dialog for the sync mode, and also the connection types
 * when any remote type is licensed. With an existing job, it takes the job's source path and first
 * target path, builds a config panel for each protocol and opens the edit dialog through
 * showEditDialog. The fields sourceConfig, targetConfig, sourcePanel, targetPanel, syncMode and
 * the two dialogs are shared state: the panel builders, updateJobName, showEditDialog and
 * validatePaths read and write them, and so do the listeners constructed with this instance.
 * showEditDialog needs sourcePanel and targetPanel set first, and in edit mode also job.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.ButtonDialog;
import com.cybelor.savensync.ui2.FtpConfigPanel;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.ScanConfigPanel;
import com.cybelor.savensync.ui2.S3ConfigPanel;
import com.cybelor.savensync.ui2.SourcePathPanel;
import com.cybelor.savensync.ui2.SyncOptionsDialog;
import com.cybelor.savensync.ui2.SyncOptionsPanel;
import com.cybelor.savensync.ui2.TrunxConfigPanel;
import com.cybelor.savensync.ui3.PathConfigPanel;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the state of one dialog session; showDialog is the only public entry and fills the fields
 * below before any panel builder or listener reads them.
 */
public class FileSyncJobDialog {
	static final Log log = LogFactory.getLog(FileSyncJobDialog.class.getName());
	/**
	 * The job being edited; it is set only on the edit path of showDialog and is read by
	 * showEditDialog when isAddMode is false.
	 */
	FileSynchronizationJob job;
	SyncOptionsDialog editDialog;
	ButtonDialog newJobDialog;
	private MainFrame owner;
	/**
	 * Index passed to showDialog for the edited job; it stays -1 on the new-job path.
	 */
	int jobIndex = -1;
	/**
	 * Edit mode derives this from the job's mode string in showEditDialog, and updateJobName and
	 * showEditDialog turn it into a label; any value other than 1 to 4 is treated like 0.
	 */
	int syncMode = 0;	//0 = standard w/o deletions, 1=2-way, 2=standard w/deletions, 3=standard w/deletions and overwrite, 4=standard with overwrite
	/**
	 * Working path configs for the source and the first target; the panel builders and their
	 * listeners write user input into these rather than into the job.
	 */
	VFSPathConfig sourceConfig = null;
	VFSPathConfig targetConfig = null;
	/**
	 * Declared as PathConfigPanel but holding one of the concrete panels built below;
	 * showEditDialog compares their exact classes to find each side's protocol.
	 */
	PathConfigPanel sourcePanel = null;
	PathConfigPanel targetPanel = null;
	/**
	 * Character limit for "connect as" link labels; a longer label is cut to this many characters
	 * with "..." appended.
	 */
	int maxLabelLength = 50;

	/**
	 * A null job starts the new-job flow; otherwise the given job is edited. owner is stored so
	 * later dialogs can be centred on it.
	 */
	public final void showDialog(MainFrame owner, FileSynchronizationJob job, int jobIndex) {
		this.owner = owner;
		//no job specified? Must be creating a new one
		if (job == null) {
			newJobDialog = new ButtonDialog(owner, true);
			// Empty configs so that panels and listeners created later for the new job have
			// objects to write into.
			sourceConfig = new VFSPathConfig();
			targetConfig = new VFSPathConfig();
			boolean isStandardJob = false;
			//no remote connection type licensed: local paths only
			if (LicenseManager2.getInstance().isFtpEnabled() == false && LicenseManager2.getInstance().isS3Enabled() == false && LicenseManager2.getInstance().isOnlineEnabled() == false) {
				// Local-only branch: it uses the simpler ScanConfigPanel without connection
				// radios, and the flag later widens the dialog by 80 pixels instead of 10.
				isStandardJob = true;
				newJobDialog.setTitle(AppContext.getMessages().getMessage("project.job.add.dialogtitle", "Job"));
				ScanConfigPanel panel = new ScanConfigPanel();
				panel.scanModeDetailsLabel.setText("<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>");
				panel.standardModeButton.setSelected(true);
				panel.biDirectionalButton.setSelected(false);
				panel.enableDeletionsBox.setSelected(false);
				panel.overwriteTargetBox.setSelected(false);
				// Overwrite is offered only while deletions are checked; deletions start
				// unchecked, so overwrite starts disabled.
				panel.overwriteTargetBox.setEnabled(panel.enableDeletionsBox.isSelected());
				// Tooltips for the deletion and overwrite boxes are set only when application
				// hints are turned on.
				if (AppContext.getApplicationProperties().isShowApplicationHints() ) {
					panel.enableDeletionsBox.setToolTipText(AppContext.getMessages().getMessage("gui.scanconfig.deletetooltip"));
					panel.overwriteTargetBox.setToolTipText(AppContext.getMessages().getMessage("gui.scanconfig.overwritetooltip"));	
				}
				panel.standardModeButton.addActionListener(new MirrorOptionListener(this, panel));
				panel.biDirectionalButton.addActionListener(new FilteredOnlyDescriptionListener(this, panel));
				panel.enableDeletionsBox.addActionListener(new TargetOptionListener(this, panel));
				panel.overwriteTargetBox.addActionListener(new FilteredDescriptionListener(this, panel));
				panel.warningLabel.setText("<HTML><tr><td align='center'><b>Please note that once you select 'OK', you will not be able to change these settings again for the current job!</b></td></tr><HTML>");
				// Both buttons act through listeners bound to this instance, so they see the field
				// state prepared here.
				newJobDialog.okButton.addActionListener(new DialogOpenListener(this, panel));
				newJobDialog.cancelButton.addActionListener(new RefreshActionListener(this));
				newJobDialog.helpButton.setAction(MainActions.helpAction);
				newJobDialog.helpButton.setActionCommand("HELP_TOPIC_JOB_LIST.html#newjob_step1");
				newJobDialog.helpButton.setText("Help");
				ClickDefaultButtonListener defaultButtonListener = new ClickDefaultButtonListener(this);
				// F1 anywhere in the focused window goes to the registered listener, alongside the
				// Help button configured just above.
				newJobDialog.getRootPane().registerKeyboardAction(defaultButtonListener, KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);
				// extraPanel is assigned before being placed in the centre of the content panel.
				newJobDialog.extraPanel = panel;
				newJobDialog.contentPanel.add(newJobDialog.extraPanel, BorderLayout.CENTER);
			}
			else {
				newJobDialog.setTitle(AppContext.getMessages().getMessage("project.job.add.dialogtitle", "Job"));
				// Full panel variant with connection-type radios for each side, used when FTP, S3
				// or online is licensed.
				SyncOptionsPanel panel = new SyncOptionsPanel();
				panel.scanModeDetailsLabel.setText("<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>");
				panel.standardModeRadio.setSelected(true);
				panel.biDirectionalRadio.setSelected(false);
				panel.deletionsCheckBox.setSelected(false);
				panel.overwriteCheckBox.setSelected(false);
				panel.overwriteCheckBox.setEnabled(panel.deletionsCheckBox.isSelected());
				if (AppContext.getApplicationProperties().isShowApplicationHints() ) {
					panel.deletionsCheckBox.setToolTipText(AppContext.getMessages().getMessage("gui.scanconfig.deletetooltip"));
					panel.overwriteCheckBox.setToolTipText(AppContext.getMessages().getMessage("gui.scanconfig.overwritetooltip"));
				}
				panel.standardModeRadio.addActionListener(new SyncModeListener(this, panel));
				panel.biDirectionalRadio.addActionListener(new MirrorModeListener(this, panel));
				panel.deletionsCheckBox.addActionListener(new ToggleAndRefreshDescriptionListener(this, panel));
				panel.overwriteCheckBox.addActionListener(new RefreshDescriptionListener(this, panel));
				panel.warningLabel.setText("<HTML><tr><td align='center'><b>Please note that once you select 'OK', you will not be able to change these settings again for the current job!</b></td></tr><HTML>");

				//Connection Radio Buttons
				panel.sourceLocalRadio.setSelected(true);
				// Both sides start as local with the other types unselected, so the license check
				// below evaluates the local-to-local case.
				panel.sourceFtpRadio.setSelected(false);
				panel.sourceS3Radio.setSelected(false);
				panel.sourceOnlineRadio.setSelected(false);
				panel.targetLocalRadio.setSelected(true);
				panel.targetFtpRadio.setSelected(false);
				panel.targetS3Radio.setSelected(false);
				panel.targetOnlineRadio.setSelected(false);
				// Enabled here, but applyLicenseRestrictions below disables it again unless online
				// is licensed and the target side is local.
				panel.sourceOnlineRadio.setEnabled(true);
				// Must run after the selections above because its enabling rules depend on which
				// local radios are selected; its boolean result is not used here.
				applyLicenseRestrictions(panel);

				//Source Connection Radio Buttons
				panel.sourceLocalRadio.addActionListener(new SelectSourceLocalListener(this, panel));
				panel.sourceFtpRadio.addActionListener(new SelectSourceFtpListener(this, panel));
				panel.sourceS3Radio.addActionListener(new SelectSourceS3Listener(this, panel));
				panel.sourceOnlineRadio.addActionListener(new FirstOptionSelectListener(this, panel));
				//Target Connection Radio Buttons
				panel.targetLocalRadio.addActionListener(new SelectTargetLocalListener(this, panel));
				panel.targetFtpRadio.addActionListener(new SelectTargetFtpListener(this, panel));
				panel.targetS3Radio.addActionListener(new ThirdOptionSelectListener(this, panel));
				panel.targetOnlineRadio.addActionListener(new SecondOptionSelectListener(this, panel));

				panel.warningLabel.setText("<HTML><tr><td align='center'><b>Please note that once you select 'OK', you will not be able to change these settings again for the current job!</b></td></tr><HTML>");
				newJobDialog.okButton.addActionListener(new DeferredActionListener(this, panel));
				newJobDialog.cancelButton.addActionListener(new DelegatingActionListener(this));
				newJobDialog.helpButton.setAction(MainActions.helpAction);
				newJobDialog.helpButton.setActionCommand("HELP_TOPIC_JOB_LIST.html#newjob_step1");
				newJobDialog.helpButton.setText("Help");
				ClickDelegateListener2 helpKeyListener = new ClickDelegateListener2(this);
				newJobDialog.getRootPane().registerKeyboardAction(helpKeyListener, KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);
				newJobDialog.extraPanel = panel;
				newJobDialog.contentPanel.add(newJobDialog.extraPanel, BorderLayout.CENTER);
			}

			// pack first so getSize reflects the preferred size, then widen by 10 pixels, or by 80
			// for the local-only panel.
			newJobDialog.pack();
			int widthAdjustment = 10;
			if (isStandardJob) {
				widthAdjustment = 80;
			}
			newJobDialog.setSize(new Dimension(newJobDialog.getSize().width + widthAdjustment, newJobDialog.getSize().height));
			newJobDialog.setLocationRelativeTo(owner);
			newJobDialog.setResizable(false);
			newJobDialog.setVisible(true);
		}
		//must be editing a specific job
		else {
			// Edit path: the job and index are remembered for showEditDialog and the OK handling.
			this.job = job;
			this.jobIndex = jobIndex;
			editDialog = new SyncOptionsDialog(owner, true);
			// Works on the results of CollectionUtils.copy rather than the job's own objects; only
			// element 0 of the target list is taken, so the job needs at least one target path.
			sourceConfig = (VFSPathConfig) CollectionUtils.copy(job.getSourcePath());
			targetConfig = (VFSPathConfig) CollectionUtils.copy(job.getTargetPaths().get(0));

			//Set the source panel
			if (sourceConfig.getProtocol().equals("ftp")) {
				sourcePanel = createFtpPanel(true, false);
			}
            else if (sourceConfig.getProtocol().equals("s3")) {
                sourcePanel = createS3Panel(true, false);
            }
			else if (sourceConfig.getProtocol().equals("snsOnline")) {
				sourcePanel = createSnsPanel(true, false);
			}
			else {
				// The connect-as link is allowed only when the other side is not an online path;
				// for example, a local source with an "snsOnline" target gets allowConnectAs
				// false.
				sourcePanel = createLocalPathPanel(true, false, true
                        && targetConfig.getProtocol().equals("snsOnline") == false);
			}
			//Set the target panel
			if (targetConfig.getProtocol().equals("ftp")) {
				targetPanel = createFtpPanel(false, false);
			}
            else if (targetConfig.getProtocol().equals("s3")) {
                targetPanel = createS3Panel(false, false);
            }
			else if (targetConfig.getProtocol().equals("snsOnline")) {
				targetPanel = createSnsPanel(false, false);
			}
			else {
				targetPanel = createLocalPathPanel(false, false, true
                        && sourceConfig.getProtocol().equals("snsOnline") == false);
			}

			if (sourcePanel != null && targetPanel != null) {
				// The swap button is shown only when both panels have the same class, for example
				// FTP on both sides; edit mode passes isAddMode false.
				showEditDialog(sourcePanel.getClass().equals(targetPanel.getClass()), false);
			}
			else {
				log.error(AppContext.getMessages().getMessage("project.job.configpanels.error"));
			}
		}
	}

	/**
	 * Enable/disable parts of the panel depending on the user's license
	 * 
	 * @param panel the connection options panel to restrict
	 * @return true if local paths are enabled for both source and target
	 */
	static boolean applyLicenseRestrictions(SyncOptionsPanel panel) {
		//Restrict panel to user's current license
		panel.sourceLocalRadio.setEnabled(LicenseManager2.getInstance().isLocalEnabled());
		// The local radios follow the license directly; the method's return value is derived from
		// these two at the end.
		panel.targetLocalRadio.setEnabled(LicenseManager2.getInstance().isLocalEnabled());

		//FTP options
		if (LicenseManager2.getInstance().isFtpEnabled()) {
			// A professional license enables FTP on both sides; otherwise FTP is offered on a side
			// only while the opposite side is local. For example, a local source enables target
			// FTP, while a non-local target disables source FTP.
			if (LicenseManager2.getInstance().isProfessional()) {
				panel.sourceFtpRadio.setEnabled(true);
				panel.targetFtpRadio.setEnabled(true);
			}
			else {
				//the other side has to stay local
				if (panel.sourceLocalRadio.isSelected()) {
					panel.targetFtpRadio.setEnabled(true);
				}
				else {
					panel.targetFtpRadio.setEnabled(false);
				}
				if (panel.targetLocalRadio.isSelected()) {
					panel.sourceFtpRadio.setEnabled(true);
				}
				else {
					panel.sourceFtpRadio.setEnabled(false);
				}
			}
		}
		else {
			// Unlicensed connection types are hidden rather than disabled.
			panel.sourceFtpRadio.setVisible(false);
			panel.targetFtpRadio.setVisible(false);
		}

        // S3 follows the same rules as FTP: both sides for a professional license, otherwise only
        // opposite a local side.
        if (LicenseManager2.getInstance().isS3Enabled()) {
			if (LicenseManager2.getInstance().isProfessional()) {
                panel.sourceS3Radio.setEnabled(true);
                panel.targetS3Radio.setEnabled(true);
			}
			else {
				//the other side has to stay local
                if (panel.sourceLocalRadio.isSelected()) {
					panel.targetS3Radio.setEnabled(true);
				}
				else {
					panel.targetS3Radio.setEnabled(false);
				}
                if (panel.targetLocalRadio.isSelected()) {
					panel.sourceS3Radio.setEnabled(true);
				}
				else {
					panel.sourceS3Radio.setEnabled(false);
				}
			}
		}
		else {
            panel.sourceS3Radio.setVisible(false);
            panel.targetS3Radio.setVisible(false);
		}

		//Save-N-Sync Online options
		if (LicenseManager2.getInstance().isOnlineEnabled()) {
			// Online radios are first enabled, then narrowed so that each one needs the opposite
			// side to be local, whatever the license level.
			panel.sourceOnlineRadio.setEnabled(true);
			panel.targetOnlineRadio.setEnabled(true);
			if (panel.sourceLocalRadio.isSelected()) {
				panel.targetOnlineRadio.setEnabled(true);
			}
			else {
				panel.targetOnlineRadio.setEnabled(false);
			}
			if (panel.targetLocalRadio.isSelected()) {
				panel.sourceOnlineRadio.setEnabled(true);
			}
			else {
				panel.sourceOnlineRadio.setEnabled(false);
			}

			//Restrict bidirectional mode when using combos of Online + other options
			if (panel.sourceOnlineRadio.isSelected() || panel.targetOnlineRadio.isSelected()) {
				// Any online side forces standard mode with no deletions or overwrite, and locks
				// those controls so they cannot be changed.
				panel.standardModeRadio.setSelected(true);
				panel.biDirectionalRadio.setSelected(false);
				panel.deletionsCheckBox.setSelected(false);
				panel.overwriteCheckBox.setSelected(false);
				panel.biDirectionalRadio.setEnabled(false);
				panel.deletionsCheckBox.setEnabled(false);
				panel.overwriteCheckBox.setEnabled(false);
				panel.scanModeDetailsLabel.setText("<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>");
			}
			else {
				// A disabled bidirectional radio marks that the panel was in the locked online
				// state; leaving it resets all mode controls to their defaults, with overwrite
				// disabled because deletions are unchecked.
				if (panel.biDirectionalRadio.isEnabled() == false) {
					//restore the modes after leaving an Online combination
					panel.scanModeDetailsLabel.setText("<HTML><tr><td align='center'>Synchronize filtered files from source to target folders</td></tr><HTML>");
					panel.standardModeRadio.setSelected(true);
					panel.biDirectionalRadio.setEnabled(true);
					panel.biDirectionalRadio.setSelected(false);
					panel.deletionsCheckBox.setSelected(false);
					panel.deletionsCheckBox.setEnabled(true);
					panel.overwriteCheckBox.setSelected(false);
					panel.overwriteCheckBox.setEnabled(panel.deletionsCheckBox.isSelected());
				}
			}

		}
		else {
			panel.sourceOnlineRadio.setVisible(false);
			panel.targetOnlineRadio.setVisible(false);
		}
		// True only when local paths are licensed, since both local radios were enabled from the
		// same license flag.
		return panel.sourceLocalRadio.isEnabled() && panel.targetLocalRadio.isEnabled();
	}


	/**
	 * Hides and disposes the first-step dialog; it does nothing if no new-job dialog was created.
	 */
	protected final void disposeNewJobDialog() {
		if (newJobDialog != null) {
			newJobDialog.setVisible(false);
			newJobDialog.dispose();
		}
	}


	/**
	 * For a new job the path starts at the user's home directory and the job name is refreshed;
	 * for an existing job the stored directory and a connect-as label are shown.
	 */
	SourcePathPanel createLocalPathPanel(boolean forSource, boolean newJob, boolean allowConnectAs) {
		SourcePathPanel pathConfigPanel = new SourcePathPanel();

		//Set border
		if (forSource) {
			pathConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.localsourcepathtitle")));
		}
		else {
			pathConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.localtargetpathtitle")));
		}

		if (newJob) {
			// Either branch leaves the home directory in both the config and the field; only the
			// order of the two writes differs.
			if (AppContext.isExiting()) {
				if (forSource) {
					sourceConfig.setDestinationDirectory(SystemUtils.USER_HOME);
					pathConfigPanel.sourceField.setText(sourceConfig.getDestinationDirectory());
				}
				else {
					targetConfig.setDestinationDirectory(SystemUtils.USER_HOME);
					pathConfigPanel.sourceField.setText(targetConfig.getDestinationDirectory());
				}
			}
			else {
				pathConfigPanel.sourceField.setText(SystemUtils.USER_HOME);
				if (forSource) {
					sourceConfig.setDestinationDirectory(pathConfigPanel.sourceField.getText());
				}
				else {
					targetConfig.setDestinationDirectory(pathConfigPanel.sourceField.getText());
				}
			}
			// updateJobName has no effect until editDialog exists and has auto-naming checked.
			updateJobName();
		}
		else {
			if (forSource) {
				pathConfigPanel.sourceField.setText(sourceConfig.getDestinationDirectory());
			}
			else {
				pathConfigPanel.sourceField.setText(targetConfig.getDestinationDirectory());
			}

			if (forSource) {
				if (sourceConfig.getUsername().equals("") == false) {	// we have a user
					if (sourceConfig.getDomain().equals("") == false) {
						String connectLabel = AppContext.getMessages().getMessage("job.path.local.connectas",
                                ": " + sourceConfig.getDomain() + "\\" + sourceConfig.getUsername());
						if (connectLabel.length() > 75) {
							pathConfigPanel.networkLoginLink.setText(connectLabel.substring(0, maxLabelLength) + "...");
						}
						else {
							pathConfigPanel.networkLoginLink.setText(connectLabel);
						}
					}
					else {
						String connectLabel = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + sourceConfig.getUsername());
						// Example: a 62-character label is cut to its first 50 characters followed
						// by "...".
						if (connectLabel.length() > maxLabelLength) {
							pathConfigPanel.networkLoginLink.setText(connectLabel.substring(0, maxLabelLength) + "...");
						}
						else {
							pathConfigPanel.networkLoginLink.setText(connectLabel);
						}
					}
				}
				else {
					pathConfigPanel.networkLoginLink.setText(AppContext.getMessages().getMessage("job.path.local.connectas", ""));
				}
			}
			else {
				// Same label rules for the target side, with the limit taken from maxLabelLength
				// in every branch.
				if (targetConfig.getUsername().equals("") == false) {
					if (targetConfig.getDomain().equals("") == false) {
						String connectLabel = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + targetConfig.getDomain() + "\\" + targetConfig.getUsername());
						if (connectLabel.length() > maxLabelLength) {
							pathConfigPanel.networkLoginLink.setText(connectLabel.substring(0, maxLabelLength) + "...");
						}
						else {
							pathConfigPanel.networkLoginLink.setText(connectLabel);
						}
					}
					else {
						String connectLabel = AppContext.getMessages().getMessage("job.path.local.connectas", ": " + targetConfig.getUsername());
						if (connectLabel.length() > maxLabelLength) {
							pathConfigPanel.networkLoginLink.setText(connectLabel.substring(0, maxLabelLength) + "...");
						}
						else {
							pathConfigPanel.networkLoginLink.setText(connectLabel);
						}
					}
				}
				else {
					pathConfigPanel.networkLoginLink.setText(AppContext.getMessages().getMessage("job.path.local.connectas", ""));
				}
			}
		}

		// Focus loss and Enter on the path field go to listeners bound to this instance, this side
		// and this panel.
		pathConfigPanel.sourceField.addFocusListener(new DestinationFocusListener(this, forSource, pathConfigPanel));
		pathConfigPanel.sourceField.addActionListener(new FolderPathActionListener(this, pathConfigPanel));

		// The link is clickable only when the license allows network login and the caller permits
		// connect-as.
		pathConfigPanel.networkLoginLink.setEnabled(LicenseManager2.getInstance().isNetworkLoginEnabled() && allowConnectAs);
		pathConfigPanel.networkLoginLink.setFocusable(false);
		// Setting the clicked colour to the unclicked one keeps the link's appearance the same
		// after it is used.
		pathConfigPanel.networkLoginLink.setClickedColor(pathConfigPanel.networkLoginLink.getUnclickedColor());
		pathConfigPanel.networkLoginLink.addActionListener(new ShowFirstDialogListener(this, forSource, pathConfigPanel));
		pathConfigPanel.browseButton.setIcon(AppBootstrap.getIcon("open.gif"));
		// A null text leaves the browse button showing only its icon.
		pathConfigPanel.browseButton.setText(null);
		pathConfigPanel.browseButton.addActionListener(new ShowSecondDialogListener(this, forSource, pathConfigPanel));
		return pathConfigPanel;
	}


    /**
     * Builds a popup of recent paths for one side, filtered to the given protocol; it returns null
     * when no list is stored or no entry matches.
     */
    private JPopupMenu createRecentPathsMenu(boolean forSource, String protocol) {
		List pathList = null;
		if (forSource) {
			pathList = AppContext.getApplicationProperties().getRecentSourcePaths();
		}
		else {
			pathList = AppContext.getApplicationProperties().getRecentTargetPaths();
		}

		//Keep only the recent paths that match this connection type
		List filteredPathList = null;
		if (pathList != null) {
            filteredPathList = new ArrayList();
			for (Iterator it = pathList.iterator(); it.hasNext(); ) {
                VFSPathConfig config = (VFSPathConfig) it.next();
				// For "ftp", "s3" and "snsOnline", an entry must have the same protocol. Any other
				// requested protocol accepts "file" and "smb" entries, so local panels also list
				// network share paths.
				if (protocol.equals("ftp")) {
					if (config.getProtocol().equals("ftp")) {
						filteredPathList.add(config);
					}
				}
                else if (protocol.equals("s3")) {
                    if (config.getProtocol().equals("s3")) {
                        filteredPathList.add(config);
                    }
                }
				else if (protocol.equals("snsOnline")) {
					if (config.getProtocol().equals("snsOnline")) {
						filteredPathList.add(config);
					}
				}
				else if (config.getProtocol().equals("file") || config.getProtocol().equals("smb")) {
					filteredPathList.add(config);
				}
			}
		}

		JPopupMenu pathsPopUp = null;
		// A null popup is returned when nothing matched, and callers pass it on to the mouse
		// adapter as it is.
		if (filteredPathList != null && filteredPathList.size() > 0) {
			pathsPopUp = new JPopupMenu();
			for (Iterator it = filteredPathList.iterator(); it.hasNext(); ) {
                VFSPathConfig config = (VFSPathConfig) it.next();
				JMenuItem menuItem = new JMenuItem();
				menuItem.setText(config.getFriendlyUri());
				// Choosing an entry hands that config and the side flag to a listener bound to
				// this instance.
				menuItem.addActionListener(new PathConfigCopyListener(this, forSource, config));
				pathsPopUp.add(menuItem);
			}
		}
		return pathsPopUp;
	}


	/**
	 * Sets the side's protocol to "ftp" on both the new and the edit paths before filling the
	 * panel.
	 */
	final FtpConfigPanel createFtpPanel(boolean forSource, boolean newJob) {
		//Set the panel data
		FtpConfigPanel ftpConfigPanel = new FtpConfigPanel();
		if (forSource) {
			ftpConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.ftpsourcepathtitle")));
			sourceConfig.setProtocol("ftp");
		}
		else {
			ftpConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.ftptargetpathtitle")));
			targetConfig.setProtocol("ftp");
		}

		if (newJob) {
			// Default values go into the fields first and are then read back from the fields into
			// the config, so panel and config start identical; passive mode starts on.
			ftpConfigPanel.hostField.setText("127.0.0.1");
			ftpConfigPanel.portField.setText("21");
			ftpConfigPanel.pathField.setText("/");
			ftpConfigPanel.passiveModeCheckBox.setSelected(true);
			if (forSource) {
				sourceConfig.setHostname(ftpConfigPanel.hostField.getText());
				sourceConfig.setPort(ftpConfigPanel.portField.getText());
				sourceConfig.setDestinationDirectory(ftpConfigPanel.pathField.getText());
				sourceConfig.setFtpPassiveMode(ftpConfigPanel.passiveModeCheckBox.isSelected());
			}
			else {
				targetConfig.setHostname(ftpConfigPanel.hostField.getText());
				targetConfig.setPort(ftpConfigPanel.portField.getText());
				targetConfig.setDestinationDirectory(ftpConfigPanel.pathField.getText());
				targetConfig.setFtpPassiveMode(ftpConfigPanel.passiveModeCheckBox.isSelected());
			}
			// A new FTP path starts labelled as anonymous because no credentials exist yet.
			ftpConfigPanel.connectAsLink.setText(AppContext.getMessages().getMessage("job.path.ftp.connectas", ": Anonymous"));
		}
		else {
			if (forSource) {
				ftpConfigPanel.passiveModeCheckBox.setSelected(sourceConfig.isFtpPassiveMode());
				ftpConfigPanel.hostField.setText(sourceConfig.getHostname());
				ftpConfigPanel.portField.setText(sourceConfig.getPort());
				ftpConfigPanel.pathField.setText(sourceConfig.getDestinationDirectory());
				if (sourceConfig.getUsername().equals("") == false) {
					if (sourceConfig.getDomain().equals("") == false) {
						String connectLabel = AppContext.getMessages().getMessage("job.path.ftp.connectas", ": " + sourceConfig.getDomain() + "\\" + sourceConfig.getUsername());
						if (connectLabel.length() > maxLabelLength) {
							ftpConfigPanel.connectAsLink.setText(connectLabel.substring(0, maxLabelLength) + "...");
						}
						else {
							ftpConfigPanel.connectAsLink.setText(connectLabel);
						}
					}
					else {
						// Without a domain, the source label is set without truncation.
						ftpConfigPanel.connectAsLink.setText(AppContext.getMessages().getMessage("job.path.ftp.connectas", ": " + sourceConfig.getUsername()));
					}
				}
				else {
					ftpConfigPanel.connectAsLink.setText(AppContext.getMessages().getMessage("job.path.ftp.connectas", ": Anonymous"));
				}
			}
			else {
				ftpConfigPanel.passiveModeCheckBox.setSelected(targetConfig.isFtpPassiveMode());
				ftpConfigPanel.hostField.setText(targetConfig.getHostname());
				ftpConfigPanel.portField.setText(targetConfig.getPort());
				ftpConfigPanel.pathField.setText(targetConfig.getDestinationDirectory());
				// For the target, a username counts only when a password is also stored; otherwise
				// the link shows anonymous.
				if (targetConfig.getUsername().equals("") == false && targetConfig.hasPassword()) {
					if (targetConfig.getDomain().equals("") == false) {
						String connectLabel = AppContext.getMessages().getMessage("job.path.ftp.connectas", ": " + targetConfig.getDomain() + "\\" + targetConfig.getUsername());
						if (connectLabel.length() > maxLabelLength) {
							ftpConfigPanel.connectAsLink.setText(connectLabel.substring(0, maxLabelLength) + "...");
						}
						else {
							ftpConfigPanel.connectAsLink.setText(connectLabel);
						}
					}
					else {
						ftpConfigPanel.connectAsLink.setText(AppContext.getMessages().getMessage("job.path.ftp.connectas", ": " + targetConfig.getUsername()));
					}
				}
				else {
					ftpConfigPanel.connectAsLink.setText(AppContext.getMessages().getMessage("job.path.ftp.connectas", ": Anonymous"));
				}
			}
		}

		//Add listeners
		ftpConfigPanel.hostField.addFocusListener(new HostnameFocusListener(this, forSource, ftpConfigPanel));
		// Each field writes back into the config for this side through its own listener when it
		// loses focus or is toggled.
		ftpConfigPanel.portField.addFocusListener(new PortFocusListener(this, forSource, ftpConfigPanel));
		ftpConfigPanel.passiveModeCheckBox.addActionListener(new FtpPassiveModeListener(this, forSource, ftpConfigPanel));
		ftpConfigPanel.pathField.addFocusListener(new FtpDestinationFocusListener(this, forSource, ftpConfigPanel));
		ftpConfigPanel.connectAsLink.setFocusable(false);
		ftpConfigPanel.connectAsLink.setClickedColor(ftpConfigPanel.connectAsLink.getUnclickedColor());
		ftpConfigPanel.connectAsLink.addActionListener(new ConnectAsLabelUpdater(this, forSource, ftpConfigPanel));
		return ftpConfigPanel;
	}

    /**
     * Unlike FTP, the S3 panel sets the protocol only for new jobs and fills in no default values.
     */
    final S3ConfigPanel createS3Panel(boolean forSource, boolean newJob) {
        //Set the panel data
        S3ConfigPanel s3ConfigPanel = new S3ConfigPanel();
        if (forSource) {
            s3ConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.s3sourcepathtitle")));
        }
        else {
            s3ConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.s3targetpathtitle")));
        }

        // The website link's listener is built from the shared main frame controller rather than
        // from this instance.
        s3ConfigPanel.s3WebsiteLink.addActionListener(new OpenS3HomeListener(MainFrameController.getInstance()));

        if (newJob) {
            if (forSource) {
                sourceConfig.setProtocol("s3");
            }
            else {
                targetConfig.setProtocol("s3");
            }
            updateJobName();
        }
        else {
            if (forSource) {
                s3ConfigPanel.accessKeyField.setText(sourceConfig.getUsername());
                s3ConfigPanel.secretKeyField.setText(sourceConfig.getPlaintextPassword());
                // With no stored bucket name, the field is pre-filled with the access key, an
                // underscore and a fixed suffix; for example, key "ABC" gives "ABC_" followed by
                // that suffix.
                if (sourceConfig.getS3BucketName() != null) {
                    s3ConfigPanel.bucketNameField.setText(sourceConfig.getS3BucketName());
                }
                else {
                    s3ConfigPanel.bucketNameField.setText(sourceConfig.getUsername() + "_" + "Save-N-Sync");
                }
                s3ConfigPanel.pathField.setText(sourceConfig.getDestinationDirectory());
            }
            else {
                s3ConfigPanel.accessKeyField.setText(targetConfig.getUsername());
                s3ConfigPanel.secretKeyField.setText(targetConfig.getPlaintextPassword());
                if (targetConfig.getS3BucketName() != null) {
                    s3ConfigPanel.bucketNameField.setText(targetConfig.getS3BucketName());
                }
                else {
                    s3ConfigPanel.bucketNameField.setText(targetConfig.getUsername() + "_" + "Save-N-Sync");
                }
                s3ConfigPanel.pathField.setText(targetConfig.getDestinationDirectory());
            }
        }

        //Add listeners
        s3ConfigPanel.accessKeyField.addFocusListener(new UsernameFocusListener(this, forSource, s3ConfigPanel));
        s3ConfigPanel.secretKeyField.addFocusListener(new PasswordFocusListener(this, forSource, s3ConfigPanel));
        s3ConfigPanel.bucketNameField.addFocusListener(new BucketNameFocusListener(this, forSource, s3ConfigPanel));
        s3ConfigPanel.pathField.addFocusListener(new DestinationPathFocusListener(this, forSource, s3ConfigPanel));
        s3ConfigPanel.bucketBrowseButton.addActionListener(new BrowseDirectoryAction(this, forSource, s3ConfigPanel));
        s3ConfigPanel.pathBrowseButton.addActionListener(new ChooseDestinationListener(this, forSource, s3ConfigPanel));

        return s3ConfigPanel;
    }

    /**
     * The online panel sets the protocol only for new jobs; in edit mode it shows the stored
     * email, password and directory.
     */
    final TrunxConfigPanel createSnsPanel(boolean forSource, boolean newJob) {
		//Set the panel data
		TrunxConfigPanel trunxConfigPanel = new TrunxConfigPanel();
		if (forSource) {
			trunxConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.snssourcepathtitle", "Save-N-Sync")));
		}
		else {
			trunxConfigPanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.snstargetpathtitle", "Save-N-Sync")));
		}

		if (newJob) {
			if (forSource) {
				sourceConfig.setProtocol("snsOnline");
			}
			else {
				targetConfig.setProtocol("snsOnline");
			}
			updateJobName();
		}
		else {
			if (forSource) {
				// The source directory is shown in a read-only label with a tooltip, while the
				// target directory goes into the path field.
				trunxConfigPanel.emailField.setText(sourceConfig.getUsername());
				trunxConfigPanel.passwordField.setText(sourceConfig.getPlaintextPassword());
				trunxConfigPanel.directoryLabel.setText(sourceConfig.getDestinationDirectory());
				trunxConfigPanel.directoryLabel.setToolTipText(sourceConfig.getDestinationDirectory());
			}
			else {
				trunxConfigPanel.emailField.setText(targetConfig.getUsername());
				trunxConfigPanel.passwordField.setText(targetConfig.getPlaintextPassword());
				trunxConfigPanel.pathField.setText(targetConfig.getDestinationDirectory());
			}
		}

		//Add listeners
		trunxConfigPanel.emailField.addFocusListener(new ProfileUsernameFocusListener(this, forSource, trunxConfigPanel));
		trunxConfigPanel.passwordField.addFocusListener(new PasswordFieldFocusListener(this, forSource, trunxConfigPanel));
		if (forSource) {
			// For the source, the path panel is hidden and the directory is chosen through the
			// select button; pathField still receives the stored directory.
			trunxConfigPanel.pathPanel.setVisible(false);
			trunxConfigPanel.selectDirectoryButton.addActionListener(new DeferredActionListener2(this, trunxConfigPanel));
			trunxConfigPanel.pathField.setText(sourceConfig.getDestinationDirectory());
			trunxConfigPanel.pathField.setToolTipText(sourceConfig.getDestinationDirectory());
		}
		else {
			// For the target, the directory selection controls are hidden and the path controls
			// are disabled, because the target path is auto-managed.
			trunxConfigPanel.selectDirectoryButton.setVisible(false);
			trunxConfigPanel.directoryLabel.setVisible(false);
			trunxConfigPanel.pathPanel.setVisible(false);

			trunxConfigPanel.pathField.setEnabled(false);
			trunxConfigPanel.browseButton.setEnabled(false);
			trunxConfigPanel.autoManagePath.setEnabled(false);
			if (forSource) {
				trunxConfigPanel.pathField.setText(AppContext.getMessages().getMessage("project.job.snspathautomanage"));
				sourceConfig.setDestinationDirectory(trunxConfigPanel.pathField.getText());
			}
			else {
				// The localized auto-manage text becomes the target directory itself, so the job
				// name built next shows that text as the target.
				trunxConfigPanel.pathField.setText(AppContext.getMessages().getMessage("project.job.snspathautomanage"));
				targetConfig.setDestinationDirectory(trunxConfigPanel.pathField.getText());
			}
			updateJobName();
		}
		return trunxConfigPanel;
	}

	/**
	 * Rebuilds the name only when the edit dialog exists and auto-naming is checked. The format is
	 * "<mode label>: <source URI> -to- <target URI>"; for example, syncMode 2 gives "Standard Mode
	 * w/Deletions: " followed by both URIs.
	 */
	protected final void updateJobName() {
		if (editDialog != null && editDialog.autoNameCheckBox.isSelected()) {
			StringBuffer syncJobName = new StringBuffer();
			if (syncMode == 4) {
				syncJobName.append("Standard Mode w/Overwrite: ");
			}
			else if (syncMode == 3) {
				syncJobName.append("Standard Mode w/Deletions and Overwrite: ");
			}
			else if (syncMode == 2) {
				syncJobName.append("Standard Mode w/Deletions: ");
			}
			else if (syncMode == 1) {
				syncJobName.append("Bi-Directional Mode: ");
			}
			else {
				syncJobName.append("Standard Mode w/o Deletions: ");
			}
			syncJobName.append(sourceConfig.getFriendlyUri()).append(" -to- ").append(targetConfig.getFriendlyUri());
			editDialog.taskNameField.setText(syncJobName.toString());
		}
	}

	/**
	 * Lays out the edit dialog around the already-built sourcePanel and targetPanel; both must be
	 * non-null, and job must be set when isAddMode is false.
	 */
	protected final void showEditDialog(boolean isSamePanelOption, boolean isAddMode) {
		if (editDialog == null) {
			editDialog = new SyncOptionsDialog(owner, true);
		}

		String sourceOption = "file";
		// Classes are compared exactly, so any panel class other than the three listed is treated
		// as "file".
		if (sourcePanel.getClass().equals(FtpConfigPanel.class)) {
			sourceOption = "ftp";
		}
        else if (sourcePanel.getClass().equals(S3ConfigPanel.class)) {
            sourceOption = "s3";
        }
		else if (sourcePanel.getClass().equals(TrunxConfigPanel.class)) {
			sourceOption = "snsOnline";
		}
		// The popup may be null when no recent path matches this side's protocol.
		JPopupMenu pathsPopUp = createRecentPathsMenu(true, sourceOption);
		sourcePanel.addMouseListener(new DirectoryPopupMouseAdapter(this, pathsPopUp));

		String targetOption = "file";
		if (targetPanel.getClass().equals(FtpConfigPanel.class)) {
			targetOption = "ftp";
		}
        else if (targetPanel.getClass().equals(S3ConfigPanel.class)) {
            targetOption = "s3";
        }
		else if (targetPanel.getClass().equals(TrunxConfigPanel.class)) {
			targetOption = "snsOnline";
		}
		pathsPopUp = createRecentPathsMenu(false, targetOption);
		targetPanel.addMouseListener(new DirectoryPopupMouseAdapter(this, pathsPopUp));


		// Add mode turns on auto-naming and subfolders and locks the name field; syncMode keeps
		// whatever value it already has.
		if (isAddMode) {
			editDialog.setTitle(AppContext.getMessages().getMessage("project.job.add.dialogtitle", "Job"));
			editDialog.autoNameCheckBox.setSelected(true);
			editDialog.includeSubfoldersCheckBox.setSelected(true);
			editDialog.taskNameField.setEditable(false);
		}
		else {
			editDialog.setTitle(AppContext.getMessages().getMessage("project.job.edit.dialogtitle", "Job"));
			editDialog.autoNameCheckBox.setSelected(job.isAutomaticNameCreation());
			editDialog.includeSubfoldersCheckBox.setSelected(job.isIncludeSubfolders());
			editDialog.taskNameField.setEditable(! job.isAutomaticNameCreation());
			editDialog.taskNameField.setText(job.getFileSynchronizationJobName());
			// The job's mode string sets syncMode; any unrecognised string falls back to 0.
			if (job.getFileSynchronizationMode().equals("standardJobWithOverwrite")) {
				syncMode = 4;
			}
			else if (job.getFileSynchronizationMode().equals("standardJobWithDeletionsAndOverwrite")) {
				syncMode = 3;
			}
			else if (job.getFileSynchronizationMode().equals("standardJobWithDeletions")) {
				syncMode = 2;
			}
			else if (job.getFileSynchronizationMode().equals("biDirectionalJob")) {
				syncMode = 1;
			}
			else {
				syncMode = 0;
			}
		}

		// Same mode-to-label mapping as updateJobName, used for the caption above the source
		// panel.
		String modeLabel = null;
		if (syncMode == 4) {
			modeLabel = "Standard Mode w/Overwrite";
		}
		else if (syncMode == 3) {
			modeLabel = "Standard Mode w/Deletions and Overwrite";
		}
		else if (syncMode == 2) {
			modeLabel = "Standard Mode w/Deletions";
		}
		else if (syncMode == 1) {
			modeLabel = "Bi-Directional Mode";
		}
		else {
			modeLabel = "Standard Mode w/o Deletions";
		}

		//Set source info
		JPanel persistentPathDescriptionPanel = new JPanel(new BorderLayout());
		persistentPathDescriptionPanel.add(new JLabel(AppContext.getMessages().getMessage("gui.scanconfigdesc.caption", modeLabel)), BorderLayout.NORTH);
		persistentPathDescriptionPanel.add(new JPanel(), BorderLayout.CENTER);
		persistentPathDescriptionPanel.add(sourcePanel, BorderLayout.SOUTH);
		editDialog.mainPanel.add(persistentPathDescriptionPanel, BorderLayout.NORTH);

		//Set target info
		editDialog.southPanel.add(targetPanel, BorderLayout.NORTH);

		//Set job name
		editDialog.taskNamePanel.setBorder(BorderFactory.createTitledBorder(AppContext.getMessages().getMessage("project.job.configpanels.nametitle", "Job")));
		editDialog.swapButton.setIcon(AppBootstrap.getIcon("refresh.png"));
		// The swap listener is added even when the button is hidden, and it receives the same
		// same-type flag.
		editDialog.swapButton.setVisible(isSamePanelOption);
		editDialog.swapButton.setFocusable(false);
		editDialog.swapButton.addActionListener(new SwapPathsListener(this, isSamePanelOption));
		editDialog.autoNameCheckBox.setText(AppContext.getMessages().getMessage("project.job.configpanels.autonamedescription", "Job"));
		editDialog.autoNameCheckBox.addActionListener(new ToggleEditableListener(this));
		editDialog.taskNameField.addFocusListener(new SelectAllOnFocusListener(this));

		// The OK listener receives the add-mode flag, so one dialog serves both creating and
		// editing.
		editDialog.okButton.addActionListener(new DeferredActionListener3(this, isAddMode));
		editDialog.cancelButton.addActionListener(new InvokeCancelListener(this));
		editDialog.helpButton.setAction(MainActions.helpAction);
		// Help topic priority: an online target first, then an online source, then the new-job
		// step or the edit topic.
		if (targetOption == "snsOnline") {
			editDialog.helpButton.setActionCommand("HELP_TOPIC_CONNECTION_TYPES.html#online");
		}
		else if (sourceOption == "snsOnline") {
			editDialog.helpButton.setActionCommand("HELP_TOPIC_CONNECTION_TYPES.html#online_download");
		}
		else if (isAddMode) {
			editDialog.helpButton.setActionCommand("HELP_TOPIC_JOB_LIST.html#newjob_step2");
		}
		else {
			editDialog.helpButton.setActionCommand("HELP_TOPIC_JOB_LIST.html#editjob");
		}
		editDialog.helpButton.setText("Help");
		ForwardClickListener helpKeyListener = new ForwardClickListener(this);
		editDialog.getRootPane().registerKeyboardAction(helpKeyListener, KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Called after the auto-name checkbox is set, so add mode gets a generated name now; in
		// edit mode the stored name is replaced only when auto-naming is on.
		updateJobName();

		// pack sizes the dialog to its contents before it is centred on the owner and shown.
		editDialog.pack();
		editDialog.setSize(new Dimension(editDialog.getSize().width, editDialog.getSize().height));
		editDialog.setLocationRelativeTo(owner);
		editDialog.setResizable(false);
		editDialog.setVisible(true);
	}


	/**
	 * Hides and disposes the edit dialog; it does nothing if none was created.
	 */
	protected final void disposeEditDialog() {
		if (editDialog != null) {
			editDialog.setVisible(false);
			editDialog.dispose();
		}
	}

	//Load the given path configurations into the source and target panels
	void applyPathConfigs(VFSPathConfig source, VFSPathConfig target) {
		// Each side is skipped when either its config argument or its panel is null.
		if (source != null && sourcePanel != null) {
			sourcePanel.setPathConfig(source);
		}
		if (target != null && targetPanel != null) {
			targetPanel.setPathConfig(target);
		}
	}

	//Collect the configuration issues of both panels and show them; returns true if there are none
	boolean validatePaths() {
		boolean valid = true;
		// The lists returned by the panels are treated as issue strings, and this method appends
		// its own checks to them.
		List sourceIssues = sourcePanel.getPathConfigs();
		List targetIssues = targetPanel.getPathConfigs();
		StringBuilder message = new StringBuilder();

		//local source and target must not be the same folder or lie within each other
		if ("file".equals(sourceConfig.getProtocol()) && "file".equals(targetConfig.getProtocol())) {
			String sourceDirectory = sourceConfig.getDestinationDirectory();
			String targetDirectory = targetConfig.getDestinationDirectory();
			// Example with separator "/": source "/data" and target "/data/out" pass the length
			// test (5 < 9), the prefix matches and the next character is "/", so a nesting issue
			// is added. Target "/database" fails the separator test and is accepted.
			if (targetDirectory.equals(sourceDirectory)) {
				targetIssues.add("Target path cannot be the same as the source path!");
			}
			else if (sourceDirectory.length() < targetDirectory.length()) {
				if (targetDirectory.substring(0, sourceDirectory.length()).equals(sourceDirectory)
						&& targetDirectory.substring(sourceDirectory.length(), sourceDirectory.length() + 1).equals(File.separator)) {
					targetIssues.add(SyncUtils.getMessages().getMessage("service.joberror.targetfoldercannotbewithinsource"));
				}
			}
			else if (targetDirectory.length() < sourceDirectory.length()
					&& sourceDirectory.substring(0, targetDirectory.length()).equals(targetDirectory)
					&& sourceDirectory.substring(targetDirectory.length(), targetDirectory.length() + 1).equals(File.separator)) {
				sourceIssues.add(SyncUtils.getMessages().getMessage("service.joberror.sourcefoldercannotbewithintarget"));
			}
		}

		// The message is HTML: a bold source heading with its issues, a blank line only when both
		// sides have issues, then the target section.
		message.append("<HTML>");
		if (sourceIssues.size() > 0) {
			message.append("<b>").append(AppContext.getMessages().getMessage("project.job.sourceconfigissues")).append("</b><br>");
			for (Iterator it = sourceIssues.iterator(); it.hasNext(); ) {
				String issue = (String) it.next();
				message.append(issue + "<br>");
			}
			if (targetIssues.size() > 0) {
				message.append("<br>");
			}
			valid = false;
		}
		if (targetIssues.size() > 0) {
			message.append("<b>").append(AppContext.getMessages().getMessage("project.job.targetconfigissues")).append("</b><br>");
			for (Iterator it = targetIssues.iterator(); it.hasNext(); ) {
				String issue = (String) it.next();
				message.append(issue + "<br>");
			}
			valid = false;
		}
		message.append("</html>");
		if (!valid) {
			// Shown only when some issue exists, as an error box over the edit dialog with the
			// application version in the title.
			JOptionPane.showMessageDialog(editDialog, message.toString(),
					"Save-N-Sync v" + AppConfig.VERSION, JOptionPane.ERROR_MESSAGE);
		}
		// True only when neither list holds any entry after both panel checks and the
		// folder-nesting checks.
		return valid;
	}
}
