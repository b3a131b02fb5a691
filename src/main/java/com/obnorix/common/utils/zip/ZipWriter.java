/*
 * Builds a ZIP archive from a map in which each key is a file path read from disk and its value is
 * the name that file gets inside the archive.
 */
package com.obnorix.common.utils.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.LogFactory;

public final class ZipWriter {
	static {
		LogFactory.getLog(ZipWriter.class.getName());
	}

    public static void compressFiles(Map fileAndPaths, String zipFileName) throws IOException {
        BufferedInputStream in = null;
        // The archive file is created or overwritten before any input is read.
        FileOutputStream dest = new FileOutputStream(zipFileName);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        FileInputStream is = null;

        // Entries appear in the archive in the map's key iteration order.
        for (Iterator i = fileAndPaths.keySet().iterator(); i.hasNext();) {
            String filePath = (String) i.next();
            String localPath = filePath + "";

            File f = new File(localPath);
            is = new FileInputStream(f);
            byte data[] = new byte[2048];
            in = new BufferedInputStream(is, 2048);

            if (SystemUtils.IS_OS_WINDOWS) {
                if (localPath.charAt(1) == ':') {
                    localPath = localPath.substring(2);
                }
            }

            if (localPath.charAt(0) == File.separatorChar) {
                localPath.substring(1);
            }
            
            // The entry name comes from the map value for the original key
            ZipEntry entry = new ZipEntry((String) fileAndPaths.get(filePath));            
            // Putting a new entry also closes the previous one; two keys mapping to the same name
            // make this throw a duplicate-entry ZipException.
            out.putNextEntry(entry);
            int count;

            // Copies the file in 2048-byte chunks until read returns -1.
            while ((count = in.read(data, 0, 2048)) != -1) {
                out.write(data, 0, count);
            }

            // Closing the buffered stream closes the FileInputStream it wraps.
            in.close();
        }

        // Closing finishes the archive by writing its central directory, so the file is readable
        // only after this call.
        out.close();
    }
}
