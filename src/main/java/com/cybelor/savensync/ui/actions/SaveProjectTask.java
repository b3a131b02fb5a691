package com.cybelor.savensync.ui.actions;

import com.obnorix.common.exception.ResourceException;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.ProjectRegistry;

import java.awt.event.ActionEvent;

/** Runnable that saves the current project */
final class SaveProjectTask implements Runnable {
	private ActionEvent event;
	
	/** Default constructor
	 * @param event the event to hang the window off of */
	SaveProjectTask(final SaveProjectAction saveProjectAction, final ActionEvent event) {
		super();
		this.event = event;
	}

    /** {@inheritDoc} */
    @Override
    public final void run() {
    	
    	// Only save if there are unsaved changes
    	ProjectRegistry context = AppContext.getProjectDocument();
        if (!context.isUnmodified()) {
            // When isSaved is false, the work goes to save-as with the same event, and menus are
            // not toggled here.
            if (context.isSaved()) {
            	try {
            		context.save();
            	} catch (ResourceException e) {
					MainActions.LOG.error(e);
					e.printStackTrace();
					// String.valueOf turns a null exception message into "null" instead of
					// failing.
					Dialogs.showFrameMessage(AppContext.getMainWindow(), 2, "Save Project", String.valueOf(e.getMessage()));
					// Returning here leaves the save action enabled, since the project is still
					// modified.
					return;
				}
            	
                // Toggle menus
                MainActions.saveProjectAction.setEnabled(!context.isUnmodified());
            } else {
                // Must get filename
            	MainActions.saveProjectAsAction.actionPerformed(event);
            }
        }
    }
}
