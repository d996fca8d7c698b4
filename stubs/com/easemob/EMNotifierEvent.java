// Stands in for the EaseMob SDK chat event: the kind and its data (an EMMessage for a new message).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
