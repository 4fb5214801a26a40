/*
 * Mutable chat session state: a static instance slot, lock and cache, plus public fields for the
 * token, settings, cached permission flags and many maps and sets. Some collections are created
 * lazily through CollectionFactory on their first getValue call, while the rest are built with
 * each instance.
 */
package app.state;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.zoho.livechat.android.modules.common.domain.entities.Form;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;

import app.notification.ChatSettings;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ChatSessionState {

    /**
     * Nothing in this class assigns it, so it stays null until other code sets it.
     */
    public static ChatSessionState instance;
    public static final Object lock;
    public static final HashMap cache;

    static {
        lock = new Object();
        cache = new HashMap();
    }

    public String sessionToken;
    public Long lastUpdate;
    public ChatSettings settings;

    /**
     * Built lazily by DEFAULT_HASH_MAP, whose kind 3 takes the factory's default branch and yields
     * a HashMap, matching the cast in getCachedMessages.
     */
    public final Lazy cachedMessages = LazyKt.lazy(CollectionFactory.DEFAULT_HASH_MAP);

    /**
     * Lazily a LinkedHashSet, so iteration follows insertion order.
     */
    public final Lazy visitorIds = LazyKt.lazy(CollectionFactory.LINKED_HASH_SET);
    /**
     * Tri-state: null means the answer has not been computed yet, otherwise it holds the cached
     * answer; cachedDeleteEnabled works the same way.
     */
    public Boolean cachedEditEnabled;

    public Boolean cachedDeleteEnabled;
    public HashMap messageIndex;
    public Form.Message pendingMessage;
    public HashMap typingUsers = new HashMap();
    public LinkedHashMap unreadCounts = new LinkedHashMap();
    public LinkedHashMap pendingActions = new LinkedHashMap();
    public LinkedHashMap attachments = new LinkedHashMap();
    public final Lazy sentMessages = LazyKt.lazy(CollectionFactory.LINKED_HASH_MAP);

    public Channel channel;
    public final Lazy visitorSet = LazyKt.lazy(CollectionFactory.HASH_MAP);

    public Boolean hasUnread;
    public boolean isInitialized;

    /**
     * The knowledge base's in-memory caches of this session (resources, categories, articles and
     * search answers); app.resources.CacheClearJob empties them when the resources are refreshed.
     */
    public final HashMap cachedResources = new HashMap();
    public final HashMap cachedCategories = new HashMap();
    public final HashMap cachedArticles = new HashMap();
    public final HashMap cachedSearchResults = new HashMap();
    /** The conversation attributes the app set, by conversation id (app.preferences2). */
    public final Lazy attributesByConversation = LazyKt.lazy(CollectionFactory.HASH_MAP);

    public final String getSessionToken() {
        return sessionToken;
    }

    public final Long getLastUpdate() {
        return lastUpdate;
    }

    public final ChatSettings getSettings() {
        return settings;
    }

    public final HashMap getCachedMessages() {
        // The first call creates the map through Kotlin's lazy, which is synchronized by default,
        // so concurrent first calls still share one instance.
        return (HashMap) cachedMessages.getValue();
    }
}
