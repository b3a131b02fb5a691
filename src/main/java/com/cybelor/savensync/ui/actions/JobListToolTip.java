package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui2.ModelJList;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

/**
 * Used to display tool tips when hovering over job list items.
 *
 */
final class JobListToolTip extends ModelJList {

    /**
     * Owner reference.
     */
    private MainFrameController owner;

    /**
     * Constructs a new list instance.
     */
    JobListToolTip(MainFrameController m) {
        super();
        owner = m;
    }

    @Override
    public final String getToolTipText(MouseEvent evt) {
        // No tooltip is shown when hints are off or the job list is empty.
        if (AppContext.getApplicationProperties().isShowApplicationHints()) {
            int index = -1;
            ModelJList jobs = owner.mainFrame.buttonListPanel.list;

            if (!((DefaultListModel) jobs.getModel()).isEmpty()) {
                Point p = evt.getPoint();
                // get the list index to get the item on, is -1 if not found
                index = locationToIndex(p);
                // locationToIndex returns the nearest row even for a point below the last one. A
                // point outside the 42-pixel band from the row's top therefore gets no tooltip.
                if (p.getY() < indexToLocation(index).getY()
                        || p.getY() > indexToLocation(index).getY() + 42) {
                    index = -1;
                }

                return (index > -1) ? MainFrameController.buildJobTooltip(index) : null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
