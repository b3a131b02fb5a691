// Stand-in for the ElephantDrive SDK's EventHandler: told of the events it was registered for.
package ElephantDrive.Event;

public abstract class EventHandler {
	public abstract boolean handleEvent(Event event);
}
