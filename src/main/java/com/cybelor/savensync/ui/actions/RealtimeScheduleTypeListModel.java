/*
 * Read-only list model of five localized schedule type labels: the four standard types with
 * realtime added last.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import javax.swing.AbstractListModel;

/**
 * List model of the schedule types, including the realtime type.
 *
 */
final class RealtimeScheduleTypeListModel extends AbstractListModel {

    /**
     * The order fixes each label's index: run now 0, run once 1, interval 2, daily timer 3,
     * realtime 4.
     */
    private String[] items = new String[] { AppContext.getMessages().getMessage("project.schedule.type.runnow"),
            AppContext.getMessages().getMessage("project.schedule.type.runonce"),
            AppContext.getMessages().getMessage("project.schedule.type.interval"),
            AppContext.getMessages().getMessage("project.schedule.type.dailytimer"),
            AppContext.getMessages().getMessage("project.schedule.type.realtime") };

    RealtimeScheduleTypeListModel(ScheduleDialog s) {
        // nothing
    }

    public final int getSize() {
        return items.length;
    }

    /**
     * Unlike ScheduleTypeListModel, an index past the end is not redirected and throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Object getElementAt(int index) {
        return items[index];
    }
}
