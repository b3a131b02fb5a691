package com.cybelor.savensync.config;

/**
 * Watches the virtual machine for shutdown events and performs any necessary
 * shutdown activities.
 * 
 */
final class ShutdownHook extends Thread {
    
    /**
     * Runs the shutdown hook.
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        // Runs on this hook thread during virtual machine shutdown, including after System.exit.
        AppBootstrap.shutdown();
    }

}
