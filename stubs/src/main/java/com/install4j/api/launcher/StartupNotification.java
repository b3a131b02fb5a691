// Stand-in for install4j's launcher API com.install4j.api.launcher.StartupNotification. The install4j native
// launcher, which tells a running instance that the program was started again, is a host program: it is not
// rebuilt here, so this stand-in only keeps the registered listener.
package com.install4j.api.launcher;

public class StartupNotification {

    private static Listener listener;

    /**
     * Registers the listener told of further starts of the program.
     */
    public static void registerStartupListener(Listener startupListener) {
        listener = startupListener;
    }

    /**
     * Told when the program is started again while it runs.
     */
    public interface Listener {
        void startupPerformed(String parameters);
    }
}
