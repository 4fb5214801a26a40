/*
 * Switches a MaterialDatePicker's input mode by finding its private header toggle button through
 * reflection and firing that button's own click listener, so the picker's usual toggle code does
 * the work.
 */
package com.google.android.material.datepicker;

import app.util.Reflection;

import android.view.View;

/**
 * Reaches members of Material's MaterialDatePicker for the library code merged into
 * app/ui/viewer/ViewClickListener.java (kind 9, the header's input-mode toggle). The toggle
 * button is a private field, read by reflection; its own click listener is the picker's toggle
 * (switch between calendar and text input, refresh the confirm button and the description).
 */
public final class ViewClickListenerAccess {

    private ViewClickListenerAccess() {
    }

    /** Switches the picker between calendar and text input, as a tap on its header toggle does. */
    public static void toggleInputMode(Object picker) {
        View toggle = (View) Reflection.get(MaterialDatePicker.class, "headerToggleButton", picker);
        if (toggle != null) {
            // callOnClick runs only the attached listener, without the click sound or
            // accessibility event that performClick adds; a null toggle, as before the header view
            // exists, makes the call do nothing.
            toggle.callOnClick();
        }
    }
}
