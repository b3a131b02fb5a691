package com.cybelor.syncengine;

import com.obnorix.common.config.MessageResources;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.LogFactory;

/**
 * Sync Utilities.
 */
public class SyncUtils {
	private static MessageResources messages;

	static {
		// Both results are discarded. messages starts null, so the first getMessages call loads
		// the bundle.
		LogFactory.getLog(SyncUtils.class);
		Locale.getDefault();
		messages = null;
	}

    /**
     * Gets the SyncEngine messages. 
     * @return The SyncEngine messages.
     */
    public static MessageResources getMessages() {
        // Loaded on first use from locales/service-messages. setMessages can replace the bundle,
        // and setting null makes the next call reload it.
        if (messages == null) {
        	String languageCode = "";
    		Locale configuredLocale;
    		if (StringUtils.isEmpty("")) {
    			configuredLocale = Locale.getDefault();
    		} else {
    			configuredLocale = new Locale(languageCode);
    		}
        	messages = new MessageResources("locales/service-messages", languageCode);
        }
        return messages;
    }
    
    /**
     * Gets the host name.
     * @return The host name.
     */
    public static String getHostName() {
    	try {
			// The host name is upper-cased; a failed lookup returns "Unavailable" instead of
			// throwing.
			return InetAddress.getLocalHost().getHostName().toUpperCase();
		}
		catch (UnknownHostException ex) {
			return "Unavailable";
		}
    }

    /**
     * Truncate a long timestamp.
     * When the real-time check is enabled, the last four digits are replaced by zeros.
     * 
     * @param lastModified - A last mod time.
     * @return The truncated timestamp.
     */
    public static long truncateTimestamp(long lastModified) {
		// Drops the last four digits when the real-time check is on. For example, 1234567890123
		// becomes 1234567890000. Values with four or fewer digits become 0.
		if (ServiceManager.isEnableRealtimeCheck()) {
			String lastModStr = lastModified + "";
			lastModStr = lastModStr.substring(0, Math.max(0, lastModStr.length() - 4)) + "0000";
			return Long.parseLong(lastModStr);
		}
		return lastModified;
	}
	
	/**
	 * Resets the SyncUtils messages.
	 * @param bundle The message resources bundle.
	 */
    public static void setMessages(MessageResources bundle) {
		messages = bundle;
	}
	
    /**
     * Base-size constant to compute bytes.
     */
    private static final float baseInBytes = 1024F;
    
    /**
     * Formats a number containing bytes into Bytes, KB, MB, GB or TB.
     * @param numberOfBytes - number of bytes to format
     * @return Formatted number of bytes
     */
    public static final String formatBytes (float numberOfBytes) {
        boolean helper = true;
        String unit = "Bytes";
        int type = 0;
        
        // Divides at most four times, so TB is the largest unit and larger values stay in TB. A
        // long total is widened to float, which keeps about seven significant digits.
        if (numberOfBytes /SyncUtils.baseInBytes >= 1) {
            numberOfBytes /= SyncUtils.baseInBytes;
            type = 1;
        }
        if (numberOfBytes /SyncUtils.baseInBytes >= 1) {
            numberOfBytes /= SyncUtils.baseInBytes;
            type = 2;
        }
        if (numberOfBytes /SyncUtils.baseInBytes >= 1) {
            numberOfBytes /= SyncUtils.baseInBytes;
            type = 3;
        }
		if (numberOfBytes /SyncUtils.baseInBytes >= 1) {
        	numberOfBytes /= SyncUtils.baseInBytes;
        	type = 4;
        } 
        if (type == 1) {unit = "KB";}
        if (type == 2) {unit = "MB";}
 	    if (type == 3) {unit = "GB";}
	    if (type == 4) {unit = "TB";}

        // "#.##" with the separator always shown formats 1536 as "1.5" and 1024 as "1.", so the
        // trailing separator is trimmed below to give "1 KB".
        DecimalFormat df = new DecimalFormat("#.##");            
        df.setDecimalSeparatorAlwaysShown(helper);        
        String test = df.format(numberOfBytes) + "";  
	    
		// Drop a trailing decimal separator
	    String lastChar = test.substring((test.length() - 1));
		if (lastChar.equals(".")) {
			test = test.substring(0, (test.length() - 1));
		}
	    String result = test + " " + unit;
        return result;
    }
	
    /**
     * Formats an elapsed amount of time into HH:MM:SS format.
     * @param numberOfMillisec - number of milliseconds
     * @return Formatted number of milliseconds
     */
    public static final String formatElapsed (long numberOfMillisec) {
		
		long conversion;
		long hours = 0;
		long min = 0;
		long sec = 0;
		
		// Times up to and including 1000 ms give "00:00:00". For example, 3725000 ms is 1 hour,
		// then 125000 ms left gives 2 minutes and 5 seconds, so "01:02:05".
		if (numberOfMillisec > 1000) {
			long checkHr = numberOfMillisec % 3600000;
			if (checkHr >= 1) {
				conversion = numberOfMillisec / 3600000;
				hours = conversion;
				numberOfMillisec -= conversion * 3600000;
			}
			long checkMin = numberOfMillisec % 60000;
			if (checkMin >= 1) {
				conversion = numberOfMillisec / 60000;
				min = conversion;
				numberOfMillisec -= conversion * 60000;
			}
			conversion = numberOfMillisec / 1000;
			sec = conversion;
		}
		String h = "";
		String m = "";
		String s = "";
		// Values under 10 get a leading zero; hours above 99 print all their digits.
		if (hours <= 9) {
			h = "0" + hours;
		} else {
			h = hours + "";
		}
		if (min <= 9) {
			m = "0" + min;
		} else {
			m = min + "";
		}
		if (sec <= 9) {
			s = "0" + sec;
		} else {
			s = sec + "";
		}
		return h + ":" + m + ":" + s;
	}

    /**
     * Checks to see if we are paused.
     * If so, wait until paused or cancelled, then apply the configured thread delay.
     * Returns true if interrupted or finished.
     * @param waitLongerForSleep - A boolean to sleep the full thread delay instead of a quarter of it.
     * @return - A boolean flag if wait is interrupted or has finished.
     */
    public static final boolean waitWhilePaused(boolean waitLongerForSleep) {
    	// Thread.interrupted clears the flag, so callers learn of an interrupt only from the
    	// return value.
    	boolean returnBoolean = false;
    	//  Implicitly clears the interrupted flag
    	if (Thread.interrupted())
    		returnBoolean = true;

    	//  Wait while service is paused
    	while (ServiceManager.getInstance().isPaused()) {
    		try {
    			//  Wait a quarter second
    			Thread.sleep(250 /* millisec */);
    		} catch (InterruptedException ie) {
    			returnBoolean = true;
       			break;
    		} 
    		if (Thread.interrupted()) {
    			//  Set the interrupted flag to indicate that we should stop
    			returnBoolean = true;
       			break;
    		}
    	}	

    	// Delay thread function
    	if(ServiceManager.getInstance().getThreadDelay() > 0) {
    		try {
    			if (waitLongerForSleep == true)
    				Thread.sleep(ServiceManager.getInstance().getThreadDelay() /* millisec */);
    			else
    				Thread.sleep(ServiceManager.getInstance().getThreadDelay() / 4 /* millisec */);    		
    		} catch (InterruptedException ex) {
    			returnBoolean = true;
    		} 
    	}

    	// Checked last, so a finished service returns true even after a normal wait.
    	if (ServiceManager.getInstance().isFinished())
    		returnBoolean = true;

    	return returnBoolean;
    }

    public static boolean isFinished () {
    	return ServiceManager.getInstance().isFinished();
    }

    /**
     * Whether the status display is flushed once a file has been read completely.
     * @return true: the current file is cleared from the display when its transfer ends.
     */
    public static boolean isFlushOnCompleteEnabled() {
    	return true;
    }

    /**
     * Whether a target left behind by a failed or cancelled copy is deleted.
     * @return true: a partial target is removed, so that the next run copies the file again.
     */
    public static boolean shouldCleanUpTarget() {
    	return true;
    }
    
    /**
     * Waits while the service is paused.
     * Stops waiting when the thread is interrupted.
     */
    public static final void waitIfPaused() {
   	 	// Returns quietly on interrupt. Both exit paths clear the interrupted flag, so the caller
   	 	// cannot see that an interrupt happened.
   	 	while (ServiceManager.getInstance().isPaused()) {
			try {
				Thread.sleep(250); 	// Wait a quarter second
			} catch (InterruptedException ie) {
				return;
			} 
			if (Thread.interrupted()) {
				// If we're interrupted, quit waiting
				break;
			}
    	}
    }

    
	/**
	 * Checks to see if we are paused.
	 * If so, wait until paused or cancelled
	 * Returns true if interrupted or finished.
	 * 
	 * @return - A boolean flag if wait is interrupted or has finished.
	 */
	public static boolean isInterruptedOrFinished() {
		// Same pause handling as waitWhilePaused, without the configured thread delay.
		boolean returnBoolean = false;
		// Implicitly clears the interrupted flag
		if (Thread.interrupted())
			returnBoolean = true;

		// Wait while service is paused
		while (ServiceManager.getInstance().isPaused()) {
			try {
				// wait a quarter second
				Thread.sleep(250 /* millisec */);
			} catch (InterruptedException ie) {
				returnBoolean = true;
				break;
			}
			if (Thread.interrupted()) {
				// When interrupted, set flag and quit waiting
				returnBoolean = true;
				break;
			}
		}
		if (ServiceManager.getInstance().isFinished())
			returnBoolean = true;

		return returnBoolean;
	}
   
	/** 
	 * Returns the buffer size to use for a file: the file size plus one when it is smaller
	 * than the configured buffer size, otherwise the configured buffer size.
	 *     
	 * @param fileSize - size of the file in bytes
	 * @return The buffer size in bytes
	 */
	public static final int clampToBufferSize(long fileSize) {
		// For example, a buffer size of 64 gives 65536 bytes. A file of 1000 bytes gets 1001, one
		// of 70000 gets 65536, and an empty file gets 1.
		int maxLen = ServiceManager.getInstance().getBufferSize() << 10;	// Pull the buffer size (in kB), then convert to B
	   	int actualLen;
		if (fileSize < maxLen) {
			// fileSize is below an int value here, so the cast keeps the value; the plus one keeps
			// the size above zero.
			actualLen = (int)fileSize + 1;
		} else {
			actualLen = maxLen;
		}
		
		return actualLen;
    }  

}	  // end class SyncUtils
