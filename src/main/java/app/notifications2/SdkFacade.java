/*
 * Declares the SDK's entry points: initWithContext with an Android context and app id, login with
 * an external id and an optional JWT, logout, consent flags, debug log settings, and getters for
 * the feature APIs; login, logout and those getters declare checked exceptions.
 */
package app.notifications2;

import notifications.NotificationsApi;

import android.content.Context;

import inappmessages.InAppMessagesApi;
import location.LocationApi;
import session.SessionApi;
import user.UserApi;

import logging.LogSettings;

public interface SdkFacade {
    void login(String externalId) throws Exception;
    void login(String externalId, String jwtToken) throws Exception;
    void logout() throws Exception;
    NotificationsApi getNotifications() throws Exception;
    InAppMessagesApi getInAppMessages() throws Exception;
    LocationApi getLocation() throws Exception;
    SessionApi getSession() throws Exception;
    UserApi getUser() throws Exception;
    boolean initWithContext(Context context, String appId);
    LogSettings getDebug();
    void setConsentRequired(boolean required);
    void setConsentGiven(boolean consent);
}
