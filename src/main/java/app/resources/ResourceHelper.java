/*
 * Gives static access to the resource feature's services and stored chat state. Each service sits
 * behind a Lazy that a ServiceProvider constant builds on the first getValue, and every service
 * receives the one CacheManager from getCache. The three readers fetch a value from
 * PreferenceStore inside try/catch, log any failure with LiveChatUtil, and then unwrap it. The two
 * launchers start coroutines on ChatStateHub.messagesState and return at once.
 */
package app.resources;

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.ResourceDepartment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import dimens.DimenUtils;
import kotlin.Lazy;
import kotlin.Result;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.LazyKt;
import departments.DepartmentInfo;
import app.preferences.PreferenceStore;
import prefs.SortComparator;
import results.CoroutineUtils;
import app.scopes.ChatStateHub;
import services.CallService;
import services.StatusService;

public final class ResourceHelper {
    /**
     * Kotlin's lazy uses synchronized initialization by default, so each service is built once
     * even when first calls happen concurrently.
     */
    public static final Lazy cacheLazy = LazyKt.lazy(ServiceProvider.CACHE_MANAGER);
    public static final Lazy sessionLazy = LazyKt.lazy(ServiceProvider.SESSION);
    public static final Lazy callLazy = LazyKt.lazy(ServiceProvider.CALL);
    public static final Lazy pingLazy = LazyKt.lazy(ServiceProvider.PING);
    public static final Lazy statusLazy = LazyKt.lazy(ServiceProvider.STATUS);
    /**
     * The service whose repository lists resource categories (ResourceListFetchJob). It is the
     * same service as the other resource calls use (single resource, paged resources, articles),
     * so it shares the one lazy instance.
     */
    public static final Lazy<CallService> resourceListManager = callLazy;

    public static final CacheManager getCache() {
        return (CacheManager) cacheLazy.getValue();
    }

    public static final CallService getCallService() {
        return (CallService) callLazy.getValue();
    }

    public static final void refreshResources() {
        // This is fire-and-forget: the Job returned by launch is dropped, so callers cannot wait
        // for CacheClearJob to finish.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CacheClearJob().run(continuation));
    }

    public static final boolean isEnabled() {
        // The first access to statusLazy builds StatusService, whose constructor argument comes
        // from getCache, so the cache is created first.
        CacheManager cacheManager = ((StatusService) statusLazy.getValue()).cacheManager;
        Object result;
        try {
            cacheManager.getPreferenceStore();
            result = PreferenceStore.isEnabled();
        } catch (Throwable th) {
            // A throw from the store is wrapped as a Result failure instead of escaping, so it
            // reaches the logging below.
            result = CoroutineUtils.createFailure(th);
        }
        // Failures are logged and fall through to the wrapped result.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
        // The unwrapped Boolean is converted to a primitive through CoroutineUtils.asBoolean.
        return CoroutineUtils.asBoolean((Boolean) DimenUtils.toResult(result).getOrThrow());
    }

    public static final String getSessionId() {
        CacheManager cacheManager = ((StatusService) statusLazy.getValue()).cacheManager;
        Object result;
        try {
            cacheManager.getPreferenceStore();
            result = PreferenceStore.getSessionId();
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
        // Follows the same read, log and unwrap pattern as isEnabled, here for the stored session
        // id.
        return (String) DimenUtils.toResult(result).getOrThrow();
    }

    public static final List getDepartments() {
        CacheManager cacheManager = ((StatusService) statusLazy.getValue()).cacheManager;
        Object result;
        try {
            cacheManager.getPreferenceStore();
            Iterable iterable = PreferenceStore.getDepartments();
            // collectionSizeOrDefault gives the iterable's size as the starting capacity when it
            // is a Collection, and 10 otherwise.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            result = arrayList;
            for (DepartmentInfo departmentInfo : (Iterable<DepartmentInfo>) iterable) {
                // Each DepartmentInfo becomes a ResourceDepartment that carries only its id and
                // name.
                arrayList.add(new ResourceDepartment(departmentInfo.id, departmentInfo.name));
            }
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
        List departments = (List) DimenUtils.toResult(result).getOrThrow();
        // A null list becomes an empty one. sortedWith returns a new sorted list and leaves the
        // input unchanged.
        return CollectionsKt.sortedWith(departments == null ? EmptyList.INSTANCE : departments, new SortComparator(14));
    }

    public static final void sendResourceAction(ResourceAction resourceAction, String str) {
        // The coroutine is launched without waiting, and the action and the string argument are
        // handed to SendResourceActionCoroutine.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendResourceActionCoroutine(str, resourceAction, null));
    }
}
