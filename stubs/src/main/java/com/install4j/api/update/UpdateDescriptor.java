// Stand-in for install4j's API class com.install4j.api.update.UpdateDescriptor: the versions offered by an update
// descriptor file, and which of them is newer than the running version.
package com.install4j.api.update;

import java.util.List;

public class UpdateDescriptor {

    private final List<UpdateDescriptorEntry> entries;
    private final String runningVersion;

    UpdateDescriptor(List<UpdateDescriptorEntry> entries, String runningVersion) {
        this.entries = entries;
        this.runningVersion = runningVersion;
    }

    /**
     * Returns the newest entry whose version is newer than the running version, or null when there is none.
     */
    public UpdateDescriptorEntry getPossibleUpdateEntry() {
        UpdateDescriptorEntry newest = null;
        for (UpdateDescriptorEntry entry : entries) {
            if (compare(entry.newVersion, newest == null ? runningVersion : newest.newVersion) > 0) {
                newest = entry;
            }
        }
        return newest;
    }

    /** Compares two versions part by part as numbers ("4.10" is newer than "4.9"); missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
