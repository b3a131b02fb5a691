package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.SourcePathPanel;
import com.cybelor.syncengine.support.SystemInfo;
import com.cybelor.syncengine.support.PathVariables;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;

final class FolderPathActionListener implements ActionListener {
    private SourcePathPanel panel;

    FolderPathActionListener(final FileSyncJobDialog jobDialog, final SourcePathPanel pathPanel) {
        panel = pathPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        String sPath;
        // Stays true when the folder already exists. Only declining the create prompt makes it
        // false.
        boolean bOk = true;
        if (SystemInfo.isWindows()) {
            // Expansion is tried only when the text has a '%'. For example, '%USERPROFILE%\Docs'
            // goes through PathVariables, while 'C:\Docs' passes unchanged.
            sPath = (panel.sourceField.getText().contains("%") ? PathVariables.getInstance().expand(panel.sourceField.getText()) : panel.sourceField.getText());
            // A relative path or any other form is rejected: the error is logged, a message dialog
            // is shown, and the field text is selected so the user can type over it.
            if (!FilePaths.isDriveRooted(sPath) && !FilePaths.isUncPath(sPath)) {
                FileSyncJobDialog.log.error(AppContext.getMessages().getMessage("project.job.cannotopenfolder", sPath));
                Dialogs.showAppDialogMessage(new JDialog(), 1, AppContext.getMessages().getMessage("project.job.cannotopenfolder", sPath));
                panel.sourceField.selectAll();
            } else {
                File dir = new File(sPath);
                if (!dir.exists()) {
                    // If the user declines, bOk becomes false, so the check below logs an error
                    // and returns without opening anything.
                    bOk = Dialogs.confirmDialog(new JDialog(), AppContext.getMessages().getMessage("project.job.createnewfolder"));
                    if (bOk) {
                        // The mkdirs result is not checked here. If creation fails, the
                        // isDirectory test below still stops the open.
                        dir.mkdirs();
                        FileSyncJobDialog.log.debug(AppContext.getMessages().getMessage("project.job.newfoldercreated", dir.getPath()));
                    }
                }
                
                // This also catches a path that exists but is a file.
                if (!bOk || !dir.isDirectory()) {
                    FileSyncJobDialog.log.error(AppContext.getMessages().getMessage("project.job.foldermustexistandbevalid", dir.getPath()));
                    return;
                } else {
                    // Queued so the opening runs after this event handler has finished.
                    EventQueue.invokeLater(new OpenFileTask(this, dir));
                }
            }
        } else {
            sPath = (panel.sourceField.getText().contains("%") ? PathVariables.getInstance().expand(panel.sourceField.getText()) : panel.sourceField.getText());
            if (sPath.startsWith("smb://")) {
                FileSyncJobDialog.log.error(AppContext.getMessages().getMessage("project.job.cannotopenfolder", sPath));
                Dialogs.showAppDialogMessage(new JDialog(), 1, AppContext.getMessages().getMessage("project.job.cannotopenfolder", sPath));
                panel.sourceField.selectAll();
            } else {
                File dir = new File(sPath);
                if (!dir.exists()) {
                    bOk = Dialogs.confirmDialog(new JDialog(), AppContext.getMessages().getMessage("project.job.createnewfolder"));
                    if (bOk) {
                        dir.mkdirs();
                        FileSyncJobDialog.log.debug(AppContext.getMessages().getMessage("project.job.newfoldercreated", dir.getPath()));
                    }
                }
                
                if (!bOk || !dir.isDirectory()) {
                    FileSyncJobDialog.log.error(AppContext.getMessages().getMessage("project.job.foldermustexistandbevalid", dir.getPath()));
                    return;
                } else {
                    // Same flow as the Windows branch, except that the open goes through
                    // OpenFolderTask.
                    EventQueue.invokeLater(new OpenFolderTask(this, dir));
                }
            }
        }
    }    
}
