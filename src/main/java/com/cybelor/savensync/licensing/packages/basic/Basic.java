/*
 * Empty DomainObject subclass for the basic package; it only fixes serialVersionUID.
 */
package com.cybelor.savensync.licensing.packages.basic;

import com.obnorix.common.domain.DomainObject;

/** 
 * Representing Basic.
 */
public class Basic extends DomainObject {
	private static final long serialVersionUID = -2892173105892314707L;
}
