/*
 * Reads and writes three flags of a BottomSheetDialog from outside its package: cancelable
 * directly through package access, and the two touch-outside flags by field name through
 * Reflection. Each reflected getter and setter work on the same field, so a value set here is the
 * one the dialog reads later.
 */
package com.google.android.material.bottomsheet;

import app.util.Reflection;

/**
 * Reaches members of Material's BottomSheetDialog for the library code merged into
 * app/listeners/ClickActionHandler.java (its default kind, the touch-outside listener); it shares
 * the package so javac allows the package-private cancelable. canceledOnTouchOutside and
 * canceledOnTouchOutsideSet are private and are reached by reflection.
 */
public final class ClickActionHandlerAccess {

    private ClickActionHandlerAccess() {
    }

    public static boolean cancelable(BottomSheetDialog dialog) {
        return dialog.cancelable;
    }

    public static boolean canceledOnTouchOutside(BottomSheetDialog dialog) {
        return getBoolean(dialog, "canceledOnTouchOutside");
    }

    public static void setCanceledOnTouchOutside(BottomSheetDialog dialog, boolean value) {
        setBoolean(dialog, "canceledOnTouchOutside", value);
    }

    public static boolean canceledOnTouchOutsideSet(BottomSheetDialog dialog) {
        return getBoolean(dialog, "canceledOnTouchOutsideSet");
    }

    public static void setCanceledOnTouchOutsideSet(BottomSheetDialog dialog, boolean value) {
        setBoolean(dialog, "canceledOnTouchOutsideSet", value);
    }

    private static boolean getBoolean(BottomSheetDialog dialog, String name) {
        // The value is read boxed and unboxed on return, so a null from the lookup throws
        // NullPointerException here.
        return (Boolean) Reflection.get(BottomSheetDialog.class, name, dialog);
    }

    private static void setBoolean(BottomSheetDialog dialog, String name, boolean value) {
        // value is boxed to Boolean for the reflective write into the dialog's boolean field.
        Reflection.set(BottomSheetDialog.class, name, dialog, value);
    }
}
