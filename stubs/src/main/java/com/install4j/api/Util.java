// Stand-in for install4j's API class com.install4j.api.Util: shows a path in the desktop's file manager
// (java.awt.Desktop, else the desktop's xdg-open).
package com.install4j.api;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class Util {

    /**
     * Opens the file manager on the given folder, or on the folder holding the given file.
     */
    public static void showPath(String path) {
        File file = new File(path);
        File folder = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
        try {
            if (folder != null && Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(folder);
                return;
            }
        } catch (IOException e) {
            // the desktop cannot open it: its opener may
        }
        try {
            new ProcessBuilder("xdg-open", folder.getAbsolutePath()).start();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot show " + path, e);
        }
    }
}
