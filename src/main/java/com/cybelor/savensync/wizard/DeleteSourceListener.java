/*
 * Deletes the selected source from the source list screen after a confirmation dialog. The entry
 * leaves both the list's model and the controller's sources collection, so the two stay in step.
 * The remove button is then enabled only while a selection remains in a non-empty list.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.wizard.list.PathEntry;
import com.cybelor.syncengine.ServiceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

final class DeleteSourceListener
implements ActionListener {
    private WizardController controller;

    DeleteSourceListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!this.controller.sourceListScreen.selection.isSelectionEmpty()) {
            // Option type 0 is YES_NO_OPTION and result 0 is YES_OPTION, so only an explicit yes
            // approves the deletion.
            boolean approved = JOptionPane.showConfirmDialog(this.controller.frame, "<html>Are you sure you want to delete this selection?</html>", ServiceManager.getEngineName(), 0) == 0;
            if (approved) {
                // Read before the model removal, while the selected index still refers to this
                // entry.
                PathEntry pathEntry = (PathEntry)this.controller.sourceListScreen.selection.getSelectedValue();
                ((DefaultListModel) this.controller.sourceListScreen.selection.getModel()).remove(this.controller.sourceListScreen.selection.getSelectedIndex());
                this.controller.sources.remove(pathEntry);
            }
            this.controller.sourceListScreen.removeButton.setEnabled(!this.controller.sourceListScreen.selection.isSelectionEmpty() && !((DefaultListModel) this.controller.sourceListScreen.selection.getModel()).isEmpty());
        }
    }
}
