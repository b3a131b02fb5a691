package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectRegistry;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Reopens a project chosen from the menu */
final class ReopenProjectTask implements Runnable {
   private ActionEvent event;

    /** Default constructor
     * @param event the event to hang the window off of */
    ReopenProjectTask(final ReopenProjectAction reopenProjectAction, final ActionEvent event) {
	    super();
	    this.event = event;
	}

    /** {@inheritDoc} */
    @Override
    public final void run() {
        boolean allowOpen = true;
        ProjectRegistry context = AppContext.getProjectDocument();

        // The user is asked only when there are unsaved changes.
        if (!context.isUnmodified()) {
		    // ask if they want to save first
            String msg = AppContext.getMessages().getMessage("project.savebefore", "Project");
		    int option = Dialogs.askYesNoCancel(AppContext.getMainWindow(), msg);
		    if (option == JOptionPane.YES_OPTION) {
		        MainActions.saveProjectAction.actionPerformed(event);

		        // check again if saved
		        if (!context.isUnmodified()) {
		            allowOpen = false;
		        }
		    } else if (option == JOptionPane.CANCEL_OPTION) {
		        // cancel close
		        allowOpen = false;
		    }
		}

		//First check if they cancelled or saved, if so, we can return
		if (!allowOpen) {
		    return;
		}

		// This is an exact class match, so a JMenuItem subclass as source falls to the warning
		// branch.
		if (event.getSource().getClass().equals(JMenuItem.class)) {
		    JMenuItem reopenMenuItem = (JMenuItem) event.getSource();
		    // The menu item's text is used as the project to open.
		    AppBootstrap.openProject(reopenMenuItem.getText());
		} else {
		    MainActions.LOG.warn(AppContext.getMessages().getMessage("project.reopen.actionerror"));
		}
    }
}
