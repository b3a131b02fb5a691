// Stand-in for the ElephantDrive SDK's Event: what happened to which object.
package ElephantDrive.Event;

public class Event {
	private final String eventType;
	private final String operation;
	private final String efsObjectID;
	private final String eventStatus;
	private final String message;

	public Event(String eventType, String operation, String efsObjectID, String eventStatus, String message) {
		this.eventType = eventType;
		this.operation = operation;
		this.efsObjectID = efsObjectID;
		this.eventStatus = eventStatus;
		this.message = message;
	}

	public String getEventType() {
		return eventType;
	}

	public String getOperation() {
		return operation;
	}

	public String getEfsObjectID() {
		return efsObjectID;
	}

	public String getEventStatus() {
		return eventStatus;
	}

	public String getMessage() {
		return message;
	}
}
