package com.google.appinventor.components.runtime;

import android.app.Activity;

// Stand-in for App Inventor's container of components (the host can't be had here).
public interface ComponentContainer {
    Activity $context();

    Form $form();
}
