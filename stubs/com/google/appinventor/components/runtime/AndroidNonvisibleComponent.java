package com.google.appinventor.components.runtime;

// Stand-in for App Inventor's base of components that show nothing (the host can't be had here):
// it keeps the Form that holds it.
public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    @Override
    public Form $form() {
        return form;
    }
}
