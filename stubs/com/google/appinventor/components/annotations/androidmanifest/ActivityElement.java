package com.google.appinventor.components.annotations.androidmanifest;

// Stand-in for an App Inventor annotation (the host that builds components can't be had here).
public @interface ActivityElement {
    String configChanges();

    String hardwareAccelerated();

    String name();

    String theme();
}
