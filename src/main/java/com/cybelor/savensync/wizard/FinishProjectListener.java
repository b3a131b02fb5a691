/*
 * Finish-button handler that turns the wizard's collected answers into a Project. It gathers the
 * distinct path configs of the controller's sources and pairs them with the backupHistory targets
 * and the single chosen schedule through ProjectWizardHelper.buildProject. It then passes the
 * project to the controller's config callback and hides and clears the frame.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.wizard.list.PathEntry;
import com.cybelor.syncengine.domain.Project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FinishProjectListener implements ActionListener {
    private WizardController controller = null;
    private boolean reviewOnly = false;
    
    FinishProjectListener(WizardController controller, boolean reviewOnly) {
        this.controller = controller;
        this.reviewOnly = reviewOnly;
    }

    public final void actionPerformed(ActionEvent evt) {
    	List pathConfigs = new ArrayList();
    	for (Iterator it = controller.sources.iterator(); it.hasNext();) {
    		PathEntry source = (PathEntry) it.next();
    		// Configs are deduplicated by equals, so entries that share one config produce one set
    		// of jobs, not repeated ones.
    		if (!pathConfigs.contains(source.getConfig())) {
    			pathConfigs.add(source.getConfig());
    		}
    	}
        List schedules = new ArrayList();
        schedules.add(controller.schedule);
        Project project = ProjectWizardHelper.buildProject(pathConfigs, controller.backupHistory, schedules);
        // Without a config callback, the project is built and then dropped, and the frame stays
        // visible.
        if (controller.config != null) {
        	boolean triggerSchedule = !reviewOnly;
        	controller.config.onProjectLoaded(project, reviewOnly, triggerSchedule, "Project");
    		controller.frame.setVisible(false);
        	WizardController.clearFrame(controller, null);
        }
    }
}
