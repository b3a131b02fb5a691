// Stand-in for install4j's API class com.install4j.api.windows.WinFileSystem. The Windows shell is a host
// program: the special folders are given at their usual places under the user's home, and shell links
// (.lnk files), which only the Windows shell writes, are never created.
package com.install4j.api.windows;

import java.io.File;

public class WinFileSystem {

    /**
     * Returns the special folder at its usual place under the user's home.
     */
    public static File getSpecialFolder(SpecialFolder folder, boolean currentUser) {
        File home = new File(System.getProperty("user.home"));
        if (folder == SpecialFolder.STARTUP) {
            return new File(home, "AppData/Roaming/Microsoft/Windows/Start Menu/Programs/Startup");
        }
        return new File(home, "Desktop");
    }

    /**
     * Creating a shell link needs the Windows shell: always answers that no link was created.
     */
    public static boolean createShellLink(File link, File target, File workingDirectory, String arguments, String description) {
        return false;
    }
}
