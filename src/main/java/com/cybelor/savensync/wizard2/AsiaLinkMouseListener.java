/*
 * Mouse handler for the acceptance frame's partner logo label. Hovering over the label gives it a
 * hand cursor, and a click opens the partner web page in the default browser.
 */
package com.cybelor.savensync.wizard2;

import com.cybelor.savensync.ui.AcceptFrame;
import com.cybelor.savensync.support.BrowserUtil;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class AsiaLinkMouseListener implements MouseListener {

	private AcceptFrame acceptFrame;
	
	AsiaLinkMouseListener(AcceptFrame acceptFrame) {
		this.acceptFrame = acceptFrame;
	}
	
	public final void mouseClicked(MouseEvent e) {
		BrowserUtil.openUrl("http://www.acme.example");
	}

	public final void mouseEntered(MouseEvent arg0) {
		// Setting the cursor on the label alone is enough, because AWT shows a component's cursor
		// only while the pointer is over it, so mouseExited needs no reset.
		acceptFrame.sonyLogoLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public final void mouseExited(MouseEvent arg0) {
	}

	public final void mousePressed(MouseEvent arg0) {
	}

	public final void mouseReleased(MouseEvent arg0) {
	}

}
