/*
 * Adds a property-change helper to domain objects and rebuilds it after deserialization.
 */
package com.obnorix.common.domain;

import java.beans.PropertyChangeSupport;

public class PropertyChangeDomainObject extends DomainObject {
	protected transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public Object readResolve() {
        // The transient field arrives null after deserialization.
        pcs = new PropertyChangeSupport(this);
        return this;
    }
}
