/*
 * Lists logging environments, each with a fixed integer that getNumber returns through the
 * NumberedEnum contract.
 */
package app.logging;

import encoders.NumberedEnum;

public enum LogEnvironment implements NumberedEnum {
    /**
     * Zero marks an unknown environment.
     */
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    public final int number;

    LogEnvironment(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
