/*
 * Controls a native snapshot through a dll reached with JNIWrapper, exposed as one shared
 * instance. loadDriver must succeed first, since startSnapshot and stopSnapshot look up their
 * functions on the loaded library. startSnapshot passes the path's first character to VSS_Start.
 * On return code 0 it returns the image path the native side filled in and marks the snapshot
 * active. stopSnapshot calls VSS_End and clears the flag on success. Non-zero codes are logged
 * with localized text taken from a code table.
 */
package com.cybelor.syncengine.vss;

import com.jniwrapper.Char;
import com.jniwrapper.Function;
import com.jniwrapper.FunctionExecutionException;
import com.jniwrapper.Library;
import com.jniwrapper.LibraryNotFoundException;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.cybelor.syncengine.SyncUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VssController {

	private static Log log = LogFactory.getLog(VssController.class);
	private static VssController instance = new VssController();

	private Library library;
	private static String driverDll = "VSSControl.dll";
	private static String vistaDriverDll = "VSSControl_Vista.dll";

	private static String startFunctionName = "VSS_Start";
	private static String endFunctionName = "VSS_End";
	
	/**
	 * True only between a successful startSnapshot and a successful stopSnapshot; a failed start
	 * resets it, a failed stop leaves it set.
	 */
	private boolean snapshotActive = false;
	
	// Return Codes
	private static int RETURN_OK = 0;
	private static int RETURN_INVALID_DRIVE = -1;
	private static int RETURN_BUSY = -2;
	private static int RETURN_NO_DRIVER = -3;
	private static int RETURN_NO_IMAGE = -4;
	
	private static int RETURN_ERROR_IN_USE = -5;

	private static int RETURN_ERROR_CREATE = -101;
	private static int RETURN_ERROR_DESTROY = -102;
	private static int RETURN_ERROR_MUTEX = -103;
	private static int RETURN_ERROR_MAP = -106;
	
	/**
	 * Maps each return code, boxed as Integer, to its localized text for failure logs; a code not
	 * listed here logs as null.
	 */
	private static Map messages = new HashMap();;
	
	static {
		messages.put(new Integer(RETURN_OK), SyncUtils.getMessages().getMessage("service.ofm.vss.return.ok"));
		messages.put(new Integer(RETURN_INVALID_DRIVE), SyncUtils.getMessages().getMessage("service.ofm.vss.return.invaliddrive"));
		messages.put(new Integer(RETURN_BUSY), SyncUtils.getMessages().getMessage("service.ofm.vss.return.busy"));
		messages.put(new Integer(RETURN_NO_DRIVER), SyncUtils.getMessages().getMessage("service.ofm.vss.return.nodriver"));
		messages.put(new Integer(RETURN_NO_IMAGE), SyncUtils.getMessages().getMessage("service.ofm.vss.return.noimage"));
		messages.put(new Integer(RETURN_ERROR_IN_USE), SyncUtils.getMessages().getMessage("service.ofm.vss.return.errorinuse"));
		messages.put(new Integer(RETURN_ERROR_CREATE), SyncUtils.getMessages().getMessage("service.ofm.vss.return.errorcreate"));
		messages.put(new Integer(RETURN_ERROR_DESTROY), SyncUtils.getMessages().getMessage("service.ofm.vss.return.errordestroy"));
		messages.put(new Integer(RETURN_ERROR_MUTEX), SyncUtils.getMessages().getMessage("service.ofm.vss.return.errormutex"));
		messages.put(new Integer(RETURN_ERROR_MAP), SyncUtils.getMessages().getMessage("service.ofm.vss.return.errormap"));

	}
	private VssController() {

	}

	/** Get singleton instance of the VSS controller */
	public static VssController getInstance() {
		return instance;
	}

	
	public final boolean loadDriver() {
		boolean result = true;;
		String driver = null;
		double os = 0;
		
		// OS_VERSION is parsed as a number, e.g. "6.0" gives 6.0, which is above 5.1 and selects
		// the Vista dll, while "5.1" selects the other.
		os = Double.parseDouble(SystemUtils.OS_VERSION);
		
		// check for vista driver
		if (os <= 5.1) {
			driver = driverDll;
		} else {
			driver = vistaDriverDll;
		}
		
		// Only a missing library or a NullPointerException is caught and turned into false; other
		// exceptions propagate.
		try {
			library = new Library(driver, (byte) 1);
			library.load();

			if (log.isDebugEnabled())
				log.debug(SyncUtils.getMessages().getMessage("service.ofm.driverloaded", driver));
		} catch (LibraryNotFoundException lnfe) {
			result = false;
			log.error(SyncUtils.getMessages().getMessage("service.ofm.librarynotfound"), lnfe);
		} catch (NullPointerException npe) {
			result = false;
			log.error(SyncUtils.getMessages().getMessage("service.ofm.librarynotfound"), npe);
		}
		
		return result;
	}

	public final String startSnapshot(String localPath) {
		Function startFunction = library.getFunction(startFunctionName);
		
		// Only the first character of localPath is passed as the drive, so localPath must be
		// non-empty.
		Char drive = new Char(localPath.charAt(0));
		Pointer imagePath = new Pointer(new WideString());
		
		Parameter[] startParams = new Parameter[]	  {
				 drive,
				 imagePath
		};
		
		UInt32 returnValue = new UInt32();
		Pointer returnPointer = new Pointer(returnValue);

		try {
			if (log.isDebugEnabled())
				log.debug(SyncUtils.getMessages().getMessage("service.ofm.vss.startingforpath", localPath));

			// A failed invocation is only logged; the return value is still read below.
			startFunction.invoke(returnValue, startParams);
		} catch (FunctionExecutionException fee) {
			log.error(fee);
		}
		
		// Defaults to RETURN_ERROR_CREATE if the returned value's text does not parse as an int.
		int result = RETURN_ERROR_CREATE;
		try {
			result = Integer.parseInt(((UInt32)returnPointer.getReferencedObject()) + "" );
		} catch(NumberFormatException nfe) {
			log.error(nfe);
		}
		
		if (result == RETURN_OK) {
			if (log.isDebugEnabled())
				log.debug(SyncUtils.getMessages().getMessage("service.ofm.vss.startedfordrive", localPath,  result));

			snapshotActive = true;
			// On success, the path that the native function wrote into imagePath is returned; on
			// failure the method falls through to an empty string.
			return ((WideString)imagePath.getReferencedObject()).getValue();
		} else {
			log.debug(SyncUtils.getMessages().getMessage("service.ofm.vss.failedtostart", localPath, result, messages.get(new Integer(result))));
			snapshotActive = false;
		}		
				
		return "";			
	}
	
	public final boolean stopSnapshot() {
		Function endFunction = library.getFunction(endFunctionName);
		
		UInt returnValue = new UInt();
		Pointer returnPointer = new Pointer(returnValue);

		try {
			if (log.isDebugEnabled())
				log.debug(SyncUtils.getMessages().getMessage("service.ofm.vss.stopping"));

			endFunction.invoke(returnPointer);
		} catch (FunctionExecutionException fee) {
			log.error(fee);
		}

		// The unsigned value's text is parsed as a long and narrowed to int, so 4294967295 would
		// become -1.
		int result = (int) Long.parseLong(((UInt)returnPointer.getReferencedObject()) + "" );
		
		if (result == RETURN_OK) {
			if (log.isDebugEnabled())
				log.debug(SyncUtils.getMessages().getMessage("service.ofm.vss.stopped", result));
			snapshotActive = false;
			return true;
		} else {
			log.debug(SyncUtils.getMessages().getMessage("service.ofm.vss.failedtostop", result, messages.get(new Integer(result))));
			return false;
		}		
	}
	
	/**
	 * Reports the flag set by the snapshot calls on this instance.
	 */
	public final boolean isActive() {
		return snapshotActive;
	}
	
}
