/*
 * Pairs a display name with a guid: equals compares only the guids and toString returns the name,
 * so differently named keys with equal guids match.
 */
package com.cybelor.syncengine.elephantdrive;

import com.elephantdrive.meta.ese.TrunxStub;

public final class ObjectKey {
    private String name;
    private TrunxStub.Guid guid;

    public ObjectKey(String name, TrunxStub.Guid guid) {
        this.name = name;
        this.guid = guid;
    }

    public final String getGuid() {
        return guid.getGuid();
    }

    public final String toString() {
        return name;
    }

    public final boolean equals(Object o) {
        return guid.equals(((ObjectKey) o).guid);
    }
}
