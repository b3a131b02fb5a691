/*
 * Builds a support zip. collectFiles maps absolute source paths to entry names, taking given
 * root-level files plus everything under a folder. createSupportArchiveName gives a date-stamped
 * file name, and zipFiles writes the map to that name inside a target folder such as
 * getDesktopPath's. The map from collectFiles is the input zipFiles expects.
 */
package com.cybelor.savensync.support;

import com.obnorix.common.utils.zip.ZipWriter;
import com.cybelor.savensync.filefilters.ExtensionExcludingFileFilter;
import com.cybelor.syncengine.support.SystemInfo;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SupportArchive {

    /**
     * A ready-made set to pass as collectFiles' excludedNames argument.
     * ExtensionExcludingFileFilter decides how the names are matched.
     */
    public static final Set excludedNames;
    static {
        Set excluded = new HashSet();
        excluded.add(".install4j");
        excluded.add("Logs_Previous_Install");
        
        excludedNames = excluded;
    }
    
    public static String createSupportArchiveName() {
        // The month-day-two-digit-year pattern yields names of the form SNSSupport_MM-dd-yy.zip,
        // so two archives made on the same day get the same name.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yy");        
        String fileName = new StringBuilder("SNSSupport_").append(format.format(new Date())).append(".").append("zip").toString();
        return fileName;
    }
    
    public static String getDesktopPath() {
        File myDesktop = new File(SystemInfo.getUserHome(), "Desktop");
        return myDesktop.getAbsolutePath();
    }
    
    /**
     * Returns the absolute path of the written zip, or an empty string if compression throws. A
     * partly written file may still exist after a failure.
     */
    public static String zipFiles(Map files, String desktopPath, String fileName) {
        String result = new File(desktopPath, fileName).getAbsolutePath();
        try {
            new ZipWriter();
            ZipWriter.compressFiles(files, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    public static Map collectFiles(String parentFolder, String extension, Set excludedNames, Map filesToIncludeInRoot) {
        // Entries from the folder walk overwrite any root entry with the same source path, because
        // putAll runs after the copy.
        Map returnValue = new HashMap(filesToIncludeInRoot);
        returnValue.putAll(collectFilesRecursive(parentFolder, extension, excludedNames, null, true));
        return returnValue;
    }
    
    private static Map collectFilesRecursive(String parentFolder, String extension, Set excludedNames, FileFilter fileFilter, boolean isFirstItem) {
        Map returnValue = new HashMap();
        
        File parentFolderFile = new File(parentFolder);
        
        if (fileFilter == null) {
            fileFilter = new ExtensionExcludingFileFilter(extension, excludedNames);
        }
        
        for(File file : parentFolderFile.listFiles(fileFilter)) {
            if (file.isFile()) {
                if (isFirstItem) {
                    returnValue.put(file.getAbsolutePath(), file.getName());
                } else {
                    // Files below the top level are flattened to their immediate folder name plus
                    // the file name, so a/run.log under the parent folder becomes a_run.log. The
                    // filter built at the top is reused at every depth.
                    returnValue.put(file.getAbsolutePath(), file.getParentFile().getName() + "_" + file.getName());
                }
            } else {
                returnValue.putAll(collectFilesRecursive(file.getAbsolutePath(), null, null, fileFilter, false));
            }
        }
        
        return returnValue;
    }
}
