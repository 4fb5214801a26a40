/*
 * Forwards what a visitor did with a knowledge base resource to the app's listener. Each handler
 * passes a fixed event name, with the resource's type and the resource, to LiveChatUtil's listener
 * trigger. Nothing is kept between calls, so the handlers can be called in any order and any
 * number of times.
 */
package com.google.gson.internal;

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.f_2;

/**
 * Project code that R8 moved into this package: a kind-dispatcher (one class, one kind per
 * variant). Kind 8 is app.auth.ServiceFactory's id 2, whose Lazy is made and never read. As the
 * handler of app.resources.ResourceActionDispatchCoroutine, it tells the app's listener what the
 * visitor did with a resource (LiveChatUtil.triggerSalesIQListener: RESOURCE_OPENED, _CLOSED,
 * _LIKED, _DISLIKED, with the resource type and the resource).
 */
public final class e_2 {
    /** The kind the knowledge base's screens hand resource actions to. */
    public static final int RESOURCE_EVENTS = 9;

    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    public void handleResourceOpened(f_2 type, Resource resource) {
        // The event name string is the only thing that differs between the four handlers; the type
        // and the resource go through unchanged.
        LiveChatUtil.triggerSalesIQListener("RESOURCE_OPENED", type, resource);
    }

    public void handleResourceClosed(f_2 type, Resource resource) {
        LiveChatUtil.triggerSalesIQListener("RESOURCE_CLOSED", type, resource);
    }

    public void handleResourceLiked(f_2 type, Resource resource) {
        LiveChatUtil.triggerSalesIQListener("RESOURCE_LIKED", type, resource);
    }

    public void handleResourceDisliked(f_2 type, Resource resource) {
        LiveChatUtil.triggerSalesIQListener("RESOURCE_DISLIKED", type, resource);
    }
}
