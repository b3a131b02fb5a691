/*
 * Empty DomainObject subclass for the online storage package; it only fixes serialVersionUID.
 */
package com.cybelor.savensync.licensing.packages.snsonline;

import com.obnorix.common.domain.DomainObject;

/** 
* Representing SNSOnline.
*/
public class SNSOnline extends DomainObject {
	private static final long serialVersionUID = 860507927332140873L;
}
