package com.google.appinventor.components.annotations;

// Stand-in for an App Inventor annotation (the host that builds components can't be had here).
public @interface DesignerProperty {
    String defaultValue();

    String editorType();
}
