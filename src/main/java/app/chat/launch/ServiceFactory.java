/*
 * Builds the services behind ChatInitiator's Lazy fields: each static instance carries a kind, and
 * invoke switches on that kind to create or fetch one object. Kinds 0, 3, 4 and 11, and any kind
 * not listed such as 18, return a process-wide instance. That instance is kept in its class's
 * static field and created under that class's lock on first use. All other kinds construct a new
 * object on each call, which the wrapping Lazy then keeps. Several kinds reach other kinds through
 * ChatInitiator, so their first use also builds the services they depend on.
 */
package app.chat.launch;

import android.app.Application;

import chat.status.ChatController;
import app.channel.handlers.AppContextHolder;
import data.ConversationDao;
import data.ConversationRepository;
import app.messages2.FormContextManager;
import app.messages.wrappers.MessageHistoryLoader;
import push.PushRegistry;
import storage.UserStorage;
import app.preferences.PreferenceStore;
import usecases.ChatHistoryRepository;
import usecases.ChatMessageRepository;
import usecases.ChatNotifier;
import usecases.ChatService;
import usecases.ChatSyncRepository;
import usecases.ChatTimeRepository;
import usecases.TypingStateRepository;
import viewmodels.ConversationsViewModelFactory;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory extends Lambda implements Function0 {
   public static final ServiceFactory userStorageFactory = new ServiceFactory(0, 0);
   public static final ServiceFactory chatHistoryFactory = new ServiceFactory(0, 1);
   public static final ServiceFactory chatSyncFactory = new ServiceFactory(0, 2);
   public static final ServiceFactory preferenceStoreFactory = new ServiceFactory(0, 3);
   public static final ServiceFactory repositoryFactory = new ServiceFactory(0, 4);
   public static final ServiceFactory conversationsViewModelFactory = new ServiceFactory(0, 5);
   public static final ServiceFactory conversationDaoFactory = new ServiceFactory(0, 6);
   public static final ServiceFactory messageHistoryFactory = new ServiceFactory(0, 7);
   public static final ServiceFactory chatTimeFactory = new ServiceFactory(0, 8);
   public static final ServiceFactory chatServiceFactory = new ServiceFactory(0, 9);
   public static final ServiceFactory chatNotifierFactory = new ServiceFactory(0, 10);
   public static final ServiceFactory sessionStoreFactory = new ServiceFactory(0, 11);
   public static final ServiceFactory conversationRepoFactory = new ServiceFactory(0, 12);
   public static final ServiceFactory initiatingChatListFactory = new ServiceFactory(0, 13);
   public static final ServiceFactory callbackMapFactory = new ServiceFactory(0, 14);
   public static final ServiceFactory pushRegistryFactory = new ServiceFactory(0, 15);
   public static final ServiceFactory chatMessageFactory = new ServiceFactory(0, 16);
   public static final ServiceFactory chatTypingFactory = new ServiceFactory(0, 17);
   public static final ServiceFactory defaultSessionFactory = new ServiceFactory(0, 18);
   /**
    * Selects the branch in invoke. The arity passed alongside it is the Lambda's parameter count,
    * which is 0 for every instance here.
    */
   public final int kind;

   public ServiceFactory(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   /**
    * Used by kind 11; it returns the same FormContextManager singleton as the default branch, so
    * sessionStore and the default kind share one instance.
    */
   private final Object getSessionStore() {
      Application providerApplication = MobilistenInitProvider.L;
      // The application is read before the lock is taken and is used only if no instance exists
      // yet; later calls return the first instance, whatever application is current.
      Application application = AppContextHolder.getApplication();
      FormContextManager formContextManager;
      synchronized(FormContextManager.lock) {
         formContextManager = FormContextManager.instance;
         if (formContextManager == null) {
            formContextManager = new FormContextManager(application);
            FormContextManager.instance = formContextManager;
         }
      }

      return formContextManager;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         Application providerApplication = MobilistenInitProvider.L;
         Application application = AppContextHolder.getApplication();
         UserStorage userStorage;
         // The null check and the store happen inside the same lock, so two threads racing on
         // first use still create only one UserStorage.
         synchronized(UserStorage.lock) {
            userStorage = UserStorage.instance;
            if (userStorage == null) {
               userStorage = new UserStorage(application);
               UserStorage.instance = userStorage;
            }
         }

         return userStorage;
      }
      case 1:
         // Kinds 1, 2, 8, 9, 10, 16 and 17 each wrap the ChatController from kind 4, read through
         // ChatInitiator.getConversationsRepository, so that singleton is created first if needed.
         return new ChatHistoryRepository(ChatInitiator.getConversationsRepository());
      case 2:
         return new ChatSyncRepository(ChatInitiator.getConversationsRepository());
      case 3: {
         Application providerApplication = MobilistenInitProvider.L;
         Application application = AppContextHolder.getApplication();
         PreferenceStore preferenceStore;
         synchronized(PreferenceStore.lock) {
            preferenceStore = PreferenceStore.instance;
            if (preferenceStore == null) {
               preferenceStore = new PreferenceStore(application);
               PreferenceStore.instance = preferenceStore;
            }
         }

         return preferenceStore;
      }
      case 4: {
         Application providerApplication = MobilistenInitProvider.L;
         Application application = AppContextHolder.getApplication();
         ChatController chatController;
         synchronized(ChatController.lock) {
            chatController = ChatController.instance;
            if (chatController == null) {
               chatController = new ChatController(application);
               ChatController.instance = chatController;
            }
         }

         return chatController;
      }
      case 5:
         // makes sure the conversations repository is initialized
         ChatInitiator.getConversationsRepository();
         return new ConversationsViewModelFactory();
      case 6:
         // Kinds 6 and 12 need the PreferenceStore of kind 3 through
         // ChatInitiator.preferenceStore, so the first DAO or repository built also creates that
         // store.
         return new ConversationDao((PreferenceStore)ChatInitiator.preferenceStore.getValue());
      case 7:
         // Needs the FormContextManager from ChatInitiator.sessionStore, which is kind 11.
         return new MessageHistoryLoader((FormContextManager)ChatInitiator.sessionStore.getValue());
      case 8:
         return new ChatTimeRepository(ChatInitiator.getConversationsRepository());
      case 9:
         return new ChatService(ChatInitiator.getConversationsRepository());
      case 10:
         return new ChatNotifier(ChatInitiator.getConversationsRepository());
      case 11:
         return this.getSessionStore();
      case 12:
         return new ConversationRepository((PreferenceStore)ChatInitiator.preferenceStore.getValue());
      case 13:
         // Kinds 13 and 14 start empty: they are the initiating-id list and the
         // chat-id-to-callback map that ChatInitiator and PendingCallbackRemover read and update.
         return new ArrayList<>();
      case 14:
         return new ConcurrentHashMap<>();
      case 15:
         // Needs the UserStorage singleton of kind 0, read through ChatInitiator.userStorage.
         return new PushRegistry((UserStorage)ChatInitiator.userStorage.getValue());
      case 16:
         return new ChatMessageRepository(ChatInitiator.getConversationsRepository());
      case 17:
         return new TypingStateRepository(ChatInitiator.getConversationsRepository());
      // Reached by kind 18 and by any kind outside 0 to 17; it does the same as getSessionStore.
      default: {
         Application providerApplication = MobilistenInitProvider.L;
         Application application = AppContextHolder.getApplication();
         FormContextManager formContextManager;
         synchronized(FormContextManager.lock) {
            formContextManager = FormContextManager.instance;
            if (formContextManager == null) {
               formContextManager = new FormContextManager(application);
               FormContextManager.instance = formContextManager;
            }
         }

         return formContextManager;
      }
      }
   }
}
