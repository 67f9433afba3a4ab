package com.google.appinventor.components.annotations;

import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;

// Stand-in for an App Inventor annotation (the host that builds components can't be had here).
public @interface UsesActivities {
    ActivityElement[] activities();
}
