package logging;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Levels run from NONE to VERBOSE; the ordinal is the integer form used by fromInt, so reordering
 * constants changes what stored numbers mean.
 */
public enum LogLevel {
    /*
    * Logging must be turned off for the log level.*/
    NONE,
    /*
    * Logs only fatal errors*/
    FATAL,
    /*
    * Logs only errors*/
    ERROR,
    /*
    * Logs errors and warnings messages*/
    WARN,
    /*
    * Logs errors that are not considered as problems but still it needs to be logged*/
    INFO,
    /*
    * Logs information messages which are only useful while we develop or debug in a live environment*/
    DEBUG,
    /*
    * Logs every thing*/
    VERBOSE;

    public static final Companion Companion = new Companion(null);

    public static final LogLevel fromInt(int level) {
        return Companion.fromInt(level);
    }

    public static final class Companion {
        public final LogLevel fromInt(int level) {
            // Maps an ordinal straight to a constant, e.g. 0 to NONE and 6 to VERBOSE; a negative
            // value or one above 6 throws ArrayIndexOutOfBoundsException.
            return LogLevel.values()[level];
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker dVar) {
            this();
        }
    }
}
