/*
 * Drives one undecorated Swing window through a license page, a welcome page, a target-folder page
 * and a progress page. As a ProgressListener it also copies a running job's counts onto the
 * progress page. A single eagerly built instance owns the frame, the panels and three listener
 * slots for the next, back and exit buttons. Every page method clears the panels, unbinds what the
 * last page bound, builds the frame if none exists, then binds its own panel and listeners. start
 * must come first.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.savensync.ui3.ImagePanel;
import com.cybelor.savensync.ui3.WindowDragListener;
import com.cybelor.savensync.ui.AcceptFrame;
import com.cybelor.savensync.ui.LogoPanel;
import com.cybelor.savensync.ui.MainPanel;
import com.cybelor.syncengine.service.Action2;
import com.cybelor.syncengine.service.ProgressListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controller for the wizard itself
 */
public class WizardController2 implements BrandImages, ProgressListener {
    /**
     * The argument is the trial-day count. Zero goes straight to the purchase form of the license
     * page; any other value loads the last target folder and shows the welcome page. A failure to
     * write the identifier file is only logged and does not stop startup.
     */
    public final void start(int i) {
        try {
            MemoryStickBackupSetup.createIdentifierFile();
        } catch (IOException ex) {
            log.error(ex);
        }

        // Stored before any page is built, because createFrame picks the trial label text from it.
        this.trialDaysLeft = i;

        if (i == 0) {
            showLicensePage(true);
        } else {
            previousFolder = com.cybelor.savensync.AppContext.getApplicationProperties().getPreviousFDTarget();
            showMainPage();
        }
    }

    /**
     * This and the other empty ProgressListener callbacks below leave the window unchanged.
     */
    @Override
    public final void stop() {
    }

    /**
     * Drops the frame reference so the next page method builds a fresh frame. The tray manager is
     * updated even when no frame was open.
     */
    public final void close() {
        if (this.frame != null) {
            this.frame.setVisible(false);
            this.mainPanel.bodyPanel.removeAll();
            this.frame.dispose();
            this.frame = null;
        }
        com.cybelor.savensync.config.SystemTrayManager.updateMainFrame(false, false);
    }

    /**
     * Shows the purchase form when mustPurchase is true, otherwise the closing form. An existing
     * frame is reused after its panels are cleared and all three button listeners are unbound;
     * otherwise a new frame is built and sized here.
     */
    private void showLicensePage(boolean mustPurchase) {
        int createFrame = 0;
        if ((this.frame != null) && (this.mainPanel != null)) {
            clearPanels();

            if (this.primaryListener != null)
                this.mainPanel.nextButton.removeActionListener(this.primaryListener);
            if (this.secondaryListener != null)
                this.mainPanel.backButton.removeActionListener(this.secondaryListener);
            if (this.closeListener != null)
                this.mainPanel.exitButton.removeActionListener(this.closeListener);
        } else {
            createFrame();

            createFrame = 1;
        }

        this.mainPanel.backButton.setVisible(false);
        this.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#end");

        this.primaryListener = new LicenseActionListener(this);
        this.mainPanel.nextButton.setVisible(true);
        // The two forms swap button roles. The purchase form puts the license action on Next,
        // labelled Licenses, and closeListener on Exit, labelled Close. The closing form puts the
        // license action on Exit and closeListener on Next, labelled OK.
        if (mustPurchase) {
            this.mainPanel.exitButton.addActionListener(this.closeListener);
            this.mainPanel.nextButton.setText("Licenses");
            this.mainPanel.nextButton.addActionListener(this.primaryListener);
            this.mainPanel.exitButton.setText("Close");
        } else {
            this.mainPanel.exitButton.setText("Licenses");
            this.mainPanel.exitButton.addActionListener(this.primaryListener);
            this.mainPanel.nextButton.setText("OK");
            this.mainPanel.nextButton.addActionListener(this.closeListener);
        }
        this.licensePanel = new com.cybelor.savensync.ui.ExitMessagePanel();
        // A count of -1 overrides both forms with a plain thank-you text. For example, a count of
        // 5 with mustPurchase false selects the last text, which has a purchase link and "Click OK
        // to exit".
        if (this.trialDaysLeft == -1) {
            this.licensePanel.messagePane.setText("<html><font size=\"3.01\" face=\"Verdana\">Thank you for using the Acme Memory Stick Backup Utility powered by FileKeeper.<br><br><b><font color=\"red\">Click OK to exit</font></b></font></html>");
        } else if (mustPurchase) {
            this.licensePanel.messagePane.setText("<html><font size=\"3.01\" face=\"Verdana\">To continue using the Acme Memory Stick Backup Utility powered by FileKeeper,<br>you must purchase a license through our website.<br><br>Click <a href=\"http://www.filekeeper.example/acme\">here</a> for more information.<br><br>Click 'Licenses' below to install a purchased license.</font></html>");
        } else {
            this.licensePanel.messagePane.setText("<html><font size=\"3.01\" face=\"Verdana\">Thank you for using the Acme Memory Stick Backup Utility powered by FileKeeper.<br> <br>Visit us at <a href=\"http://www.filekeeper.example/acme\">http://www.filekeeper.example/acme</a> to purchase.<br><br>Click 'Licenses' below to install a purchased license.<br> <br><b><font color=\"red\">Click OK to exit</font></b></font></html>");
        }

        this.licensePanel.messagePane.setFont(new Font("Verdana", Font.PLAIN, 12));
        this.licensePanel.messagePane.addHyperlinkListener(new HyperlinkOpener(this));

        this.mainPanel.rightPanel.add(this.licensePanel, "Center");
        // Only a frame built in this call is sized and centred; a reused frame keeps its place.
        if (createFrame != 0) {
            this.frame.setSize(new Dimension(this.frame.getSize().width, this.frame.getSize().height));
            this.frame.setResizable(false);
            this.frame.setLocationRelativeTo(null);
            this.frame.pack();
        }

        this.frame.setVisible(true);
    }

    @Override
    public final void reportMessage(String status) {
    }

    @Override
    public final void startJob(String source, String target) {
    }

    /**
     * Acts only while the progress page is shown, that is, once progressPanel is set. It locks
     * Next and Exit, puts a fresh icon panel on the left and restarts the icon cycle at step 0. A
     * one-second Swing Timer then runs advanceProgressIcon on the event thread.
     */
    @Override
    public final void begin() {
        if ((this.progressPanel != null) && (this.mainPanel != null)) {
            this.mainPanel.nextButton.setEnabled(false);
            this.mainPanel.exitButton.setEnabled(false);
            this.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#status_start");

            clearStatus();
            this.iconPanel = new LogoPanel();

            this.mainPanel.leftPanel.add(this.iconPanel, "Center");

            progressStep = 0;

            progressTimer = new Timer(1000, new ProgressTickListener(this));

            progressTimer.start();
        }
    }

    /**
     * Stops the timer if one was started, clears the icon, re-enables Next and Exit and hides
     * Back.
     */
    @Override
    public final void pause() {
        if ((this.progressPanel != null) && (this.mainPanel != null)) {
            clearStatus();
            if (progressTimer != null) {
                progressTimer.stop();
            }
            this.mainPanel.nextButton.setEnabled(true);
            this.mainPanel.backButton.setEnabled(false);
            this.mainPanel.backButton.setVisible(false);
            this.mainPanel.exitButton.setEnabled(true);

            this.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#status_finished");
        }
    }

    /**
     * Stops the icon timer as pause does, but turns Back into a return to the configuration page.
     * The previous back listener, such as the Stop action from showProgressPage, is removed first
     * so a click does not run both.
     */
    @Override
    public final void resume() {
        if ((this.progressPanel != null) && (this.mainPanel != null)) {
            clearStatus();
            if (progressTimer != null) {
                progressTimer.stop();
            }
            this.mainPanel.backButton.setText("Back");
            if (this.secondaryListener != null) {
                this.mainPanel.backButton.removeActionListener(this.secondaryListener);
            }
            this.secondaryListener = new BackToConfigListener(this);
            this.mainPanel.exitButton.setEnabled(true);
            this.mainPanel.backButton.addActionListener(this.secondaryListener);

            this.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#status_cancelled");
        }
    }

    /**
     * Private so that the eagerly created instance is the only one.
     */
    private WizardController2() {
    }

    public static WizardController2 getInstance() {
        return instance;
    }

    /**
     * Binds Next to a StatusRefreshListener. Only the next and back listeners are unbound, so the
     * exit listener stays in place. The update button is shown again after the configuration page
     * hid it. No setVisible call is made here; the method relies on createFrame or on a frame
     * already shown.
     */
    final void showMainPage() {
        if ((this.frame != null) && (this.mainPanel != null)) {
            clearPanels();

            if (this.primaryListener != null)
                this.mainPanel.nextButton.removeActionListener(this.primaryListener);
            if (this.secondaryListener != null)
                this.mainPanel.backButton.removeActionListener(this.secondaryListener);
            this.mainPanel.updateButton.setVisible(true);
        } else {
            createFrame();
        }

        this.mainPanel.backButton.setVisible(false);

        this.primaryListener = new StatusRefreshListener(this);
        this.mainPanel.nextButton.addActionListener(this.primaryListener);

        this.mainPanel.nextButton.setText("Next");
        this.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");
        this.mainPanel.helpButton.setText("Help");

        this.introPanel = new com.cybelor.savensync.ui.WelcomePanel();
        this.mainPanel.rightPanel.add(this.introPanel, "Center");
    }

    private static WizardController2 instance = new WizardController2();
    JFrame frame;
    private com.cybelor.savensync.ui.WelcomePanel introPanel;
    com.cybelor.savensync.ui.BrowsePanel folderPanel;
    com.cybelor.savensync.ui.ProgressPanel progressPanel;
    private com.cybelor.savensync.ui.ExitMessagePanel licensePanel;
    com.cybelor.savensync.ui.LogoPanel iconPanel;
    /**
     * Built only by createFrame. Page methods test it together with frame to decide whether to
     * reuse the window or rebuild it.
     */
    com.cybelor.savensync.ui.MainPanel mainPanel = null;

    /**
     * The listener now bound to nextButton, kept so the next page can remove it before binding its
     * own; otherwise one click would run the handlers of several pages.
     */
    ActionListener primaryListener = null;
    /**
     * Listener bound to backButton, swapped the same way.
     */
    ActionListener secondaryListener = null;
    /**
     * Created in createFrame and bound to exitButton; the closing license form moves it to Next.
     */
    ActionListener closeListener = null;
    /**
     * Bound to updateButton in createFrame and never swapped.
     */
    private ActionListener exitListener = null;

    /**
     * Loaded in start. The configuration page uses it instead of the memory stick path when it is
     * non-null and non-empty.
     */
    static String previousFolder = "";

    /**
     * Above 0, days left; -1, no trial label and the plain thank-you text; any other value, the
     * expired label.
     */
    private int trialDaysLeft = 0;

    // Index of the progress icon shown next
    static int progressStep = 0;


    /**
     * Create the GUI and show it.
     */
    final void createFrame() {
        // Builds the frame around a new MainPanel placed on an image panel and shows it. It then
        // sets the trial label and the controls every page shares: closeListener on Exit, the help
        // action on Help, F1 on the root pane and the update forwarder on Update.
        this.frame = new JFrame();

        //	Must be done before the frame is visible
        this.frame.setUndecorated(true);

        this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        //Add content to the window.
        this.mainPanel = new MainPanel();

        ImagePanel imagePanel = new ImagePanel(background.getImage());

        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(this.mainPanel, "Center");

        this.frame.setLayout(new BorderLayout());

        imagePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.frame.add(imagePanel, "Center");
        //Display the window.
        this.frame.setTitle("Acme Memory Stick Backup Utility powered by FileKeeper");
        this.frame.setIconImage(MemoryStickBackupSetup.getIconImage());

        // One listener object is registered for both mouse and mouse-motion events on the frame.
        WindowDragListener drag = new WindowDragListener(this.frame);
        this.frame.addMouseListener(drag);
        this.frame.addMouseMotionListener(drag);

        // The frame takes the image panel's current size before pack lays it out.
        this.frame.setPreferredSize(imagePanel.getSize());
        this.frame.setSize(imagePanel.getSize());
        this.frame.setResizable(false);
        this.frame.setLocationRelativeTo(null);

        this.frame.pack();

        this.frame.setVisible(true);

        // For example, 1 gives "1 day remaining" and 7 gives "7 days remaining".
        if (this.trialDaysLeft > 0) {
            this.mainPanel.trialLabel.setText(this.trialDaysLeft == 1 ? "<html>Trial Version - <font color = \"red\">1</font> day remaining</html>" : "<html>Trial Version - <font color = \"red\">" + this.trialDaysLeft + "</font> days remaining</html>");
        } else if (this.trialDaysLeft == -1) {
            this.mainPanel.trialLabel.setVisible(false);
        } else {
            this.mainPanel.trialLabel.setText("<html><right><font color = \"red\">Your trial has expired!</font></html>");
        }
        this.closeListener = new RefreshListener(this);
        this.mainPanel.exitButton.addActionListener(this.closeListener);

        // setAction copies the action's text and command onto the button, so the topic and the
        // Help label must be set after it.
        this.mainPanel.helpButton.setAction(com.cybelor.savensync.ui.actions.MainActions.helpAction);
        this.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");
        this.mainPanel.helpButton.setText("Help");

        ClickButtonListener localHelpKeyListener = new ClickButtonListener(this);
        this.frame.getRootPane().registerKeyboardAction(localHelpKeyListener, KeyStroke.getKeyStroke("F1"), 2);

        this.exitListener = new UpdateActionForwarder(this);
        this.mainPanel.updateButton.addActionListener(this.exitListener);
    }

    /**
     * Builds and shows a separate agreement window that does not use the controller's frame.
     * Accepting runs CloseAndContinueListener with the given action; declining runs ExitListener.
     */
    public static void showEula(Action2 action) {
        AcceptFrame acceptFrame = new AcceptFrame();

        WindowDragListener drag = new WindowDragListener(acceptFrame);
        acceptFrame.addMouseListener(drag);
        acceptFrame.addMouseMotionListener(drag);

        acceptFrame.setTitle("EULA - Acme Memory Stick Backup Utility powered by FileKeeper");
        acceptFrame.messageEditor.setText(MemoryStickBackupSetup.readEula());
        acceptFrame.messageEditor.select(0, 0);

        acceptFrame.titleLabel.setText("<html><center>Acme Memory Stick Backup Utility powered by FileKeeper<br>" + "END USER LICENSE AGREEMENT");

        acceptFrame.snsLogoLabel.setText("");
        acceptFrame.snsLogoLabel.setIcon(productLogo);
        acceptFrame.snsLogoLabel.addMouseListener(new ProductLinkMouseListener(acceptFrame));

        acceptFrame.sonyLogoLabel.setText("");
        acceptFrame.sonyLogoLabel.setIcon(partnerLogo);
        acceptFrame.sonyLogoLabel.addMouseListener(new AsiaLinkMouseListener(acceptFrame));

        acceptFrame.setSize(new Dimension(acceptFrame.getSize().width, acceptFrame.getSize().height));
        acceptFrame.setResizable(false);
        acceptFrame.setLocationRelativeTo(null);

        CloseAndContinueListener localActionListener = new CloseAndContinueListener(acceptFrame, action);
        acceptFrame.acceptButton.addActionListener(localActionListener);

        ExitListener localExitListener = new ExitListener();
        acceptFrame.declineButton.addActionListener(localExitListener);

        acceptFrame.pack();
        acceptFrame.setVisible(true);
    }

    /**
     * Empties the centre, right and left areas so the next page can add its own. The null checks
     * let this run before any frame exists.
     */
    final void clearPanels() {
        if (this.mainPanel != null) {
            this.mainPanel.centerPanel.removeAll();
        }
        if (this.mainPanel != null) {
            this.mainPanel.rightPanel.removeAll();
        }
        clearStatus();
    }

    private void clearStatus() {
        if (this.mainPanel != null) {
            this.mainPanel.leftPanel.removeAll();
        }
    }

    static final Log log = LogFactory.getLog(WizardController2.class.getName());

    @Override
    public final void setProgressPercent(int percent) {
    }

    /**
     * The added flag picks the label: true writes the count to the added label, false to the
     * updated label. For example, (false, 12, size) shows 12 as updated and ignores size.
     */
    @Override
    public final void reportSummary(boolean added, int count, long size) {
        if (this.progressPanel != null) {
            if (added) {
                this.progressPanel.addedCountLabel.setText(count + "");
            } else {
                this.progressPanel.updatedCountLabel.setText(count + "");
            }
        }
    }

    @Override
    public final void reportBytes(String source, String target, long done, long total) {
    }

    @Override
    public final void reportFileDone(String source, String target, String status, String detail) {
    }

    @Override
    public final void reportTransfer(String source, String target, String status, long done, long total) {
    }

    @Override
    public final void reportItemStatus(String item, int status, boolean done) {
    }

    /**
     * The value is formatted by SyncUtils.formatElapsed and shown in the elapsed time label.
     */
    @Override
    public final void setTotalBytes(long value) {
        if (this.progressPanel != null) {
            this.progressPanel.elapsedTimeLabel.setText(com.cybelor.syncengine.SyncUtils.formatElapsed(value));
        }
    }

    @Override
    public final void setErrorCount(int count) {
    }

    @Override
    public final void setFilesCopied(int count) {
    }

    @Override
    public final void setCounts(int current, int total) {
    }

    @Override
    public final void setFilesOverwritten(int count) {
    }

    @Override
    public final void setFilesSkipped(int count) {
    }

    @Override
    public final void setTotalFiles(int count) {
        if (this.progressPanel != null) {
            this.progressPanel.checkedCountLabel.setText(count + "");
        }
    }

    @Override
    public final void setFilesDeleted(int count) {
    }

    /**
     * Resets the three count labels to 0 and the elapsed label to the formatted value for zero.
     */
    @Override
    public final void flush() {
        if (this.progressPanel != null) {
            this.progressPanel.addedCountLabel.setText("0");
            this.progressPanel.checkedCountLabel.setText("0");
            this.progressPanel.updatedCountLabel.setText("0");

            this.progressPanel.elapsedTimeLabel.setText(com.cybelor.syncengine.SyncUtils.formatElapsed(0L));
        }
    }

    @Override
    public final String getStatusText() {
        return null;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    /**
     * Clears the panels and shows the target folder page
     */
    static void showConfigPage(WizardController2 controller) {
        // Reuses the frame if one exists, unbinding Next and Back and hiding the update button;
        // otherwise it builds a frame and sizes it at the end. Start is re-enabled here because
        // begin disabled it.
        boolean createFrame = false;
        if ((controller.frame != null) && (controller.mainPanel != null)) {
            controller.clearPanels();

            if (controller.primaryListener != null)
                controller.mainPanel.nextButton.removeActionListener(controller.primaryListener);
            if (controller.secondaryListener != null)
                controller.mainPanel.backButton.removeActionListener(controller.secondaryListener);
            controller.mainPanel.updateButton.setVisible(false);
        } else {
            //  Recreate panel
            controller.createFrame();

            createFrame = true;
        }
        controller.mainPanel.backButton.setVisible(true);
        controller.mainPanel.backButton.setText("Back");

        controller.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#configure");

        controller.secondaryListener = new TargetPathSaveListener(controller);
        controller.mainPanel.backButton.addActionListener(controller.secondaryListener);

        controller.primaryListener = new TargetPathConfirmListener(controller);
        controller.mainPanel.nextButton.setText("Start");
        controller.mainPanel.nextButton.setEnabled(true);
        controller.mainPanel.nextButton.addActionListener(controller.primaryListener);

        // A new BrowsePanel is built on every visit, so its path field carries listeners only from
        // this call. The browse and Enter handlers reach this panel through
        // controller.folderPanel.
        controller.folderPanel = new com.cybelor.savensync.ui.BrowsePanel();
        controller.folderPanel.pathField.addFocusListener(new SelectAllOnFocusListener(controller));

        // null fails the second test, so the memory stick path is used both when no folder was
        // saved and when the saved folder is empty.
        if ((!"".equals(previousFolder))
                && (previousFolder != null)) {
            controller.folderPanel.pathField.setText(previousFolder);
        } else {
            controller.folderPanel.pathField.setText(MemoryStickBackupSetup.getMemoryStickPath());
        }

        controller.folderPanel.pathField.addActionListener(new JobFolderListener(controller));
        controller.folderPanel.browseButton.addActionListener(new BrowseFolderListener(controller));
        // Unlike the other pages, this panel goes into the centre area rather than the right one.
        controller.mainPanel.centerPanel.add(controller.folderPanel, "Center");

        if (createFrame) {
            controller.frame.setSize(new Dimension(controller.frame.getSize().width, controller.frame.getSize().height));
            controller.frame.setResizable(false);
            controller.frame.setLocationRelativeTo(null);
            controller.frame.pack();
        }

        controller.frame.setVisible(true);
    }

    /**
     * Clears the panels and shows the progress page
     */
    static void showProgressPage(WizardController2 controller) {
        // Back becomes Stop, bound to ServiceStopListener, and Next gets ToggleVisibilityListener.
        // Setting progressPanel here is what lets begin, pause, resume and the report callbacks
        // act.
        boolean createFrame = false;
        if ((controller.frame != null) && (controller.mainPanel != null)) {
            controller.clearPanels();

            if (controller.primaryListener != null)
                controller.mainPanel.nextButton.removeActionListener(controller.primaryListener);
            if (controller.secondaryListener != null)
                controller.mainPanel.backButton.removeActionListener(controller.secondaryListener);
            if (controller.closeListener != null) {
            }
        } else {
            controller.createFrame();

            createFrame = true;
        }
        controller.mainPanel.backButton.setVisible(true);
        controller.mainPanel.backButton.setText("Stop");
        controller.secondaryListener = new ServiceStopListener(controller);
        controller.mainPanel.backButton.addActionListener(controller.secondaryListener);
        controller.mainPanel.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#status_start");

        controller.primaryListener = new ToggleVisibilityListener(controller);
        controller.mainPanel.nextButton.addActionListener(controller.primaryListener);
        controller.mainPanel.nextButton.setText("Next");
        controller.mainPanel.exitButton.setText("Exit");

        controller.progressPanel = new com.cybelor.savensync.ui.ProgressPanel();
        controller.mainPanel.rightPanel.add(controller.progressPanel, "Center");

        controller.iconPanel = new LogoPanel();
        // The page opens on the first icon; the cycle started in begin uses only the other three.
        controller.iconPanel.logoLabel.setIcon(backupStep1);
        controller.mainPanel.leftPanel.add(controller.iconPanel, "Center");

        if (createFrame) {
            controller.frame.setSize(new Dimension(controller.frame.getSize().width, controller.frame.getSize().height));
            controller.frame.setResizable(false);
            controller.frame.setLocationRelativeTo(null);
            controller.frame.pack();
        }

        controller.frame.setVisible(true);
    }

    // The flag is not used; the closing page is always shown
    static void showClosingLicensePage(WizardController2 controller, boolean ignored) {
        controller.showLicensePage(false);
    }

    /**
     * Shows the next of the three progress icons
     */
    static void advanceProgressIcon(WizardController2 controller) {
        // Cycles progressStep through 0, 1 and 2 over icons two to four. Ticks at 1 s, 2 s, 3 s
        // and 4 s after begin show backupStep2, backupStep3, backupStep4 and then backupStep2
        // again. Nothing changes once the main panel or the icon panel is gone.
        if ((controller.mainPanel != null) && (controller.iconPanel != null)) {
            if (progressStep == 0) {
                controller.iconPanel.setLogo(backupStep2);
                progressStep++;
            } else if (progressStep == 1) {
                controller.iconPanel.setLogo(backupStep3);
                progressStep++;
            } else {
                controller.iconPanel.setLogo(backupStep4);
                progressStep = 0;
            }
        }
    }

    /**
     * Static like progressStep, so the single controller shares one timer, which pause and resume
     * stop.
     */
    private static Timer progressTimer;
}
