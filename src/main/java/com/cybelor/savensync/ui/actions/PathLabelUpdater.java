package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.service.Action2;

import javax.swing.JLabel;

/**
 * Runs once a path has been chosen. It copies the chosen directory into the label and then updates
 * the job name.
 */
final class PathLabelUpdater implements Action2 {

    /**
     * The source controller that initiated this action task
     */
    private FileSyncJobDialog owner;

    /**
     * The label component to updated upon completion of this task
     */
    private JLabel label = null;

    /**
     * Flag to determine which object in the source controller to query for label text
     */
    private boolean showSource = true;

    /**
     * Creates a new PathLabelUpdater instance
     *
     * @param owner      The source controller that initiated this action task
     * @param label      The label component to updated upon completion of this task
     * @param showSource Flag to determine which object in the source controller to query for label text
     */
    PathLabelUpdater(FileSyncJobDialog owner, JLabel label, boolean showSource) {
        this.owner = owner;
        this.label = label;
        this.showSource = showSource;
    }

    /**
     * Fires the action
     */
    @Override
    public final void execute() {
        // true reads sourceConfig and false reads targetConfig. The tooltip repeats the path so a
        // cut-off label can still be read in full.
        if (showSource) {
            label.setText(owner.sourceConfig.getDestinationDirectory());
            label.setToolTipText(owner.sourceConfig.getDestinationDirectory());
        } else {
            label.setText(owner.targetConfig.getDestinationDirectory());
            label.setToolTipText(owner.targetConfig.getDestinationDirectory());
        }
        // The job name is updated after either label change.
        owner.updateJobName();
    }

}
