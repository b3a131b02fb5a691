/*
 * Empty DomainObject subclass for the FTP package; it only fixes serialVersionUID.
 */
package com.cybelor.savensync.licensing.packages.ftp;

import com.obnorix.common.domain.DomainObject;

/** 
 * Representing FTP.
 */
public class FTP extends DomainObject {
	private static final long serialVersionUID = 1360571342838110176L;
}
