/*
 * Process-wide registry that maps fixed job-type names to synchronizer instances, all created once
 * when the class loads. getService looks up a name and returns the shared instance, so every
 * caller asking for the same name receives the same object. A null name and an unknown name both
 * end in a ServiceException with a localized message.
 */
package com.cybelor.syncengine.service;

import com.obnorix.common.exception.ServiceException;
import com.cybelor.syncengine.SyncUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

public final class ServiceFactory {

	/**
	 * Built eagerly, and the constructor is private, so this is the only instance.
	 */
	private static ServiceFactory instance = new ServiceFactory();
	private Map services;

	private ServiceFactory() {
		LogFactory.getLog(getClass());
	    this.services = new HashMap();
		// allocated but never used
		new HashMap();
	    this.services.put("standardJob", new com.cybelor.syncengine.sync.DirectorySynchronizer());
	    this.services.put("biDirectionalJob", new com.cybelor.syncengine.sync.FolderSynchronizer());
		// The two deletion entries use the same SyncScanner class and differ only in the boolean
		// passed to its constructor.
		this.services.put("standardJobWithDeletions", new com.cybelor.syncengine.sync.SyncScanner(false));
		this.services.put("standardJobWithDeletionsAndOverwrite", new com.cybelor.syncengine.sync.SyncScanner(true));
	}

	public static ServiceFactory getInstance() {
		return instance;
	}

	public final Object getService(String serviceName) throws ServiceException {
		return this.lookupService(serviceName, null);
	}

	private Object lookupService(String serviceName, Class returnTypeClass) throws ServiceException {
		if (serviceName == null) {
			throw new ServiceException(SyncUtils.getMessages().getMessage("service.factoryerror.servicenameisnull"));
		}
		if (this.services == null) {
			throw new ServiceException(SyncUtils.getMessages().getMessage("service.factoryerror.beanisnull"));
		}
		try {
			Object service = null;
			if ((service = this.services.get(serviceName)) == null) {
				// A dash fills the detail argument here, but the catch below builds a new message
				// whose detail is this exception's text and chains this exception as the cause.
				String message = SyncUtils.getMessages().getMessage("service.factoryerror.cannotfindservice", serviceName, "-");
				throw new ServiceException(message);
			}
			return service;
		} catch (Exception e) {
			// the not-found exception above is caught here too and rewrapped
			String message = SyncUtils.getMessages().getMessage("service.factoryerror.cannotfindservice", serviceName, e.getMessage());
			throw new ServiceException(message, e);
		}
	}
}
