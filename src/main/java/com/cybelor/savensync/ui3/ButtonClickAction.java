/*
 * Binds a key action to a button: triggering it calls doClick on the stored button, so the
 * button's own listeners run as for a mouse click.
 */
package com.cybelor.savensync.ui3;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

final class ButtonClickAction extends AbstractAction {
    private static final long serialVersionUID = 4397881858674185924L;
    private JButton button;
    
    ButtonClickAction(ProgressDialog dialog, JButton buttonToClick) {
        this.button = buttonToClick;
    }

    /**
     * Mimic clicking the underlying button.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        button.doClick();
    }
}
