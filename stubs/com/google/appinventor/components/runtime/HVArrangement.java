package com.google.appinventor.components.runtime;

// Stand-in for App Inventor's arrangement (the host can't be had here); only a field's type.
public class HVArrangement {
}
