/*
 * Keeps the source list screen's buttons in step with the list after any key event, such as arrow
 * keys moving the selection. All three key callbacks run the same refresh.
 */
package com.cybelor.savensync.wizard;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultListModel;

final class SelectionKeyListener
implements KeyListener {
    private WizardController controller;

    SelectionKeyListener(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        this.updateButtons();
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        this.updateButtons();
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        this.updateButtons();
    }

    /**
     * Remove needs a selected row in a non-empty list, while Next needs only a non-empty list, so
     * Next stays enabled with no row selected.
     */
    private void updateButtons() {
        this.controller.sourceListScreen.removeButton.setEnabled(!this.controller.sourceListScreen.selection.isSelectionEmpty() && !((DefaultListModel) this.controller.sourceListScreen.selection.getModel()).isEmpty());
        this.controller.frame.nextButton.setEnabled(!((DefaultListModel) this.controller.sourceListScreen.selection.getModel()).isEmpty());
    }
}
