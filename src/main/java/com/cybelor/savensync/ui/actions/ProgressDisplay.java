/*
 * Shows a single indeterminate ProgressController parented to a given dialog or frame, or to a new
 * JDialog when neither was given, and closes it later on the Swing event thread.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.ui3.ProgressController;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jets3t.service.multithread.CancelEventTrigger;

public final class ProgressDisplay {
	private JDialog dialog = null;
	private JFrame frame = null;
	ProgressController progressDialog = null;
	
	public ProgressDisplay(JDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public ProgressDisplay(JFrame frame) {
		super();
		this.frame = frame;
	}
		
	public final void show(String title, long currentItem, long totalItems, String description, CancelEventTrigger ce) {
		// Item counts are not used, the progress bar is always indeterminate
		int min = 0;
		int max = 0;
		// Only the first call builds and shows the controller; later calls do nothing while it
		// exists, and the field is never cleared here, so each instance shows at most once.
		if (progressDialog==null) {
			if (dialog != null) {
				progressDialog = new ProgressController(dialog,AppContext.getMessages().getMessage("gui.progressdisplay.pleasewait"),title,null,min,max,description,ce);  	        
				progressDialog.show();  
			}
			else if (frame != null) {
				progressDialog = new ProgressController(frame,AppContext.getMessages().getMessage("gui.progressdisplay.pleasewait"),title,null,min,max,description,ce);  	        
				progressDialog.show();  
			}
			else {
				// Neither owner was given, so an unowned new JDialog serves as the parent.
				progressDialog = new ProgressController(new JDialog(),AppContext.getMessages().getMessage("gui.progressdisplay.pleasewait"),title,null,min,max,description,ce);  	        
				progressDialog.show();  
			}
		}
		
	}
	
	public final void updateMessage(String title, String description, long numItems) {
		if(progressDialog!=null) {
			// Only the title is passed on; the description and item count are ignored, and calls
			// made before show have no effect.
			progressDialog.updateMessages(title, null);
		}
	}
	
	public final void close() {
		// Hands this instance to a ProgressCloseTask queued with invokeLater, so closing runs on
		// the event dispatch thread after pending events rather than during this call.
		SwingUtilities.invokeLater(new ProgressCloseTask(this));
	}
}
