/*
 * Opens hyperlinks in the browser only when they are activated; hover enter and exit events are
 * ignored. The controller given to the constructor is not kept.
 */
package com.cybelor.savensync.wizard2;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.cybelor.savensync.support.BrowserUtil;

final class HyperlinkOpener implements HyperlinkListener {

	HyperlinkOpener(WizardController2 controller) {
	}
	
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		if(HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType()))
			BrowserUtil.openUrl(e.getURL().toString());

	}

}
