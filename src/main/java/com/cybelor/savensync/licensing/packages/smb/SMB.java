/*
 * Empty DomainObject subclass for the SMB package; it only fixes serialVersionUID.
 */
package com.cybelor.savensync.licensing.packages.smb;

import com.obnorix.common.domain.DomainObject;

/** 
 * Representing SMB.
 */
public class SMB extends DomainObject {
	private static final long serialVersionUID = -3457150960295316916L;
}
