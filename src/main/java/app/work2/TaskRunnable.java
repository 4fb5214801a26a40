/*
 * Runs one deferred action, chosen by the final taskType that run() switches on. Three untyped
 * slots, holder, target and data, are cast differently in each case. The constructors only store
 * their arguments, in differing orders, so a caller must fill the slots the way the chosen case
 * reads them. The cases cover starting work, a message-id request, handing a callable's result to
 * a handler, crash report sending with a capped backoff wait, view animation, channel events,
 * several measurement service calls, job finishing, sync registration, app bar scroll settling, a
 * pager indicator update and execution reporting. Any other type toggles constraint proxies, and
 * anything thrown leaves run() unchanged.
 */
package app.work2;

import insets.InsetsAnimation;
import insets.InsetsDispatcher;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.Logger;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.PackageManagerHelper;
import androidx.work.impl.utils.futures.SettableFuture;

import behavior.HeaderScrollBehavior;
import bridges.ChannelHolder;
import callbacks.ResultCallable;
import callbacks.ResultConsumer;
import channels.EventChannel;
import crashreports.CrashReport;
import crashsend.ReportSendQueue;
import dispatch.DispatchRunnable;
import encoders.Bridge;
import events.EventEditResult;
import extras.WorkExtras;
import app.livechat.pex.AppLogger;
import app.livechat.pex.AppMeasurement;
import app.livechat.pex.BundleDispatcher;
import measurement.ChatLoadCoroutine;
import measurement.ConditionalProperty;
import measurement.ConsentType;
import measurement.EventNameMapper;
import measurement.EventParams;
import measurement.EventParcel;
import app.livechat.pex.IMeasurementService;
import measurement.IdentityState;
import measurement.JobFinisher;
import measurement.MeasurementEngine;
import app.livechat.pex.MeasurementFlags;
import measurement.MeasurementUtils;
import measurement.PreferenceStore;
import app.livechat.pex.ServiceCallback;
import app.livechat.pex.ServiceTask;
import measurement.UploadStatus;
import app.livechat.pex.UserAttribute;
import messaging.InlineExecutor;
import messaging.LatchListener;
import messaging.MessageEnvelope;
import messaging.MessageRequest;
import messaging.MessengerClient;
import model.AnimationBounds;
import pager.PagerPresenter;
import processing.StartToken;
import processing.WorkLauncher;
import io.flutter.plugin.common.MethodChannel;
import sync.SyncEntry;
import sync.SyncRegistry;
import tasks.PendingTask;
import tasks.TaskSource;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.J_2;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.material.appbar.AppBarLayout;
import com.zoho.commons.PagerScrollingIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several deferred actions, selected by the task type.
 */
public final class TaskRunnable implements Runnable
{
    /**
     * Set once at construction and picks the branch in run(). Values 0 to 18 have their own cases,
     * and every other value falls to the constraint proxy branch.
     */
    public final int taskType;
    /**
     * holder, target and data are untyped slots that each case casts to its own types. A runnable
     * built with the wrong layout fails with ClassCastException inside run().
     */
    public Object holder;
    public Object target;
    public Object data;

    /**
     * Layout for case 4: the view becomes target, the bounds become data and the animator becomes
     * holder.
     */
    public TaskRunnable(View view, InsetsAnimation interpolator, AnimationBounds callback, ValueAnimator animator) {
        this.taskType = 4;
        this.target = view;
        this.data = callback;
        this.holder = animator;
    }

    /**
     * Fills target, data and holder in that order, unlike the five-argument form, which fills
     * holder first.
     */
    public TaskRunnable(Object p, Object p1, Object p2, int p3) {
        this.taskType = p3;
        this.target = p;
        this.data = p1;
        this.holder = p2;
    }

    /**
     * Leaves all three slots null. They are public and not final, so any case that reads them
     * needs them assigned before run().
     */
    public TaskRunnable(int p1) {
        this.taskType = p1;
    }

    /**
     * Fills holder, target and data in that order; the four-argument form uses a different order.
     */
    public TaskRunnable(int p, Object p1, Object p2, Object p3, boolean p4) {
        this.taskType = p;
        this.holder = p1;
        this.target = p2;
        this.data = p3;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskType) {
                // Starts work on the launcher's processor, with the token from data and the extras
                // from holder.
                case 0:
                {
                    ((WorkLauncher) this.target).processor.startWork((StartToken) this.data, (WorkExtras) this.holder);
                    break;
                }
                case 1:
                {
                    final MessageEnvelope envelope = (MessageEnvelope) this.data;
                    // The id comes from "google.message_id" and, when that extra is absent, from
                    // "message_id". The same lookup is repeated below to fill the bundle.
                    String messageId = envelope.intent.getStringExtra("google.message_id");
                    if (messageId == null) {
                        messageId = envelope.intent.getStringExtra("message_id");
                    }

                    PendingTask task;
                    // A null or empty id builds no request and the task comes from B1_2.p(null)
                    // instead, so the latch listener below is attached in both branches.
                    if (TextUtils.isEmpty((CharSequence)messageId)) {
                        task = B1_2.p(null);
                    } else {
                        final Bundle bundle = new Bundle();
                        final Intent intent = envelope.intent;
                        String forwardedId = intent.getStringExtra("google.message_id");
                        if (forwardedId == null) {
                            forwardedId = intent.getStringExtra("message_id");
                        }

                        bundle.putString("google.message_id", forwardedId);
                        final Intent productIntent = envelope.intent;
                        final String name = "google.product_id";
                        Integer productId = null;
                        // The product id is stored only when the intent carries that extra, so the
                        // 0 default of getIntExtra never reaches the bundle.
                        if (productIntent.hasExtra(name)) {
                            productId = productIntent.getIntExtra(name, 0);
                        }

                        if (productId != null) {
                            bundle.putInt(name, productId);
                        }

                        bundle.putBoolean("supports_message_handled", true);
                        final MessengerClient client = MessengerClient.getInstance((Context)this.target);
                        int requestId;
                        // The counter is read and bumped under the client's monitor, so concurrent
                        // senders get distinct request ids. For example, a counter at 7 gives this
                        // request 7 and leaves 8.
                        synchronized (client) {
                            requestId = client.requestCounter++;
                        }

                        task = client.send(new MessageRequest(requestId, 2, bundle, 0));
                    }

                    final InlineExecutor executor = InlineExecutor.INSTANCE;

                    // The latch passed in as holder goes to a LatchListener, attached with the
                    // inline executor to whichever task was chosen above.
                    final CountDownLatch countDownLatch = (CountDownLatch) this.holder;
                    task.addOnCompleteListener(executor, new LatchListener(countDownLatch));
                    break;
                }
                case 2: 
                    {
			                Object b = null;
			                // Any exception from the callable is swallowed and leaves b null, so
			                // the consumer is posted to in every case, with null when the call
			                // failed.
			                try
			                {
				                b = ((ResultCallable) this.target).call();
			                }
			                catch (Exception ignored)
			                {
				                // Do nothing
			                }
		
			                ResultConsumer c = (ResultConsumer) this.data;
			                // The result travels in a DispatchRunnable of type 13 posted to the
			                // Handler, so the consumer runs on the handler's thread rather than
			                // the caller's.
			                Runnable r = new DispatchRunnable(c, 13, b);
			
			                ((Handler)this.holder).post(r);
			
			                break;
                        }
                case 3:
                    {
                        CrashReport report = (CrashReport) this.target;
                        ReportSendQueue queue = (ReportSendQueue) this.holder;
                        TaskSource source = (TaskSource) this.data;
                        // The report is sent first, and the shared send counter is reset to zero
                        // before the wait is worked out.
                        queue.sendReport(report, source);
                        ((AtomicInteger) queue.sendCounter.count).set(0);
                        // The wait in milliseconds is (60000 / ratePerMinute) times base raised to
                        // the exponent, capped at 3600000, which is one hour. With ratePerMinute
                        // 10, base 2 and exponent 3 this gives 6000 * 8 = 48000 ms, logged as
                        // "48.00 s".
                        double d = 60000.0 / queue.ratePerMinute;
                        double exponent = queue.attemptExponent();
                        double min = Math.min(3600000.0, Math.pow(queue.base, exponent) * d);
                        Object[] arrayOfObject = new Object[1];
                        arrayOfObject[0] = min / 1000.0;
                        String s = "Delay for: " + String.format(Locale.US, "%.2f", arrayOfObject) + " s for report: " + report.reportId;
                        // Level 3 is Log.DEBUG. The message string is built every time, but it is
                        // written only when debug logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", s, null);
                        }
                        // The sleep blocks this thread for the whole wait. An interrupt ends it
                        // early and is not passed on.
                        try {
                            Thread.sleep((long) min);
                        } catch (InterruptedException ignored) {
                        }
                        break;
                    }
                case 4:
                    {
                        // The bounds are applied to the view before the animator is started.
                        AnimationBounds state = (AnimationBounds) this.data;
                        InsetsDispatcher.applyBounds((View) this.target, state);
                        ((ValueAnimator) this.holder).start();
                        break;
                    }
                // Sends the event named by target, with the map in data, on the holder's channel,
                // passing null as the third argument.
                case 5:
                    {
                        ((EventChannel) ((ChannelHolder) this.holder).channel).send((String) this.target, (HashMap) this.data, null);
                        break;
                    }
                case 6:
                {
                    // Hands the service, the callback from data and the status from holder to the
                    // static zzF.
                    zzjp.zzF((zzjp) this.target, (ServiceCallback) this.data, (UploadStatus) this.holder);
                    break;
                }
                case 7:
                    {
                        zzjp service = (zzjp) this.holder;
                        // ensureOnWorker runs before the property is touched. A null attribute
                        // value clears the conditional property, and any other value sets it.
                        service.L.ensureOnWorker();
                        ConditionalProperty property = (ConditionalProperty)this.target;
                        Object value = property.attribute.getValue();
                        ServiceCallback callback = (ServiceCallback)this.data;
                        if (value == null)
                            service.L.clearConditionalProperty(property, callback);
                        else
                            service.L.setConditionalProperty(property, callback);
                        break;
                    }
                case 8:
                    {
                        zzjp service = (zzjp) this.holder;
                        EventParcel event = (EventParcel) this.target;
                        // A "_cmp" event with non-empty params whose "_cis" is "referrer
                        // broadcast" or "referrer API" is logged as filtered. It is then replaced
                        // by a "_cmpx" event with the same params, origin and timestamp. Every
                        // other event continues unchanged.
                        if ("_cmp".equals(event.name)) {
                            EventParams params = event.params;
                            if (params != null) {
                                BaseBundle bundle = params.bundle;
                                if (bundle.size() != 0) {
                                    String campaignSource = bundle.getString("_cis");
                                    if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                        AppLogger logger = service.L.logger();
                                        String s = event.toString();
                                        logger.info.logArg(s, "Event has been filtered ");
                                        String origin = event.origin;
                                        long timestamp = event.timestamp;
                                        event = new EventParcel("_cmpx", params, origin, timestamp);
                                    }
                                }
                            }
                        }
                        // eventName is read after the rename, so later logs and the runtime see
                        // "_cmpx" for a filtered event.
                        String eventName = event.name;
                        boolean eesEnabled = ((Boolean) MeasurementFlags.eesFlag.get(null)).booleanValue();
                        ServiceCallback metadata = (ServiceCallback)this.data;
                        // With the flag off, the event is handed to I2 unchanged and the case
                        // ends, unless the package name is non-empty and a stored config exists
                        // whose n() is non-zero. With the flag on, this check is skipped and the
                        // runtime lookup alone decides.
                        if (!eesEnabled) {
                            ChatLoadCoroutine configStore = service.L.configStore;
                            MeasurementEngine.requireInitialized(configStore);
                            String packageName = metadata.packageName;
                            if (TextUtils.isEmpty(packageName)) {
                                service.I2(event, metadata);
                                break;
                            }
                            F0_2 config = (F0_2) configStore.eesConfigs.getOrDefault(packageName, null);
                            if (config == null || config.n() == 0) {
                                service.I2(event, metadata);
                                break;
                            }
                            service.L.logger().debug.logArg(packageName, "EES config found for");
                        }

                        ChatLoadCoroutine configStore = service.L.configStore;
                        MeasurementUtils utils = service.L.utils;
                        MeasurementEngine.requireInitialized(configStore);
                        String packageName = metadata.packageName;
                        B_2 runtime = null;
                        // An empty package name leaves runtime null, which leads to the not-loaded
                        // branch below.
                        if (!TextUtils.isEmpty(packageName)) {
                            runtime = (B_2) configStore.eesRuntimes.lookup(packageName);
                        }

                        if (runtime != null) {
                            EventEditResult result = null;
                            boolean applied = false;
                            try {
                                // result is taken before the runtime call, so it is set even when
                                // b throws J_2. In that case applied stays false.
                                result = runtime.c;
                                MeasurementEngine.requireInitialized(utils);
                                Bundle paramsBundle = event.params.toBundle();
                                HashMap map = MeasurementUtils.bundleToMap(true, paramsBundle);
                                // The name is translated through EventNameMapper, and the original
                                // name is kept when no mapping exists.
                                String mappedName = EventNameMapper.map(eventName, EventNameMapper.sourceNames, EventNameMapper.targetNames);
                                String runtimeName = mappedName == null ? eventName : mappedName;
                                com.google.android.gms.internal.measurement.b_2 runtimeEvent = new com.google.android.gms.internal.measurement.b_2(runtimeName, event.timestamp, map);
                                applied = runtime.b(runtimeEvent);
                            }
                            catch (J_2 e) {
                                AppLogger logger = service.L.logger();
                                String appId = metadata.appId;
                                logger.error.logArgs(appId, eventName, "EES error. appId, eventName");
                            }

                            // An event the runtime did not apply to, including one where it threw,
                            // goes to I2 in its original form.
                            if (!applied) {
                                service.L.logger().debug.logArg(eventName, "EES was not applied to event");
                                service.I2(event, metadata);
                                break;
                            }

                            // When the runtime's current form differs from its original, the
                            // converted current form is handed to I2 in place of the event;
                            // otherwise the event itself is. Either way one copy goes out before
                            // any created events.
                            if (!((com.google.android.gms.internal.measurement.b_2)result.current).equals((com.google.android.gms.internal.measurement.b_2) result.original)) {
                                service.L.logger().debug.logArg(eventName, "EES edited event");
                                MeasurementEngine.requireInitialized(utils);
                                service.I2(MeasurementUtils.toEventParcel((com.google.android.gms.internal.measurement.b_2) result.current), metadata);
                            } else service.I2(event, metadata);

                            // Each event the runtime created is converted and handed to I2 after
                            // the main one, in list order, with the same metadata.
                            if (!((ArrayList) result.created).isEmpty()) {
                                for (com.google.android.gms.internal.measurement.b_2 createdEvent : (ArrayList<com.google.android.gms.internal.measurement.b_2>)result.created) {
                                    AppLogger logger = service.L.logger();
                                    String createdName = createdEvent.a;
                                    logger.debug.logArg(createdName, "EES logging created event");
                                    MeasurementEngine.requireInitialized(utils);
                                    service.I2(MeasurementUtils.toEventParcel(createdEvent), metadata);
                                }
                            }
                        }
                        else {
                            // Without a runtime for the package, the event is handed to I2
                            // unchanged after a debug log.
                            String notLoadedName = metadata.packageName;
                            service.L.logger().debug.logArg(notLoadedName, "EES not loaded for");
                            service.I2(event, metadata);
                        }
                        break;
                    }
                case 9:
                    {
                        zzjp service = (zzjp) this.holder;
                        // After ensureOnWorker, passes the string from data and the event from
                        // target to logEventForApp.
                        service.L.ensureOnWorker();
                        EventParcel event = (EventParcel)this.target;
                        String s = (String)this.data;
                        service.L.logEventForApp(s, event);
                        break;
                    }
                case 10:
                    {
                        zzjp service = (zzjp) this.holder;
                        service.L.ensureOnWorker();
                        UserAttribute attribute = (UserAttribute)this.target;
                        // Mirrors case 7 for user attributes: a null value clears by attribute
                        // name, and any other value sets the whole attribute.
                        Object value = attribute.getValue();
                        if (value == null)
                            service.L.clearUserAttribute(attribute.name, (ServiceCallback)this.data);
                        else
                            service.L.setUserAttribute(attribute, (ServiceCallback)this.data);
                        break;
                    }
                case 11:
                    {
                        ServiceCallback callback = (ServiceCallback)this.data;
                        UploadStatus status = (UploadStatus)this.holder;
                        ServiceTask task = (ServiceTask)this.target;
                        IMeasurementService remote = task.service;
                        AppMeasurement measurement = (AppMeasurement)task.owner;
                        // With no bound service, the status update is dropped and logged as an
                        // error.
                        if (remote == null)
                        {
                            AppLogger logger = measurement.logger;
                            AppMeasurement.checkLogger(logger);
                            logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                        } else
                        {
                            try
                            {
                                // The idle timer is reset only after a successful remote call. A
                                // RemoteException skips the reset and logs the row id with the
                                // exception.
                                remote.updateUploadStatus(callback, status);
                                task.resetIdleTimer();
                            }
                            catch (RemoteException e)
                            {
                                AppLogger logger = measurement.logger;
                                AppMeasurement.checkLogger(logger);
                                Long rowId = status.rowId;
                                logger.error.logArgs(rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                            }
                        }

                        break;
                    }
                case 12:
                    {
                        AtomicReference report = (AtomicReference) this.target;
                        // All work runs while holding the reference's monitor, which the notify()
                        // in the finally block requires. Any thread waiting on the same reference
                        // is woken whatever the outcome.
                        synchronized (report) {
                            try {
                                ServiceTask task = (ServiceTask) this.holder;
                                AppMeasurement measurement = (AppMeasurement) task.owner;
                                PreferenceStore storage = measurement.storage;
                                AppMeasurement.checkInitialized(storage);
                                // Without analytics storage consent, the cached and stored
                                // instance ids are cleared and the reference is set to null. With
                                // consent, the id comes from the remote service.
                                if (storage.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                    IMeasurementService remote = task.service;
                                    // If the service is missing, the waiter wakes to whatever
                                    // value the reference already held.
                                    if (remote == null) {
                                        AppLogger logger = measurement.logger;
                                        AppMeasurement.checkLogger(logger);
                                        logger.error.log("Failed to get app instance id");
                                    } else {
                                        report.set(remote.getAppInstanceId((ServiceCallback) this.data));
                                        String str = (String) report.get();
                                        // A non-null id is cached in identity and written to
                                        // storage. The idle timer is reset after any successful
                                        // call, even one that returns null.
                                        if (str != null) {
                                            IdentityState identity = ((AppMeasurement) task.owner).identity;
                                            AppMeasurement.checkEnabled(identity);
                                            identity.appInstanceId.set(str);
                                            PreferenceStore store = measurement.storage;
                                            AppMeasurement.checkInitialized(store);
                                            store.instanceId.write(str);
                                        }
                                        task.resetIdleTimer();
                                    }
                                } else {
                                    AppLogger logger = measurement.logger;
                                    AppMeasurement.checkLogger(logger);
                                    logger.warn.log("Analytics storage consent denied; will not get app instance id");
                                    IdentityState identity = ((AppMeasurement) task.owner).identity;
                                    AppMeasurement.checkEnabled(identity);
                                    identity.appInstanceId.set(null);
                                    PreferenceStore store = measurement.storage;
                                    AppMeasurement.checkInitialized(store);
                                    store.instanceId.write(null);
                                    report.set(null);
                                }
                            } catch (RemoteException e) {
                                // A remote failure is logged and leaves the reference unchanged,
                                // and the finally block still notifies.
                                AppLogger logger = ((AppMeasurement) ((ServiceTask) this.holder).owner).logger;
                                AppMeasurement.checkLogger(logger);
                                logger.error.logArg(e, "Failed to get app instance id");
                            } finally {
                                report.notify();
                            }
                        }
                        break;
                    }
                case 13:
                    {
                        // Same lookup as case 12, but the callback sits in target and the receiver
                        // in data. The answer goes to the receiver instead of a shared reference.
                        H_2 receiver = (H_2) this.data;
                        ServiceTask task = (ServiceTask) this.holder;
                        AppMeasurement measurement = (AppMeasurement) task.owner;
                        // instanceId stays null on consent denial, a missing service, a remote
                        // failure or a null reply, so the receiver gets null in each of those
                        // cases.
                        String instanceId = null;
                        try {
                            PreferenceStore consentStore = measurement.storage;
                            AppMeasurement.checkInitialized(consentStore);
                            boolean granted = consentStore.consent().isGranted(ConsentType.ANALYTICS_STORAGE);
                            PreferenceStore storage = measurement.storage;
                            AppLogger logger = measurement.logger;
                            if (!granted) {
                                AppMeasurement.checkLogger(logger);
                                logger.warn.log("Analytics storage consent denied; will not get app instance id");
                                IdentityState identity = measurement.identity;
                                AppMeasurement.checkEnabled(identity);
                                identity.appInstanceId.set(null);
                                AppMeasurement.checkInitialized(storage);
                                storage.instanceId.write(null);
                            } else {
                                IMeasurementService remote = task.service;
                                if (remote != null) {
                                    instanceId = remote.getAppInstanceId((ServiceCallback) this.target);
                                    if (instanceId != null) {
                                        IdentityState identity = measurement.identity;
                                        AppMeasurement.checkEnabled(identity);
                                        identity.appInstanceId.set(instanceId);
                                        AppMeasurement.checkInitialized(storage);
                                        storage.instanceId.write(instanceId);
                                    }
                                    task.resetIdleTimer();
                                } else {
                                    AppMeasurement.checkLogger(logger);
                                    logger.error.log("Failed to get app instance id");
                                }
                            }
                        } catch (RemoteException e) {
                            AppLogger logger = measurement.logger;
                            AppMeasurement.checkLogger(logger);
                            logger.error.logArg(e, "Failed to get app instance id");
                        } finally {
                            // Sending from finally answers the receiver after a RemoteException as
                            // well as after a normal return.
                            BundleDispatcher dispatcher = measurement.dispatcher;
                            AppMeasurement.checkInitialized(dispatcher);
                            dispatcher.sendResult(instanceId, receiver);
                        }

                        break;
                    }
                    
                case 14:
                {
                    // Logs that the last upload request was handled. It then finishes the job with
                    // the parameters in holder, through the service held in the bridge's data.
                    AppLogger logger = (AppLogger)this.data;
                    logger.debug.log("AppMeasurementJobService processed last upload request.");
                    ((JobFinisher)(Service) ((Bridge) this.target).data).finishJob((JobParameters)this.holder);
                    break;
                }
                case 15:
                {
                    // Registration happens under SyncRegistry.LOCK, and the method-channel reply
                    // is sent only after the lock is released.
                    synchronized (SyncRegistry.LOCK) {
                        SyncRegistry.register((SyncRegistry) this.holder, (SyncEntry)this.target);
                    }
          			 ((MethodChannel.Result) this.data).success(null);
                     break;
                }
                case 16: {

                    View v = (View) this.data;

                    // Nothing happens for a null view or for a behavior without a scroller.
                    if (v != null) {

			            HeaderScrollBehavior b = (HeaderScrollBehavior) this.holder;
			            OverScroller d = b.scroller;
			            if (d != null) {
				            boolean computeScrollOffset = d.computeScrollOffset();
				            CoordinatorLayout c = (CoordinatorLayout) this.target;
				            // While the scroller is still moving, the offset follows its current Y
				            // and this same runnable is reposted for the next animation frame. It
				            // repeats this way until the scroll ends.
				            if (computeScrollOffset) {
					            b.setOffset(c, v, b.scroller.getCurrY());
					            v.postOnAnimation(this);
				            } else {
                                // Once scrolling has ended, the behavior and the view are cast to
                                // AppBarLayout types, and other types fail here with
                                // ClassCastException.
                                AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) b;
                                AppBarLayout abl = (AppBarLayout) v;

                                behavior.G(c, abl);
                    			if (abl.W) {
                    				abl.f(abl.g(AppBarLayout.BaseBehavior.D(c)));
                    			}
                            }
			            }

                    }

                    break;                    
                }
                case 17: {
                    PagerScrollingIndicator indicator = (PagerScrollingIndicator) this.holder;
                    indicator.V = -1;
                    indicator.b(this.target, (PagerPresenter) this.data);
                    break;
                }
                case 18: {

                    // result defaults to true, so an interrupted or failed future is reported as
                    // true. get() blocks until the future completes.
                    boolean result = true;
                    try {
                        result = (Boolean) ((SettableFuture) this.holder).get();
                    } catch (InterruptedException | ExecutionException e) {
                    }
                    ExecutionListener listener = (ExecutionListener) this.target;

                    // The listener receives the outcome together with the generational id from
                    // data.
                    listener.onExecuted((WorkGenerationalId) this.data, result);

                    break;
                }
                default: {

                    // Every task type without its own case lands here, including negative values
                    // and values above 18.
                    final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.holder;
                    final Context context = (Context) this.data;
                    final Intent intent = (Intent) this.target;

                    try {
                        // Each proxy flag defaults to false, so an extra missing from the intent
                        // disables that component.
                        boolean batteryNotLowProxyEnabled =
                                intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean batteryChargingProxyEnabled =
                                intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLowProxyEnabled =
                                intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkStateProxyEnabled =
                                intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);

                        String message = "Updating proxies: "
                                + "(BatteryNotLowProxy (" + batteryNotLowProxyEnabled + "), "
                                + "BatteryChargingProxy (" + batteryChargingProxyEnabled + "), "
                                + "StorageNotLowProxy (" + storageNotLowProxyEnabled + "), "
                                + "NetworkStateProxy (" + networkStateProxyEnabled + "), ";
                        Logger.get().debug(ConstraintProxyUpdateReceiver.a, message);
            
                        // The four components are switched in a fixed order, each enabled or
                        // disabled from its own flag.
                        PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLowProxyEnabled);
                        PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryChargingProxyEnabled);
                        PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLowProxyEnabled);
                        PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkStateProxyEnabled);
                    } finally {
                        // finish() runs in finally, so the broadcast's pending result is released
                        // even when a setComponentEnabled call throws.
                        pendingResult.finish();
                    }

                    break;
                }
            }

        } catch (Throwable throwable) {
            // Any throwable, checked or unchecked, leaves run() without being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...), and the method
        // never returns normally.
        throw (T) throwable;
    }
}
