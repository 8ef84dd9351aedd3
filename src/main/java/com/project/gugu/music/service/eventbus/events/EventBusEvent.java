package com.project.gugu.music.service.eventbus.events;

/**
 * Base EventBus message; the type number tells subscribers what happened.
 */
public class EventBusEvent {

    private final int eventType;

    public EventBusEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
