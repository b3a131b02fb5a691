// Stand-in for install4j's API enum com.install4j.api.update.ApplicationDisplayMode: how an update check shows itself.
package com.install4j.api.update;

public enum ApplicationDisplayMode {
    /** No user interface during the check. */
    UNATTENDED
}
