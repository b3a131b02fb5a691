/*
 * Turns the job edit dialog's state into a saved sync job, but only after the dialog's paths
 * validate. Every value is read through editor.owner: the source and target configs, syncMode, the
 * checkboxes, the name field, and for edits the existing job and jobIndex. When editor.selected is
 * true a new FileSynchronizationJob is built and passed to MainFrameController.addJob. Otherwise
 * only the fields that differ are copied onto the existing job, and replaceJob is called only if
 * at least one changed. Recent source and target paths are recorded with blank passwords, and the
 * edit dialog is disposed whenever validation passed.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.util.ArrayList;

final class SaveJobTask implements Runnable {

    /**
     * The listener that initiated this task
     */
    private DeferredActionListener3 editor;

    /**
     * Creates a new SaveJobTask instance
     * @param editor The listener that initiated this task
     */
    SaveJobTask(DeferredActionListener3 editor) {
        this.editor = editor;
    }

    /**
     * Performs the action
     */
    @Override
    public final void run() {
        // When validation fails, run returns without saving anything and without calling
        // disposeEditDialog.
        boolean isValid = editor.owner.validatePaths();
        if (isValid) {
            //Save new job
            if (editor.selected) {
                FileSynchronizationJob job = new FileSynchronizationJob();
                job.setSourcePath(editor.owner.sourceConfig);
                // The job takes a list of targets, but this dialog supplies one, so the list has a
                // single element, which the edit branch reads back at index 0.
                ArrayList<VFSPathConfig> targets = new ArrayList<VFSPathConfig>();
                targets.add(editor.owner.targetConfig);
                job.setTargetPaths(targets);

                //Store copies of the paths, without their passwords, in the application properties
                VFSPathConfig clonedConfig = (VFSPathConfig) CollectionUtils.copy(editor.owner.sourceConfig);
                // The password is cleared on the object returned by CollectionUtils.copy rather
                // than on sourceConfig, which the job itself keeps.
                clonedConfig.setPlaintextPassword("");
                AppContext.getApplicationProperties().addRecentSourcePath(clonedConfig);
                VFSPathConfig clonedTargetConfig = (VFSPathConfig) CollectionUtils.copy(editor.owner.targetConfig);
                clonedTargetConfig.setPlaintextPassword("");
                AppContext.getApplicationProperties().addRecentTargetPath(clonedTargetConfig);

                //Map the selected sync mode to the job's mode name
                if(editor.owner.syncMode == 4) {
                    // syncMode 4 maps here, while 3, 2 and 1 map to the branches below; any other
                    // value, such as 0, falls through to standardJob.
                    job.setFileSynchronizationMode("standardJobWithOverwrite");
                }else if(editor.owner.syncMode == 3) {
                    job.setFileSynchronizationMode("standardJobWithDeletionsAndOverwrite");
                }else if(editor.owner.syncMode == 2) {
                    job.setFileSynchronizationMode("standardJobWithDeletions");
                }else if(editor.owner.syncMode == 1) {
                    job.setFileSynchronizationMode("biDirectionalJob");
                }else {
                    job.setFileSynchronizationMode("standardJob");
                }

                job.setAutomaticNameCreation(editor.owner.editDialog.autoNameCheckBox.isSelected());
                job.setIncludeSubfolders(editor.owner.editDialog.includeSubfoldersCheckBox.isSelected());
                // Passes -1 where the edit branch passes the job's own jobIndex.
                job.setFileSynchronizationJobName(SyncJobNames.uniqueJobName(editor.owner.editDialog.taskNameField.getText(), -1, AppContext.getProject()));
                MainFrameController.getInstance().addJob(job);
            } else {
                //Detect and save changes to existing jobs
                boolean hasChanges = false;
                // Each field is compared with equals or !=, and any difference both updates the
                // job and sets hasChanges.
                if (!editor.owner.job.getSourcePath().equals(editor.owner.sourceConfig)) {
                    hasChanges = true;
                    editor.owner.job.setSourcePath(editor.owner.sourceConfig);
                }
                // Only the first target is compared and replaced, matching the single-target list
                // built for new jobs.
                if (!editor.owner.job.getTargetPaths().get(0).equals(editor.owner.targetConfig)) {
                    hasChanges = true;
                    editor.owner.job.getTargetPaths().set(0, editor.owner.targetConfig);
                }

                if (editor.owner.job.isAutomaticNameCreation() != editor.owner.editDialog.autoNameCheckBox.isSelected()) {
                    hasChanges = true;
                    editor.owner.job.setAutomaticNameCreation(editor.owner.editDialog.autoNameCheckBox.isSelected());
                }

                if (editor.owner.job.isIncludeSubfolders() != editor.owner.editDialog.includeSubfoldersCheckBox.isSelected()) {
                    hasChanges = true;
                    editor.owner.job.setIncludeSubfolders(editor.owner.editDialog.includeSubfoldersCheckBox.isSelected());
                }

                // Compares against the uniquified name rather than the raw field text, so text
                // that uniqueJobName turns back into the current name counts as no change.
                if(!editor.owner.job.getFileSynchronizationJobName().equals(SyncJobNames.uniqueJobName(editor.owner.editDialog.taskNameField.getText(), editor.owner.jobIndex, AppContext.getProject()))) {
                    hasChanges = true;
                    editor.owner.job.setFileSynchronizationJobName(SyncJobNames.uniqueJobName(editor.owner.editDialog.taskNameField.getText(), editor.owner.jobIndex, AppContext.getProject()));
                }
                // If nothing changed, no recent paths are recorded and replaceJob is skipped, yet
                // the dialog is still disposed below.
                if (hasChanges) {
                    VFSPathConfig clonedConfig = (VFSPathConfig) CollectionUtils.copy(editor.owner.sourceConfig);
                    clonedConfig.setPlaintextPassword("");
                    AppContext.getApplicationProperties().addRecentSourcePath(clonedConfig);
                    VFSPathConfig clonedTargetConfig = (VFSPathConfig) CollectionUtils.copy(editor.owner.targetConfig);
                    clonedTargetConfig.setPlaintextPassword("");
                    AppContext.getApplicationProperties().addRecentTargetPath(clonedTargetConfig);
                    MainFrameController.getInstance().replaceJob(editor.owner.jobIndex, editor.owner.job);
                }
            }

            editor.owner.disposeEditDialog();
        }
    }

}
