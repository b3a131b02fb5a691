/*
 * Swing action named by the caller, with a localized tooltip and close icon; when fired it calls
 * SystemTrayManager.showMainFrame with true.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.SystemTrayManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ExitAction extends AbstractAction {

    /**
     * The string becomes the action's display name through AbstractAction.
     */
    ExitAction(String s) {
        super(s);
        putValue(SHORT_DESCRIPTION, AppContext.getMessages().getMessage("app.exit.actiontitle"));
        putValue(SMALL_ICON, AppBootstrap.getIcon("close.png"));
    }

    public final void actionPerformed(ActionEvent e) {
        // exit the application
        SystemTrayManager.showMainFrame(true);
    }
}
