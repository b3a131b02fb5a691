// Stand-in for install4j's API class com.install4j.api.update.UpdateDescriptorEntry: one version offered by an update descriptor.
package com.install4j.api.update;

public class UpdateDescriptorEntry {

    final String newVersion;

    UpdateDescriptorEntry(String newVersion) {
        this.newVersion = newVersion;
    }
}
