// Stand-in for OneSignal (not served): the store that holds the one properties model of the
// current user.
package com.onesignal.user.internal.properties;

public class PropertiesModelStore {
    private final PropertiesModel model = new PropertiesModel();

    public Object getModel() {
        return model;
    }
}
