/*
 * A process-wide static store for options taken from the command line, read back later by name.
 * For example, the autorun task and the look-and-feel setup read their flags from here.
 */
package com.cybelor.savensync.config;

import java.util.Properties;

public final class CommandLineProperties {
    private static Properties cmdProps = new Properties();

    private CommandLineProperties(){}
    
    public static void setProperty(String name, String value) {
        synchronized(cmdProps) {
            cmdProps.setProperty(name, value);
        }                        
    }

    public static String getProperty(String name) {
        return cmdProps.getProperty(name);
    }
    
    /**
     * A missing property gives null, which becomes false. Only "true", in any letter case, gives
     * true.
     */
    public static boolean getBooleanProperty(String name) {
        return new Boolean(cmdProps.getProperty(name)).booleanValue();
    }
}
