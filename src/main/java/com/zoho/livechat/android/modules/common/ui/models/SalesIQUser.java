/*
 * Adds one immutable visitor id, set at construction, to what the TokenStore base class provides.
 */
package com.zoho.livechat.android.modules.common.ui.models;

import auth2.TokenStore;

/** A visitor registered under the app's own user id. */
public final class SalesIQUser extends TokenStore {
    public final String uniqueVisitorId;

    public SalesIQUser(String uniqueVisitorId) {
        this.uniqueVisitorId = uniqueVisitorId;
    }
}
