/*
 * Converts between MaterialCalendar's CalendarSelector enum and the numbers 1 and 2 that its
 * callers use, reading the current value by reflection and setting a new one through the
 * package-private setter.
 */
package com.google.android.material.datepicker;

import app.util.Reflection;

/**
 * Reaches members of Material's MaterialCalendar for the library code merged into
 * app/listeners/ClickActionHandler.java (kind 3, the day/year selector toggle); it shares the
 * package so javac allows the package-private setSelector. The selector is a private field and
 * is read by reflection. Selectors are numbered as the merged code numbers them: 1 day, 2 year.
 */
public final class ClickActionHandlerAccess {

    private ClickActionHandlerAccess() {
    }

    /** The calendar's visible selector: 1 for the day grid, 2 for the year list. */
    public static int selector(MaterialCalendar<?> calendar) {
        Object selector = Reflection.get(MaterialCalendar.class, "calendarSelector", calendar);
        // ordinal() + 1 maps the first constant to 1 and the second to 2; a calendar whose
        // selector field is still null reads as 0.
        return selector == null ? 0 : ((MaterialCalendar.CalendarSelector) selector).ordinal() + 1;
    }

    /** Shows the day grid (1) or the year list (2). */
    public static void setSelector(MaterialCalendar<?> calendar, int selector) {
        // selector - 1 indexes the enum's constants, so only 1 and 2 are accepted; 0 or 3 throws
        // ArrayIndexOutOfBoundsException.
        calendar.setSelector(MaterialCalendar.CalendarSelector.values()[selector - 1]);
    }
}
