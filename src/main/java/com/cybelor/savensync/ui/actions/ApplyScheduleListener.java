package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.obnorix.common.exception.ResourceException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the schedule to the job item.
 *
 */
final class ApplyScheduleListener implements ActionListener {

    private ScheduleDialog owner;

    ApplyScheduleListener(ScheduleDialog s) {
        owner = s;
    }

    public final void actionPerformed(ActionEvent e) {
        // this has to be done manually! and only when changes are made that are to be saved
        if (!owner.schedules.equals(AppContext.getProject().getScheduleList())) {
            // Only a changed schedule list is stored and saved; otherwise the dialog just closes.
            AppContext.getProject().setScheduleList(owner.schedules);
            try {
                AppContext.getProjectDocument().save();
            } catch (ResourceException ex) {
                // A failed save is only logged; the save action then reflects whether the document
                // is still modified.
                MainActions.LOG.error(ex);
            }
            MainActions.saveProjectAction.setEnabled(!AppContext.getProjectDocument().isUnmodified());

            if (AppContext.getMainWindow() != null) {
                MainFrameController.updateRunButtons();
            }
        }

        owner.close();
    }
}
