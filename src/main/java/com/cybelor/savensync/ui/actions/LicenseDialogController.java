/*
 * Runs the registration dialog, where licenses are listed, added from a file and removed. show()
 * builds the dialog, fills the license table from the license manager, and wires the table
 * selection and the buttons to listener objects that are given this controller; setVisible is its
 * last step. addLicense() checks the chosen file and the license it holds against subject, beta
 * and platform rules before installing it. removeLicense() asks for confirmation and then queues a
 * LicenseApplyTask. Both set changed and pass the table update to tasks run later on the Swing
 * event thread, and updateButtons() keeps the add and delete buttons in step with the selection
 * and the file field.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.table.TableColumnSizer;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.licensing.LicenseManager;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.licensing.LicenseUtils;
import com.cybelor.savensync.ui2.RegistrationDialog;
import com.cybelor.savensync.ui3.LicenseTableModel;
import com.cybelor.syncengine.service.Action2;
import com.cybelor.syncengine.support.SystemInfo;

import de.schlichtherle.license.LicenseContent;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseDialogController
{
    private static final Log log = LogFactory.getLog(LicenseDialogController.class.getName());

    /**
     * A new dialog is created on each show(). The listeners and tasks reach it through this
     * controller, so it is set before any of them are attached.
     */
    RegistrationDialog dialog;    

    /**
     * When null, show() adds ConfigWindowCloseAdapter and keeps the close button's label.
     * Otherwise it adds DialogWindowCloseAdapter and relabels the button "OK".
     */
    private Frame parentFrame;

    /**
     * Backs the license table. removeLicense maps the selected row index to a license through it.
     */
    LicenseTableModel licenseModel = null;

    Action2 registrationInfo = null;

    /**
     * Set to true after a successful install and after a confirmed removal. No code here sets it
     * back to false.
     */
    boolean changed = false;

	/**
	 * Only picks which help topic F1 opens.
	 */
	private boolean sonyEdition = false;

    /**
     * bShowInvalid is passed to getLicenses and chooses which licenses appear. All wiring happens
     * before setVisible, which is the final step.
     */
    public final void show(final Frame frame, final boolean bShowInvalid, final Action2 regInfo, final boolean sonyEdition)
    {
        this.registrationInfo = regInfo;
		this.sonyEdition = sonyEdition;
		
        parentFrame = frame;
        dialog = new RegistrationDialog(parentFrame, true);
        dialog.setTitle(AppContext.getMessages().getMessage("gui.registration.title", "DataKeeper"));
        dialog.setIconImage(AppBootstrap.getLargeAppImage());
        dialog.logoLabel.setIcon(AppBootstrap.getIcon("Logo.png"));

        // The logo label's HTML holds only a bold heading span. It contains " Beta" when
        // AppConfig.BETA is set and is empty otherwise.
        StringBuilder buf = new StringBuilder();
        buf.append("<html><head>");
        buf.append("<style>");
        buf.append(".heading {");
        buf.append("font-family: Verdana, Arial, Helvetica, sans-serif;");
        buf.append(" font-size: 12pt;");
        buf.append(" color: #000000 ;");
        buf.append(" font-weight: bold");
        buf.append("}\n");

        buf.append("</style>");
        buf.append("</head><body>");
        buf.append("<b><span class='heading'>");
        if (AppConfig.BETA)
        {
            buf.append(" Beta");
        }
        buf.append("</span></b><br>");
        buf.append("</body></html>");
        dialog.logoLabel.setText(buf.toString());

        dialog.licenseTableScroll.getViewport().setBackground(Color.WHITE);
        // Closing from the title bar does nothing by itself. The window adapter added below
        // handles it, and it is given this controller.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        if (parentFrame == null)
        {
            dialog.addWindowListener(new ConfigWindowCloseAdapter(this));
        }
        else
        {
            dialog.closeButton.setText("OK");
            dialog.addWindowListener(new DialogWindowCloseAdapter(this));
        }
        
        // Package messages decide the alerts area. With at least one message the pane shows HTML
        // from LicenseUtils; with none, both the pane and its scroll pane are hidden.
        LicenseManager mgr = LicenseManager.getInstance();
        Map pm = mgr.getPackageMessages();
        if (pm.size() > 0)
        {
            dialog.alertsPane.setContentType("text/html");
            dialog.alertsPane.setText(LicenseUtils.buildPackagesHtml());
        }
        else
        {
            dialog.alertsScroll.setVisible(false);
            dialog.alertsPane.setVisible(false);
        }
        
        dialog.licenseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first flag is the opposite of AppContext.isExiting(), and the second is bShowInvalid
        // as given.
        List licenses = mgr.getLicenses(!AppContext.isExiting(), bShowInvalid);
        licenseModel = new LicenseTableModel(licenses);
        dialog.licenseTable.setModel(licenseModel);
        
        // Prototype values used to size the table columns
        TableColumnSizer.fitColumnsToPrototype(
            dialog.licenseTable, 
            new Object[]{
                "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX",
                "XXXXXXXXX", 
                "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"
            }
        );

        // Sets the starting button state before any listener is attached. No row is selected yet,
        // so delete starts disabled and the file field's text decides add.
        updateButtons();
        dialog.licenseTable.getSelectionModel().addListSelectionListener(new DialogSelectionListener(this));
        dialog.closeButton.addActionListener(new CloseDialogListener4(this));
        dialog.browseButton.addActionListener(new DialogSourceActionListener(this));
        dialog.addButton.addActionListener(new DialogActionListener(this));
        dialog.deleteButton.addActionListener(new DialogRefreshListener(this));
        dialog.pack();
        // Passing null centres the dialog on the screen rather than on the parent frame.
        dialog.setLocationRelativeTo(null);
        
        // This button is not placed in the dialog here. It carries the help action and the topic
        // in its action command, and F1 anywhere in the focused dialog fires ButtonClickListener
        // with it.
        JButton helpButton = new JButton();
        helpButton.setAction(MainActions.helpAction);
        if (sonyEdition)
        {
            helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html#licensing");
        }
        else
        {
            helpButton.setActionCommand("HELP_TOPIC_INSTALLATION_CONFIGURATION.html#licensing");
        }
        ButtonClickListener helpListener = new ButtonClickListener(this, helpButton);
        dialog.getRootPane().registerKeyboardAction(
            helpListener, 
            KeyStroke.getKeyStroke("F1"), 
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        dialog.setVisible(true);
    }
    
    /**
     * Queues a FolderChooserTask for the field on the Swing event thread instead of acting at
     * once.
     */
    protected final void focusField(final JTextField field)
    {
        SwingUtilities.invokeLater(new FolderChooserTask(this, field));
    }

    /**
     * Any failed rule shows a message and returns before anything is installed. A Throwable from
     * loading or installing is logged and shown in an error dialog.
     */
    protected final void addLicense()
    {
        File file = new File(dialog.licenseFileField.getText());
        String err = null;
        // The checks run in order (empty, missing, unreadable), and only the first failure is
        // reported.
        if (StringUtils.isEmpty(this.dialog.licenseFileField.getText()))
        {
            err = AppContext.getMessages().getMessage("licensing.error.notspecified");
        }
        else if (!file.exists())
        {
            err = AppContext.getMessages().getMessage("licensing.error.dne", file.getAbsolutePath());
        }
        else if (!file.canRead())
        {
            err = AppContext.getMessages().getMessage("licensing.error.notspecified", file.getAbsolutePath());
        }
        if (err != null)
        {
            // This message uses parentFrame as its parent, while the later messages use the
            // registration dialog.
            JOptionPane.showMessageDialog(
                parentFrame, 
                err, 
                AppContext.getMessages().getMessage("licensing.actiontitle"), 
                JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        LicenseManager mgr = LicenseManager.getInstance();
        try
        {
            LicenseContent lic = null;
            LicenseContent previous = null;
            lic = LicenseManager.loadContent(file);
            
            // Subjects are compared as exact strings. One subject is refused when isExiting() is
            // false, and the three below are refused when it is true.
            if ( lic.getSubject().equals("Sony Edition") && !AppContext.isExiting()) {
				JOptionPane.showMessageDialog(
						this.dialog, 
						"Sony license is only usable on a Memory Stick.", 
						"DataKeeper", 
						JOptionPane.WARNING_MESSAGE);
            	
				return;
            }
            
            if ( lic.getSubject().equals("Online Storage Package") && AppContext.isExiting()) {
               JOptionPane.showMessageDialog(
                  this.dialog, 
                  "DataKeeper Online Storage License is not for use on flash media. Please install DataKeeper on a computer to use this license.",                   
                  "DataKeeper", 
                  JOptionPane.WARNING_MESSAGE);
                  
               return;
              }
            
            if ( lic.getSubject().equals("FTP Package") && AppContext.isExiting()) {
                   JOptionPane.showMessageDialog(
                      this.dialog, 
                      "FTP License is not for use on flash media. Please install DataKeeper on a computer to use this license.",                   
                      "DataKeeper", 
                      JOptionPane.WARNING_MESSAGE);
                  
                   return;
            }
            
            if ( lic.getSubject().equals("Amazon S3 Package") && AppContext.isExiting()) {
               JOptionPane.showMessageDialog(
                  this.dialog, 
                  "S3 License is not for use on flash media. Please install DataKeeper on a computer to use this license.",                   
                  "DataKeeper", 
                  JOptionPane.WARNING_MESSAGE);
              
               return;
            }
            
            // Looked up before the remaining checks so the overwrite prompt can tell whether a
            // license with the same subject name is already installed.
            previous = mgr.getLicense(LicenseUtils.getSubjectName(lic));
            // Only the first failing rule applies: a beta license needs a beta build, and then the
            // license must be enabled for the current operating system.
            if (LicenseUtils.isBeta(lic) && !AppConfig.BETA)
            {
                JOptionPane.showMessageDialog(
                    dialog, 
                    AppContext.getMessages().getMessage("licensing.betaonly", "DataKeeper"));
                return;
            }
            else if (SystemInfo.isWindows() && !LicenseUtils.isWindowsEnabled(lic))
            {
                JOptionPane.showMessageDialog(dialog, "This license cannot be installed on a Windows-based computer.");
                return;
            }
            else if (SystemInfo.isMac() && !LicenseUtils.isMacEnabled(lic))
            {
                JOptionPane.showMessageDialog(dialog, "This license cannot be installed on a Mac.");
                return;
            }
            else if (SystemInfo.isLinux() && !LicenseUtils.isLinuxEnabled(lic))
            {
                JOptionPane.showMessageDialog(dialog, "This license cannot be installed on a Linux-based computer.");
                return;
            }
            else if (lic != null && previous != null)
            {
                int rc = JOptionPane.showConfirmDialog(
                    dialog, 
                    AppContext.getMessages().getMessage("licensing.error.alreadyexistsoverwrite"), 
                    AppContext.getMessages().getMessage("licensing.issuetitle"), 
                    JOptionPane.YES_NO_OPTION);
                if (rc == JOptionPane.NO_OPTION)
                {
                    dialog.licenseFileField.setText("");
                    updateButtons();
                    return;
                }
            }
            
            // The manager is refreshed right after installing so its state includes the new
            // license.
            LicenseContent installed = mgr.install(file, true);
            LicenseManager2.getInstance().refresh();
            
            // The table update runs later on the event thread and receives both the replaced
            // license and the installed one.
            SwingUtilities.invokeLater(new LicenseUpdateTask(this, previous, installed));

            // Reached only when install and refresh returned without throwing.
            changed = true;
        }
        catch (Throwable e)
        {
            log.error(e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                dialog, 
                AppContext.getMessages().getMessage("licensing.error.reading", e.getMessage()), 
                AppContext.getMessages().getMessage("licensing.issuetitle"), 
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * If no row is selected (index -1) or the model returns null, this returns without asking.
     */
    protected final void removeLicense()
    {
        LicenseContent content = null;
        int idx = dialog.licenseTable.getSelectedRow();
        if (idx >= 0)
        {
            content = licenseModel.getLicense(idx);
        }
        if (content == null)
        {
            return;
        }

        int rc = JOptionPane.showConfirmDialog(
            dialog, 
            AppContext.getMessages().getMessage("licensing.remove.confirmation"), 
            AppContext.getMessages().getMessage("licensing.issuetitle"), 
            JOptionPane.YES_NO_OPTION);
        // Only an explicit No cancels; closing the prompt goes ahead.
        if (rc == JOptionPane.NO_OPTION)
        {
            return;
        }
        SwingUtilities.invokeLater(new LicenseApplyTask(this, content));
        // Marked when the task is queued, before the task has run.
        changed = true;
    }

    /**
     * Delete needs a selected row, because getSelectedRow returns -1 when there is none. Add needs
     * non-empty text in the file field. Call this after either one changes.
     */
    protected final void updateButtons()
    {
        int idx = dialog.licenseTable.getSelectedRow();
        dialog.deleteButton.setEnabled(idx >= 0);
        dialog.addButton.setEnabled(!StringUtils.isEmpty(dialog.licenseFileField.getText()));
    }
}
