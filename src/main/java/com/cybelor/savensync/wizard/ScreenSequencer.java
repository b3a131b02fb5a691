/*
 * Tracks the optional screens shown between the target types screen and the automation screen: 0
 * and 1 are custom path screens and 2 is the credentials screen. pendingScreens holds the screens
 * still to show, in order, and completedScreens holds the visited ones, most recent first.
 * advanceForward marks a screen done and opens the first pending one, or the automation screen
 * when none is left. advanceBackward reverses this, reopening the latest completed screen or, when
 * none remains, the target types screen.
 */
package com.cybelor.savensync.wizard;

import java.util.ArrayList;
import java.util.List;

final class ScreenSequencer {
    private List pendingScreens = null;
    private List completedScreens = null;
    private WizardController controller = null;

    protected ScreenSequencer(WizardController controller, List screens) {
        this.controller = controller;
        pendingScreens = new ArrayList();
        completedScreens = new ArrayList();
        // The caller's list becomes the pending list and is changed in place, replacing the empty
        // list created above.
        this.pendingScreens = screens;
    }
    
    public final void advanceForward(int seq) {
    	if (seq > -1) {
	        // Removal is by Integer object, not by index, so the screen number itself is deleted.
	        // Removing it from completed before re-adding it keeps it there only once.
	        pendingScreens.remove(Integer.valueOf(seq));
	        completedScreens.remove(Integer.valueOf(seq));
	        completedScreens.add(0, Integer.valueOf(seq));
    	}
        if (pendingScreens.isEmpty()) {
            WizardController.showAutomationScreen(controller);
        } else {
            int nextScreen = ((Integer) pendingScreens.get(0)).intValue();
            if (0 == nextScreen) {
                WizardController.showCustomPathScreen(controller, false, false, this, 0);
            } else if (1 == nextScreen) {
                WizardController.showCustomPathScreen(controller, false, true, this, 1);
            } else if (2 == nextScreen) {
                WizardController.showSnsCredentialsScreen(controller, this, 2);
            } else {
                System.out.println("PROBLEMO!");
            }
        }
    }
    
    /**
     * A -1 argument changes neither list. For example, after completing 0 and then 2, completed is
     * [2, 0]; going back from 2 moves 2 to the front of pending and reopens screen 0.
     */
    public final void advanceBackward(int seq) {
    	if (seq > -1) {
	        completedScreens.remove(Integer.valueOf(seq));            
	        // the screen left stays pending once, ahead of the later ones
	        if (!pendingScreens.contains(Integer.valueOf(seq)))
	            pendingScreens.add(0, Integer.valueOf(seq));
    	}
        if (completedScreens.isEmpty()) {
            // No completed screens left
            WizardController.showTargetTypesScreen(controller);
        } else {
            int previousScreen = ((Integer) completedScreens.get(0)).intValue();
            if (0 == previousScreen) {
                WizardController.showCustomPathScreen(controller, false, false, this, 0);
            } else if (1 == previousScreen) {
                WizardController.showCustomPathScreen(controller, false, true, this, 1);
            } else if (2 == previousScreen) {
                WizardController.showSnsCredentialsScreen(controller, this, 2);
            } else {
                System.out.println("PROBLEMO!");
            }
        }
    }
}
