package com.cybelor.syncengine.filetransfer.events;

import ElephantDrive.Event.Event;
import ElephantDrive.Event.EventHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Simple default EventHandler implementation for Logging, which simply logs all events</p>.
 * 
 * <p>Title: EventLogger</p>
 *
 * <p>Description: EventHandler implementation that logs all events.</p>
*/
public class EventLogger extends EventHandler {
    private static Log log = LogFactory.getLog(EventLogger.class);


    /**
     * Writes five fields of every event at debug level and always returns false.
     */
    public boolean handleEvent(Event event) {

        log.debug("message="+event.getMessage());
        log.debug("operation="+event.getOperation());
        log.debug("efsobjectid="+event.getEfsObjectID());
        log.debug("status="+event.getEventStatus());
        log.debug("eventtype="+event.getEventType());
        
        return false;
    }

}
