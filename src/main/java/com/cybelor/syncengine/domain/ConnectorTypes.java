/*
 * Registers four connector types (LOCAL, SMB, FTP, AMAZONS3) in a private map when the class
 * loads. Static checks then test whether a given string is one of those exact codes.
 */
package com.cybelor.syncengine.domain;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

public class ConnectorTypes {
	static {
		LogFactory.getLog(ConnectorTypes.class);
	}

	private static Map connectorTypes = new HashMap();
	
	static {
		connectorTypes.put("LOCAL", new ConnectorType("LOCAL", "Local"));
		connectorTypes.put("SMB", new ConnectorType("SMB", "SMB Network Shares"));
		connectorTypes.put("FTP", new ConnectorType("FTP", "FTP Servers"));
		connectorTypes.put("AMAZONS3", new ConnectorType("AMAZONS3", "Amazon S3 Service"));
	}

	private ConnectorTypes() {
	}
	
	/**
	 * The literal is compared with the argument, so a null argument returns false rather than
	 * throwing. Case matters, so "local" is not a match.
	 */
	public static final boolean isLocalType(String connectorjoField) {
		return "LOCAL".equals(connectorjoField);
	}

	public static final boolean isSmbType(String connectorjoField) {
		return "SMB".equals(connectorjoField);
	}
	
	public static final boolean isFtpType(String connectorjoField) {
		return "FTP".equals(connectorjoField);
	}
	
	public static final boolean isAmazonS3Type(String connectorjoField) {
		return "AMAZONS3".equals(connectorjoField);
	}
}
