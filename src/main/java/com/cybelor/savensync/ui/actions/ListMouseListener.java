package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.syncengine.ServiceManager;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Keeps the job list's selection, the enabled state of the job actions and the popup menu in step
 * with mouse input.
 */
final class ListMouseListener implements MouseListener {

    /**
     * The controller that contains an instance of this listener
     */
    private MainFrameController owner;

    /**
     * The menu item to update with the current value of the job list
     */
    private JMenuItem menuItem;

    /**
     * A popup menu instance to display on the job list
     */
    private JPopupMenu popupMenu;

    /**
     * Creates a new ListMouseListener instance
     * @param owner The controller that contains an instance of this listener
     * @param menuItem The menu item to update with the current value of the job list
     * @param popupMenu A popup menu instance to display on the job list
     */
    ListMouseListener(MainFrameController owner, JMenuItem menuItem, JPopupMenu popupMenu) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.popupMenu = popupMenu;
    }

    /**
     * Called when a mouse button has been clicked (pressed and released) on the source component
     * @param e The event to process
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        //Handle selection events
        enableActions();
        showPopupIfTriggered(e);
        // locationToIndex picks the nearest row, so a click below the last job selects the last
        // job.
        owner.mainFrame.buttonListPanel.list.setSelectedIndex(owner.mainFrame.buttonListPanel.list.locationToIndex(new Point(e.getX(), e.getY())));
        // The selected job name becomes the menu item's command. It is null when nothing is
        // selected.
        menuItem.setActionCommand((String) owner.mainFrame.buttonListPanel.list.getSelectedValue());

        //Run the edit job sequence
        if (e.getClickCount() == 2 && MainActions.editJobAction.isEnabled()) {
            // A double click opens the editor only when the edit action is enabled, so the menu's
            // conditions still apply. The event passed is null.
            MainActions.editJobAction.actionPerformed(null);
        }
    }

    /**
     * Called when the mouse cursor enters the source component
     * @param e The event to process
     */
    @Override
    public final void mouseEntered(MouseEvent e) {
        enableActions();
        showPopupIfTriggered(e);
        menuItem.setActionCommand((String) owner.mainFrame.buttonListPanel.list.getSelectedValue());
    }

    /**
     * Called when the mouse cursor exits the source component
     * @param mouseEvent The event to process
     */
    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
    }

    /**
     * Called when a mouse button has been pressed on the source component
     * @param e The event to process
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        enableActions();
        // The popup trigger is checked on both press and release because platforms differ in which
        // of the two reports it.
        showPopupIfTriggered(e);
    }

    /**
     * Called when a mouse button has been released on the source component
     * @param e The event to process
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        enableActions();
        showPopupIfTriggered(e);
    }

    /**
     * Refreshes the enabled states of the job actions based on the current job selection
     */
    private void enableActions() {
        // This only switches actions on, never off. It needs at least one job, a selected row and
        // no sync in progress.
        if(!AppContext.getProject().getFileSynchronizationJobs().isEmpty() && !owner.mainFrame.buttonListPanel.list.isSelectionEmpty() && !ServiceManager.getInstance().isSyncing()) {
            MainActions.editJobAction.setEnabled(true);
            MainActions.clearJobStatsAction.setEnabled(true);
            MainActions.deleteJobAction.setEnabled(true);
            // Copy is not enabled once the job count reaches the licence's maximum, for example 5
            // jobs with a limit of 5.
            if (AppContext.getProject().getFileSynchronizationJobs().size() < LicenseManager2.getInstance().getMaxJobs()){
                MainActions.copyJobAction.setEnabled(true);
            }
            MainActions.runSelectedJobAction.setEnabled(true);
            menuItem.setActionCommand((String) owner.mainFrame.buttonListPanel.list.getSelectedValue());
        }
    }

    /**
     * Displays the popup menu on the screen if the conditions have been met to trigger it
     * @param e The event that may trigger the popup menu to be displayed
     */
    private void showPopupIfTriggered(MouseEvent e) {
        if (popupMenu.isEnabled() && e.isPopupTrigger()) {
            // The row under the cursor is selected first, so the popup and the re-enabled actions
            // apply to the row that was right-clicked.
            owner.mainFrame.buttonListPanel.list.setSelectedIndex(owner.mainFrame.buttonListPanel.list.locationToIndex(new Point(e.getX(), e.getY())));
            enableActions();
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

}
