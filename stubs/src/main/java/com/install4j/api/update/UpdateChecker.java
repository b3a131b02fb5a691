// Stand-in for install4j's API class com.install4j.api.update.UpdateChecker: reads an update descriptor XML file
// (<updateDescriptor><entry newVersion="..."/>...</updateDescriptor>) from a URL. The system property
// "update.url", when set, replaces the address the caller gives (e.g. to point it at this machine).
package com.install4j.api.update;

import com.install4j.api.context.UserCanceledException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateChecker {

    /**
     * Downloads and reads the update descriptor. A missing descriptor throws FileNotFoundException.
     * The running version is the implementation version of the program's jar ("0" when there is none).
     */
    public static UpdateDescriptor getUpdateDescriptor(String url, ApplicationDisplayMode mode)
            throws UserCanceledException, IOException {
        String address = System.getProperty("update.url", url);
        List<UpdateDescriptorEntry> entries = new ArrayList<UpdateDescriptorEntry>();
        InputStream in = new URL(address).openStream();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("entry");
            for (int i = 0; i < nodes.getLength(); i++) {
                entries.add(new UpdateDescriptorEntry(((Element) nodes.item(i)).getAttribute("newVersion")));
            }
        } catch (Exception e) {
            throw new IOException("Invalid update descriptor at " + address, e);
        } finally {
            in.close();
        }
        String running = UpdateChecker.class.getPackage() == null ? null
                : UpdateChecker.class.getPackage().getImplementationVersion();
        return new UpdateDescriptor(entries, running == null ? "0" : running);
    }
}
