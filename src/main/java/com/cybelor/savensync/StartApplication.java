package com.cybelor.savensync;

import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.CommandLineArgumentException;
import com.cybelor.savensync.config.CommandLineHandler;
import com.cybelor.savensync.config.ExitApplicationException;
import com.cybelor.savensync.config.StartupLauncher;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.support.SystemInfo;
import com.cybelor.syncengine.support.WindowsRegistry;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Startup entry: strips the special switches, parses the rest with CommandLineHandler, then hands
 * over to StartupLauncher.
 */
public class StartApplication {
    private CommandLineHandler launcher;

    /**
     * Creates and initializes a new instance of <code>StartApplication</code>.
     * 
     * @param args
     */
    StartApplication(String[] args) {
		// pull out the special switches, pass the rest on to the parser
		String[] parms = null;
		ArrayList<String> list = new ArrayList<String>();

		// Special switches are matched exactly except -fdsrc, which matches by prefix; they are
		// never passed to the parser.
		for (String arg : args) {
			if ("-f".equals(arg)) {
				// force start
				AppContext.setExiting(true);
				ServiceManager.setLicensed(true);
			} else if ("-lm".equals(arg)) {
				// log excluded messages
				StatusManager.getInstance().disableExcludedLogging(false);
			} else if ("-queue".equals(arg)) {
				// log the task queue
				ServiceManager.enableDebug(true);
			} else if ("-blockport".equals(arg)) {
				AppContext.setBlockPort(true);
			} else if (arg.startsWith("-fdsrc")) {
				// value after the last '='
			    String parm = arg.substring(arg.lastIndexOf("=")+1);
			    System.out.println("fdsrc=" + parm);
			    AppContext.setFdsrcPath(parm);
			} else {
				list.add(arg);
			}
		}
		parms = new String[list.size()];
		parms = list.toArray(parms);

		if (true) {
    		// look at the cmdline args
    		try {
    			launcher = new CommandLineHandler();
    			// ExitApplicationException ends with status 0 and a bad argument prints usage and
    			// ends with 1, so the launcher below starts only after a successful parse.
    			launcher.parseArgs(parms);
    		} catch (ExitApplicationException eae) {
    			// end the app
    			System.exit(0);
    
    		} catch (CommandLineArgumentException cae) {
    			System.out.println(cae.getMessage());
    			launcher.printUsage();
    			System.exit(1);
    		}
		}
		
		// continue with launch
		new StartupLauncher().start();
	}


    /**
     * Starts the main program.
     * 
     * @param args
     */
    public static void main(String[] args) {
		// Logging is set up before the platform checks and before any window code runs.
		AppBootstrap.initLogging();

        if (SystemInfo.isWindows()) {
            WindowsRegistry.addLibraryPath();
            
            if (WindowsRegistry.isServerOs()) {
            	// showFatalError exits, so on a server OS invokeLater below is never reached.
            	AppContext.showFatalError("Save-N-Sync cannot be used on servers!");
            }
        }
    	
		// Argument parsing and the rest of startup run on the Swing event thread.
		SwingUtilities.invokeLater(new StartupRunnable(args));
    }
}
