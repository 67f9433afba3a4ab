package com.google.appinventor.components.runtime;

// Stand-in for App Inventor's component type (the host can't be had here): a component knows the
// Form, the screen, that holds it.
public interface Component {
    Form $form();
}
