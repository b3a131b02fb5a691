/*
 * Debug program that opens a fixed archive path, prints each entry's name, offset, compressed
 * size, size and method, then opens one named entry and prints the bytes available from its
 * stream.
 */
package com.obnorix.common.utils.zip;

import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

public class ZipTest {
	public static void main(String[] args) {
	    String entryName = "priv1.edb";
	    String path = "c:\\temp\\backup\\uncompressed.zip";
	    ZipArchive zipFile = null;

        // Open the ZIP file
        try {
            System.out.println("Printing Debugging information...\n");
            // Any failure here or below is printed and the program continues to the finally block.
            zipFile = new ZipArchive(path, false);
            Collection entries = zipFile.getEntries();
            System.out.println("# Entries=" + entries.size());
            System.out.println("------------------------------------------------");
            Iterator i = entries.iterator();
            while (i.hasNext()) {
                ZipEntry e = (ZipEntry) i.next();
                System.out.println("e.getName()=" + e.getName() + " position=" + e.getOffset() + " csize=" + e.getCompressedSize() + " size=" + e.getSize() + " method=" + e.getMethod());
            }
            ZipEntry zipEntry = zipFile.getEntry(entryName);
            InputStream is = zipFile.getInputStream(zipEntry);
            System.out.println("InputStream for " + zipEntry.getName() + " bytes available=" + is.available());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The archive is null when the constructor threw, so close runs only after a
            // successful open.
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }
}
