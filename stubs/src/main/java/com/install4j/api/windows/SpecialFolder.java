// Stand-in for install4j's API enum com.install4j.api.windows.SpecialFolder: the Windows shell folders used here.
package com.install4j.api.windows;

public enum SpecialFolder {
    DESKTOP,
    STARTUP
}
