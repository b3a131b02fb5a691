/*
 * Static helpers that work line by line on a project XML file. migrateProjectFile deletes a
 * sibling ".stat" file. It then rewrites the project file in place, dropping the
 * jobExecutionStatus block and any realtimeEnabled line and renaming two element names.
 * isCurrentVersion scans the file for one of two version tags. Both helpers log an IOException
 * instead of throwing it.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProjectFileUtils {
    private static final Log log = LogFactory.getLog(ProjectFileUtils.class);
	
	public static void migrateProjectFile(String path) {
		File projectFile = new File(path);
		String statPath = path + ".stat";
		File anotherStatFile = new File(statPath);
		if(projectFile.exists() && projectFile.isFile()) {
			if(anotherStatFile.exists() && anotherStatFile.isFile()) {
				if(anotherStatFile.delete()) {
					log.info(AppContext.getMessages().getMessage("project.deletedfile", anotherStatFile.getAbsolutePath()));
				}
			}
			
			try {
				List<String> data = new ArrayList<String>();
				String line = null;
				FileReader fr = new FileReader(path);
				BufferedReader reader = new BufferedReader(fr);
				// statsPart is set on the opening tag line and cleared only after the closing tag
				// line is tested, so both tag lines are dropped along with everything between
				// them.
				boolean statsPart = false;
				while(reader.ready()) {					
					line = reader.readLine();
					if(line.contains("<jobExecutionStatus>")) {
						statsPart = true;
					}
					if(!statsPart && !line.contains("realtimeEnabled")) {
						// Each line is renamed at most once: the lockedFiles rename applies only
						// to lines that do not contain retryLockedFiles.
						if(line.contains("retryLockedFiles")) {
							line = line.replaceAll("retryLockedFiles", "retryFailedFiles");
						} else if(line.contains("lockedFiles")) {
							line = line.replaceAll("lockedFiles", "openFileManager");
						}
						data.add(line);
					}
                    if(line.contains("</jobExecutionStatus>")) {
                        statsPart = false;
                    }
				}
				fr.close();
				
				// Kept lines are held in memory and written over the same path only after the
				// reader is closed; each line ends with the platform line separator.
				FileWriter fw = new FileWriter(path);
				BufferedWriter writer = new BufferedWriter(fw);
				for(String curLine : data) {
					writer.write(curLine);
					writer.newLine();
				}
				writer.flush();
				fw.close();
			} catch (IOException ioe) {
				log.error(ioe);
			}			
		}
	}

     /**
      * Returns true as soon as a line contains a version element of 1.0 or 4.0. Any other version,
      * no version, or a read error gives false.
      */
     public static boolean isCurrentVersion(String path) {
         try {
 			String line = null;
 			FileReader fr = new FileReader(path);
 			BufferedReader reader = new BufferedReader(fr);
 			while(reader.ready()) {					
 				line = reader.readLine();
 				if(line.contains("<version>1.0</version>")) {
 					fr.close();
 					return true;
 				} else if(line.contains("<version>4.0</version>")) {
 					fr.close();
 					return true;
 				}
 			}
 			fr.close();
 		} catch (IOException e) {
 			log.error(e);
 		}
         return false;
     }
}
