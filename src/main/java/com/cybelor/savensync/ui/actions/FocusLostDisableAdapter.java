/*
 * Focus listener that, when focus leaves, disables the edit, copy, delete, clear-stats and
 * run-selected job actions if the project has no jobs; gaining focus does nothing.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostDisableAdapter extends FocusAdapter {

    FocusLostDisableAdapter(MainFrameController m) {
        // nothing
    }

    public final void focusLost(FocusEvent f) {
        // With at least one job, the actions keep whatever state they had.
        if (AppContext.getProject().getFileSynchronizationJobs().isEmpty()) {
            MainActions.editJobAction.setEnabled(false);
            MainActions.copyJobAction.setEnabled(false);
            MainActions.deleteJobAction.setEnabled(false);
            MainActions.clearJobStatsAction.setEnabled(false);
            MainActions.runSelectedJobAction.setEnabled(false);
        }
    }

    public final void focusGained(FocusEvent f) {
        // nothing
    }
}
