/*
 * Holds a connector type's code and display description. The four type checks pass only the code
 * to ConnectorTypes, and equals and hashCode use only the code too, so two instances with the same
 * code are interchangeable whatever their descriptions. Both fields start as empty strings when
 * the no-argument constructor is used.
 */
package com.cybelor.syncengine.domain;

import com.obnorix.common.domain.DomainObject;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A connector type, identified by its code, such as local, SMB, FTP or S3.
 */

@SuppressWarnings("serial")
public class ConnectorType extends DomainObject
{

    /**
     * The code that identifies the connector type.
     */
    private String connectorTypeCode = "";

    /**
     * The Description of the connector.
     */
    private String description = "";

    public ConnectorType() {
    }

    /**
     * Stores both values as given. A null argument replaces the empty-string default, and equals
     * and hashCode then work with a null code.
     */
    public ConnectorType(String connectCode, String connectDesc) {
        connectorTypeCode = connectCode;
        description = connectDesc;
    }

    public String getConnectorTypeCode() {
        return connectorTypeCode;
    }

    public void setConnectorTypeCode(String connectorTypeCode) {
        this.connectorTypeCode = connectorTypeCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isConnectorTypeLocal() {
        return ConnectorTypes.isLocalType(connectorTypeCode);
    }

    public boolean isConnectorTypeSMB() {
        return ConnectorTypes.isSmbType(connectorTypeCode);
    }

    public boolean isConnectorTypeFTP() {
        return ConnectorTypes.isFtpType(connectorTypeCode);
    }

    public boolean isConnectorTypeS3() {
        return ConnectorTypes.isAmazonS3Type(connectorTypeCode);
    }





    @Override
    public String toString() {
        // Returns the description rather than the code, so two equal instances can still display
        // different text.
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this check because instanceof is false for null, and any subclass
        // instance passes it.
        if (!(obj instanceof ConnectorType)) {
            return false;
        }
        ConnectorType connectorType = (ConnectorType) obj;
        return new EqualsBuilder()
                .append(connectorTypeCode, connectorType.getConnectorTypeCode())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder needs two odd seed numbers. Only the code is hashed, matching equals, so
        // equal objects hash alike.
        return new HashCodeBuilder(29, 51)
                .append(connectorTypeCode)
                .toHashCode();
    }
}
