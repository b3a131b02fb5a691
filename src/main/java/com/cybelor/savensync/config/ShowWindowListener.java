/*
 * When the tray's show item is chosen, schedules a ShowWindowTask on the AWT event queue, so the
 * window is restored on the event thread.
 */
package com.cybelor.savensync.config;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWindowListener implements ActionListener {

    @Override
    public final void actionPerformed(ActionEvent e) {
        EventQueue.invokeLater(new ShowWindowTask(this));
    }
}
