/*
 * Handles an action on the target path field, such as pressing Enter, and only on Windows. The
 * text is expanded for path variables and accepted only as a local or UNC path. A missing folder
 * is created once the user confirms, and a usable folder is then shown through an OpenFolderTask
 * queued on the event thread. Any other text is logged, reported in a dialog and selected so the
 * user can retype it.
 */
package com.cybelor.savensync.wizard2;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.ui.actions.Dialogs;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;

/**
 * Action performed on the target path field: opens the typed folder,
 * offering to create it when it does not exist yet
 */
final class JobFolderListener implements ActionListener {
    private WizardController2 controller;

    JobFolderListener(WizardController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (com.cybelor.syncengine.support.SystemInfo.isWindows()) {
            String str;
            if ((FilePaths.isLocalPath(str = com.cybelor.syncengine.support.PathVariables.getInstance().expand(this.controller.folderPanel.pathField.getText()))) || (FilePaths.isUncPath(str))) {
                File folder;
                boolean proceed = true;
                // A path naming an existing regular file passes this check with no prompt. It then
                // fails isDirectory below, so it is logged as invalid and nothing opens.
                if (!(folder = new File(str)).exists()) {
                    proceed = Dialogs.confirmDialog(new JDialog(), com.cybelor.savensync.AppContext.getMessages().getMessage("project.job.createnewfolder"));

                    if (proceed) {
                        folder.mkdirs();

                        WizardController2.log.debug(com.cybelor.savensync.AppContext.getMessages().getMessage("project.job.newfoldercreated", folder.getPath()));
                    }
                }

                //  If the folder exists or was created, open it
                if ((proceed) && (folder.isDirectory())) {
                    EventQueue.invokeLater(new OpenFolderTask(this, folder));
                } else {
                    WizardController2.log.error(com.cybelor.savensync.AppContext.getMessages().getMessage("project.job.foldermustexistandbevalid", folder.getPath()));
                }
                // Returning here keeps a valid path from reaching the cannot-open report below.
                return;
            }
            WizardController2.log.error(com.cybelor.savensync.AppContext.getMessages().getMessage("project.job.cannotopenfolder", str));
            Dialogs.showAppDialogMessage(new JDialog(), 1, com.cybelor.savensync.AppContext.getMessages().getMessage("project.job.cannotopenfolder", str));

            this.controller.folderPanel.pathField.selectAll();
        }
    }
}
