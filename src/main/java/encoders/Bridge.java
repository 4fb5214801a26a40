/*
 * Bundles many unrelated callbacks and helpers into one class: the integer kind picks the
 * behaviour, and data holds the state, whose type differs per kind. Constructors set both. Some
 * take a ready object, while others build the state for their kind, such as a consent map, a state
 * flow or a ten-byte scratch buffer. Instance methods that use data cast it to the type they
 * expect, so a method must be called only on an instance built for its kind, or the cast fails.
 * The listener methods mostly forward to a callback, presenter or service held in data; the rest
 * encode JSON, read ID3 tags, pick log channels or record consent sources.
 */
package encoders;

import androidx.core.view.MenuHostHelper;
import app.util.Reflection;
import androidx.media3.common.util.ParsableByteArray;

import kotlinx.coroutines.internal.Symbol;

import androidx.emoji2.viewsintegration.BridgeEmojiAccess;

import kotlin.NoWhenBranchMatchedException;

import callbacks.DismissListener;

import androidx.core.view.MenuProvider;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.NetworkCapabilities;
import android.os.BadParcelableException;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import results.ClientHolder;
import androidx.appcompat.view.menu.MenuBuilder;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.k0;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.zoho.livechat.android.listeners.FAQListener;
import com.zoho.livechat.android.models.SalesIQArticle;
import com.zoho.livechat.android.utils.LiveChatUtil;

import androidx.datastore.core.UnInitialized;
import androidx.datastore.core.Data;
import androidx.datastore.core.ReadException;
import androidx.datastore.core.Final;
import androidx.datastore.core.State;

import app.chat.ui2.TimeSlotPickerFragment;

import store.StoreFactory;

import java.io.EOFException;
import com.google.firebase.encoders.json.BridgeJsonAccess;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.livechat.pex.AppLogger;
import app.livechat.pex.AppMeasurement;
import measurement.ChatLoadCoroutine;
import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.MeasurementService;
import measurement.RequestCallback;

import androidx.appcompat.view.menu.BridgeMenuAccess;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuPresenter;

import androidx.appcompat.widget.BridgeAccess;
import androidx.appcompat.widget.MenuItemHoverListener;
import toolbar.StateListener;

import connection.ConnectionOutcome;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import tasks.TaskHolder;

import androidx.media3.common.Metadata;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.listeners.ClickActionHandler;
import analytics.EventListener;
import com.google.android.gms.common.api.ApiException;
import base.Component;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import dispatch.DispatchTask;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import jobs.DeferredAction;
import logging.LogChannel;
import options.OptionsBuilder;
import com.google.gson.internal.reflect.ReflectionHelper;
import search.SearchHelper;

// Shared callback object; what it does depends on kind and on the type held in data.
public class Bridge implements OnCompleteListener, DismissListener, ObjectConstructor, FAQListener, SearchHelper, RequestCallback, MenuItemHoverListener, MenuPresenter.Callback, StateListener, MenuBuilder.Callback, OnSuccessListener {
    /**
     * Set by the constructors; construct and toString branch on it, while the other methods simply
     * assume the matching type in data.
     */
    public final int kind;
    /**
     * State whose type depends on kind; the single-argument constructor leaves it null for kind
     * 28.
     */
    public Object data;

    /**
     * Stores the given state as is; the caller must pass the type that the methods used with this
     * kind cast to.
     */
    public Bridge(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * Copies the given entries into a fresh ConsentType map, so later changes to the argument are
     * not seen here; kind 18 also switches toString to the consent string.
     */
    public Bridge(EnumMap consentStateMap) {
        this.kind = 18;
        this.data = new EnumMap(ConsentType.class);
        ((EnumMap)this.data).putAll(consentStateMap);
    }

    /**
     * Takes a snapshot of the builder's values: the copy keeps later builder changes out, and the
     * unmodifiable wrapper makes any write through data throw UnsupportedOperationException.
     */
    public Bridge(OptionsBuilder options) {
        this.kind = 3;
        this.data = Collections.unmodifiableMap(new HashMap(options.values));
    }

    /**
     * Builds the default state for kind: 9 starts the flow at UnInitialized so that setState
     * accepts any first state, 12 takes the object from StoreFactory, 18 an empty consent map, 28
     * nothing, and every other kind a ten-byte buffer, the header size readId3Tag peeks.
     */
    public Bridge(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.data = StateFlowKt.MutableStateFlow(UnInitialized.INSTANCE);
                return;
            case 12:
                this.data = StoreFactory.create();
                return;
            case 18:
                this.data = new EnumMap(ConsentType.class);
                return;
            case 28:
                return;
            default:
                this.data = new ParsableByteArray(10);
                return;
        }
    }

    /**
     * Attaches an emoji text watcher to the field and installs one shared editable factory on it;
     * the helper object that holds the field and the watcher becomes data.
     */
    public Bridge(EditText textView) {
        this.kind = 23;
        final Object textWatcher = BridgeEmojiAccess.newHelperInternal19();
        BridgeEmojiAccess.mEditText(textWatcher, textView);
        TextWatcher watcher = BridgeEmojiAccess.newEmojiTextWatcher(textView);
        BridgeEmojiAccess.mTextWatcher(textWatcher, watcher);
        textView.addTextChangedListener(watcher);
        // Double-checked locking: the unlocked test skips the lock once the shared factory exists,
        // and the second test inside the lock keeps two threads from both creating it.
        if (BridgeEmojiAccess.sInstance() == null) {
            final Object lock;
            synchronized (lock = BridgeEmojiAccess.INSTANCE_LOCK()) {
                if (BridgeEmojiAccess.sInstance() == null) {
                    final Editable.Factory factory = BridgeEmojiAccess.newEmojiEditableFactory();
                    try {
                        // Looked up with initialize set to false, so no static code of that class
                        // runs, and through the factory's own class loader.
                        BridgeEmojiAccess.sWatcherClass(Class.forName("android.text.DynamicLayout$ChangeWatcher", false, factory.getClass().getClassLoader()));
                    } catch (Throwable ignored) {
                        // the watcher class is optional
                    }
                    // Stored even when the lookup above failed, so the factory is installed either
                    // way.
                    BridgeEmojiAccess.sInstance(factory);
                }
            }
        }
        // Runs for every field, including when an earlier instance already created the shared
        // factory.
        textView.setEditableFactory(BridgeEmojiAccess.sInstance());
        this.data = textWatcher;
    }

    /**
     * Returns a label for each transport the capabilities report, but only when capability 12 is
     * present; several labels can appear together, e.g. transports 1 and 4 give [wifi, vpn]. A
     * null argument or a missing capability gives [none].
     */
    public static ArrayList getConnectionTypes(NetworkCapabilities networkCapabilities) {
        final ArrayList list = new ArrayList();
        if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
            if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
                list.add("wifi");
            }
            if (networkCapabilities.hasTransport(3)) {
                list.add("ethernet");
            }
            if (networkCapabilities.hasTransport(4)) {
                list.add("vpn");
            }
            if (networkCapabilities.hasTransport(0)) {
                list.add("mobile");
            }
            if (networkCapabilities.hasTransport(2)) {
                list.add("bluetooth");
            }
            // Capability 12 is already confirmed here, so a connection with none of the listed
            // transports is reported as [other].
            if (list.isEmpty() && networkCapabilities.hasCapability(12)) {
                list.add("other");
            }
            if (list.isEmpty()) {
                list.add("none");
            }
            return list;
        }
        list.add("none");
        return list;
    }

    /**
     * True for 48 through 57 inclusive and for 35 and 42, false for anything else; e.g. 50 and 35
     * return true, 47 and 58 return false.
     */
    public static boolean isDialChar(final int n) {
        if (48 <= n && n <= 57) {
            return true;
        }
        if (n == 35) {
            return true;
        }
        if (n != 42) {
            return false;
        }
        return true;
    }

    /**
     * Turns a task outcome into a Status on the ResultHolder in data, checking success first, then
     * cancellation, then an ApiException's own status; any other failure, including a null
     * exception, becomes an internal error.
     */
    @Override
    public void onComplete(final Task task) {
        final ResultHolder callback = (ResultHolder)this.data;
        if (task.isSuccessful()) {
            callback.setResult(Status.RESULT_SUCCESS);
            return;
        }
        if (task.isCanceled()) {
            callback.setFailedResult(Status.RESULT_CANCELED);
            return;
        }
        final Exception e = task.getException();
        if (e instanceof ApiException) {
            callback.setFailedResult(((ApiException)e).getStatus());
            return;
        }
        callback.setFailedResult(Status.RESULT_INTERNAL_ERROR);
    }

    /**
     * Closing a submenu also closes its root menu without closing all menus, then tells the
     * presenter's callback, if one is set.
     */
    @Override
    public void onCloseMenu(final MenuBuilder deleteRunnable, boolean b) {
        if (deleteRunnable instanceof SubMenuBuilder) {
            ((SubMenuBuilder)deleteRunnable).getRootMenu().close(false);
        }
        final BaseMenuPresenter controller = (BaseMenuPresenter)this.data;
        final MenuPresenter.Callback p = controller.getCallback();
        if (p != null) {
            p.onCloseMenu(deleteRunnable, b);
        }
    }

    @Override
    public void onIdle(final int n) {
    }

    /**
     * Hands every argument unchanged to the MeasurementService in data.
     */
    @Override
    public void onRequestFailed(String s, final int n, final IOException ex, final byte[] array, final Map map) {
        ((MeasurementService)this.data).handleResponse(s, n, ex, array, map);
    }

    @Override
    public void onDataLoaded(ConnectionOutcome outcome) {
        final ClientHolder holder = (ClientHolder)this.data;
        holder.client.getClass();
    }

    /**
     * Returns false for the presenter's own menu. Any other menu must be a SubMenuBuilder or the
     * cast throws, and the answer then comes from the presenter's callback, or false when none is
     * set.
     */
    @Override
    public boolean onOpenSubMenu(final MenuBuilder deleteRunnable) {
        final BaseMenuPresenter controller = (BaseMenuPresenter)this.data;
        if (deleteRunnable == BridgeMenuAccess.mMenu(controller)) {
            return false;
        }
        ((SubMenuBuilder)deleteRunnable).getItem().getClass();
        final MenuPresenter.Callback p = controller.getCallback();
        return p != null && p.onOpenSubMenu(deleteRunnable);
    }

    @Override
    public void onItemHoverExit(final MenuBuilder deleteRunnable, final MenuItem articleFragment) {
        // Drops the hover callbacks posted with this menu as token, which cancels the delayed
        // action onItemHoverEnter scheduled for it.
        BridgeMenuAccess.mSubMenuHoverHandler(this.data).removeCallbacksAndMessages(deleteRunnable);
    }

    /**
     * Completes the TaskCompletionSource in the holder with null, so the task it backs reports
     * success.
     */
    @Override
    public void onSuccess(Object o) {
        Void result = (Void) o;
        TaskHolder holder = (TaskHolder) this.data;
        ((TaskCompletionSource) holder.source).setResult(null);
    }

    @Override
    public void onError(int errorCode) {
        return;
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder deleteRunnable, final MenuItem menuItem) {
        final Toolbar toolbar = (Toolbar)this.data;
        final MenuBuilder.Callback c0 = BridgeAccess.mMenuBuilderCallback(toolbar);
        return false;
    }

    /**
     * Lets the registered menu providers prepare the menu only when no presenter exists or its
     * overflow menu is not showing, then forwards the mode change to the toolbar's callback if one
     * is set.
     */
    @Override
    public void onMenuModeChange(final MenuBuilder deleteRunnable) {
        final Toolbar toolbar = (Toolbar)this.data;
        final BaseMenuPresenter a0 = BridgeAccess.mPresenter(BridgeAccess.mMenuView(toolbar));
        if (a0 == null || !BridgeAccess.isOverflowMenuShowing(a0)) {
            // The providers list is read through reflection; iterating a CopyOnWriteArrayList
            // walks a snapshot, so providers added or removed during onPrepareMenu do not disturb
            // the loop.
            for (MenuProvider contributor : (CopyOnWriteArrayList<MenuProvider>) Reflection.get(MenuHostHelper.class, "mMenuProviders", BridgeAccess.mMenuHostHelper(toolbar))) {
                contributor.onPrepareMenu(deleteRunnable);
            }
        }
        MenuBuilder.Callback messageActionsController = BridgeAccess.mMenuBuilderCallback(toolbar);
        if (messageActionsController != null) {
            messageActionsController.onMenuModeChange(deleteRunnable);
        }
    }

    @Override
    public void onUserInfo(Map timeZoneInfo) {
        // data holds a ClickActionHandler whose target must be the TimeSlotPickerFragment; the map
        // is kept on the fragment as well as shown.
        final TimeSlotPickerFragment fragment = (TimeSlotPickerFragment)((ClickActionHandler)this.data).target;
        fragment.timeZoneInfo = timeZoneInfo;
        // The subtitle is the gmt value, one space, then the name; e.g. gmt "+05:30" and name
        // "Zone" give "+05:30 Zone".
        final String subtitle = LiveChatUtil.getString(timeZoneInfo.get("gmt")) + " " + LiveChatUtil.getString(timeZoneInfo.get("name"));
        fragment.subtitleView.setText(subtitle);
    }

    /**
     * Serialises o with the encoders of the EncoderRegistry in data: the context is built from its
     * object, value and fallback encoders and its null setting, then the value is added, un-nested
     * and flushed into the StringWriter. On IOException, whatever was written so far is returned.
     */
    public String toJson(final Object o) {
        final StringWriter out = new StringWriter();
        try {
            final EncoderRegistry encoderRegistry = (EncoderRegistry) data;
            final Object encoder = BridgeJsonAccess.newContext(out, encoderRegistry.objectEncoders, encoderRegistry.valueEncoders, encoderRegistry.fallbackEncoder, encoderRegistry.ignoreNullValues);
            BridgeJsonAccess.add(encoder, o);
            BridgeJsonAccess.maybeUnNest(encoder);
            BridgeJsonAccess.jsonWriter(encoder).flush();
        } catch (IOException unused) {
        }
        return out.toString();
    }

    /**
     * Schedules the hover action 200 ms ahead with the menu that follows the hovered one in the
     * showing list. For example, with three menus showing and the second hovered, the third is
     * passed; hovering the last passes null. A menu that is not in the list schedules nothing.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder deleteRunnable, MenuItem articleFragment) {
        final Object popup = this.data;
        final Handler handler = BridgeMenuAccess.mSubMenuHoverHandler(popup);
        // Clears every pending callback first, so only the newest hover can fire.
        handler.removeCallbacksAndMessages(null);
        final List infos = BridgeMenuAccess.mShowingMenus(popup);
        final int size = infos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (deleteRunnable == BridgeMenuAccess.menu(infos.get(index))) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        final Object next = index < infos.size() ? infos.get(index) : null;
        final DeferredAction action = new DeferredAction(this, next, articleFragment, deleteRunnable, 12);
        final long time = SystemClock.uptimeMillis() + 200L;
        // The hovered menu is the token, which lets onItemHoverExit cancel just this action.
        BridgeMenuAccess.mSubMenuHoverHandler(popup).postAtTime(action, deleteRunnable, time);
    }

    /**
     * Returns the flow's current value; data must be the MutableStateFlow that kind 9 creates.
     */
    public State getState()
    {
        return (State)((MutableStateFlow) data).getValue();
    }

    /**
     * Reports the failure on the Flutter result held in the task's first slot, with the code
     * turned into a string, e.g. 404 becomes "404", and with no details.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ((MethodChannel.Result) ((DispatchTask) this.data).first).error("" + errorCode, errorMessage, null);
    }

    /**
     * Turns each article into a map for the plugin and posts the whole list to the plugin's
     * handler as a DispatchTask of kind 20; a null list posts nothing, and an empty one posts an
     * empty list.
     */
    @Override
    public void onSuccess(ArrayList salesIQArticles) {
        if (salesIQArticles != null) {
            final ArrayList articles = new ArrayList<>();
            final com.belvovia.plugin.DeleteRunnable plugin = (com.belvovia.plugin.DeleteRunnable) ((DispatchTask) this.data).second;
            for (int i = 0; i < salesIQArticles.size(); ++i) {
                final SalesIQArticle salesIQArticle = (SalesIQArticle)salesIQArticles.get(i);
                plugin.getClass();
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("id", salesIQArticle.getId());
                hashMap.put("name", salesIQArticle.getTitle());
                // The category keys are left out when null, rather than stored with a null value.
                if (salesIQArticle.getCategoryId() != null) {
                    hashMap.put("categoryID", salesIQArticle.getCategoryId());
                }
                if (salesIQArticle.getCategoryName() != null) {
                    hashMap.put("categoryName", salesIQArticle.getCategoryName());
                }
                hashMap.put("viewCount", salesIQArticle.getViewed());
                hashMap.put("likeCount", salesIQArticle.getLiked());
                hashMap.put("dislikeCount", salesIQArticle.getDisliked());
                hashMap.put("departmentID", salesIQArticle.getDepartmentId());
                // Both times pass through LiveChatUtil.getDouble before they are stored.
                hashMap.put("createdTime", LiveChatUtil.getDouble(salesIQArticle.getCreatedTime()));
                hashMap.put("modifiedTime", LiveChatUtil.getDouble(salesIQArticle.getModifiedTime()));
                articles.add(hashMap);
            }
            plugin.handler.post(new DispatchTask(this, articles, 20, false));
        }
    }

    /**
     * Reads consecutive ID3 tags at the peek position, decoding only the first and skipping the
     * rest. It stops at end of input or at any ten bytes that lack the magic. Afterwards the peek
     * position sits just past all tags: two tags of sizes 100 and 50 give peeked = 110 + 60 = 170.
     * Returns null when no tag is found.
     */
    public Metadata readId3Tag(final ExtractorInput input, final FramePredicate predicate) throws IOException {
        final ParsableByteArray scratch = (ParsableByteArray)this.data;
        Metadata metadata = null;
        int peeked = 0;
        while (true) {
            try {
                // peekFully may throw EOFException without declaring it
                if (false) {
                    throw (EOFException) null;
                }
                input.peekFully(scratch.getData(), 0, 10, false);
            } catch (EOFException ex) {
                break;
            }
            scratch.setPosition(0);
            // 4801587 is the "ID3" header magic
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            scratch.skipBytes(3);
            // The size excludes the ten header bytes, hence the addition below.
            final int tagSize = scratch.readSynchSafeInt();
            final int totalSize = tagSize + 10;
            if (metadata == null) {
                // The header already peeked into scratch is copied in front of the body, so the
                // decoder receives the whole tag.
                final byte[] tag = new byte[totalSize];
                System.arraycopy(scratch.getData(), 0, tag, 0, 10);
                input.peekFully(tag, 10, tagSize, false);
                metadata = new Id3Decoder(predicate).decode(tag, totalSize);
            } else {
                input.advancePeekPosition(tagSize, false);
            }
            peeked += totalSize;
        }
        // Resets and then advances, so the peek position ends exactly after the tags no matter how
        // far the loop peeked, including the ten bytes of a failed header check.
        input.resetPeekPosition();
        input.advancePeekPosition(peeked, false);
        return metadata;
    }

    /**
     * Registers the listener once. Under the lock on the list, a listener equal to one already
     * stored is logged and ignored; otherwise it is stored, paired with a new h0_2 wrapper. The
     * direct registration on k0.h runs outside the lock. If k0.h is null, or that call throws one
     * of the listed exceptions, the wrapper is passed to k0.b inside an X_2 instead.
     */
    public void registerListener(final EventListener listener) {
        final k0 k0 = (k0)this.data;
        final ArrayList e = k0.e;
        final h0_2 h0_2;
        synchronized (e) {
            for (int i = 0; i < e.size(); ++i) {
                if (listener.equals(((Pair)e.get(i)).first)) {
                    Log.w(k0.a, "OnEventListener already registered.");
                    return;
                }
            }
            h0_2 = new h0_2(listener);
            e.add(new Pair(listener, h0_2));
        }
        if (k0.h != null) {
            try {
                // the call may throw RemoteException without declaring it
                if (false) {
                    throw (RemoteException) null;
                }
                k0.h.registerOnMeasurementEventListener(h0_2);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException ex) {
                Log.w(k0.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        k0.b(new X_2(k0, h0_2, 2));
    }

    /**
     * Creates an instance according to kind: 4 allocates the class in data without running any
     * constructor, 5 builds an EnumMap from the type in data, and any other kind calls the
     * no-argument Constructor in data.
     */
    @Override
    public Object construct() {
        final int kind = this.kind;
        if (kind != 4) {
            if (kind != 5) {
                final Constructor constructor = (Constructor) data;
                try {
                    return constructor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    // The constructor's own exception is reported as the cause, not the reflective
                    // wrapper around it.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e3);
                }
            } else {
                final Type type = (Type) data;
                // Only a parameterized type names the key class: EnumMap<ConsentType, String>
                // gives new EnumMap(ConsentType.class), while a raw EnumMap, or a type variable or
                // wildcard as the key, throws.
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(type2 instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                return new EnumMap((Class) type2);
            }
        } else {
            final Class clazz = (Class) data;
            try {
                return UnsafeAllocator.INSTANCE.newInstance(clazz);
            } catch (Exception e) {
                throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
        }
    }

    /**
     * Writes the picker result to the named preferences file of the Activity in data. A null
     * argument leaves its stored value untouched, and the path list becomes a set, so duplicates
     * collapse and order is lost. apply writes in the background.
     */
    public void saveImagePickerResult(final ArrayList list, final String s, final String s2) {
        final Activity activity = (Activity)this.data;
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("flutter_image_picker_shared_preference", 0);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        if (list != null) {
            edit.putStringSet("flutter_image_picker_image_path", new HashSet<>(list));
        }
        if (s != null) {
            edit.putString("flutter_image_picker_error_code", s);
        }
        if (s2 != null) {
            edit.putString("flutter_image_picker_error_message", s2);
        }
        edit.apply();
    }

    /**
     * For kind 18, returns "1" followed by one code per ConsentType in declaration order, with
     * absent entries counted as UNSET; e.g. with two types where only the first is API, the result
     * is "1" + API.code + UNSET.code. Other kinds use the default Object text.
     */
    @Override
    public String toString() {
        if (this.kind != 18) {
            return super.toString();
        }
        final StringBuilder sb = new StringBuilder("1");
        for (final ConsentType consentType : ConsentType.values()) {
            ConsentSource source = (ConsentSource) ((EnumMap) data).get(consentType);
            if (source == null) {
                source = ConsentSource.UNSET;
            }
            sb.append(source.code);
        }
        return sb.toString();
    }

    /**
     * A compare-and-set loop that retries until the flow changes with no concurrent update in
     * between. A ReadException or UnInitialized state is always replaced. Data is replaced only by
     * a strictly higher version: with current version 3, a new version 4 replaces it and a new
     * version 3 keeps it. A Final state is never replaced, and any other State throws.
     */
    public void setState(State newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableStateFlow stateFlow;
        Object value2;
        Object value3;
        do {
            stateFlow = (MutableStateFlow) data;
            value2 = stateFlow.getValue();
            final State current = (State) value2;
            if (current instanceof ReadException) {
                value3 = newState;
            } else if (Intrinsics.areEqual(current, UnInitialized.INSTANCE)) {
                value3 = newState;
            } else if (current instanceof Data) {
                value3 = current;
                if (newState.getVersion() > current.getVersion()) {
                    value3 = newState;
                }
            } else {
                value3 = current;
                if (!(current instanceof Final)) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Nulls are swapped for the flow's null surrogate before compareAndSet.
            final Symbol nullSymbol = NullSurrogateKt.NULL;
            if (value2 == null) {
                value2 = nullSymbol;
            }
            if (value3 == null) {
                value3 = nullSymbol;
            }
        } while (!stateFlow.compareAndSet(value2, value3));
    }

    /**
     * Picks a log channel from level n and the two flags, then logs s with its arguments. An n of
     * 1 is debug and 4 is verbose; 2 is error and 5 is warning, where b selects the monitor log,
     * otherwise !b2 the internal log, otherwise the plain channel. Any other n, including 3, goes
     * to info.
     */
    public void logEvent(final int n, final String s, final List list, final boolean b, final boolean b2) {
        final int n2 = n - 1;
        final Component component = (ChatLoadCoroutine) data;
        LogChannel channel;
        if (n2 != 0) {
            if (n2 != 1) {
                if (n2 != 3) {
                    if (n2 != 4) {
                        final AppLogger t = ((AppMeasurement) component.host).logger;
                        AppMeasurement.checkInitialized(t);
                        channel = t.info;
                    } else if (b) {
                        final AppLogger t2 = ((AppMeasurement) component.host).logger;
                        AppMeasurement.checkInitialized(t2);
                        channel = t2.warningMonitorLog;
                    } else if (!b2) {
                        final AppLogger t3 = ((AppMeasurement) component.host).logger;
                        AppMeasurement.checkInitialized(t3);
                        channel = t3.warningInternalLog;
                    } else {
                        final AppLogger t4 = ((AppMeasurement) component.host).logger;
                        AppMeasurement.checkInitialized(t4);
                        channel = t4.warn;
                    }
                }
                else {
                    final AppLogger t5 = ((AppMeasurement) component.host).logger;
                    AppMeasurement.checkInitialized(t5);
                    channel = t5.verbose;
                }
            }
            else if (b) {
                final AppLogger t6 = ((AppMeasurement) component.host).logger;
                AppMeasurement.checkInitialized(t6);
                channel = t6.errorMonitorLog;
            }
            else if (!b2) {
                final AppLogger t7 = ((AppMeasurement) component.host).logger;
                AppMeasurement.checkInitialized(t7);
                channel = t7.errorInternalLog;
            }
            else {
                final AppLogger t8 = ((AppMeasurement) component.host).logger;
                AppMeasurement.checkInitialized(t8);
                channel = t8.error;
            }
        }
        else {
            final AppLogger t9 = ((AppMeasurement) component.host).logger;
            AppMeasurement.checkInitialized(t9);
            channel = t9.debug;
        }
        // One to three arguments use the matching overload; an empty list, or one with more than
        // three entries, logs s alone and drops the arguments.
        switch (list.size()) {
            default: {
                channel.log(s);
                break;
            }
            case 3: {
                channel.logThreeArgs(s, list.get(0), list.get(1), list.get(2));
                break;
            }
            case 2: {
                // This overload takes the arguments before the message, unlike the other two.
                channel.logArgs(list.get(0), list.get(1), s);
                break;
            }
            case 1: {
                channel.logArg(list.get(0), s);
                break;
            }
        }
    }

    /**
     * Maps a numeric origin to a consent source: -30 is TCF, -20 and 0 are API, -10 is MANIFEST,
     * 30 is INITIALIZATION, and any other value is UNSET. The entry for the type is replaced in
     * every case.
     */
    public void setConsent(final ConsentType consentType, final int n) {
        ConsentSource source = ConsentSource.UNSET;
        if (n != -30) {
            if (n != -20) {
                if (n == -10) {
                    source = ConsentSource.MANIFEST;
                }
                else if (n != 0) {
                    if (n == 30) {
                        source = ConsentSource.INITIALIZATION;
                    }
                }
                else {
                    source = ConsentSource.API;
                }
            }
            else {
                source = ConsentSource.API;
            }
        }
        else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) data).put(consentType, source);
    }

    /**
     * Stores the source directly, replacing any earlier entry; data must be the consent EnumMap.
     */
    public void putConsent(final ConsentType consentType, final ConsentSource source) {
        ((EnumMap) data).put(consentType, source);
    }
}
