/*
 * Checkbox handler that recomputes the Next button's state on every change, enabling it only while
 * at least one of the attached drive, network drive or online storage boxes is checked.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceTypeChangeListener implements ActionListener {
    private WizardController controller = null;
    
    SourceTypeChangeListener(WizardController controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent evt) {
        controller.frame.nextButton.setEnabled(controller.targetTypesScreen.attachedDriveBox.isSelected() || 
                controller.targetTypesScreen.networkDriveBox.isSelected() || controller.targetTypesScreen.onlineStorageBox.isSelected());        
    }
}
