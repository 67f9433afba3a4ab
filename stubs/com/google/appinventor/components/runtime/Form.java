package com.google.appinventor.components.runtime;

import android.app.Activity;

// Stand-in for App Inventor's Form (the host can't be had here): a screen, an Activity that is its
// own container. A screen overrides dispatchEvent with what its blocks do with each event.
public class Form extends Activity implements ComponentContainer {
    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    public void dispatchEvent(Component component, String eventName, Object... args) {
    }
}
