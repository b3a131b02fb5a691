package com.cybelor.savensync.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectChoiceOneListener implements ActionListener {

    /**
     * The source panel for this listener
     */
    private DesktopShortcutOptions panel;

    /**
     * Creates a new SelectChoiceOneListener instance
     * @param panel The source panel for this listener
     */
    SelectChoiceOneListener(DesktopShortcutOptions panel) {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     * @param e The event to handle
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.panel.choiceOne.setSelected(true);
        panel.panel.choiceTwo.setSelected(false);
        panel.panel.choiceThree.setSelected(false);
        panel.refreshControls();
    }

}
