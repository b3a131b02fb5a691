// Stand-in for install4j's API class com.install4j.api.launcher.ApplicationLauncher, which starts an application
// of the installation (here install4j's updater). install4j's updater is a host program not rebuilt here:
// launching always fails with an IOException saying that it cannot run.
package com.install4j.api.launcher;

import java.io.IOException;

public class ApplicationLauncher {

    public static void launchApplication(String applicationId, String[] arguments, boolean blocking,
            Callback callback) throws IOException {
        throw new IOException("The install4j updater (application " + applicationId + ") cannot run here.");
    }

    /**
     * Told when the launched application exits or asks this program to shut down.
     */
    public interface Callback {
        void exited(int exitValue);

        void prepareShutdown();
    }
}
