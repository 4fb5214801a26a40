/*
 * Keeps the message layer's services as process-wide lazy singletons and offers static entry
 * points for message work. Most entry points wrap their arguments in a job object, launch it on
 * the ChatStateHub.messagesState scope and return at once. sendMessageAsync instead blocks on the
 * IO dispatcher, and updateMessageAttr runs on the calling thread. The services come from
 * LazyValueSupplier entries and are built on first use; the message searcher's repository is a
 * FormContextManager, the same type getChatService returns. buildFileExtras and createMessage
 * build their results synchronously from the disk, media metadata and LiveChatUtil's visitor
 * values.
 */
package app.chat.message;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.channel.handlers.AppContextHolder;
import app.messages.wrappers.MessageArchiver;
import app.messages.wrappers.MessageExporter;
import app.messages.wrappers.MessageFilter;
import app.messages.wrappers.MessageSender;
import app.messages.wrappers.MessageHistoryLoader;
import app.messages.wrappers.MessageSearcher;
import app.messages.wrappers.MessageLoader;
import app.messages.wrappers.MessageFetcher;
import app.messages.wrappers.MessageMarker;
import app.messages.wrappers.MessageSubscriber;
import app.messages.wrappers.MessageFactory;
import app.messages.wrappers.MessageTagger;
import app.messages.wrappers.MessageRestorer;
import app.messages.wrappers.MessageReactor;
import app.messages.wrappers.MessageCounter;
import app.messages.wrappers.MessageTrimmer;
import app.messages.wrappers.MessageUploader;
import app.messages.wrappers.MessageValidator;
import app.messages2.FormContextManager;
import app.scopes.ChatStateHub;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import config.TimeUtil;

import results.CoroutineUtils;

import java.io.File;

import strings.StringUtil;

import app.sender.AttachmentInfo;

import dimens.DimenUtils;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.Unit;

import utils.AttachmentFileHelper;

import kotlin.LazyKt;

import kotlin.text.StringsKt;

/**
 * Static holder of lazily built message services and small helpers that launch message work on
 * ChatStateHub.messagesState. Each Lazy wraps a LazyValueSupplier variant, so a service is only
 * built on first getValue().
 */
public final class MessageUtils {
    public static String sharedText;
    /**
     * A single instance for callers that expect an object; every member is static, so the instance
     * itself holds no state.
     */
    public static final MessageUtils INSTANCE = new MessageUtils();
    /**
     * The untyped Lazy fields return Object from getValue, so each caller casts the result, as
     * getChatService and updateMessageAttr do.
     */
    public static final Lazy lazyChatService;
    public static final Lazy<MessageUploader> uploadLazy;
    public static final Lazy<MessageValidator> messageValidatorLazy;
    public static final Lazy lazyMessageRouter;
    public static final Lazy<MessageFilter> messageFilterLazy;
    public static final Lazy<MessageExporter> lazyMessageExporter;
    public static final Lazy<MessageSubscriber> chatStatusUpdater;
    public static final Lazy lazyMessageSearcher;
    public static final Lazy<MessageCounter> questionFinder;
    public static final Lazy<MessageMarker> respondedMessageSaver;
    public static final Lazy<MessageArchiver> lazyMessageArchiver;
    public static final Lazy<MessageTagger> messageTypeUpdater;
    public static final Lazy<MessageSender> lazyMessageSender;
    public static final Lazy<MessageFactory> messageUpdater;
    public static final Lazy<MessageLoader> messageLoader;
    public static final Lazy<MessageFetcher> chatInfoFetcher;
    public static final Lazy<MessageHistoryLoader> latestMessageLazy;
    public static final Lazy lazyMessageTranslator;
    public static final Lazy lazyMessageDrafter;
    public static final Lazy<MessageTrimmer> notifierLazy;
    public static final Lazy lazyMessageActionChecker;
    /** The stored messages' typing flag (MessageDelayJob). */
    public static final Lazy<MessageRestorer> messageStatusUpdater;
    /** The messages saved before their typing delays (MessageDelayJob). */
    public static final Lazy<MessageReactor> chatSyncUseCase;
    /** The same use case as messageFilterLazy, as MessageDelayJob reads it. */
    public static final Lazy<MessageFilter> messageFilter;

    static {
        // The field names do not match the supplier names. uploadLazy builds a
        // MessageUploader through chatStateProvider (variant 15), for example. Check the variant
        // number in LazyValueSupplier.invoke before rewiring anything.
        lazyChatService = LazyKt.lazy(LazyValueSupplier.serviceProvider);
        // LazyKt.lazy with no mode given is synchronized, so each supplier runs at most once even
        // when several threads read a field for the first time together. Nothing is built while
        // this static block runs.
        uploadLazy = LazyKt.lazy(LazyValueSupplier.chatStateProvider);
        messageValidatorLazy = LazyKt.lazy(LazyValueSupplier.feedbackProvider);
        lazyMessageRouter = LazyKt.lazy(LazyValueSupplier.readReceiptProvider);
        messageFilterLazy = LazyKt.lazy(LazyValueSupplier.stateProvider);
        // messageFilter is the same Lazy object, not a second one, so reading either field builds
        // and returns one shared MessageFilter.
        messageFilter = messageFilterLazy;
        lazyMessageExporter = LazyKt.lazy(LazyValueSupplier.downloaderProvider);
        chatStatusUpdater = LazyKt.lazy(LazyValueSupplier.chatHandlerProvider);
        lazyMessageSearcher = LazyKt.lazy(LazyValueSupplier.conversationProvider);
        questionFinder = LazyKt.lazy(LazyValueSupplier.eventHandlerProvider);
        respondedMessageSaver = LazyKt.lazy(LazyValueSupplier.fallbackProvider);
        lazyMessageArchiver = LazyKt.lazy(LazyValueSupplier.historyProvider);
        messageTypeUpdater = LazyKt.lazy(LazyValueSupplier.typingProvider);
        lazyMessageSender = LazyKt.lazy(LazyValueSupplier.senderProvider);
        messageUpdater = LazyKt.lazy(LazyValueSupplier.editorProvider);
        messageLoader = LazyKt.lazy(LazyValueSupplier.deleterProvider);
        messageStatusUpdater = LazyKt.lazy(LazyValueSupplier.statusProvider);
        chatSyncUseCase = LazyKt.lazy(LazyValueSupplier.syncProvider);
        chatInfoFetcher = LazyKt.lazy(LazyValueSupplier.receiverProvider);
        latestMessageLazy = LazyKt.lazy(LazyValueSupplier.ratingProvider);
        lazyMessageTranslator = LazyKt.lazy(LazyValueSupplier.eventProvider);
        lazyMessageDrafter = LazyKt.lazy(LazyValueSupplier.loaderProvider);
        notifierLazy = LazyKt.lazy(LazyValueSupplier.notifierProvider);
        lazyMessageActionChecker = LazyKt.lazy(LazyValueSupplier.uploadProvider);
    }

    /**
     * Every other service is built around this instance. Its first call needs the Application from
     * AppContextHolder, otherwise the requireNonNull in variant 10 throws.
     */
    public static final FormContextManager getChatService() {
        Object service;
        // The first getValue builds the manager through its supplier, and every later call returns
        // that same object. The cast throws ClassCastException if the supplier yields another
        // type.
        service = lazyChatService.getValue();
        return (FormContextManager) service;
    }

    /** Which chats' feedback or rating prompt the visitor skipped. */
    public static final FeedbackSkipState feedbackState() {
        // Always the same static FeedbackSkipState, so skip marks made through it are seen by
        // every caller.
        return FeedbackSkipState.instance;
    }

    /**
     * Returns at once, and RequestChatUpdateJob runs later on the messagesState scope, so the
     * update may not have happened when this method returns.
     */
    public static final void requestChatUpdate(String chatId) {
        // The 3 is passed to launch as-is, the same as every other launch call in this class.
        // chatId is handed to the job unchanged.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestChatUpdateJob(chatId, null));
    }

    /** The chat ended (the end-chat push): its stored messages are cleared (ClearMessagesJob). */
    public static final void clearChat(String chatId) {
        // Like requestChatUpdate, this only schedules the job and does not wait for the messages
        // to be cleared.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearMessagesJob(chatId));
    }

    /**
     * Returns null when the local file is not on disk. Otherwise size is the file length, and the
     * duration stays 0 with no formatted text unless the file's extension maps to a video or audio
     * MIME type. If metadata extraction throws, the error is logged and the failed flag is set,
     * and the extras are still returned.
     */
    public static final Message.Extras buildFileExtras(String localFileName) {
        String str;
        long length;
        long durationMs;
        String durationFormatted;
        boolean failed;

        String mimeType;
        // The file is looked up by its stored name; a null result here makes the whole method
        // return null.
        File fileFromDisk = AttachmentFileHelper.INSTANCE.getFileFromDisk(localFileName);
        if (fileFromDisk != null) {
            str = fileFromDisk.getAbsolutePath();
        } else {
            str = null;
        }
        if (fileFromDisk != null) {
            length = fileFromDisk.length();
        } else {
            length = -1;
        }
        if (fileFromDisk != null) {
            Context applicationContext = AppContextHolder.getApplication();
            failed = false;
            durationFormatted = null;
            durationMs = 0L;
            // With no application context no metadata is read, and failed stays false.
            if (applicationContext != null) {
                Object valueOf;
                // A fresh retriever is made for each call and released in the finally block,
                // whether extraction worked, was skipped or threw.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    String name = fileFromDisk.getName();
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
                    // The MIME type comes only from the file name's extension, not from the
                    // content. An unknown extension gives null and skips extraction.
                    if ((mimeType == null || !StringsKt.startsWith(mimeType, "video", false)) && (mimeType == null || !StringsKt.startsWith(mimeType, "audio", false))) {
                        valueOf = Unit.INSTANCE;
                    } else {
                        // setDataSource reads the file through a file Uri with the application
                        // context. A file that cannot be read throws here and is caught below.
                        mediaMetadataRetriever.setDataSource(applicationContext, Uri.fromFile(fileFromDisk));
                        String extractMetadata =
                                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // METADATA_KEY_DURATION gives the length in milliseconds as a string; a
                        // null or non-numeric string gives no Long.
                        Long parsedDuration = extractMetadata != null ? StringsKt.toLongOrNull(extractMetadata) : null;
                        long extractedMs;
                        if (parsedDuration != null) {
                            extractedMs = parsedDuration.longValue();
                        } else {
                            extractedMs = -1;
                        }
                        // -1 marks a missing or non-numeric duration. In that case durationMs
                        // stays 0 and durationFormatted stays null.
                        if (extractedMs != -1) {
                            durationMs = extractedMs;
                            long durationSeconds;
                            long minutes;
                            String str3;
                            String str4;
                            // For example, 125000 ms gives 2 minutes and 5 seconds, shown as
                            // "02:05". Minutes are not capped at 59, so 3725000 ms gives "62:05".
                            durationSeconds = (extractedMs / 1000) % 60;
                            // Integer division drops the leftover milliseconds, so 125999 ms also
                            // shows 02:05, not 02:06.
                            minutes = (extractedMs / 1000) / 60;
                            if (minutes < 10) {
                                str3 = "0";
                            } else {
                                str3 = "";
                            }
                            // Each part gets a leading zero only when it is below 10: 9 seconds
                            // becomes 09, and 100 minutes or more keeps all its digits.
                            if (durationSeconds < 10) {
                                str4 = "0";
                            } else {
                                str4 = "";
                            }
                            // mm:ss
                            durationFormatted = str3 + minutes + ":" + str4 + durationSeconds;
                        }
                        valueOf = Unit.INSTANCE;
                    }
                } catch (Throwable th) {
                    // The throwable is kept as a Result.Failure so that it can be logged after the
                    // finally block has released the retriever.
                    valueOf = CoroutineUtils.createFailure(th);
                } finally {
                    try {
                        // A failing release is logged and swallowed, so it neither hides an
                        // earlier failure nor stops the extras from being returned.
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        LiveChatUtil.log(e);
                    }
                }
                // Any throwable from the retriever, including one from setDataSource, ends up here
                // instead of propagating.
                Throwable th2 = valueOf instanceof Result.Failure ? ((Result.Failure) valueOf).exception : null;
                if (th2 != null) {
                    LiveChatUtil.log(th2);
                    // failed is the only sign of the error in the returned extras; a skipped
                    // extraction leaves it false.
                    failed = true;
                }
            }
            // 224 and the trailing null are passed unchanged to the Extras constructor along with
            // the values above.
            return new Message.Extras(str, localFileName, length, durationMs, durationFormatted, null, null, null,
                    failed);
        }
        return null;
    }

    /**
     * Builds a local message from the chat's conversation, visitor and chat ids. It returns null
     * when chat is null. A missing timestamp falls back to the current time, and a missing annonId
     * falls back to LiveChatUtil.getAnnonID().
     */
    public static final Message createMessage(com.zoho.livechat.android.models.SalesIQChat chat, String messageText,
                                                 Long timestampMillis, String annonId, String visitorName,
                                                 String meta, Message.e_2 messageType, Message.d_2 status,
                                                 Integer attr) {
        AttachmentInfo attachmentInfo;

        long timestamp;
        String anonymousId;
        // TimeUtil.now() is read only when no timestamp is passed, and the same value fills both
        // time fields of the message.
        timestamp = timestampMillis != null ? timestampMillis.longValue() : TimeUtil.now();
        if (annonId == null) {
            anonymousId = LiveChatUtil.getAnnonID();
        } else {
            anonymousId = annonId;
        }
        String str = null;
        if (chat != null) {
            // The chat's conversation id, visitor id, chat id and rchatid are copied into the
            // message; nothing else is read from the chat.
            str = chat.getConvID();
            String visitorid = chat.getVisitorid();
            String chid = chat.getChid();
            // The timestamp string is passed in the id position, so two messages created in the
            // same millisecond share it.
            String valueOf = String.valueOf(timestamp);
            String resolvedName;
            if (visitorName == null) {
                resolvedName = LiveChatUtil.getVisitorName();
            } else {
                resolvedName = visitorName;
            }
            // The visitor name falls back to LiveChatUtil's value. If both are null, no
            // AttachmentInfo is attached.
            if (resolvedName != null) {
                // The AttachmentInfo pairs the resolved name with its StringUtil.normalize form.
                attachmentInfo = new AttachmentInfo(resolvedName, StringUtil.normalize(resolvedName));
            } else {
                attachmentInfo = null;
            }
            
            String rchatid = chat.getRchatid();

            // Whether the sender counts as a bot is decided from the resolved anonymous id, not
            // from the chat.
            boolean isBotSender = LiveChatUtil.isBotSender(anonymousId);
            // The raw visitorName argument, not the resolved name, is passed here. The trailing
            // -1146880 and 1023 are passed unchanged to the Message constructor.
            return new Message(str, visitorid, chid, messageType, status, valueOf, "", attr, messageText, meta,
                    timestamp, timestamp, anonymousId, visitorName, attachmentInfo, null, rchatid, null, null,
                    null, isBotSender, null, null, null, null, null, null, null,
                    0L, 0L, 0L, null, null, null,
                    null, null, false, false, false, false, false,
                    null);
        }
        // A null chat yields no message even when every other argument is set, so callers must
        // handle a null result.
        return null;
    }

    /**
     * Bit 32 drops the meta argument, bit 64 forces Text, and bit 128 forces Sending. The annonId
     * argument itself is always forwarded unchanged, and attr is always null.
     */
    public static Message createMessageWithDefaults(com.zoho.livechat.android.models.SalesIQChat chat, String messageText,
                                                      Long timestampMillis, String annonId, String visitorName,
                                                      String meta, Message.e_2 messageType, Message.d_2 status,
                                                      int i2) {
        String annonId2;
        Message.e_2 messageType2;
        Message.d_2 status2;
        // Set bits in i2 select the default for the matching argument
        if ((i2 & 32) != 0) {
            // The bits are tested independently. i2 = 96 (32 plus 64) passes a null meta and Text
            // as the type while keeping the given status. Bits other than 32, 64 and 128 change
            // nothing.
            annonId2 = null;
        } else {
            annonId2 = meta;
        }
        // Without bit 64, the caller's messageType is passed on even when it is null.
        if ((i2 & 64) != 0) {
            messageType2 = Message.e_2.Text;
        } else {
            messageType2 = messageType;
        }
        if ((i2 & 128) != 0) {
            status2 = Message.d_2.Sending;
        } else {
            status2 = status;
        }
        return createMessage(chat, messageText, timestampMillis, annonId, visitorName, annonId2,
                messageType2, status2, null);
    }

    /**
     * The stack trace is captured here, on the caller's thread, before the task is launched. That
     * keeps the call site in the report rather than the coroutine.
     */
    public static final void updateEndedChat(Context context, com.zoho.livechat.android.models.SalesIQChat chat,
                                                 long startTimeNanos, long sleepDurationMs,
                                                 Integer reason) {
        String stackTraceString;
        // The Throwable is made only for its stack trace and is never thrown.
        stackTraceString = Log.getStackTraceString(new Throwable());

        // The arguments are reordered for the FeedbackPromptTask constructor, which takes the
        // sleep duration first and the start time last. This method returns before the task runs.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FeedbackPromptTask(sleepDurationMs, context, chat,
                reason, stackTraceString, startTimeNanos).run(continuation));
    }

    /**
     * runBlocking throws InterruptedException if the calling thread is interrupted while it waits,
     * and this declaration passes that on.
     */
    public static final void sendMessageAsync(Message message) throws InterruptedException {
        CoroutineDispatcher target = Dispatchers.getDefault();

        // This blocks the calling thread until MessageProcessor finishes, unlike the launch-based
        // helpers. Avoid calling it from the main thread.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> new MessageProcessor(message).process(continuation));
    }

    /**
     * Only schedules the work: the message and the receiveFile flag go unchanged to
     * MessageProcessorWithFlag, which runs after this returns.
     */
    public static final void addMessage(Message message, boolean receiveFile) {
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MessageProcessorWithFlag(message, receiveFile
                ).process(continuation));
    }

    /**
     * The parameters reach ConversationMessageFetcher in a different order (text, tempId, chatId,
     * charset, shouldRetain), so a change to either signature must keep this mapping aligned.
     */
    public static final void sendFileMessage(String messageText, String tempId, boolean shouldRetain, String chatId,
                                                    String charset) {
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ConversationMessageFetcher(messageText,
                tempId, chatId, charset, shouldRetain).fetch(continuation));
    }

    /**
     * Launches SaveMessageExtrasJob and returns; the job holds the extras object until it runs.
     */
    public static final void updateMessageExtras(String chatId, String messageId, Message.Extras extras) {
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveMessageExtrasJob(chatId, messageId, extras
                ).execute(continuation));
    }

    /**
     * Runs synchronously on the caller's thread. A failure from the repository is logged first and
     * then passed to checkResult.
     */
    public static final void updateMessageAttr(String chatId, String messageId, Integer deleteForAll) {
        Object obj;
        // Reading the Lazy builds the MessageSearcher on first use, on the calling thread.
        MessageSearcher messageSearcher = (MessageSearcher) lazyMessageSearcher.getValue();
        FormContextManager persistThreadDetails = messageSearcher.messagesRepository;
        try {
            // deleteForAll is passed unchanged as the third argument of updateChatStatus; a null
            // value is not replaced.
            persistThreadDetails.updateChatStatus(chatId, messageId, deleteForAll);
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            // Catching Throwable keeps any failure from leaving this method before it has been
            // logged.
            obj = CoroutineUtils.createFailure(th);
        }
        Throwable a2 = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (a2 != null) {
            LiveChatUtil.log(a2);
        }
        DimenUtils.checkResult(obj);
    }

    /**
     * UpdateMessageMetaJob receives the chat id, message id and status and runs after this method
     * returns.
     */
    public static final void updateMessageStatus(String chatId, String messageId, Message.d_2 status) {
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateMessageMetaJob(chatId, messageId, status
                ).execute(continuation));
    }
}
