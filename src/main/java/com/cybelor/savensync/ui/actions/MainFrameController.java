/*
 * Main-window controller for the sync app: one eagerly created instance builds the Swing frame,
 * wires menus, the toolbar, the job list and the status panel to the shared MainActions, and keeps
 * those actions enabled or disabled as jobs are added, moved, replaced, removed or run. Job edits
 * go through this class, which updates both the project's job list in AppContext and the on-screen
 * list model, so the two stay index-aligned. It also registers itself with StatusManager as the
 * ProgressListener, so engine callbacks write straight into the status panel, message dialog and
 * tray tooltip. A run starts with setRunningState and begin, and ends with pause or resume, which
 * restore the controls and stop the tray animation timer. init must run before any other instance
 * method, because mainFrame is only assigned there.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.SystemTrayManager;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.AboutDialog;
import com.cybelor.savensync.ui2.ButtonListPanel;
import com.cybelor.savensync.ui2.MainFrame;
import com.cybelor.savensync.ui2.StatusPanel;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.service.ProgressListener;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton controller; the private constructor and eager static instance mean every caller shares
 * one mainFrame and one set of action states.
 */
public class MainFrameController implements ProgressListener {
   private static final Log log = LogFactory.getLog(MainFrameController.class.getName());
   /**
    * Created at class load, before init, so getInstance never returns null but the frame is absent
    * until init runs.
    */
   private static MainFrameController instance = new MainFrameController();
   MainFrame mainFrame;
   /**
    * Current tray-icon animation step, shared statically between animateTrayIcon and
    * restoreRunControls, which resets it to 0.
    */
   static int animationFrame = 0;
   /**
    * Repeating timer created in begin and stopped in restoreRunControls; restoreRunControls relies
    * on begin having run first, since this field is only assigned there.
    */
   private static Timer animationTimer;

   private MainFrameController() {
   }

   public static MainFrameController getInstance() {
      return instance;
   }

   /**
    * Builds and shows (or keeps hidden) the main window; showWindow false keeps the frame
    * invisible and enables showAppAction so the window can be brought up later.
    */
   public final void init(boolean showWindow) {
      // Registered before the frame exists so code reached through AppContext during construction
      // can find this controller.
      AppContext.setMainFrameController(this);
      if (log.isDebugEnabled()) {
         log.debug(AppContext.getMessages().getMessage("gui.initializing"));
      }

      this.mainFrame = new MainFrame();
      AppContext.setMainWindow(this.mainFrame);
      this.mainFrame.setIconImage(AppBootstrap.getLargeAppImage());
      this.mainFrame.setTitle(AppBootstrap.getWindowTitle());
      this.mainFrame.addWindowListener(new MainWindowListener(this));
      this.mainFrame.newItem.setAction(MainActions.newProjectAction);
      this.mainFrame.openItem.setAction(MainActions.openProjectAction);
      this.mainFrame.reopenMenu.setEnabled(false);
      this.mainFrame.saveItem.setAction(MainActions.saveProjectAction);
      this.mainFrame.saveAsItem.setAction(MainActions.saveProjectAsAction);
      this.mainFrame.startupOptionsItem.setAction(MainActions.startupOptionsAction);
      this.mainFrame.createShortcutItem.setAction(MainActions.createDesktopShortcutAction);
      // Startup options are shown only on a server install or in demo mode; the next check hides
      // them again when exiting.
      if (!AppContext.isOnServer() && !AppContext.isDemoMode()) {
         this.mainFrame.startupOptionsItem.setVisible(false);
      }

      if (AppContext.isExiting()) {
         this.mainFrame.startupOptionsItem.setVisible(false);
         this.mainFrame.createShortcutItem.setVisible(false);
      }

      // The desktop-shortcut item stays visible only when the server check has been done and the
      // app is not exiting.
      if (!AppContext.isOnServerChecked()) {
         this.mainFrame.createShortcutItem.setVisible(false);
      }

      this.mainFrame.exitItem.setAction(MainActions.exitAppAction);
      this.mainFrame.scheduleItem.setAction(MainActions.editScheduleAction);
      this.mainFrame.showMessageDisplayItem.setAction(MainActions.showMessagesAction);
      this.mainFrame.currentOptionsItem.setAction(MainActions.projectOptionsAction);
      this.mainFrame.applicationOptionsItem.setAction(MainActions.appOptionsAction);
      this.mainFrame.viewLogsItem.setAction(MainActions.showLogsAction);
      // The action command carries the absolute path of the Logs folder under the base directory,
      // for the log-viewing action to use.
      this.mainFrame.viewLogsItem.setActionCommand(
              new File(AppBootstrap.getBaseDirectory().getAbsolutePath(), "Logs").getAbsolutePath());
      JMenuItem menuItem = new JMenuItem(AppContext.getMessages().getMessage("gui.menu.visitourwebsite"));
      menuItem.addActionListener(new OpenHomepageListener(this));
      this.mainFrame.helpMenu.add(menuItem);

      // The What's New entry and its separator are added only when the app is not exiting.
      if (!AppContext.isExiting()) {
         this.mainFrame.helpMenu.addSeparator();
         JMenuItem ourMenuItem = new JMenuItem("What's New");
         ourMenuItem.addActionListener(new OpenWhatsNewListener(this));
         this.mainFrame.helpMenu.add(ourMenuItem);
      }

      // these two items are created but not added to any menu
      menuItem = new JMenuItem(AppContext.getMessages().getMessage("gui.menu.amazonawswebsite"));
      menuItem.addActionListener(new OpenAwsHomeListener(this));
      menuItem = new JMenuItem(AppContext.getMessages().getMessage("gui.menu.amazons3website"));
      menuItem.addActionListener(new OpenS3HomeListener(this));

      this.mainFrame.generateSupportItem.addActionListener(new ShowDialogListener(this));
      this.mainFrame.appHelpItem.setAction(MainActions.helpAction);
      this.mainFrame.checkUpdatesItem.setAction(MainActions.updaterAction);
      this.mainFrame.registerItem.setAction(MainActions.licensingAction);
      this.mainFrame.aboutItem.setText(AppContext.getMessages().getMessage("gui.about.title", "Harbor Mirror"));
      this.mainFrame.aboutItem.addActionListener(new RefreshListener(this));
      JToolBar toolbar = this.mainFrame.toolBar;
      toolbar.setFloatable(false);
      toolbar.setRollover(true);
      // JToolBar.add(Action) returns the created button; each one gets an explicit caption, text
      // to the right of the icon, and no focus so the toolbar never takes focus from the job list.
      this.mainFrame.newButton = toolbar.add(MainActions.newProjectAction);
      this.mainFrame.newButton.setText(AppContext.getMessages().getMessage("gui.toolbars.new.caption"));
      this.mainFrame.newButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.newButton.setFocusable(false);
      this.mainFrame.openButton = toolbar.add(MainActions.openProjectAction);
      this.mainFrame.openButton.setText(AppContext.getMessages().getMessage("gui.toolbars.open.caption"));
      this.mainFrame.openButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.openButton.setFocusable(false);
      this.mainFrame.saveButton = toolbar.add(MainActions.saveProjectAction);
      this.mainFrame.saveButton.setText(AppContext.getMessages().getMessage("gui.toolbars.save.caption"));
      this.mainFrame.saveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.saveButton.setFocusable(false);
      toolbar.addSeparator();
      this.mainFrame.runNowButton = toolbar.add(MainActions.runProjectNowAction);
      this.mainFrame.runNowButton.setText(AppContext.getMessages().getMessage("gui.toolbars.runnow.caption"));
      this.mainFrame.runNowButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.runNowButton.setFocusable(false);

      this.mainFrame.editScheduleButton = mainFrame.toolBar.add(MainActions.editScheduleAction);
      this.mainFrame.editScheduleButton.setText(
              AppContext.getMessages().getMessage("gui.toolbars.editschedule.caption", "Schedule"));
      this.mainFrame.editScheduleButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.editScheduleButton.setFocusable(false);

      this.mainFrame.runScheduleButton = toolbar.add(MainActions.runScheduleAction);
      this.mainFrame.runScheduleButton.setText(
              AppContext.getMessages().getMessage("gui.toolbars.runschedule.caption", "Schedule"));
      this.mainFrame.runScheduleButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.runScheduleButton.setFocusable(false);

      this.mainFrame.optionsButton = mainFrame.toolBar.add(MainActions.projectOptionsAction);
      this.mainFrame.optionsButton.setText(AppContext.getMessages().getMessage("gui.toolbars.options.caption"));
      this.mainFrame.optionsButton.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.mainFrame.optionsButton.setFocusable(false);
      toolbar.addSeparator();
      this.mainFrame.helpButton = toolbar.add(MainActions.helpAction);
      this.mainFrame.helpButton.setFocusable(false);
      this.mainFrame.buttonListPanel = new ButtonListPanel();
      this.mainFrame.buttonListPanel.innerPanel.setBorder(BorderFactory.createTitledBorder("Jobs"));
      this.mainFrame.buttonListPanel.addButton.setAction(MainActions.addJobAction);
      // Setting the action copies its name onto the button, so the text is cleared afterwards to
      // leave these list buttons icon-only.
      this.mainFrame.buttonListPanel.addButton.setText(null);
      this.mainFrame.buttonListPanel.editButton.setAction(MainActions.editJobAction);
      this.mainFrame.buttonListPanel.editButton.setText(null);
      this.mainFrame.buttonListPanel.removeButton.setAction(MainActions.copyJobAction);
      this.mainFrame.buttonListPanel.removeButton.setText(null);
      this.mainFrame.buttonListPanel.moveButton.setAction(MainActions.deleteJobAction);
      this.mainFrame.buttonListPanel.moveButton.setText(null);

      // Delete key, registered with condition 2, which Swing defines as WHEN_IN_FOCUSED_WINDOW, so
      // it fires wherever focus is inside the frame.
      KeyStroke keyStroke = KeyStroke.getKeyStroke('\u007f', 0);
      ActionListener triggerButton = new TriggerButtonListener(this);
      this.mainFrame.getRootPane().registerKeyboardAction(triggerButton, keyStroke, 2);

      // With no jobs there is nothing to select, so the per-job actions start disabled.
      if (AppContext.getProject().getFileSynchronizationJobs().isEmpty()) {
         MainActions.editJobAction.setEnabled(false);
         MainActions.copyJobAction.setEnabled(false);
         MainActions.deleteJobAction.setEnabled(false);
         MainActions.clearJobStatsAction.setEnabled(false);
      }

      // Context menu for the job list; runSelectedItem is passed to the mouse listener separately
      // along with the menu.
      JPopupMenu menu = new JPopupMenu();
      JMenuItem runSelectedItem = new JMenuItem(MainActions.runSelectedJobAction);
      menu.add(runSelectedItem);
      menu.add(new JMenuItem(MainActions.clearJobStatsAction));
      menu.addSeparator();
      menu.add(new JMenuItem(MainActions.editJobAction));
      menu.add(new JMenuItem(MainActions.copyJobAction));
      menu.add(new JMenuItem(MainActions.deleteJobAction));
      // The list is replaced by a JobListToolTip backed by an empty DefaultListModel; the many
      // casts to DefaultListModel elsewhere depend on this model type.
      this.mainFrame.buttonListPanel.list = new JobListToolTip(this);
      this.mainFrame.buttonListPanel.list.setModel(new DefaultListModel<>());
      this.mainFrame.buttonListPanel.list.setForeground(new Color(0, 0, 125));
      this.mainFrame.buttonListPanel.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.mainFrame.buttonListPanel.list.addFocusListener(new FocusLostDisableAdapter(this));
      this.mainFrame.buttonListPanel.list.addMouseListener(new ListMouseListener(this, runSelectedItem, menu));
      // Holds the per-row enabled state that setItemSelected and setSelections update, indexed
      // like the job list.
      this.mainFrame.buttonListPanel.listModelSource =
              new ListSelectionHandler(this.mainFrame.buttonListPanel.list, this, true);
      this.mainFrame.buttonListPanel.listScroll.setForeground(new Color(0, 0, 125));
      this.mainFrame.buttonListPanel.listScroll.setViewportView(this.mainFrame.buttonListPanel.list);
      this.mainFrame.contentPanel.add(this.mainFrame.buttonListPanel, "Center");
      this.mainFrame.statusPanel = new StatusPanel();
      this.mainFrame.statusPanel.messagesLink.setFocusable(false);
      this.mainFrame.statusPanel.messagesLink.setClickedColor(this.mainFrame.statusPanel.messagesLink.getUnclickedColor());
      this.mainFrame.statusPanel.messagesLink.setAction(MainActions.showMessagesAction);
      this.mainFrame.statusPanel.messagesLink.setText("Messages:");
      this.mainFrame.statusPanel.messagesLink.setMnemonic(0);
      // Without the multithreading licence the label holds blank spaces and the value is hidden;
      // updateLicenseState repeats this after a licence change.
      this.mainFrame.statusPanel.threadCountLabel.setText(
              LicenseManager2.getInstance().isMultithreadingLicensed() ? "Thread Count" : "   ");
      this.mainFrame.statusPanel.threadCountValue.setVisible(LicenseManager2.getInstance().isMultithreadingLicensed());
      this.mainFrame.contentPanel.add(this.mainFrame.statusPanel, "South");
      this.mainFrame.exitButton.setFocusable(false);
      this.mainFrame.exitButton.setAction(MainActions.exitAppAction);
      this.mainFrame.exitButton.setText(null);
      this.mainFrame.exitButton.setVisible(false);

      // The message dialog is created but not shown (false) and stored in AppContext, where
      // reportItemStatus and flush look it up.
      MessageDialogController dataModel = new MessageDialogController();
      dataModel.show(this.mainFrame, false);
      AppContext.setMessageDialogController(dataModel);

      // Pack first, then pin the packed size as the minimum and lock resizing, so the frame stays
      // at its computed layout size.
      this.mainFrame.pack();
      this.mainFrame.setMinimumSize(this.mainFrame.getSize());
      this.mainFrame.setResizable(false);
      this.mainFrame.setLocation(AppContext.getApplicationProperties().getMainFrameX(),
                                 AppContext.getApplicationProperties().getMainFrameY());
      // An unsaved project document gets its job controls reset and list cleared before the window
      // appears.
      if (!AppContext.getProjectDocument().isSaved()) {
         this.resetJobControls();
      }

      this.mainFrame.statusPanel.filesCheckedValue.setText("0");
      this.mainFrame.statusPanel.foldersCheckedValue.setText("0");
      this.mainFrame.statusPanel.transferredValue.setText("0 Bytes");
      // From here on engine progress callbacks arrive at this object's ProgressListener methods.
      StatusManager.getInstance().setListener(this);
      this.refreshRecentProjects();
      updateRunButtons();
      // The show action is offered only when the window starts hidden.
      MainActions.showAppAction.setEnabled(!showWindow);
      this.mainFrame.setVisible(showWindow);
   }

   /**
    * Builds a modal About dialog filled with the logo icon and the HTML about and trademark text,
    * centred on screen, and blocks until it closes.
    */
   public final void showAboutDialog() {
      AboutDialog dialog = new AboutDialog(this.mainFrame, true);
      dialog.setTitle(AppContext.getMessages().getMessage("gui.about.title", "Harbor Mirror"));
      dialog.logoLabel.setIcon(AppBootstrap.getIcon("Logo.png"));
      dialog.logoLabel.setText(null);
      dialog.appInfoLabel.setText(AppContext.getAboutHtml());
      dialog.versionLabel.setText(AppContext.getTrademarkHtml());
      dialog.closeButton.addActionListener(new CloseDialogListener2(this, dialog));
      dialog.pack();
      // Re-applies the packed size as an explicit size after pack.
      dialog.setSize(new Dimension(dialog.getSize().width, dialog.getSize().height));
      dialog.setLocationRelativeTo(null);
      dialog.setResizable(false);
      dialog.setVisible(true);
   }

   /**
    * Returns the UI to an empty-project state: document marked unmodified, list cleared, save and
    * per-job actions off, counters flushed.
    */
   public final void resetJobControls() {
      AppContext.getProjectDocument().markUnmodified(true);
      ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).clear();
      MainActions.saveProjectAction.setEnabled(false);
      // Add stays enabled only while the job count is below the licence limit; e.g. max 5 with 5
      // jobs leaves it disabled. The schedule check below works the same way against the schedule
      // limit.
      MainActions.addJobAction.setEnabled(
              AppContext.getProject().getFileSynchronizationJobs().size() < LicenseManager2.getInstance().getMaxJobs());
      MainActions.editScheduleAction.setEnabled(
              AppContext.getProject().getScheduleList().size() < LicenseManager2.getInstance().getMaxSchedules());
      MainActions.clearJobStatsAction.setEnabled(false);
      MainActions.editJobAction.setEnabled(false);
      MainActions.copyJobAction.setEnabled(false);
      MainActions.deleteJobAction.setEnabled(false);
      this.mainFrame.setTitle(AppBootstrap.getWindowTitle());
      StatusManager.getInstance().flush();
      updateRunButtons();
   }

   /**
    * Rebuilds the list model from the project's jobs in order, so row i always names job i.
    */
   public final void reloadJobList() {
      ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).clear();

      for (FileSynchronizationJob job : AppContext.getProject().getFileSynchronizationJobs()) {
         ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).addElement(job.getFileSynchronizationJobName());
         // The row just appended is at size-1, so each job's enabled flag is applied to its own
         // row as the list grows.
         this.mainFrame.buttonListPanel.listModelSource
                 .setItemSelected(job.isJobEnabled(),
                                  ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).getSize() - 1);
      }

      MainActions.addJobAction.setEnabled(
              AppContext.getProject().getFileSynchronizationJobs().size() < LicenseManager2.getInstance().getMaxJobs());
      // No row is selected after a rebuild, so per-job actions start disabled.
      MainActions.editJobAction.setEnabled(false);
      MainActions.copyJobAction.setEnabled(false);
      MainActions.clearJobStatsAction.setEnabled(false);
      MainActions.deleteJobAction.setEnabled(false);
      // Save is offered only when the document reports modifications.
      MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument().isUnmodified());
      this.mainFrame.setTitle(AppBootstrap.getWindowTitle());
      SystemTrayManager.setToolTip(AppBootstrap.getWindowTitle());
      StatusManager.getInstance().flush();
      this.refreshRecentProjects();
   }

   public final void refreshTitle() {
      this.mainFrame.setTitle(AppBootstrap.getWindowTitle());
      SystemTrayManager.setToolTip(AppBootstrap.getWindowTitle());
   }

   /**
    * Applies a licence change; it can enable Add when below the job limit but never disables it.
    */
   public final void updateLicenseState() {
      LicenseManager2 licenseManager = LicenseManager2.getInstance();
      this.mainFrame.setTitle(AppBootstrap.getWindowTitle());
      if (AppContext.getProject().getFileSynchronizationJobs().size() < licenseManager.getMaxJobs()) {
         MainActions.addJobAction.setEnabled(true);
      }

      this.mainFrame.statusPanel.threadCountLabel.setText(
              LicenseManager2.getInstance().isMultithreadingLicensed() ? "Thread Count" : "   ");
      this.mainFrame.statusPanel.threadCountValue.setVisible(LicenseManager2.getInstance().isMultithreadingLicensed());
   }

   /**
    * Rebuilds the reopen submenu from the stored recent paths, removing old items first so
    * repeated calls never duplicate entries.
    */
   public final void refreshRecentProjects() {
      this.mainFrame.reopenMenu.removeAll();
      List<String> recentProjectPaths = AppContext.getApplicationProperties().getRecentProjectPaths();
      JMenu recentProjectsMenu;
      boolean enabled;
      // An empty path list leaves the submenu disabled; otherwise it is enabled when at least one
      // item was added.
      if (recentProjectPaths.isEmpty()) {
         recentProjectsMenu = this.mainFrame.reopenMenu;
         enabled = false;
      } else {
         for (String filePath : recentProjectPaths) {
            // Every item shares reopenProjectAction and only the text differs, set to the stored
            // path.
            JMenuItem menuItem = new JMenuItem(MainActions.reopenProjectAction);
            menuItem.setText(filePath);
            this.mainFrame.reopenMenu.add(menuItem);
         }

         recentProjectsMenu = this.mainFrame.reopenMenu;
         if (this.mainFrame.reopenMenu.getItemCount() > 0) {
            enabled = true;
         } else {
            enabled = false;
         }
      }
      recentProjectsMenu.setEnabled(enabled);
   }

   /**
    * Locks the UI for a run: the list and every editing, project and update action are disabled,
    * and one run button becomes the stop button.
    */
   public final void setRunningState(boolean runningPerJob) {
      this.mainFrame.buttonListPanel.list.setEnabled(false);
      this.mainFrame.buttonListPanel.listModelSource.setEnabled(false);
      MainActions.addJobAction.setEnabled(false);
      MainActions.editJobAction.setEnabled(false);
      MainActions.copyJobAction.setEnabled(false);
      MainActions.clearJobStatsAction.setEnabled(false);
      MainActions.deleteJobAction.setEnabled(false);
      MainActions.runSelectedJobAction.setEnabled(false);
      MainActions.newProjectAction.setEnabled(false);
      MainActions.openProjectAction.setEnabled(false);
      MainActions.saveProjectAsAction.setEnabled(false);
      MainActions.reopenProjectAction.setEnabled(false);
      MainActions.updaterAction.setEnabled(false);
      MainActions.projectOptionsAction.setEnabled(false);
      MainActions.editScheduleAction.setEnabled(false);
      // true swaps the Run Now button to stop and disables the schedule run; false swaps the
      // schedule button and disables Run Now. restoreRunControls swaps both back.
      if (runningPerJob) {
         MainActions.runScheduleAction.setEnabled(false);
         this.mainFrame.runNowButton.setAction(MainActions.stopRunAction);
         // "Name" is the key string of Action.NAME, so the button shows the stop action's own
         // label.
         this.mainFrame.runNowButton.setText((String)MainActions.stopRunAction.getValue("Name"));
      } else {
         MainActions.runProjectNowAction.setEnabled(false);
         this.mainFrame.runScheduleButton.setAction(MainActions.stopRunAction);
         this.mainFrame.runScheduleButton.setText((String)MainActions.stopRunAction.getValue("Name"));
      }

      // The tray's stop entry is only enabled while a run is in progress.
      SystemTrayManager.setStopSyncEnabled(true);
   }

   public final MainFrame getFrame() {
      return this.mainFrame;
   }

   /**
    * Index i is a position in the project job list, matching the list row; the run buttons are
    * recomputed because they depend on whether any job is enabled.
    */
   public final void setJobEnabled(int i, boolean flag) {
      AppContext.getProject().getFileSynchronizationJobs().get(i).setJobEnabled(flag);
      updateRunButtons();
   }

   /**
    * Moves a job in both the project list and the list model; e.g. jobs [A,B,C] with 0→2 remove A
    * to get [B,C] then insert at 2 to give [B,C,A].
    */
   public final void moveJob(int fromIndex, int toIndex) {
      if (fromIndex != toIndex) {
         List<FileSynchronizationJob> synchronizationJobs = AppContext.getProject().getFileSynchronizationJobs();
         FileSynchronizationJob job = synchronizationJobs.get(fromIndex);
         synchronizationJobs.remove(fromIndex);
         synchronizationJobs.add(toIndex, job);
         ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).removeElementAt(fromIndex);
         ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel())
                 .add(toIndex, job.getFileSynchronizationJobName());
         // Row check states do not follow the moved element automatically, so all flags are
         // rebuilt from the reordered jobs and pushed at once.
         boolean[] enabledFlags = new boolean[synchronizationJobs.size()];

         for (int i = 0; i <= synchronizationJobs.size() - 1; ++i) {
            enabledFlags[i] = synchronizationJobs.get(i).isJobEnabled();
         }

         this.mainFrame.buttonListPanel.listModelSource.setSelections(enabledFlags);
      }
   }

   /**
    * Adds a job at the end of the list; the caller must pass a job not yet in the project.
    */
   public final void addJob(FileSynchronizationJob fileSynchronizationJob) {
      List<FileSynchronizationJob> jobList = AppContext.getProject().getFileSynchronizationJobs();
      // The ID is assigned before the job is added to the project list, so name generation sees
      // the project without it.
      fileSynchronizationJob
              .setFileSynchronizationJobID(SyncJobNames.nextJobName(false, AppContext.getProject()));
      ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel())
              .addElement(fileSynchronizationJob.getFileSynchronizationJobName());
      // Selection is found by name with indexOf, which picks the first row with that name if names
      // repeat.
      this.mainFrame.buttonListPanel.list.setSelectedIndex(
              ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).
                      indexOf(fileSynchronizationJob.getFileSynchronizationJobName()));
      jobList.add(fileSynchronizationJob);
      // jobList.size()-1 is the new job's index, which equals its list row because both lists grew
      // by one.
      this.mainFrame.buttonListPanel.listModelSource.setItemSelected(fileSynchronizationJob.isJobEnabled(), jobList.size() - 1);
      if (this.mainFrame.buttonListPanel.list.getSelectedIndex() > -1) {
         MainActions.editJobAction.setEnabled(true);
         MainActions.copyJobAction.setEnabled(true);
         MainActions.deleteJobAction.setEnabled(true);
         MainActions.clearJobStatsAction.setEnabled(true);
         MainActions.runSelectedJobAction.setEnabled(true);
      }

      // Reaching the limit turns off Add and Copy; e.g. max 4, three existing jobs, after this add
      // size 4 >= 4 disables both.
      if (jobList.size() >= LicenseManager2.getInstance().getMaxJobs()) {
         MainActions.addJobAction.setEnabled(false);
         MainActions.copyJobAction.setEnabled(false);
      }

      AppContext.getProjectDocument().markModified();
      MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument().isUnmodified());
      updateRunButtons();
   }

   /**
    * Swaps row i's text and check state for newJob and reselects it; it updates only the list
    * model and check state, not the project job list.
    */
   public final void replaceJob(int i, FileSynchronizationJob newJob) {
      ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).remove(i);
      ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).add(i, newJob.getFileSynchronizationJobName());
      this.mainFrame.buttonListPanel.listModelSource.setItemSelected(newJob.isJobEnabled(), i);
      this.mainFrame.buttonListPanel.list.setSelectedIndex(i);
      AppContext.getProjectDocument().markModified();
      MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument().isUnmodified());
      if (this.mainFrame.buttonListPanel.list.getSelectedIndex() > -1) {
         MainActions.editJobAction.setEnabled(true);
         MainActions.copyJobAction.setEnabled(true);
         MainActions.deleteJobAction.setEnabled(true);
         MainActions.clearJobStatsAction.setEnabled(true);
         MainActions.runSelectedJobAction.setEnabled(true);
      } else {
         MainActions.editJobAction.setEnabled(false);
         MainActions.copyJobAction.setEnabled(false);
         MainActions.deleteJobAction.setEnabled(false);
         MainActions.clearJobStatsAction.setEnabled(false);
         MainActions.runSelectedJobAction.setEnabled(false);
      }

      updateRunButtons();
   }

   /**
    * Removes list row i; the checks that follow read the project's job list as it stands, and the
    * selection moves to the previous row (or row 0), e.g. removing row 3 of 5 selects row 2.
    */
   public final void removeJob(int i) {
      ((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).remove(i);
      if (!((DefaultListModel)this.mainFrame.buttonListPanel.list.getModel()).isEmpty()) {
         this.mainFrame.buttonListPanel.list.setSelectedIndex(i == 0 ? 0 : i - 1);
      } else {
         MainActions.editJobAction.setEnabled(false);
         MainActions.copyJobAction.setEnabled(false);
         MainActions.deleteJobAction.setEnabled(false);
         MainActions.runSelectedJobAction.setEnabled(false);
      }

      // Falling below the licence limit re-enables Add and Copy; the empty-list check after it
      // turns Copy back off when no jobs remain.
      if (AppContext.getProject().getFileSynchronizationJobs().size() <
              LicenseManager2.getInstance().getMaxJobs()) {
         MainActions.addJobAction.setEnabled(true);
         MainActions.copyJobAction.setEnabled(true);
      }

      if (AppContext.getProject().getFileSynchronizationJobs().isEmpty()) {
         MainActions.editJobAction.setEnabled(false);
         MainActions.copyJobAction.setEnabled(false);
         MainActions.deleteJobAction.setEnabled(false);
         MainActions.clearJobStatsAction.setEnabled(false);
         MainActions.runSelectedJobAction.setEnabled(false);
      }

      List<FileSynchronizationJob> jobList = AppContext.getProject().getFileSynchronizationJobs();
      // Indices shift after a removal, so every row's enabled flag is rebuilt from the job list.
      boolean[] enabledFlags = new boolean[jobList.size()];

      for (int j = 0; j <= jobList.size() - 1; ++j) {
         enabledFlags[j] = jobList.get(j).isJobEnabled();
      }

      this.mainFrame.buttonListPanel.listModelSource.setSelections(enabledFlags);
      AppContext.getProjectDocument().markModified();
      MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument().isUnmodified());
      updateRunButtons();
   }

   /**
    * Run Now needs at least one enabled job; Run Schedule also needs at least one schedule. E.g.
    * two disabled jobs and one schedule leave both off; one enabled job and no schedules enables
    * only Run Now.
    */
   public static void updateRunButtons() {
      List<FileSynchronizationJob> fileSynchronizationJobList = AppContext.getProject().getFileSynchronizationJobs();
      boolean jobEnabled = false;
      boolean scheduleJob = false;

      for (FileSynchronizationJob job : fileSynchronizationJobList) {
         if (job.isJobEnabled()) {
            jobEnabled = true;
            break;
         }
      }

      if (jobEnabled && AppContext.getProject().getScheduleList().size() > 0) {
         scheduleJob = true;
      }
      MainActions.runProjectNowAction.setEnabled(jobEnabled);
      MainActions.runScheduleAction.setEnabled(scheduleJob);
   }
   /**
    * Builds an HTML table tooltip for job ix; ix must be a valid index into the project's job
    * list, and an empty string is returned when the slot holds null.
    */
   public static String buildJobTooltip(int ix) {
      StringBuilder tooltip = new StringBuilder();
      FileSynchronizationJob synchronizationJob =
              AppContext.getProject().getFileSynchronizationJobs().get(ix);
      if (synchronizationJob != null) {
         synchronizationJob.getJobExecutionStatus();

         tooltip.append("<html><table border='0' cellspacing='2' cellpadding='0'>");
         tooltip.append("<tr><td>Job ID: </td><td>").append(synchronizationJob.getFileSynchronizationJobID()).append("</td></tr>");
         tooltip.append("<tr><td>Job Name: </td><td>")
                 .append(synchronizationJob.getFileSynchronizationJobName()).append("</td></tr>");
         tooltip.append("<tr><td>Job Source: </td><td>")
                 .append(synchronizationJob.getSourcePath().getFriendlyUri())
                 .append("</td></tr>");
         // Only the first target path is shown, so the job must have at least one target.
         tooltip.append("<tr><td>Job Target: </td><td>")
                 .append(((VFSPathConfig)synchronizationJob.getTargetPaths().get(0)).getFriendlyUri())
                 .append("</td></tr>");

         String jobStatus = null;
         // Known mode strings map to display labels; any other value, including an unrecognised
         // one, is shown as "Standard Mode w/o Deletions".
         if (synchronizationJob.getFileSynchronizationMode()
                 .equals("standardJobWithOverwrite")) {
            jobStatus = "Standard Mode w/Overwrite";
         }
         else if (synchronizationJob.getFileSynchronizationMode()
                 .equals("standardJobWithDeletionsAndOverwrite")) {
            jobStatus = "Standard Mode w/Deletions and Overwrite";
         }else if (synchronizationJob.getFileSynchronizationMode()
                 .equals("standardJobWithDeletions")) {
            jobStatus = "Standard Mode w/Deletions";
         }else if(synchronizationJob.getFileSynchronizationMode()
                 .equals("biDirectionalJob")){
            jobStatus = "Bi-Directional Mode";
         } else {
            jobStatus = "Standard Mode w/o Deletions";
         }

         tooltip.append("<tr><td>Job Type: </td><td>").append(jobStatus).append("</td></tr>");

         tooltip.append("<tr><td>");
         tooltip.append("</td></tr>");
         tooltip.append("</table></html>");
      }
      return tooltip.toString();
   }

   @Override
   public final void setProgressPercent(int i) {
      this.mainFrame.statusPanel.exclusionsValue.setText(i + "");
   }

   @Override
   public final void setTotalFiles(int i) {
      this.mainFrame.statusPanel.filesCheckedValue.setText(i + "");
   }

   @Override
   public final void setFilesSkipped(int i) {
      this.mainFrame.statusPanel.filesDeletedValue.setText(i + "");
   }

   @Override
   public final void reportSummary(boolean flag, int i, long l) {
      if (flag) {
         this.mainFrame.statusPanel.filesAddedValue.setText(i + "");
      } else {
         this.mainFrame.statusPanel.filesUpdatedValue.setText(i + "");
      }

      this.mainFrame.statusPanel.transferredValue.setText(SyncUtils.formatBytes((float)l));
   }

   @Override
   public final void setFilesDeleted(int i) {
      this.mainFrame.statusPanel.foldersCheckedValue.setText(i + "");
   }

   @Override
   public final void setFilesCopied(int i) {
      this.mainFrame.statusPanel.foldersCreatedValue.setText(i + "");
   }

   @Override
   public final void setFilesOverwritten(int i) {
      this.mainFrame.statusPanel.foldersDeletedValue.setText(i + "");
   }

   @Override
   public final void startJob(String s, String s1) {
      this.mainFrame.statusPanel.sourceFolderValue.setText(s);
      this.mainFrame.statusPanel.targetFolderValue.setText(s1);
      this.mainFrame.statusPanel.currentFileValue.setText("None");
      this.mainFrame.statusPanel.progressValue.setText("None");
   }

   @Override
   public final void reportItemStatus(String s, int i, boolean flag) {
      if (!flag) {
         this.mainFrame.statusPanel.messagesValue.setText(i + "");
         if (i > 0) {
            this.mainFrame.statusPanel.messagesLink.setForeground(new Color(125, 0, 0));
         }
      }


      // The message is forwarded whatever the flag, but only if the dialog controller has been
      // registered by init.
      if (AppContext.getMessageDialogController() != null) {
         AppContext.getMessageDialogController().addMessage(s, flag);
      }
   }

   /**
    * Both resume and pause end the running state by restoring the run controls.
    */
   @Override
   public final void resume() {
      this.restoreRunControls();
   }

   @Override
   public final void pause() {
      this.restoreRunControls();
   }

   @Override
   public final void begin() {
      animationTimer = new Timer(2000, new ReloadListener(this));
      animationTimer.start();
   }

   @Override
   public final void setTotalBytes(long l) {
      this.mainFrame.timeLabel.setText("  " + SyncUtils.formatElapsed(l) + "  ");
   }

   @Override
   public final void reportTransfer(String s, String s1, String s2, long l, long l1) {
      this.mainFrame.statusPanel.sourceFolderValue.setText(s);
      this.mainFrame.statusPanel.targetFolderValue.setText(s1);
      this.mainFrame.statusPanel.currentFileValue.setText(s2);
      if (l == -1L && l1 == -1L) {
         this.mainFrame.statusPanel.progressValue.setText("Working...");
      } else if (l > 256000L) {
         this.mainFrame.statusPanel.progressValue
                 .setText(SyncUtils.formatBytes((float)l1) + " / " + SyncUtils.formatBytes((float)l));
      } else {
         this.mainFrame.statusPanel.progressValue.setText("< 250 KB");
      }
   }

   @Override
   public final void reportFileDone(String sourcePath, String targetPath, String fileName, String status) {
      this.mainFrame.statusPanel.sourceFolderValue.setText(sourcePath);
      this.mainFrame.statusPanel.targetFolderValue.setText(targetPath);
      this.mainFrame.statusPanel.currentFileValue.setText(fileName);
      this.mainFrame.statusPanel.progressValue.setText(status);
   }

   @Override
   public final void setErrorCount(int i) {
      this.mainFrame.statusPanel.filesUpdatedValue.setText(i + "");
   }

   @Override
   public final void setCounts(int i, int k) {
      this.mainFrame.statusPanel.threadCountValue.setText(i + " / " + k);
   }

   @Override
   public final void reportMessage(String s) {
      // The leading space pads the status label; the same text becomes the tray tooltip.
      this.mainFrame.statusLabel.setText(" " + s);
      SystemTrayManager.setToolTip(s);
   }

   @Override
   public final void stop() {
      this.mainFrame.statusPanel.sourceFolderValue.setText("None");
      this.mainFrame.statusPanel.targetFolderValue.setText("None");
      this.mainFrame.statusPanel.currentFileValue.setText("None");
      this.mainFrame.statusPanel.progressValue.setText("None");
   }

   @Override
   public final void flush() {
      if (AppContext.getMessageDialogController() != null) {
         AppContext.getMessageDialogController().clearMessages();
      }

      this.mainFrame.statusPanel.filesAddedValue.setText("0");
      this.mainFrame.statusPanel.filesUpdatedValue.setText("0");
      this.mainFrame.statusPanel.transferredValue.setText(SyncUtils.formatBytes(0.0F));
      this.mainFrame.statusPanel.exclusionsValue.setText("0");
      this.mainFrame.statusPanel.filesCheckedValue.setText("0");
      this.mainFrame.statusPanel.filesDeletedValue.setText("0");
      this.mainFrame.statusPanel.foldersCheckedValue.setText("0");
      this.mainFrame.statusPanel.foldersCreatedValue.setText("0");
      this.mainFrame.statusPanel.foldersDeletedValue.setText("0");
      this.mainFrame.statusPanel.messagesValue.setText("0");
      this.mainFrame.statusPanel.messagesLink
              .setForeground(this.mainFrame.statusPanel.messagesLink.getUnclickedColor());
      this.stop();
      this.mainFrame.timeLabel.setText("  " + SyncUtils.formatElapsed(0L) + "  ");
   }

   /**
    * Reverses setRunningState: re-enables the list and project actions, swaps both run buttons
    * back, and resets the tray icon and animation step.
    */
   private void restoreRunControls() {
      animationTimer.stop();
      this.mainFrame.buttonListPanel.list.setEnabled(true);
      this.mainFrame.buttonListPanel.listModelSource.setEnabled(true);
      MainActions.addJobAction.setEnabled(true);
      // Per-job actions come back only when jobs exist and a row is selected; Copy additionally
      // needs the job count below the licence limit.
      if (!AppContext.getProject().getFileSynchronizationJobs().isEmpty() &&
              !this.mainFrame.buttonListPanel.list.isSelectionEmpty()) {
         MainActions.editJobAction.setEnabled(true);
         MainActions.deleteJobAction.setEnabled(true);
         MainActions.clearJobStatsAction.setEnabled(true);
         if (AppContext.getProject().getFileSynchronizationJobs().size() <
                 LicenseManager2.getInstance().getMaxJobs()) {
            MainActions.copyJobAction.setEnabled(true);
         }

         MainActions.runSelectedJobAction.setEnabled(true);
      }

      MainActions.newProjectAction.setEnabled(true);
      MainActions.openProjectAction.setEnabled(true);
      MainActions.saveProjectAsAction.setEnabled(true);
      MainActions.projectOptionsAction.setEnabled(true);
      MainActions.editScheduleAction.setEnabled(true);
      MainActions.reopenProjectAction.setEnabled(true);
      MainActions.updaterAction.setEnabled(true);
      // Run buttons are recomputed from the job and schedule state rather than simply re-enabled.
      updateRunButtons();
      SystemTrayManager.setStopSyncEnabled(false);
      this.mainFrame.runNowButton.setAction(MainActions.runProjectNowAction);
      this.mainFrame.runNowButton.setText((String)MainActions.runProjectNowAction.getValue("Name"));
      this.mainFrame.runScheduleButton.setAction(MainActions.runScheduleAction);
      this.mainFrame.runScheduleButton.setText((String)MainActions.runScheduleAction.getValue("Name"));
      SystemTrayManager.setTrayImage("app_small.gif");
      // Resetting the step makes the next run's animation start from its first frame.
      animationFrame = 0;
      SystemTrayManager.setToolTip(AppBootstrap.getWindowTitle());
   }



   @Override
   public final boolean isCancelled() {
      return AppContext.getProjectDocument().isSaved();
   }

   @Override
   public final String getStatusText() {
      // Returns the project document's file name as the status text.
      return AppContext.getProjectDocument().getFileName();
   }

   @Override
   public final void reportBytes(String sourcePath, String currentFile, long totalBytes, long transferredBytes) {
      this.mainFrame.statusPanel.sourceFolderValue.setText(sourcePath);
      this.mainFrame.statusPanel.targetFolderValue.setText("None - Encypting File");
      this.mainFrame.statusPanel.currentFileValue.setText(currentFile);
      if (totalBytes > 256000L) {
         this.mainFrame.statusPanel.progressValue
                 .setText(SyncUtils.formatBytes((float)transferredBytes) + " / " + SyncUtils.formatBytes((float)totalBytes));
      } else {
         this.mainFrame.statusPanel.progressValue.setText("< 250 KB");
      }
   }

   // Advances the tray icon animation by one frame, wrapping back to the base icon after the last frame.
   static void animateTrayIcon(MainFrameController controller) {
      // Nothing changes when no tray icon is installed; otherwise steps 0 through 6 show images 2
      // through 8 and advance, and step 7 shows the base image and returns to 0, giving an
      // eight-call cycle.
      if (SystemTrayManager.isTrayInstalled()) {
         if (animationFrame == 0) {
            SystemTrayManager.setTrayImage("app_small_2.gif");
            animationFrame++;
            return;
         }
         if (animationFrame == 1) {
            SystemTrayManager.setTrayImage("app_small_3.gif");
            animationFrame++;
            return;
         }
         if (animationFrame == 2) {
            SystemTrayManager.setTrayImage("app_small_4.gif");
            animationFrame++;
            return;
         }
         if (animationFrame == 3) {
            SystemTrayManager.setTrayImage("app_small_5.gif");
            animationFrame++;
            return;
         }
         if (animationFrame == 4) {
            SystemTrayManager.setTrayImage("app_small_6.gif");
            animationFrame++;
            return;
         }
         if (animationFrame == 5) {
            SystemTrayManager.setTrayImage("app_small_7.gif");
            animationFrame++;
            return;
         }
         if (animationFrame == 6) {
            SystemTrayManager.setTrayImage("app_small_8.gif");
            animationFrame++;
            return;
         }
         SystemTrayManager.setTrayImage("app_small.gif");
         animationFrame = 0;
      }
   }
}
