package com.google.android.material.datepicker;

import java.lang.reflect.Field;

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
        try {
            Field field = MaterialCalendar.class.getDeclaredField("calendarSelector");
            field.setAccessible(true);
            Object selector = field.get(calendar);
            return selector == null ? 0 : ((MaterialCalendar.CalendarSelector) selector).ordinal() + 1;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the day grid (1) or the year list (2). */
    public static void setSelector(MaterialCalendar<?> calendar, int selector) {
        calendar.setSelector(MaterialCalendar.CalendarSelector.values()[selector - 1]);
    }
}
