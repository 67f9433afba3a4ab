package com.google.appinventor.components.runtime;

// Stand-in for App Inventor's event dispatcher (the host can't be had here): it hands an event with
// its arguments to the Form that holds the component.
public final class EventDispatcher {
    private EventDispatcher() {
    }

    /**
     * Every event reaches the Form in this stub, while App Inventor's dispatcher delivers only
     * events that have a registered handler.
     */
    public static void dispatchEvent(Component component, String eventName, Object... args) {
        component.$form().dispatchEvent(component, eventName, args);
    }
}
