/*
 * Empty DomainObject subclass for the S3 package; it only fixes serialVersionUID.
 */
package com.cybelor.savensync.licensing.packages.s3;

import com.obnorix.common.domain.DomainObject;

/** 
 * Representing S3.
 */
public class S3 extends DomainObject {
	private static final long serialVersionUID = -4633166249919619342L;
}
