package com.cybelor.savensync.config;

import com.obnorix.common.exception.ResourceException;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui.actions.Dialogs;
import com.cybelor.savensync.licensing.LicenseUtils;
import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.support.SystemInfo;
import com.cybelor.syncengine.vss.VssController;

/** 
 * Task that performs the quit action
 */
final class QuitTask implements Runnable
{
	/** true if the user should be prompted if they want to quit */
	private boolean promptUser;
	
	/** true if the user should be prompt to confirm the app shutdown */
	private boolean forceQuit;
	
	/**
	 * Constructor - Creates a new instance of the task
	 * 
	 * @param promptUser  based on if the exit was user initiated
	 * @param forceQuit   true to ask the user to confirm the shutdown
	 */
	QuitTask( boolean promptUser, boolean forceQuit ) {
		this.promptUser = promptUser;
		this.forceQuit = forceQuit;
	}
	
	/**
	 * Runs the quit tasks
	 */
	@Override
	public final void run() {
		// get confirmation if we're supposed to optin
		boolean ok = true;
		// promptUser gates the general exit confirmation. forceQuit only adds a second dialog when
		// no sync is running.
		if( promptUser )
			ok = AppContext.confirmExit(true);
		
		// stop a running sync, otherwise ask the user if requested
		if( ok ) {
			// A running sync is stopped without the quit dialog; forceQuit matters only when idle.
			if( ServiceManager.getInstance().isSyncing() ) {
				// tell the app we're quitting
				ServiceManager.getInstance().stop();
			}
			// if we're supposed to check with the user, then do it
			else if( forceQuit ) {
				String message = AppContext.getMessages().getMessage("gui.quitapp", "Save-N-Sync");
				ok = Dialogs.confirmFrame(AppContext.getMainWindow(), "Save-N-Sync", message);
			}
			
			// Everything must happen before System.exit, which does not return: stop the snapshot,
			// remove the tray icon, save the configuration, clear preferences.
			if( ok ) {
		        // shutdown the VSS thread
		        if( SystemInfo.isWindows() && VssController.getInstance().isActive() )
		            VssController.getInstance().stopSnapshot(); 
		
		        SystemTrayManager.removeIcon();	
				
				AppConfig2.getInstance().setConfig( AppContext.getApplicationProperties() );
				// A failed save is only logged; the exit still proceeds.
				try { AppConfig2.getInstance().save(); }
				catch ( ResourceException e ) {
					SystemTrayManager.log.error( AppContext.getMessages().getMessage("appconfig.couldnotsaveconfig"), e );
				}
				
				// clear the license preferences when exiting
				if( AppContext.isExiting() )
					LicenseUtils.clearPreferences();
				
			    System.exit(0);                
			}
		}
		else {
			// if the user canceled the shutdown operation, keep going as before
			if( ServiceManager.getInstance().isSyncing() )
				ServiceManager.getInstance().resume();
		}
	}
}
