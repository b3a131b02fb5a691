/*
 * Read-only list model of four localized schedule type labels, with run now, run once, interval
 * and daily timer at indexes 0 to 3.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import javax.swing.AbstractListModel;

/**
 * List model of the schedule types.
 *
 */
final class ScheduleTypeListModel extends AbstractListModel {

    private String[] items = new String[] { AppContext.getMessages().getMessage("project.schedule.type.runnow"),
            AppContext.getMessages().getMessage("project.schedule.type.runonce"),
            AppContext.getMessages().getMessage("project.schedule.type.interval"),
            AppContext.getMessages().getMessage("project.schedule.type.dailytimer") };

    ScheduleTypeListModel(ScheduleDialog s) {
        // nothing
    }

    public final int getSize() {
        return items.length;
    }

    public final Object getElementAt(int index) {
        // An index past the end returns the first label instead of throwing; for example, index 4
        // yields the run now label. Negative indexes still throw.
        if (index >= items.length) {
            return items[0];
        }
        return items[index];
    }
}
