/*
 * Gathers one-argument callbacks into a single Function1, whose int i picks the branch and whose
 * target holds the captured object. The branches resume a waiting coroutine on connection, append
 * to lists, build a measurement wrapper, tag media JSON, forward values to a two-argument
 * callback, render collection elements, toggle chat list filters, report errors and close a data
 * store, cut substrings, complete or cancel futures, and route realtime session events. Each
 * branch casts target and p1 to the types it needs, so a mismatched pair fails with
 * ClassCastException.
 */
package app.messaging;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import app.chatlist.ChatListState;
import app.measurement.MeasurementWrapper;
import app.state.ErrorState;
import app.state.StateHolder;
import app.storage.DataStoreInstance;
import app.util.JsonUtils;

import flags.ChatActionHandler;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.f_2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class WmsCallbackLambda extends Lambda implements Function1 {
    public final int i;
    public final Object target;

    public WmsCallbackLambda(int i, Object target) {
        super(1);
        this.i = i;
        this.target = target;
    }

    /**
     * For branches that read no target, such as 29.
     */
    public WmsCallbackLambda(int i) {
        this(i, null);
    }

    @Override
    public final Object invoke(Object p1) {
        switch(this.i) {
            case 0: {
                Boolean connected = (Boolean) p1;
                // Resumes the coroutine waiting for a connection with the flag. A SafeContinuation
                // accepts only one resume, so this callback must fire once per wait.
                LiveChatUtil.log("WmsConnection, awaitForWmsConnection, connected: " + connected);
                ((SafeContinuation) this.target).resumeWith(connected);
                LiveChatUtil.log("WmsConnection, awaitForWmsConnection, resume");
                return Unit.INSTANCE;
            }
            case 1: {
                Pair pair = (Pair) p1;
                Intrinsics.checkNotNullParameter(pair, "it");
                // Returns a new list of target plus the pair's second value, leaving target itself
                // unchanged. For example, [a] with (k, b) gives [a, b].
                return CollectionsKt.plus((ArrayList) this.target, pair.getSecond());
            }
            case 2: {
                // p1 is only null-checked; the manager comes from the captured context.
                Intrinsics.checkNotNullParameter((Context) p1, "it");
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "context");
                MeasurementManager measurementManager = MeasurementManager.get(context);
                Intrinsics.checkNotNullExpressionValue(measurementManager, "get(context)");
                return new MeasurementWrapper(measurementManager);
            }
            case 3: {
                String callStatus;
                Boolean isVisitorRequest;
                JsonObject json = (JsonObject) p1;
                Intrinsics.checkNotNullParameter(json, "$this$updateMediaToConversation");
                JsonElement status = json.get("operation");
                // status is added only when operation is present, converted by JsonUtils.toStatus.
                if(status != null) {
                    json.addProperty("status", JsonUtils.toStatus(status));
                }

                isVisitorRequest = ((MediaResponse) this.target).getPerformedByVisitor();
                // Only Boolean.TRUE counts as visitor; false or null gives operator. The same
                // object is changed in place and returned.
                if(Intrinsics.areEqual(isVisitorRequest, Boolean.TRUE)) {
                    callStatus = "visitor";
                }
                else {
                    callStatus = "operator";
                }

                json.addProperty("initiated_by", callStatus);
                return json;
            }
            // Forwards p1 with a presence flag: null gives (false, null), and a value v gives
            // (true, v).
            case 4: {
                ((Function2) this.target).invoke(p1 != null, p1);
                return Unit.INSTANCE;
            }
            case 5: {
                // Lets a collection that contains itself print (this Collection) instead of
                // recursing without end.
                if(p1 == ((AbstractCollection) this.target)) {
                    return "(this Collection)";
                }

                return String.valueOf(p1);
            }
            case 6: {
                f_2 resourceType = (f_2) p1;
                Intrinsics.checkNotNullParameter(resourceType, "resourceType");
                int ordinal = resourceType.ordinal();
                ChatListState state = (ChatListState) this.target;
                // Ordinal 0 flips showArchived, 3 flips showMuted, and 1 or 2 flip showUnread. Any
                // other ordinal flips nothing but still triggers the notify below.
                switch(ordinal) {
                    case 0: {
                        state.showArchived ^= true;
                        break;
                    }
                    case 3: {
                        state.showMuted ^= true;
                        break;
                    }
                    case 1:
                    case 2: {
                        state.showUnread ^= true;
                        break;
                    }
                }

                state.notifyChanged(true);
                return Unit.INSTANCE;
            }
            case 7: {
                Throwable error = (Throwable) p1;
                StateHolder holder = (StateHolder) this.target;
                // A null error means a normal end, so no event is emitted, but the data store is
                // still closed.
                if(error != null) {
                    holder.events.emit(new ErrorState(error));
                }

                // Checked first, so the close only reaches an instance that already exists.
                if(holder.state.isInitialized()) {
                    ((DataStoreInstance) holder.state.getValue()).close();
                }

                return Unit.INSTANCE;
            }
            case 8: {
                IntRange range = (IntRange) p1;
                Intrinsics.checkNotNullParameter(range, "it");
                // The range is inclusive: "abcdef" with 1..3 gives "bcd".
                return StringsKt.substring((String) this.target, range);
            }
            case 9: {
                Throwable error = (Throwable) p1;
                // A null error is accepted only if the future is already done; otherwise
                // IllegalArgumentException is thrown. A CancellationException cancels the future
                // with interruption allowed.
                if(error == null) {
                    if(!((SettableFuture)this.target).isDone()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
                else if((error instanceof CancellationException)) {
                    ((SettableFuture)this.target).cancel(true);
                }
                else {
                    // Any other error completes the future with its cause when one exists. For
                    // example, a wrapper holding an IOException fails the future with the
                    // IOException; without a cause, the error itself is used.
                    SettableFuture future = ((SettableFuture)this.target);
                    Throwable cause = error.getCause();
                    future.setException(cause != null ? cause : error);
                }

                return Unit.INSTANCE;
            }
            case 29: {
                // The realtime session's events (PexSession.callback): a received frame, or
                // Boolean.TRUE / FALSE when its socket opens or is lost. They go to the SDK's PEX
                // listener, whose connect, message and disconnect handling does not depend on its
                // kind.
                ChatActionHandler listener = new ChatActionHandler(29);
                // Frames arrive as a Hashtable. Anything that is neither a Hashtable nor TRUE,
                // including null and FALSE, counts as a disconnect.
                if (p1 instanceof Hashtable) {
                    listener.onMessage((Hashtable) p1);
                }
                else if (Boolean.TRUE.equals(p1)) {
                    listener.onConnect();
                }
                else {
                    listener.onDisconnect();
                }

                return Unit.INSTANCE;
            }
            // Any i not matched above cancels the ListenableFuture in target without interrupting
            // a running task (false).
            default: {
                ((ListenableFuture)this.target).cancel(false);
                return Unit.INSTANCE;
            }
        }
    }
}
