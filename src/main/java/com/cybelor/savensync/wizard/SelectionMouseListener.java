/*
 * The mouse counterpart of the key listener for the source list. Pressing, releasing, clicking or
 * the pointer entering the list refreshes the remove and Next buttons from the current selection
 * and list contents. The pointer leaving the list does nothing.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;

final class SelectionMouseListener
implements MouseListener {
    private WizardController controller;

    SelectionMouseListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.updateButtons();
        // the result is ignored
        e.isPopupTrigger();
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        this.updateButtons();
        e.isPopupTrigger();
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        this.updateButtons();
        e.isPopupTrigger();
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.updateButtons();
        e.isPopupTrigger();
    }

    /**
     * Remove is enabled only with a selected row in a non-empty list; Next only needs at least one
     * entry in the model.
     */
    private void updateButtons() {
        this.controller.sourceListScreen.removeButton.setEnabled(!this.controller.sourceListScreen.selection.isSelectionEmpty() && !((DefaultListModel) this.controller.sourceListScreen.selection.getModel()).isEmpty());
        this.controller.frame.nextButton.setEnabled(!((DefaultListModel) this.controller.sourceListScreen.selection.getModel()).isEmpty());
    }
}
