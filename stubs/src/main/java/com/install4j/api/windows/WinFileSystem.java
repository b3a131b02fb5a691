// Stand-in for install4j's API class com.install4j.api.windows.WinFileSystem. The Windows shell is a host
// program: the special folders are given at their usual places under the user's home, and a shell link is
// written as a small text file at the link's path naming the target, the arguments, the working folder and
// the description (not the shell's binary .lnk format). ShortcutUtil's exists and delete calls act on that
// file as they are.
package com.install4j.api.windows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
     * Writes the link as a text file at its path (its folder made, as the shell's special folders always exist).
     * @return true when the file was written
     */
    public static boolean createShellLink(File link, File target, File workingDirectory, String arguments, String description) {
        String text = "Target=" + target.getAbsolutePath() + "\nArguments=" + arguments + "\nWorkingDirectory="
                + workingDirectory.getAbsolutePath() + "\nDescription=" + description + "\n";
        try {
            link.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(link.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
