package com.zoho.salesiqembed.android.tracking;

import app.scopes.ChatStateHub;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class TrackingHelper {
    public static final String INTELLIGENT_TRIGGER = "intelligent_trigger";
    public static final String INVOKE_JS_API = "invoke_js_api";
    /**
     * The single shared instance; the constructor is private.
     */
    public static final TrackingHelper INSTANCE = new TrackingHelper();

    private TrackingHelper() {
    }

    public static final void performCustomAction(String actionName) {
        // Both public methods launch their block in the scope returned by getAppScope.
        BuildersKt.launch(INSTANCE.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerformCustomActionBlock(actionName, null));
    }

    public static final void updatePageTitle(String pageTitle) {
        BuildersKt.launch(INSTANCE.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdatePageTitleBlock(pageTitle, null));
    }

    /**
     * Returns ChatStateHub.messagesState, so every launch here shares that scope's lifetime.
     */
    private final CoroutineScope getAppScope() {
        return ChatStateHub.messagesState;
    }
}
