package com.cybelor.savensync.licensing;

/** Enum to specify the state of the licensing for this application */
enum LicenseMode {
	/** Standard mode */
	STANDARD_SNS_MODE, 
	
	/** Partner edition mode */
	SONY_MODE,
	
	/** Not licensed */
	UNLICENSED
}
