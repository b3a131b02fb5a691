/*
 * Shows the recent paths pop-up menu at the mouse position over the component that was clicked.
 */
package com.cybelor.savensync.ui.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the recent paths pop-up menu over a path panel.
 */
final class DirectoryPopupMouseAdapter extends MouseAdapter {
    private JPopupMenu popup;

    DirectoryPopupMouseAdapter(final FileSyncJobDialog jobDialog, final JPopupMenu pathsPopUp) {
        popup = pathsPopUp;
    }

    @Override
    public final void mousePressed(final MouseEvent event) {
        showPopup(event);
    }

    @Override
    public final void mouseReleased(final MouseEvent event) {
        showPopup(event);
    }

    /**
     * Press and release both call this because platforms differ in which of the two is the pop-up
     * trigger; a null menu shows nothing.
     */
    private void showPopup(final MouseEvent event) {
        if (popup != null && event.isPopupTrigger()) {
            popup.show(event.getComponent(), event.getX(), event.getY());
        }
    }
}
