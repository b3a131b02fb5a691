/*
 * Replays a captured ActionEvent into the shared show-messages action when run, so the call can be
 * handed to an event queue and run later.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.ui.actions.MainActions;

import java.awt.event.ActionEvent;

final class ForwardActionEventTask implements Runnable {

    ForwardActionEventTask(ActionDispatchListener listener, ActionEvent actionEvent) {
        event = actionEvent;
    }

    @Override
    public final void run() {
        MainActions.showMessagesAction.actionPerformed(event);
    }

    private ActionEvent event;
}
