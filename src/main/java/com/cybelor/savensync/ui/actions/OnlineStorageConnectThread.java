/*
 * Connects to online storage off the Swing event thread, posting a connecting status task first,
 * then loads the folder tree into the owning dialog. The finally block always disconnects and,
 * unless cancelled, queues a directory tree task when a tree was loaded.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.syncengine.elephantdrive.ElephantDriveSyncer;
import com.cybelor.syncengine.domain.VFSPathConfig;

import javax.swing.SwingUtilities;

final class OnlineStorageConnectThread extends Thread {
	final OnlineStorageDialog owner;
	private VFSPathConfig pathConfig;
    /**
     * run reads this only in its finally block; when true, no tree task is queued.
     */
    boolean cancelled = false;
	
	OnlineStorageConnectThread(final OnlineStorageDialog dlg, final VFSPathConfig config) {
		super();
		
		this.owner = dlg;
		this.pathConfig = config;
	}

	@Override
	public final void run() {    	
		try {
			final CancelTaskTrigger cancelTrigger = new CancelTaskTrigger(this);
			SwingUtilities.invokeLater(new ConnectingStatusTask(this, cancelTrigger));
			
			boolean bSuccess = ElephantDriveSyncer.getInstance().connect("DataKeeper", pathConfig.getUsername(), pathConfig.getPlaintextPassword(), true);
			
			if (!bSuccess) {
				owner.helper.close();
				
			    Dialogs.showAppMessage(
			            2, 
			            "Unable to connect to Online Storage Service. Please check your credentials and your internet connection!");
			    // Returning still runs the finally block, so the service is still disconnected.
			    return;
			}
			
			owner.helper.updateMessage( "Building folder structure...", null, 0L );
			
			try {
				// On a NullPointerException, rootNode keeps its prior value; if that is null, no
				// tree task follows.
				owner.rootNode = ElephantDriveSyncer.getInstance().getTree ();
			} catch (NullPointerException ignored) {
			}
			
			try { Thread.sleep(1000); } catch (InterruptedException exc) {};
        } catch (Exception e) {
        	owner.helper.close();

            // NullPointerExceptions only close the helper; any other exception is also logged and
            // reported to the user.
            if(!e.getClass().equals(NullPointerException.class))
            {
	            OnlineStorageDialog.LOG.error(e);
	            Dialogs.showAppMessage(
	                    2, 
	                    "ERROR  (" + e.getMessage() + ")");
            }
        } finally {
        	owner.helper.close();
        	
        	ElephantDriveSyncer.getInstance().disconnect();
            
            if (!cancelled) {
	            if (owner.rootNode != null) {
	            	owner.helper.close();

	            	SwingUtilities.invokeLater(new DirectoryTreeTask(this.owner, this.pathConfig));
	            } else {
	            	owner.helper.close();
	            }
            }
        }
	} 
}
