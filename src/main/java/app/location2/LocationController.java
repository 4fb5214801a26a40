/*
 * Declares operations to capture the last known location and to read or set coarse location mode.
 */
package app.location2;

public interface LocationController {

    void captureLastLocation();

    boolean getLocationCoarse();

    void setLocationCoarse(boolean param);
}
