/*
 * Pairs an icon and a display label with a path that lives in a VFSPathConfig as its destination
 * directory. The getters read from that config, and equality compares only the destination
 * directory.
 */
package com.cybelor.savensync.wizard.list;

import com.cybelor.syncengine.domain.VFSPathConfig;

import javax.swing.Icon;

/**
 * Represents a path in the sub-path step of the wizard
 */
public final class PathEntry
{
    private Icon icon = null;
/**
 * The actual path
 */
    private VFSPathConfig config = new VFSPathConfig();
    private String label = "";

    public PathEntry(Icon icon,
        String destinationPath, String label)
    {
        this.icon = icon;
        // The config already exists from its field initializer, so the constructor only sets its
        // destination directory.
        this.config.setDestinationDirectory(destinationPath);
        this.label = label;
    }

    public final Icon getIcon()
    {
        return icon;
    }
    
    public final String getDestinationPath()
    {
        return config.getDestinationDirectory();
    }
    
    public final VFSPathConfig getConfig()
    {
        // Returns the held config itself, so a caller's changes alter this entry's path and its
        // equality.
        return config;
    }
    
    public final String getLabel()
    {
        return label;
    }
    
    @Override
	public final boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof PathEntry)
        {
        	PathEntry temp = (PathEntry) obj;
            // Icon and label are ignored, so two entries match whenever their destination
            // directories are equal.
            result = this.config.getDestinationDirectory().equals(temp.config.getDestinationDirectory());
        }
        return result;
    }
}
