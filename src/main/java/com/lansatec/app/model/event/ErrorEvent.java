/*
 * Event wrapping a Throwable together with an active flag that starts as true.
 */
package com.lansatec.app.model.event;

public class ErrorEvent {
    private Throwable throwable;
    private boolean active = true;

    public ErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isActive() {
        return active;
    }
}
