// Stand-in for OneSignal (not served): the SDK's implementation object (the project's
// app.notifications2.SdkFacade), made by the project's app.notifications2.SingletonFactory for
// app.notifications2.ServiceLocator. It keeps what the app gives it: the context and app id of
// initWithContext, the external id of a login, the consent flags and the log levels. Its managers
// (notifications, in-app messages, location, session, user) are handed out once initWithContext
// has run; before that each getter, login and logout throw, as the facade declares.
package com.onesignal.internal;

import android.content.Context;

import com.onesignal.common.services.IServiceProvider;

import app.notifications2.SdkFacade;
import inappmessages.InAppMessagesApi;
import location.LocationApi;
import logging.LogLevel;
import logging.LogSettings;
import notifications.NotificationsApi;
import session.SessionApi;
import user.UserApi;

public final class a_2 implements SdkFacade, IServiceProvider {
    private final NotificationsApi notifications = new NotificationsApi() {};
    private final InAppMessagesApi inAppMessages = new InAppMessagesApi() {};
    private final LocationApi location = new LocationApi() {};
    private final SessionApi session = new SessionApi() {};
    private final UserApi user = new UserApi() {};
    private final Levels debug = new Levels();

    private Context context;
    private String appId;
    private String externalId;
    private boolean consentRequired;
    private boolean consentGiven;

    @Override
    public synchronized boolean initWithContext(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appId != null) {
            this.appId = appId;
        }
        return true;
    }

    @Override
    public void login(String externalId) throws Exception {
        login(externalId, null);
    }

    @Override
    public synchronized void login(String externalId, String jwtToken) throws Exception {
        requireInitialized();
        this.externalId = externalId;
    }

    @Override
    public synchronized void logout() throws Exception {
        requireInitialized();
        this.externalId = null;
    }

    @Override
    public NotificationsApi getNotifications() throws Exception {
        requireInitialized();
        return notifications;
    }

    @Override
    public InAppMessagesApi getInAppMessages() throws Exception {
        requireInitialized();
        return inAppMessages;
    }

    @Override
    public LocationApi getLocation() throws Exception {
        requireInitialized();
        return location;
    }

    @Override
    public SessionApi getSession() throws Exception {
        requireInitialized();
        return session;
    }

    @Override
    public UserApi getUser() throws Exception {
        requireInitialized();
        return user;
    }

    @Override
    public LogSettings getDebug() {
        return debug;
    }

    @Override
    public synchronized void setConsentRequired(boolean required) {
        this.consentRequired = required;
    }

    @Override
    public synchronized void setConsentGiven(boolean consent) {
        this.consentGiven = consent;
    }

    private synchronized void requireInitialized() {
        if (context == null) {
            throw new IllegalStateException("initWithContext has not been called");
        }
    }

    /** The log levels the app sets: nothing is shown as an alert, warnings and above are logged. */
    private static final class Levels implements LogSettings {
        private volatile LogLevel alertLevel = LogLevel.NONE;
        private volatile LogLevel logLevel = LogLevel.WARN;

        @Override
        public LogLevel getAlertLevel() {
            return alertLevel;
        }

        @Override
        public LogLevel getLogLevel() {
            return logLevel;
        }

        @Override
        public void setAlertLevel(LogLevel logLevel) {
            this.alertLevel = logLevel;
        }

        @Override
        public void setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
        }
    }
}
