package com.cybelor.savensync.wizard2;

import javax.swing.ImageIcon;

/**
 * Shared image constants that implementing classes read unqualified. The paths are relative, so
 * they resolve against the working directory, not the classpath.
 */
public interface BrandImages {
	/** the partner logo */
	ImageIcon partnerLogo = new ImageIcon("resources/images/sony/sonylogo.png");
	
	/** the product logo */
	ImageIcon productLogo = new ImageIcon("resources/images/sony/snslogo.png");
	
	/** the background image */
	ImageIcon background = new ImageIcon("resources/images/sony/SNSSony_Background_small.png");
	
	/** the backup step1 */
	ImageIcon backupStep1 = new ImageIcon("resources/images/sony/BackupInProgress_Step1.png");
	
	/** the backup step2 */
	ImageIcon backupStep2 = new ImageIcon("resources/images/sony/BackupInProgress_Step2.png");
	
	/** the backup step3 */
	ImageIcon backupStep3 = new ImageIcon("resources/images/sony/BackupInProgress_Step3.png");
	
	/** the backup step4 */
	ImageIcon backupStep4 = new ImageIcon("resources/images/sony/BackupInProgress_Step4.png");
	
	/** the application icon */
	ImageIcon appIcon = new ImageIcon("resources/images/sony/sonyico.png");
	
}
