/*
 * This Flutter plugin connects the app's Dart side to the SalesIQ SDK. On attach it keeps the
 * application context and a main-looper handler, and registers itself for client actions. It opens
 * its own channel plus four handler channels. Calls on its own channel go to the SDK, each with a
 * callback that answers the call's result. Custom actions come in through handleCustomAction: each
 * is stored under a fresh id until the app sends "completeCustomAction". The static converters
 * turn departments, chats, resources and push payloads into the plain maps and lists a channel can
 * carry.
 */
package com.belvovia.plugin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zoho.livechat.android.listeners.SalesIQCustomActionListener;
import com.zoho.livechat.android.listeners.UnRegisterListener;
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.ResourceDepartment;
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import app.channel.handlers.ChannelHandler;
import app.flutter.FlutterPluginBinding;
import app.flutter.FlutterPluginListener;
import app.notification.ClientActionRegistry;
import app.notification.SalesIQCallback;
import app.notification.VisitorInfo;
import app.tasks2.TaskRunnable;
import dispatch.DispatchTask;
import encoders.Bridge;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import pluginconfig.PluginConfig;

/**
 * The app's chat plugin. On attach it opens its own channel and the four handler channels
 * (ChannelHandler variants 21 to 24), and answers the calls of its own channel through the SDK.
 */
public final class DeleteRunnable implements FlutterPluginListener, MethodChannel.MethodCallHandler {

    // The plugin's own channel, then the channels of ChannelHandler variants 21, 22, 23 and 24.
    private static final String CHANNEL = "belvovia_chat";
    /**
     * The order matters: index i is given ChannelHandler(21 + i), so "belvovia_chat/launcher", at
     * index 2, gets variant 23.
     */
    private static final String[] HANDLER_CHANNELS = {
        "belvovia_chat/resources", "belvovia_chat/chat", "belvovia_chat/launcher", "belvovia_chat/notification"
    };

    // Set on attach; the callbacks and channel handlers read it.
    public static Application appContext;

    // Custom actions waiting for the app's answer, by the id sent with them. TaskRunnable kind 23
    // completes one and removes it.
    public static final Hashtable customActionListeners = new Hashtable();

    // The configuration applied once init succeeds (InitCallback, TaskRunnable kind 22).
    public PluginConfig config;

    // Main-looper handler that SDK callbacks post their answers to.
    public Handler handler;

    /**
     * Assigned in onAttachedToEngine; handleCustomAction sends on it and onDetachedFromEngine
     * clears its handler, so both expect attach to have run first.
     */
    private MethodChannel channel;

    /**
     * Kept so that detach can unset every handler channel it opened and then empty the list for
     * the next attach.
     */
    private final List<MethodChannel> handlerChannels = new ArrayList<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The application context is taken rather than the binding's own, and it is static, so SDK
        // callbacks and channel handlers can reach it without this instance.
        appContext = (Application) binding.context.getApplicationContext();
        // Bound to the main looper, so posted answers and completions run on the thread that
        // Flutter channels are used from.
        handler = new Handler(Looper.getMainLooper());
        // The SDK hands a bot's client actions to this plugin (handleCustomAction).
        ClientActionRegistry.handler = this;
        channel = new MethodChannel(binding.messenger, CHANNEL);
        channel.setMethodCallHandler(this);
        for (int i = 0; i < HANDLER_CHANNELS.length; i++) {
            MethodChannel handlerChannel = new MethodChannel(binding.messenger, HANDLER_CHANNELS[i]);
            // Example: i = 0 opens "belvovia_chat/resources" with ChannelHandler(21), and i = 3
            // opens "belvovia_chat/notification" with ChannelHandler(24).
            handlerChannel.setMethodCallHandler(new ChannelHandler(21 + i));
            handlerChannels.add(handlerChannel);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The registry is cleared only if it still points here, so a plugin attached after this
        // one keeps its registration.
        if (ClientActionRegistry.handler == this) {
            ClientActionRegistry.handler = null;
        }
        channel.setMethodCallHandler(null);
        for (MethodChannel handlerChannel : handlerChannels) {
            handlerChannel.setMethodCallHandler(null);
        }
        handlerChannels.clear();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each case hands the call's result to an SDK callback or a task, and that callback or
        // task answers later. Only an unknown method name is answered here, with notImplemented.
        switch (call.method) {
            case "init": {
                // Both keys are read through LiveChatUtil.getString from the call's argument map.
                String appKey = LiveChatUtil.getString(call.argument("app_key"));
                String accessKey = LiveChatUtil.getString(call.argument("access_key"));
                // called[0] turns true once init has been answered.
                ZohoSalesIQ.init(appContext, appKey, accessKey, new InitCallback(config, result, new boolean[] {false}));
                break;
            }
            case "registerVisitor":
                // The unique id comes from "unique_id"; RegisterCallback answers the call.
                ZohoSalesIQ.registerVisitor(LiveChatUtil.getString(call.argument("unique_id")), new RegisterCallback(result));
                break;
            case "unregisterVisitor": {
                // UnRegisterCallback answers nothing; the call is answered once it has run.
                UnRegisterCallback callback = new UnRegisterCallback();
                // The SDK listener is wrapped so that UnRegisterCallback still runs first, and the
                // channel call is then answered on both outcomes.
                ZohoSalesIQ.unregisterVisitor(new UnRegisterListener() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        result.success("Success");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                        // The SDK's integer code is turned into text through
                        // LiveChatUtil.getString to become the Flutter error code, with the SDK's
                        // message as the error message.
                        result.error(LiveChatUtil.getString(code), message, null);
                    }
                });
                break;
            }
            case "getDepartments":
                // The department lookup is submitted to LiveChatUtil's executor, and
                // DepartmentsRunnable gets this plugin and the result to answer with.
                LiveChatUtil.submitTaskToExecutorServiceSafely(new DepartmentsRunnable(this, result));
                break;
            case "getChats":
                // The chat list and the attender image both use ResourcesCallback, told apart by
                // the number passed (0 here, 2 below).
                ZohoSalesIQ.Chat.getList(new ResourcesCallback(result, 0));
                break;
            case "fetchAttenderImage": {
                String attenderId = LiveChatUtil.getString(call.argument("attender_id"));
                // The flag is read through LiveChatUtil.getBoolean and passed to the SDK with the
                // attender id.
                boolean fetchDefaultImage = LiveChatUtil.getBoolean(call.argument("fetch_default_image"));
                ZohoSalesIQ.Chat.fetchAttenderImage(attenderId, fetchDefaultImage, new ResourcesCallback(result, 2));
                break;
            }
            case "getArticles":
                // Bridge answers a failure itself and posts the article maps to this plugin's
                // handler; its kind is not read on this path.
                ZohoSalesIQ.FAQ.getArticles(new Bridge(0, new DispatchTask(result, this)));
                break;
            case "setChatTimeout":
                // The argument is the timeout in seconds.
                LiveChatUtil.submitTaskToExecutorServiceSafely(new TimeoutSaver(LiveChatUtil.getInteger(call.arguments)));
                break;
            case "completeCustomAction":
                // The completion is posted to the main-looper handler, so it runs after the
                // current call returns.
                handler.post(new TaskRunnable(23, LiveChatUtil.getString(call.argument("id"))));
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Keeps the SDK's listener for a custom action under a new id and hands the action to the app
     * with that id; the app's "completeCustomAction" call completes it.
     */
    public void handleCustomAction(SalesIQCallback callback, SalesIQCustomActionListener listener) {
        // A random UUID gives each pending action its own key, so two actions waiting at the same
        // time do not replace each other in the table.
        String id = UUID.randomUUID().toString();
        // The table is a Hashtable, whose methods are synchronized, so it can be written here and
        // read from a posted task.
        customActionListeners.put(id, listener);
        HashMap<String, Object> action = new HashMap<>();
        action.put("id", id);
        action.put("elementID", callback.elementId);
        action.put("actionName", callback.actionName);
        action.put("label", callback.label);
        action.put("clientActionName", callback.clientActionName);
        // The action goes out as a map, for example {"id": "<uuid>", "actionName": ..., "label":
        // ...}. No reply callback is given, so the app's answer arrives only as a later
        // "completeCustomAction" call with the same id.
        channel.invokeMethod("handleCustomAction", action, null);
    }

    /**
     * The list must be non-null and hold only ResourceDepartment objects, or the size call or the
     * cast throws. Each element becomes a map with its "id" and "name".
     */
    public static ArrayList toDepartmentList(List departments) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < departments.size(); i++) {
            ResourceDepartment department = (ResourceDepartment) departments.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", department.getId());
            map.put("name", department.getName());
            list.add(map);
        }
        return list;
    }

    /** Every caller passes false for the second argument; what true would add is not known. */
    public static HashMap toVisitorInfoMap(VisitorInfo chat, boolean unused) {
        HashMap<String, Object> map = new HashMap<>();
        // A null chat gives an empty map, not null, so the app always gets a map.
        if (chat == null) {
            return map;
        }
        // The getters' values are put in as they are, so a missing value becomes a null entry
        // under its key.
        map.put("id", chat.getId());
        map.put("question", chat.getQuestion());
        map.put("status", chat.getStatus());
        map.put("unreadCount", chat.getUnreadCount());
        map.put("attenderID", chat.getAttenderId());
        map.put("attenderName", chat.getAttenderName());
        map.put("departmentName", chat.getDepartmentName());
        map.put("queuePosition", chat.getQueuePosition());
        return map;
    }

    public static ArrayList toResourceList(List resources) {
        ArrayList list = new ArrayList();
        // A null resource list gives an empty list, unlike toDepartmentList, which needs a
        // non-null list.
        if (resources != null) {
            for (int i = 0; i < resources.size(); i++) {
                // Each element must be a Resource, or the cast throws.
                list.add(toResourceMap((Resource) resources.get(i)));
            }
        }
        return list;
    }

    public static HashMap toResourceMap(Resource resource) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", resource.getId());
        map.put("title", resource.getTitle());
        map.put("content", resource.getContent());
        return map;
    }

    /**
     * A push's payload for the app (getNotificationPayload): its fields, its department as an
     * "id"/"name" map, and "type" naming the kind of push ("chat", "endChatDetails", "call",
     * "visitorHistory"); a call's operation by its name (INCOMING, MISS, CANCEL). A push that
     * gave no payload gives null.
     */
    public static HashMap toPayloadMap(SalesIQNotificationPayload payload) {
        if (payload == null) {
            return null;
        }
        // A payload of any subtype not tested below gives an empty map, which is different from
        // the null returned for a null payload.
        HashMap<String, Object> map = new HashMap<>();
        if (payload instanceof SalesIQNotificationPayload.Chat) {
            SalesIQNotificationPayload.Chat chat = (SalesIQNotificationPayload.Chat) payload;
            map.put("type", "chat");
            map.put("title", chat.getTitle());
            map.put("message", chat.getMessage());
            map.put("uid", chat.getUid());
            map.put("newComerId", chat.getNewComerId());
            map.put("duplicateMessageId", chat.getDuplicateMessageId());
            map.put("messageId", chat.getMessageId());
            map.put("id", chat.getId());
            map.put("sender", chat.getSender());
            SalesIQNotificationPayload.Chat.Department department = chat.getDepartment();
            // A push with no department still gets the "department" key, with the value null.
            map.put("department", department == null ? null : toPayloadDepartmentMap(department.getId(), department.getName()));
        } else if (payload instanceof SalesIQNotificationPayload.EndChatDetails) {
            SalesIQNotificationPayload.EndChatDetails endChat = (SalesIQNotificationPayload.EndChatDetails) payload;
            map.put("type", "endChatDetails");
            map.put("title", endChat.getTitle());
            map.put("message", endChat.getMessage());
            map.put("uid", endChat.getUid());
            map.put("visitId", endChat.getVisitId());
            SalesIQNotificationPayload.EndChatDetails.Department department = endChat.getDepartment();
            map.put("department", department == null ? null : toPayloadDepartmentMap(department.getId(), department.getName()));
        } else if (payload instanceof SalesIQNotificationPayload.Call) {
            SalesIQNotificationPayload.Call call = (SalesIQNotificationPayload.Call) payload;
            map.put("type", "call");
            map.put("title", call.getTitle());
            map.put("message", call.getMessage());
            map.put("operationId", call.getOperationId());
            map.put("conversationId", call.getConversationId());
            // The operation is sent as the enum constant's name, which is text the channel can
            // carry.
            map.put("operation", call.getOperation().name());
            SalesIQNotificationPayload.Call.Department department = call.getDepartment();
            map.put("department", department == null ? null : toPayloadDepartmentMap(department.getId(), department.getName()));
        } else if (payload instanceof SalesIQNotificationPayload.VisitorHistory) {
            SalesIQNotificationPayload.VisitorHistory history = (SalesIQNotificationPayload.VisitorHistory) payload;
            map.put("type", "visitorHistory");
            map.put("title", history.getTitle());
            map.put("message", history.getMessage());
            map.put("imgPath", history.getImgPath());
            map.put("targetLink", history.getTargetLink());
        }
        return map;
    }

    /**
     * Chat, end-chat and call pushes all use this one department shape, because each has its own
     * Department type with the same id and name.
     */
    private static HashMap toPayloadDepartmentMap(String id, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        return map;
    }
}
