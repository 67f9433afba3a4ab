package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

// Stand-in for an App Inventor annotation (the host that builds components can't be had here).
public @interface DesignerComponent {
    ComponentCategory category();

    String description();

    String iconName();

    boolean nonVisible();

    int version();
}
