/*
 * Supplies values on demand through Kotlin's Function0, with one shared instance per kind of
 * value, and the instance's variant number picks which branch of invoke runs. Two branches compute
 * layout numbers, one from the application's resources and one from the renderer's display width.
 * One branch returns a process-wide FormContextManager created under its lock, and the rest build
 * a message wrapper around the chat service from MessageUtils. Nothing is cached in this class:
 * apart from the FormContextManager branch, each invoke call computes or constructs afresh, so a
 * caller that wants one value must keep the result.
 */
package app.chat.message;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.channel.handlers.AppContextHolder;
import app.messages.wrappers.MessageActionChecker;
import app.messages.wrappers.MessageArchiver;
import app.messages.wrappers.MessageCounter;
import app.messages.wrappers.MessageDrafter;
import app.messages.wrappers.MessageExporter;
import app.messages.wrappers.MessageFactory;
import app.messages.wrappers.MessageFetcher;
import app.messages.wrappers.MessageFilter;
import app.messages.wrappers.MessageHistoryLoader;
import app.messages.wrappers.MessageLoader;
import app.messages.wrappers.MessageMarker;
import app.messages.wrappers.MessageReactor;
import app.messages.wrappers.MessageRestorer;
import app.messages.wrappers.MessageRouter;
import app.messages.wrappers.MessageSearcher;
import app.messages.wrappers.MessageSender;
import app.messages.wrappers.MessageSubscriber;
import app.messages.wrappers.MessageTagger;
import app.messages.wrappers.MessageTranslator;
import app.messages.wrappers.MessageTrimmer;
import app.messages.wrappers.MessageUploader;
import app.messages.wrappers.MessageValidator;
import app.messages2.FormContextManager;

import kotlin.jvm.functions.Function0;

import config.AppConfig;

import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * One class covers many lazily computed values, chosen by variant. MessageUtils wraps the shared
 * instances in Lazy, so each is computed once per Lazy.
 */
public final class LazyValueSupplier extends Lambda implements Function0 {
    /**
     * The 25 shared instances carry variants 0 through 24 in order; variant 24 has no case of its
     * own and falls to the default branch, as would any other unmatched number.
     */
    public static final LazyValueSupplier dimensionProvider = new LazyValueSupplier(0, 0);
    public static final LazyValueSupplier offsetProvider = new LazyValueSupplier(0, 1);
    public static final LazyValueSupplier stateProvider = new LazyValueSupplier(0, 2);
    public static final LazyValueSupplier senderProvider = new LazyValueSupplier(0, 3);
    public static final LazyValueSupplier eventProvider = new LazyValueSupplier(0, 4);
    public static final LazyValueSupplier ratingProvider = new LazyValueSupplier(0, 5);
    public static final LazyValueSupplier syncProvider = new LazyValueSupplier(0, 6);
    public static final LazyValueSupplier receiverProvider = new LazyValueSupplier(0, 7);
    public static final LazyValueSupplier uploadProvider = new LazyValueSupplier(0, 8);
    public static final LazyValueSupplier loaderProvider = new LazyValueSupplier(0, 9);
    public static final LazyValueSupplier serviceProvider = new LazyValueSupplier(0, 10);
    public static final LazyValueSupplier statusProvider = new LazyValueSupplier(0, 11);
    public static final LazyValueSupplier typingProvider = new LazyValueSupplier(0, 12);
    public static final LazyValueSupplier readReceiptProvider = new LazyValueSupplier(0, 13);
    public static final LazyValueSupplier editorProvider = new LazyValueSupplier(0, 14);
    public static final LazyValueSupplier chatStateProvider = new LazyValueSupplier(0, 15);
    public static final LazyValueSupplier feedbackProvider = new LazyValueSupplier(0, 16);
    public static final LazyValueSupplier notifierProvider = new LazyValueSupplier(0, 17);
    public static final LazyValueSupplier deleterProvider = new LazyValueSupplier(0, 18);
    public static final LazyValueSupplier historyProvider = new LazyValueSupplier(0, 19);
    public static final LazyValueSupplier conversationProvider = new LazyValueSupplier(0, 20);
    public static final LazyValueSupplier downloaderProvider = new LazyValueSupplier(0, 21);
    public static final LazyValueSupplier chatHandlerProvider = new LazyValueSupplier(0, 22);
    public static final LazyValueSupplier eventHandlerProvider = new LazyValueSupplier(0, 23);
    public static final LazyValueSupplier fallbackProvider = new LazyValueSupplier(0, 24);
    /**
     * Set once at construction and read only by invoke to choose the branch.
     */
    public final int variant;


    /**
     * x is passed to the Kotlin Lambda constructor as the arity; every shared instance passes 0,
     * which matches the no-argument invoke of Function0.
     */
    public LazyValueSupplier(int x, int i) {
        super(x);
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                Context applicationContext = AppContextHolder.getApplication();
                DisplayMetrics displayMetrics;
                Resources resources;
                // The null checks let this branch run before an application is registered, in
                // which case displayMetrics stays null.
                if (applicationContext != null && (resources = applicationContext.getResources()) != null) {
                    displayMetrics = resources.getDisplayMetrics();
                } else {
                    displayMetrics = null;
                }
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which returns the value as given without
                // reading the metrics, so the result is 14.0 whether or not an application was
                // found, boxed as a Float.
                return TypedValue.applyDimension(0, 14.0F, displayMetrics);
            }
            case 1:
                // Boxed as an Integer, this is the width left after taking 112 dp off the
                // renderer's display width: a 1080 px width with dpToPx(112.0f) returning 336
                // gives 744. It reflects displayWidth at the moment invoke runs, not when the
                // instance was made.
                return Integer.valueOf(MessageContentRenderer.displayWidth - AppConfig.dpToPx(112.0f));
            case 2:
                // Each wrapper branch constructs a new object around whatever
                // MessageUtils.getChatService() returns at call time, so two invoke calls on the
                // same instance yield two distinct wrappers.
                return new MessageFilter(MessageUtils.getChatService());
            case 3:
                return new MessageSender(MessageUtils.getChatService());
            case 4:
                return new MessageTranslator(MessageUtils.getChatService());
            case 5:
                return new MessageHistoryLoader(MessageUtils.getChatService());
            case 6:
                return new MessageReactor(MessageUtils.getChatService());
            case 7:
                return new MessageFetcher(MessageUtils.getChatService());
            case 8:
                return new MessageActionChecker(MessageUtils.getChatService());
            case 9:
                return new MessageDrafter(MessageUtils.getChatService());
            case 10: {
                Application application = AppContextHolder.getApplication();
                // Throws NullPointerException when no application is registered, rather than
                // passing null into the FormContextManager constructor.
                Objects.requireNonNull(application);
                FormContextManager instance;
                // Shared singleton, created once under the class lock
                synchronized (FormContextManager.lock) {
                    // Reading the field inside the lock means two threads calling at once cannot
                    // both see null and each build a manager; the first creation's application is
                    // the one kept, and later calls return that same instance.
                    instance = FormContextManager.instance;
                    if (instance == null) {
                        instance = new FormContextManager(application);
                        FormContextManager.instance = instance;
                    }
                }
                return instance;
            }
            case 11:
                return new MessageRestorer(MessageUtils.getChatService());
            case 12:
                return new MessageTagger(MessageUtils.getChatService());
            case 13:
                return new MessageRouter(MessageUtils.getChatService());
            case 14:
                return new MessageFactory(MessageUtils.getChatService());
            case 15:
                return new MessageUploader(MessageUtils.getChatService());
            case 16:
                return new MessageValidator(MessageUtils.getChatService());
            case 17:
                return new MessageTrimmer(MessageUtils.getChatService());
            case 18:
                return new MessageLoader(MessageUtils.getChatService());
            case 19:
                return new MessageArchiver(MessageUtils.getChatService());
            case 20:
                return new MessageSearcher(MessageUtils.getChatService());
            case 21:
                return new MessageExporter(MessageUtils.getChatService());
            case 22:
                return new MessageSubscriber(MessageUtils.getChatService());
            case 23:
                return new MessageCounter(MessageUtils.getChatService());
            // Covers variant 24 and any value outside 0 to 23.
            default:
                return new MessageMarker(MessageUtils.getChatService());
        }
    }
}
