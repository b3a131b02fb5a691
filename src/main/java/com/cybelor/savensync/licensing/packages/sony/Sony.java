package com.cybelor.savensync.licensing.packages.sony;

import com.obnorix.common.domain.DomainObject;

/** 
 * Marker domain object of the partner edition package.
 */
public class Sony extends DomainObject {
	/**
	 * Kept fixed so serialized instances remain compatible.
	 */
	private static final long serialVersionUID = 5825730001071379187L;
}
