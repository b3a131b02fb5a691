package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * <code>ActionListener</code> implementation that restores the main window from
 * tray icon.
 */
final class RestoreWindowListener implements ActionListener
{
	/**
	 * Handles the action.
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Null until the main window is built; a click before then does nothing.
		JFrame mainWindow = AppContext.getMainWindow();
		
		// if the components don't exist yet, then we just wait
		if( mainWindow != null ) {
			mainWindow.setVisible(true);
			// setVisible alone leaves an iconified frame minimised; NORMAL restores it.
			mainWindow.setState(Frame.NORMAL);
			// The tray's show item stays disabled while the window is shown.
			SystemTrayManager.showItem.setEnabled(false);
		}
	}
}
