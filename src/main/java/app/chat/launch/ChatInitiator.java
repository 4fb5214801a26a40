/*
 * Starts chats, tracks which chats are still being started, and holds lazily built services that
 * the chat code shares. initiateNewChat asks isChatInitiating whether to refuse, records the id in
 * the initiating list (and in currentChatId when it generated the id), then launches ChatStarter
 * on ChatStateHub's messages scope. notifyChatCallback ends that state: it drops the id, then on
 * the main thread hands the result to the callback stored for that id in the callback map. Each
 * Lazy field is built on its first read by one ServiceFactory kind, so a service exists only once
 * something uses it.
 */
package app.chat.launch;

import android.app.Activity;

import app.listeners.ActivityHolder;
import app.scopes.ChatStateHub;
import app.state.ChatSessionState;
import app.trigger2.PreferenceReader;
import callbacks.ChatCallback;
import chat.status.ChatController;
import data.ConversationDao;
import com.zoho.livechat.android.models.SalesIQChat;
import app.preferences.PreferenceKey;
import results.BooleanResult;
import results.ChatStatus;
import session.ChatSessionRegistry;
import usecases.ChatNotifier;
import usecases.ChatTimeRepository;
import app.messages.wrappers.MessageHistoryLoader;
import results.CoroutineUtils;
import utils.DepartmentUtils;

import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ChatInitiator {
   public static boolean isInitiating;
   public static String currentDepartment;
   public static String currentVisitorId;
   /**
    * Set only when initiateNewChat generates an id because chatId was null, and cleared by
    * removeInitiatingChat when that id finishes. While it is set, any start without a chatId is
    * refused.
    */
   public static String currentChatId;
   public static final ChatInitiator INSTANCE = new ChatInitiator();
   /** The same instance, under the name the Kotlin chat-state steps read it by. */
   public static final ChatInitiator instance = INSTANCE;
   /** The chat notices' use case (ServiceFactory kind 10); ChatRemover removes chats through it. */
   public static final Lazy<ChatNotifier> notificationHelper;
   public static final Lazy repository = LazyKt.lazy(ServiceFactory.repositoryFactory);
   public static final Lazy sessionStore = LazyKt.lazy(ServiceFactory.sessionStoreFactory);
   /** The conversation the visitor is in (a dao.ConversationDao); the list rows read its avatar. */
   public static final Lazy conversationsDao = LazyKt.lazy(dao.ConversationDao::new);
   public static final Lazy chatService;
   public static final Lazy chatHistoryRepository;
   public static final Lazy chatSyncRepository;
   public static final Lazy messageHistoryLoader;
   public static final Lazy chatTimeRepo;
   public static final Lazy chatTypingRepo;
   public static final Lazy preferenceStore;
   public static final Lazy userStorage;
   public static final Lazy pushRegistry;
   public static final Lazy chatMessageRepo;
   public static final Lazy conversationRepository;
   public static final Lazy conversationDao;
   public static final Lazy callbackMap;
   public static final Lazy initiatingChatIds;
   /** The stored messages' loader (ServiceFactory kind 7), as FeedbackChatLoader reads it. */
   public static final Lazy<MessageHistoryLoader> chatQueryLazy;

   static {
      // Each Lazy calls its ServiceFactory kind once, on the first getValue, and keeps the result.
      // Kotlin's default lazy mode is synchronized, so concurrent first reads still build one
      // value.
      notificationHelper = LazyKt.lazy(ServiceFactory.chatNotifierFactory);
      chatService = LazyKt.lazy(ServiceFactory.chatServiceFactory);
      chatHistoryRepository = LazyKt.lazy(ServiceFactory.chatHistoryFactory);
      chatSyncRepository = LazyKt.lazy(ServiceFactory.chatSyncFactory);
      messageHistoryLoader = LazyKt.lazy(ServiceFactory.messageHistoryFactory);
      // chatQueryLazy is the same Lazy object as messageHistoryLoader, so both names share one
      // MessageHistoryLoader.
      chatQueryLazy = messageHistoryLoader;
      chatTimeRepo = LazyKt.lazy(ServiceFactory.chatTimeFactory);
      chatTypingRepo = LazyKt.lazy(ServiceFactory.chatTypingFactory);
      preferenceStore = LazyKt.lazy(ServiceFactory.preferenceStoreFactory);
      userStorage = LazyKt.lazy(ServiceFactory.userStorageFactory);
      pushRegistry = LazyKt.lazy(ServiceFactory.pushRegistryFactory);
      chatMessageRepo = LazyKt.lazy(ServiceFactory.chatMessageFactory);
      LazyKt.lazy(ServiceFactory.conversationsViewModelFactory);
      conversationRepository = LazyKt.lazy(ServiceFactory.conversationRepoFactory);
      conversationDao = LazyKt.lazy(ServiceFactory.conversationDaoFactory);
      callbackMap = LazyKt.lazy(ServiceFactory.callbackMapFactory);
      initiatingChatIds = LazyKt.lazy(ServiceFactory.initiatingChatListFactory);
   }

   public static final ChatController getConversationsRepository() {
      return (ChatController)repository.getValue();
   }

   public static final ConcurrentHashMap getCallbackMap() {
      return (ConcurrentHashMap)callbackMap.getValue();
   }

   /**
    * Returns true when a start must be refused, and then reports ALREADY_INITIATING to the
    * callback if one is given. A start is refused when chatId is already in the initiating list,
    * or when chatId is null while currentChatId is set. Example: with currentChatId "a" and chatId
    * null the result is true; with currentChatId null and chatId null it is false, because a null
    * id is never looked up in the list.
    */
   public static boolean isChatInitiating(String chatId, ChatCallback callback) {
      boolean initiating = false;
      if (currentChatId != null) {
         if (chatId == null) {
            if (callback != null) {
               callback.onResult(new BooleanResult(ChatStatus.ALREADY_INITIATING));
            }

            initiating = true;
         } else if (getInitiatingChatIds().contains(chatId)) {
            LiveChatUtil.log("StartChatTest, A chat is already being initiated. Please wait for the current chat to be initiated.");

            if (callback != null) {
               callback.onResult(new BooleanResult(ChatStatus.ALREADY_INITIATING));
            }

            initiating = true;
         }
      } else if (chatId != null && getInitiatingChatIds().contains(chatId)) {
         LiveChatUtil.log("StartChatTest, A chat is already being initiated. Please wait for the current chat to be initiated.");

         if (callback != null) {
            callback.onResult(new BooleanResult(ChatStatus.ALREADY_INITIATING));
         }

         initiating = true;
      }

      return initiating;
   }

   public static final boolean isQueuePositionEnabled() {
      return CoroutineUtils.orFalse((Boolean)PreferenceReader.getPreferencesRepository().readPreferenceKey(PreferenceKey.ChatComponentQueuePosition).b());
   }

   /**
    * Only bit 16 of defaultsMask is read here: mask 17 passes null and mask 1 passes value
    * unchanged. The work runs on ChatStateHub's messages scope with the activity that is current
    * at call time, and this call returns before that work runs.
    */
   public static void startChat(String chatId, boolean flag, String value, ChatCallback callback, int defaultsMask) {
      // bit 16 of defaultsMask drops the passed value
      String argument = (defaultsMask & 16) != 0 ? null : value;
      Activity activity = ActivityHolder.currentActivity;
      BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatMainRunnable(activity, false, chatId, null, flag, argument, callback, null));
   }

   /**
    * Ends the initiating state for one id. The id leaves the list, and if it is the id generated
    * for a start without a chatId, currentChatId is cleared so that starts without an id are
    * allowed again.
    */
   public static void removeInitiatingChat(String acknowledgementId) {
      if (getInitiatingChatIds().contains(acknowledgementId)) {
         getInitiatingChatIds().remove(acknowledgementId);
      }

      if (Intrinsics.areEqual(currentChatId, acknowledgementId)) {
         currentChatId = null;
      }

   }

   /**
    * Falls back to the DAO's last conversation when chatId is null or no conversation is found for
    * it; that fallback can itself be null.
    */
   public static final SalesIQChat getConversationOrDefault(String chatId) {
      Lazy dao = conversationDao;
      SalesIQChat conversation;
      if (chatId != null) {
         conversation = (SalesIQChat)((ConversationDao)dao.getValue()).getConversation(chatId).b();
         if (conversation != null) {
            return conversation;
         }
      }

      conversation = (SalesIQChat)((ConversationDao)dao.getValue()).getLastConversation().b();
      return conversation;
   }

   /**
    * Reads the latest time through the ChatController held by the ChatTimeRepository, and passes
    * the value through CoroutineUtils.orZero before returning it as a long.
    */
   public static final long getLatestConversationTime(String chatId) {
      ChatTimeRepository timeRepository = (ChatTimeRepository)chatTimeRepo.getValue();
      ChatController controller = timeRepository.chatController;
      return CoroutineUtils.orZero((Long)controller.getConversationsDataSource().getLatestConversationTime(chatId).b());
   }

   /**
    * Unlike getConversationOrDefault, a null chatId or a missing conversation gives null here,
    * with no fallback.
    */
   public static final SalesIQChat getConversation(String chatId) {
      if (chatId != null) {
         return (SalesIQChat)((ConversationDao)conversationDao.getValue()).getConversation(chatId).b();
      }
      return null;
   }

   public static List getInitiatingChatIds() {
      return (List)initiatingChatIds.getValue();
   }

   /**
    * Any Throwable raised while reading lastUpdate is caught, logged through LiveChatUtil and
    * turned into a null return. Callers must therefore accept null both on failure and when
    * lastUpdate itself is null.
    */
   public static final Long getLastUpdateTime() {
      // makes sure the conversation store exists before the session is read
      ((ConversationDao)conversationDao.getValue()).dataSource.getClass();
      Object result;
      try {
         ChatSessionState state = ChatSessionState.instance;
         result = ChatSessionRegistry.getInstance().lastUpdate;
      } catch (Throwable throwable) {
         result = ResultKt.createFailure(throwable);
      }

      Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
      if (failure != null) {
         LiveChatUtil.log(failure);
      }

      return (Long)(result instanceof Result.Failure ? null : result);
   }

   /**
    * Clears the initiating state for chatId first, then switches to the main dispatcher, where
    * PendingCallbackRemover delivers the result and removes the callback. Returns
    * COROUTINE_SUSPENDED when withContext suspends, so the caller suspends too; otherwise it
    * returns Unit.
    */
   public static Object notifyChatCallback(String chatId, BooleanResult result, Continuation continuation) {
      removeInitiatingChat(chatId);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      PendingCallbackRemover remover = new PendingCallbackRemover(chatId, result, null);
      Object outcome = BuildersKt.withContext(Dispatchers.getMain(), remover, continuation);
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
   }

   /**
    * The same delivery for a caller that holds no continuation (SettingsRefreshJob): it runs on
    * ChatStateHub's messages scope.
    */
   public static void notifyChatCallback(String chatId, BooleanResult result) {
      BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> notifyChatCallback(chatId, result, continuation));
   }

   /**
    * The check runs before the add, so this call's own id cannot trip it. The add runs before the
    * launch, so a second call with the same id is refused even before the first one runs. A null
    * chatId gets a random UUID, and only in that case is the UUID also stored in currentChatId.
    * Both the resolved and the raw department are passed to ChatStarter.
    */
   public static final void initiateNewChat(String chatId, String message, String department, ChatCallback callback) {
      boolean chatIdCheck = CoroutineUtils.isNotNullOrEmpty(chatId);
      String newChatId;
      if (chatId == null) {
         newChatId = UUID.randomUUID().toString();
      } else {
         newChatId = chatId;
      }

      Activity activity = ActivityHolder.currentActivity;
      String resolvedDepartment = department != null ? DepartmentUtils.resolveDepartment(department) : null;
      if (isChatInitiating(chatId, callback)) {
         return;
      }

      if (chatId == null) {
         currentChatId = newChatId;
      }

      getInitiatingChatIds().add(newChatId);
      BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatStarter(activity, newChatId, resolvedDepartment, newChatId, callback, message, department, null));
   }

   /**
    * Starts a chat with no callback. When bit 4 is set, the passed department is always replaced:
    * by the single configured department if exactly one exists, otherwise by null. For example,
    * two configured departments give null. Without bit 4, the passed department is kept.
    */
   public static void initiateNewChatWithDefaults(int defaultsMask, String chatId, String message, String department) {
      // bit 4 of defaultsMask picks the only configured department, if there is exactly one
      if ((defaultsMask & 4) != 0) {
         ChatInitiator instance = INSTANCE;
         if ((ZohoSalesIQ.Chat.getDepts().size() != 1 ? null : instance) != null) {
            ArrayList<String> depts = ZohoSalesIQ.Chat.getDepts();
            department = (String)CollectionsKt.firstOrNull(depts);
         } else {
            department = null;
         }
      }

      initiateNewChat(chatId, message, department, null);
   }

   // takes the last "_"-separated part and strips a leading "b"
   public static final String parseChatId(String chatId) {
      if (chatId != null) {
         String lastPart = (String)CollectionsKt.lastOrNull(StringsKt.split(chatId, new String[]{"_"}, false, 0));
         if (lastPart != null) {
            return StringsKt.removePrefix(lastPart, "b");
         }
      }
      return null;
   }
}
