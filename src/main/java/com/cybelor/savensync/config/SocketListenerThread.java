package com.cybelor.savensync.config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Is responsible for listening to the clients checking for the application
 * already running.
 */
final class SocketListenerThread extends Thread {
	
    /**
     * the handler that created this object, used to callback into methods
     */
    private StartupLauncher launcher;
    

	/**
     * Creates the listener thread.
     * @param launcher the handler that created this object, used to callback into methods
     */
    SocketListenerThread( StartupLauncher launcher ) {
        super();
    	
        this.launcher = launcher;
    }
	

    /**
     * Accepts client connections and reads each incoming message.
     */
	@Override
	public final void run() {
        // The loop never ends. A failing client is logged, and the loop waits for the next
        // connection.
        for (;;) {
			try {
				final Socket clientSocket = launcher.lockSocket.accept();
				
				// Decodes with the platform default charset, so clients must send in that
				// encoding.
				InputStreamReader isr = new InputStreamReader(clientSocket.getInputStream());
				StringBuilder b = new StringBuilder();
				char[] buf = new char[256];
				int len;
				// Reads until the client closes its side. One client that stays open blocks every
				// later connection.
				while((len = isr.read(buf)) >= 0)
					b.append(buf, 0, len);
				// a second start: bring this instance forward
				new StartupListener(launcher).startupPerformed(b.toString());
			} 
            catch (IOException e) {
            	StartupLauncher.log.error(e);
			} 
            catch (Throwable t) {
                StartupLauncher.log.error(t);
            }
		}
	}
	
}
