/*
 * Zero-argument function whose providerId picks one lazily built shared object to return: user
 * storage, call repository, shared repository, chat controller, form context manager or store
 * repository, with id 0 giving Unit. Each static constant fixes one id, so invoke on a given
 * constant always yields the same kind of object. Most branches fetch the application from
 * AppContextHolder and fail if it is null. They then create the instance under its class lock if
 * the static instance field is still empty.
 */
package app.chat.flow;

import android.app.Application;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import app.channel.handlers.AppContextHolder;
import app.store.StoreRepository;
import app.calls.CallRepository;
import app.messages2.FormContextManager;
import app.data.SharedRepository;
import storage.UserStorage;
import chat.status.ChatController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SingletonProvider extends Lambda implements Function0 {
    public static final SingletonProvider NO_OP = new SingletonProvider(0, 0);
    public static final SingletonProvider USER_STORAGE = new SingletonProvider(0, 1);
    public static final SingletonProvider CALL_REPOSITORY = new SingletonProvider(0, 2);
    public static final SingletonProvider APP_DATA_STORE = new SingletonProvider(0, 3);
    public static final SingletonProvider CHAT_CONTROLLER = new SingletonProvider(0, 4);
    public static final SingletonProvider FORM_CONTEXT_MANAGER = new SingletonProvider(0, 5);
    public static final SingletonProvider STORE_REPOSITORY = new SingletonProvider(0, 6);
    /**
     * Ids 5 and 7 both build and return FormContextManager.instance in the same way, so once it
     * exists the two constants give the same object.
     */
    public static final SingletonProvider FORM_CONTEXT_MANAGER_DEFAULT = new SingletonProvider(0, 7);
    /**
     * Chooses the branch in invoke; any value above 6 falls to the default branch.
     */
    public final int providerId;

    public SingletonProvider(int i, int i2) {
        // The first value is the arity passed to Lambda; every constant uses 0, which matches
        // Function0.
        super(i);
        this.providerId = i2;
    }

    private final Object invoke$provideChatController() {
        Application application = MobilistenInitProvider.application;
        Application applicationContext = AppContextHolder.getApplication();
        // Throws if AppContextHolder has no application yet, so this must not run before the
        // application is set.
        Intrinsics.checkNotNull(applicationContext);
        ChatController chatController;
        // The check and the assignment share ChatController.lock, so concurrent first calls build
        // only one controller.
        synchronized (ChatController.lock) {
            chatController = ChatController.instance;
            if (chatController == null) {
                chatController = new ChatController(applicationContext);
                ChatController.instance = chatController;
            }
        }
        return chatController;
    }

    private final Object invoke$provideFormContextManager() {
        Application application = MobilistenInitProvider.application;
        Application applicationContext = AppContextHolder.getApplication();
        Intrinsics.checkNotNull(applicationContext);
        FormContextManager formContextManager;
        // Same check-then-create under FormContextManager.lock as the default branch of invoke
        // uses.
        synchronized (FormContextManager.lock) {
            formContextManager = FormContextManager.instance;
            if (formContextManager == null) {
                formContextManager = new FormContextManager(applicationContext);
                FormContextManager.instance = formContextManager;
            }
        }
        return formContextManager;
    }

    private final Object invoke$provideSessionStore() {
        Application application = MobilistenInitProvider.application;
        Application applicationContext = AppContextHolder.getApplication();
        Intrinsics.checkNotNull(applicationContext);
        // Reads the instance without the lock first, so calls after creation skip locking
        // altogether.
        StoreRepository storeRepository = StoreRepository.instance;
        if (storeRepository == null) {
            StoreRepository newRepository;
            synchronized (StoreRepository.lock) {
                // Inside the lock, the instance is checked again so that threads which both saw
                // null share the one repository built by the first of them.
                newRepository = StoreRepository.instance;
                if (newRepository == null) {
                    newRepository = StoreRepository.instance = new StoreRepository(applicationContext);
                }
            }
            // Returns the value built or found under the lock, not the earlier null read.
            return newRepository;
        }
        return storeRepository;
    }

    // returns the singleton selected by providerId, creating it on first use
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, CALL_REPOSITORY has id 2, so its invoke returns CallRepository.instance,
        // creating it first if it is null.
        switch (this.providerId) {
            case 0:
                return Unit.INSTANCE;
            case 1: {
                Application application = MobilistenInitProvider.application;
                Application applicationContext = AppContextHolder.getApplication();
                Intrinsics.checkNotNull(applicationContext);
                UserStorage userStorage;
                // Check and create run together under UserStorage.lock; without the lock, two
                // threads could each see null and build separate instances.
                synchronized (UserStorage.lock) {
                    userStorage = UserStorage.instance;
                    if (userStorage == null) {
                        userStorage = new UserStorage(applicationContext);
                        UserStorage.instance = userStorage;
                    }
                }
                return userStorage;
            }
            case 2: {
                CallRepository callRepository;
                // The call repository needs no application, so this branch works even before
                // AppContextHolder has one.
                synchronized (CallRepository.lock) {
                    callRepository = CallRepository.instance;
                    if (callRepository == null) {
                        callRepository = new CallRepository();
                        CallRepository.instance = callRepository;
                    }
                }
                return callRepository;
            }
            case 3: {
                Application application2 = MobilistenInitProvider.application;
                Application applicationContext2 = AppContextHolder.getApplication();
                Intrinsics.checkNotNull(applicationContext2);
                SharedRepository appDataStore;
                // SharedRepository is built without the application context, although the context
                // is still required to be non-null above.
                synchronized (SharedRepository.lock) {
                    appDataStore = SharedRepository.instance;
                    if (appDataStore == null) {
                        appDataStore = new SharedRepository();
                        SharedRepository.instance = appDataStore;
                    }
                }
                return appDataStore;
            }
            case 4:
                return invoke$provideChatController();
            case 5:
                return invoke$provideFormContextManager();
            case 6:
                return invoke$provideSessionStore();
            // Reached by id 7 or any other unlisted id. It takes the same steps as
            // invoke$provideFormContextManager and shares that method's lock and instance.
            default: {
                Application application6 = MobilistenInitProvider.application;
                Application applicationContext6 = AppContextHolder.getApplication();
                Intrinsics.checkNotNull(applicationContext6);
                FormContextManager formContextManager;
                synchronized (FormContextManager.lock) {
                    formContextManager = FormContextManager.instance;
                    if (formContextManager == null) {
                        formContextManager = new FormContextManager(applicationContext6);
                        FormContextManager.instance = formContextManager;
                    }
                }
                return formContextManager;
            }
        }
    }
}
