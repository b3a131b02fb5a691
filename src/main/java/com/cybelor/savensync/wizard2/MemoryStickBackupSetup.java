package com.cybelor.savensync.wizard2;

import com.obnorix.common.utils.FilePaths;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.StartApplication;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.ExclusionSettings;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.support.SystemInfo;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The MemoryStickBackupSetup class handles some of the driver or controller type functions 
 * based on the backup wizard specific operations.
 */
public class MemoryStickBackupSetup implements BrandImages {
	
	/** Log instance */
	static final Log log = LogFactory.getLog(MemoryStickBackupSetup.class);
	
	/**
	 * Allows retrieval of the image used for the icon at the top of specific UI frames. 
	 * @return The ${@link java.awt.Image} object containing the application icon image.
	 */
	public static Image getIconImage() {
		return appIcon.getImage();
	}

	/**
	 * Retrieves the default folder for memory stick backups.
	 * @return The full path of the default memory stick folder, or an empty string on other systems.
	 */
	public static String getMemoryStickPath() {
		String myMemoryStickFolder = "My Memory Stick";
		//For Windows Vista
		if(SystemInfo.isWindowsVista()) {
			return new File(SystemInfo.getUserHome(), myMemoryStickFolder).getAbsolutePath(); 
		//For Windows XP
		} else if(SystemInfo.isWindows()) {
			return new File(SystemInfo.getUserHome(), "My Documents" + File.separator + myMemoryStickFolder).getAbsolutePath();
		}
		return "";
	}
	
	/**
	 * Makes sure the identifier properties file in the working directory contains a unique "id",
	 * generating a new one if the file is missing or has no id.
	 * @throws IOException
	 */
	public static void createIdentifierFile() throws IOException {
		File propertiesFile = new File("SNS_SONYMSID.props");
		boolean generateFile = false;
		//The file may exist but be blank, so check whether it defines an id
		if(propertiesFile.exists()) {
			FileInputStream fin = new FileInputStream(propertiesFile);
			Properties demoFlashDriveProps = new Properties();
			demoFlashDriveProps.load(fin);
			//If no "id" property has been found then a new one is generated
			if("".equals(demoFlashDriveProps.getProperty("id", ""))) {
				generateFile = true;
			}
			fin.close();
		} else {
			generateFile = true;
		}
		
		if(generateFile) {
			String filePath = propertiesFile.getAbsolutePath();
			String id = UUID.randomUUID().toString();
			
			FileOutputStream fos = new FileOutputStream(filePath);
			Properties demoFlashDriveProps = new Properties();
			demoFlashDriveProps.setProperty("id", id);
			demoFlashDriveProps.store(fos, "Acme Memory Stick Unique Identifier - DO NOT MODIFY OR REMOVE!");
			fos.close();
		}
	}
	
	/**
	 * Calculates the next MemoryStick folder name, numbered one above the highest
	 * number among the current MemoryStick folder names.
	 * @param currentMsticks The list of current MemoryStick directory names.
	 * @return The next MemoryStick folder name.
	 */
	private static String nextMemoryStickName(List currentMsticks) {
	    int max = 0;
		for(Iterator it = currentMsticks.iterator(); it.hasNext(); ) {
	    	String folderName = (String) it.next();
	    	int index;
	    	try {
	    		index = Integer.parseInt(folderName.substring("MemoryStick".length()));
	    	} catch(NumberFormatException e) {
	    		continue;
	    	}
	    	if(index > max) {
	    		max = index;
	    	}
	    }
	    max++;
	    return "MemoryStick" + max;
	}
	
	/**
	 * Checks whether two properties files have the same non-empty "id" value.
	 * @param file1Path The path to the first properties file.
	 * @param file2Path The path to the second properties file.
	 * @return Boolean true if the two ids match exactly, otherwise false.
	 */
	private static boolean sameIdentifier(String file1Path, String file2Path) {
		boolean success = true;
		Properties prop1 = null;
		Properties prop2 = null;
		String id1 = "";
		String id2 = "";
		try {
			//Open the first properties file
			FileInputStream fis = new FileInputStream(file1Path);
			prop1 = new Properties();
			prop1.load(fis);
			id1 = prop1.getProperty("id");
			prop1.clear();
			fis.close();
			
    		//Open the second properties file
			fis = new FileInputStream(file2Path);
			prop2 = new Properties();
			prop2.load(fis);
			id2 = prop2.getProperty("id");
			fis.close();
		} catch(IOException e) {
			return false;
		}
		
		//Compare the unique identifiers found in the two properties files
		if("".equals(id1) || "".equals(id2)) {
			success = false;
		} else {
			try {
				success = id1.equals(id2);
			} catch(NullPointerException e) {
				success = false;
			}
		}
		return success;
	}
	 
	/**
	 * Returns the drive letter prefix (such as E:\) of the application base directory,
	 * or null if that path has no drive letter.
	 */
	private static String getFlashDrivePrefix() {
		String prefix = FilenameUtils.getPrefix(AppBootstrap.getBaseDirectory().getAbsolutePath());
		if(prefix.contains(":")) {
			String flashLetterPathPrefix = prefix;
			log.debug("flash letter prefix=" + flashLetterPathPrefix);
			return flashLetterPathPrefix;
		}
		return null;
	}
	
	/**
	 * Creates a project to backup a memory stick to a local path such as the local
	 * documents folder.
	 * @param targetPath The absolute path on the local storage disk on this PC where the backup files will be copied.
	 * @return The newly constructed Project object.
	 */
	public static Project createProject(String targetPath) {
		Project project = new Project();
		FileSynchronizationJob job = new FileSynchronizationJob();
		VFSPathConfig sourcePathConfig = new VFSPathConfig();
		VFSPathConfig destPathConfig = new VFSPathConfig();
		
		String destDirectory = "".equals(AppContext.getFdsrcPath()) ? getFlashDrivePrefix() : AppContext.getFdsrcPath();
		sourcePathConfig.setDestinationDirectory(destDirectory);
		
		//Name of the backup folder used for this memory stick
		String memstickName = ""; 
		
		try {
			File msStickSourceFile = null;
			File currentDocumentsPath = new File(targetPath);
			List msticks = new ArrayList();
			
			//Check if the target directory contains Mstick backups already. 
			if(currentDocumentsPath.exists()) {
				
				File[] driveLettersFiles = currentDocumentsPath.listFiles();
				//Check if current backup is already in the list.
				for(File f : driveLettersFiles) {
					if(f.isDirectory() && f.getName().startsWith("MemoryStick")) {
						if(sameIdentifier("SNS_SONYMSID.props", new File(f, "SNS_SONYMSID.props").getAbsolutePath())) {
							msStickSourceFile = f;
							memstickName = msStickSourceFile.getName();
							break;
						} else {
							msticks.add(f.getName());
						}
					}
				}
			//Create the target directory
			} else {
			   currentDocumentsPath.mkdirs();
			}   
				
			//If no backup of this memory stick was found, create a new MemoryStick folder
			if(msStickSourceFile == null) {
				msStickSourceFile = new File(currentDocumentsPath, nextMemoryStickName(msticks)); 
				msStickSourceFile.mkdirs();
				memstickName = msStickSourceFile.getName();
				
				String msDocBackupPath = msStickSourceFile.getAbsolutePath();
				//Copy the identifier file into the new backup folder
				FileUtils.copyFileToDirectory(new File("SNS_SONYMSID.props"), new File(msDocBackupPath));
			} 
		} catch(Exception e) {
	    	   log.error(e);
		}
		
		destPathConfig.setDestinationDirectory(new File(targetPath, memstickName).getAbsolutePath());
		
		job.setSourcePath(sourcePathConfig);
		job.addTargetPath(destPathConfig);
		
		ExclusionSettings settings = new ExclusionSettings();
		if(!settings.getExcludeExceptions().contains("Save-N-Sync")) {
			settings.addExcludeException("Save-N-Sync");
			//Exclude the auto run file
			settings.addExcludeException("autorun.inf");
			settings.addExcludeException("Backup My Memory Stick");
		}
		project.setExclusionSettings(settings);
		project.addFileSynchronizationJob(job);
		
		//Disable retries
		project.setRetryFailedConnectionsEnabled(false);
		project.setRetryFailedConnectionsCount(0);
		
		project.setRetryFailedFilesEnabled(false);
		project.setRetryFailedFilesCount(0);
		
		return project;
	}
		
	//Validates the target path, showing an error dialog when it cannot be used
	public static boolean validateTargetPath(String path, Component parent) {
		boolean isSuccess = true;
		//Check if the path is empty
		if("".equals(path)) {
			isSuccess = false;
			JOptionPane.showMessageDialog(parent, "Please enter or select a valid LOCAL target path!", "SyncMate", JOptionPane.ERROR_MESSAGE);
		} else if(SystemInfo.isWindows()) {
			if(!FilePaths.isValidLocalPath(path)) {
				if(!path.toUpperCase().startsWith("%TEMP%")) {
					isSuccess = false;
					JOptionPane.showMessageDialog(parent,
												  "Please enter or select a valid LOCAL target path!",
												  "SyncMate",
												  JOptionPane.ERROR_MESSAGE);
				}
			} else if("".equals(AppContext.getFdsrcPath()) ? path.toUpperCase().startsWith(getFlashDrivePrefix().toUpperCase()) : path.toUpperCase().startsWith(AppContext.getFdsrcPath().toUpperCase())) {
				isSuccess = false;
				JOptionPane.showMessageDialog(parent,
											  "The target path CANNOT be located on this flash drive! Please enter or select a valid LOCAL target path.",
											  "SyncMate",
											  JOptionPane.ERROR_MESSAGE);
			} else {
				File localPath = new File(path);
				if(!localPath.exists()) {
					boolean makeDirsSuccess = localPath.mkdirs();
					if(!makeDirsSuccess) {
						JOptionPane.showMessageDialog(parent,
							 		  				  "The selected target path cannot be accessed. Please enter or select a valid LOCAL target path!",
							 		  				  "SyncMate",
							 		  				  JOptionPane.ERROR_MESSAGE);
						isSuccess = false;
					}
				}
			}
		}
		return isSuccess;
	}
	
	//Reads the EULA resource as HTML, one line break per line
	public static String readEula() {
		StringBuilder builder = new StringBuilder();
		builder.append("<html>");
		Scanner s = new Scanner(StartApplication.class.getResourceAsStream("/locales/SonyEULA"));
		while(s.hasNextLine()) {
			String line = s.nextLine();
			builder.append(line + "<br>");
		}
		
		s.close();
	    return builder.toString();
	}
	
	
	/** update action */
	public static final Action updateAction;
	
	static {
		new HelpAction(AppContext.getMessages().getMessage("help.show.actiontitle", "SyncMate"));
		updateAction = new UpdateAction("Update");
	}
}
