/*
 * Pairs an int event type with any payload object; the chainable setters let both be set in one
 * expression, and the type stays -1 and the payload null until set.
 */
package com.telrevo.karaoke.eventbus;

public class EventBusObject {
    private int type = -1;
    private Object obj = null;

    public Object getObject() {
        return obj;
    }

    public int getType() {
        return type;
    }

    public EventBusObject setObject(Object obj) {
        this.obj = obj;
        return this;
    }

    public EventBusObject setType(int type) {
        this.type = type;
        return this;
    }
}
