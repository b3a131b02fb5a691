/*
 * Manages Windows .lnk shortcuts in the Startup and Desktop special folders through install4j's
 * WinFileSystem. Each shortcut method derives a link name by replacing the last extension with
 * .lnk, resolves the special folder, and then tests for, deletes or creates the link file. In
 * every method that takes an executable, an empty executable string returns false before any
 * folder lookup. Results come straight from File.exists, File.delete or createShellLink, so any
 * failure shows only as false.
 */
package com.cybelor.savensync.support;

import com.install4j.api.windows.SpecialFolder;
import com.install4j.api.windows.WinFileSystem;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShortcutUtil {
    private static final Log LOG = LogFactory.getLog(ShortcutUtil.class.getName());
    
    /**
     * Only the executable's file name is used, not its folder. For example C:\Apps\sync.exe looks
     * for sync.lnk in the Startup folder, and currentUser is passed straight to the folder lookup.
     */
    public static boolean startupShortcutExists(String executable, boolean currentUser) {
        if (executable.equals(""))
            return false;

        File exeFile = new File(executable);
        String filePattern = exeFile.getName();
        // A name with no dot keeps its full text, so sync becomes sync.lnk. Only the last dot
        // counts, so my.app.exe gives my.app.lnk.
        int lastDotIndex = filePattern.lastIndexOf('.');
        if (lastDotIndex!=-1)
            filePattern = filePattern.substring(0, lastDotIndex);
        filePattern += ".lnk";

        File startupFolder = WinFileSystem.getSpecialFolder(SpecialFolder.STARTUP, currentUser);
        File shortcutFile = new File(startupFolder,filePattern);

        return shortcutFile.exists();
    }

    /**
     * Uses the same name derivation as startupShortcutExists. File.delete returns false both when
     * the link is missing and when deletion fails.
     */
    public static boolean deleteStartupShortcut(String executable, boolean currentUser) {
        if (executable.equals(""))
            return false;

        File exeFile = new File(executable);
        String filePattern = exeFile.getName();
        int lastDotIndex = filePattern.lastIndexOf('.');
        if (lastDotIndex!=-1)
            filePattern = filePattern.substring(0, lastDotIndex);
        filePattern += ".lnk";

        File startupFolder = WinFileSystem.getSpecialFolder(SpecialFolder.STARTUP, currentUser);
        File shortcutFile = new File(startupFolder,filePattern);

        return shortcutFile.delete();
    }

    /**
     * The link is named after the executable's file name. The description, workingDir and options
     * go only into createShellLink, and the outcome is logged at debug level either way.
     */
    public static boolean createStartupShortcut(String executable, String description, String workingDir, String options, boolean currentUser) {
        if (executable.equals(""))
            return false;

        File exeFile = new File(executable);
        String filePattern = exeFile.getName();
        int lastDotIndex = filePattern.lastIndexOf('.');
        if (lastDotIndex!=-1)
            filePattern = filePattern.substring(0, lastDotIndex);
        filePattern += ".lnk";

        File startupFolder = WinFileSystem.getSpecialFolder(SpecialFolder.STARTUP, currentUser);
        File shortcutFile = new File(startupFolder,filePattern);

        File executableFile = new File(executable);
        File workDir = new File(workingDir);

        boolean createLink = WinFileSystem.createShellLink(shortcutFile,executableFile,workDir,options,description);
        if (createLink)
          LOG.debug("Shortcut created: Link [" + shortcutFile.getAbsolutePath() + "] App [" + executableFile.getAbsolutePath() + "] Opts [" + options + "] Desc [" + description + "]");
        else
            LOG.debug("Unable to create shortcut: Link [" + shortcutFile.getAbsolutePath() + "] App [" + executableFile.getAbsolutePath() + "] Opts [" + options + "] Desc [" + description + "]");
        return createLink;
    }

      /**
       * Returns the absolute path of the Startup folder resolved with the given currentUser flag.
       */
      public static String getStartupFolder(boolean currentUser)
      {
          File startupFolder = WinFileSystem.getSpecialFolder(SpecialFolder.STARTUP, currentUser);
          return startupFolder.getAbsolutePath();
      }


      /**
       * Unlike the Startup variants, this builds the name from the whole executable string, so any
       * folder part stays in the name and is resolved under the Desktop folder. The Desktop lookup
       * passes false as its flag.
       */
      public static boolean desktopShortcutExists(String executable, boolean currentUser) {
          if (executable.equals(""))
              return false;

          String shorcutName = executable;
          int lastDotIndex = shorcutName.lastIndexOf('.');
          if (lastDotIndex!=-1)
              shorcutName = shorcutName.substring(0, lastDotIndex);
          shorcutName += ".lnk";

          File desktopFolder = WinFileSystem.getSpecialFolder(SpecialFolder.DESKTOP, false);
          File shortcutFile = new File(desktopFolder,shorcutName);

          return shortcutFile.exists();
      }


      /**
       * Same name derivation and Desktop lookup as desktopShortcutExists. A result of false covers
       * both a missing link and a failed delete.
       */
      public static boolean deleteDesktopShortcut(String executable, boolean currentUser) {
          if (executable.equals(""))
              return false;

          String shorcutName = executable;
          int lastDotIndex = shorcutName.lastIndexOf('.');
          if (lastDotIndex!=-1)
              shorcutName = shorcutName.substring(0, lastDotIndex);
          shorcutName += ".lnk";

          File desktopFolder = WinFileSystem.getSpecialFolder(SpecialFolder.DESKTOP, false);
          File shortcutFile = new File(desktopFolder,shorcutName);

          return shortcutFile.delete();
      }


      /**
       * The link name comes from shortcutFileName rather than from the executable, so both Backup
       * Tool.exe and Backup Tool give Backup Tool.lnk. An empty executable or shortcutFileName
       * returns false.
       */
      public static boolean createDesktopShortcut(String executable, String shortcutFileName, String description, String workingDir, String options, boolean currentUser) {
        if (executable.equals("") || shortcutFileName.equals(""))
            return false;

        File executableFile = new File(executable);

        String shorcutName = shortcutFileName;
        int lastDotIndex = shorcutName.lastIndexOf('.');
        if (lastDotIndex!=-1) 
            shorcutName = shorcutName.substring(0, lastDotIndex);
        shorcutName += ".lnk";

        File desktopFolder = WinFileSystem.getSpecialFolder(SpecialFolder.DESKTOP,false);
        File shortcutFile = new File(desktopFolder,shorcutName);


        File workDir = new File(workingDir);

        boolean createLink = WinFileSystem.createShellLink(shortcutFile,executableFile,workDir,options,description);
        if (createLink)
            LOG.debug("Shortcut created: Link [" + shortcutFile.getAbsolutePath() + "] App [" + executableFile.getAbsolutePath() + "] Opts [" + options + "] Desc [" + description + "]");
        else
            LOG.debug("Unable to create shortcut: Link [" + shortcutFile.getAbsolutePath() + "] App [" + executableFile.getAbsolutePath() + "] Opts [" + options + "] Desc [" + description + "]");

        return createLink;
      }


      /**
       * The Desktop lookup passes false whatever currentUser is, matching the other Desktop
       * methods.
       */
      public static String getDesktopFolder(boolean currentUser)
      {
          File desktopFolder = WinFileSystem.getSpecialFolder(SpecialFolder.DESKTOP,false);
          return desktopFolder.getAbsolutePath();
      }
}
