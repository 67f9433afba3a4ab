package com.google.appinventor.components.common;

// Stand-in for App Inventor's palette categories (the host can't be had here).
public enum ComponentCategory {
    MONETIZATION
}
