/*
 * One click listener whose mode picks among four actions: toggling playback of an audio message,
 * downloading an audio attachment, sending a card element's custom action to the registered client
 * handler, and opening the chat from a launcher button. The four Object fields hold different
 * types per mode and are cast back in onClick, so each caller must pass them in the order its mode
 * expects. The typed constructor fixes mode 1. The generic one stores its second argument in
 * payload and its third in message.
 */
package chat.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import app.widget.ActionStore;
import requests.AttachmentRequest;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;
import config.TimeUtil;
import app.chat.ui.ChatCollectorLambda;
import download.DownloadManager;
import actions.ActionType;
import app.chat.triggers.AcknowledgementStore;
import launcher.LauncherManager;
import launcher.LauncherViews;
import launcher.SingletonFactory;
import app.listeners.ActivityHolder;
import app.notification.ChatNotification;
import app.notification.ClientActionRegistry;
import app.notification.SalesIQCallback;
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger;
import utils.AttachmentFileHelper;
import utils.AudioPlaybackThread;
import utils.MediaPlayerState;
import utils.SeekPositionStore;
import fab.FabContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public final class MessageActionClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int mode;
    public final Object fragment;
    public final Object message;
    public final Object payload;
    public final Object chat;

    public MessageActionClickListener(AudioMessageView audioMessageView, Message message, AttachmentRequest attachmentRequest, SalesIQChat salesIQChat) {
        this.mode = 1;
        this.fragment = audioMessageView;
        this.message = message;
        this.payload = attachmentRequest;
        this.chat = salesIQChat;
    }

    /**
     * Mode 0 expects the AudioMessageView, media id, Message and File. Mode 2 expects the
     * CardActionAdapter, sender icon, message text and sender name. Any other mode expects
     * LauncherManager, MobilistenToggleFAB, LauncherViews and FabContainer.
     */
    public MessageActionClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.fragment = obj;
        this.payload = obj2;
        this.message = obj3;
        this.chat = obj4;
    }

    @Override
    public final void onClick(View v) {
        int i = 0;
        switch (this.mode) {
            case 0: {
                AudioMessageView view = (AudioMessageView) this.fragment;
                String it = (String) this.payload;
                File file = (File) this.chat;
                Message message = (Message) this.message;

                // When another clip is the current one, its registered seek bar handler is
                // refreshed with that clip's stored position, so its row shows where it stopped.
                String activeMediaId = MediaPlayerState.currentMediaId;
                if (activeMediaId != null && !activeMediaId.equals(it)) {
                    SeekBarUpdateHandler seekBarUpdateHandler = (SeekBarUpdateHandler) SeekPositionStore.handlers.get(activeMediaId);
                    if (seekBarUpdateHandler != null) {
                        seekBarUpdateHandler.updateProgress(SeekPositionStore.getPosition(activeMediaId), true);
                        SeekPositionStore.setPosition(SeekPositionStore.getPosition(activeMediaId), activeMediaId);
                    }
                }

                // A playing clip gets the play icon and a thread started with -1 in place of a
                // position. Otherwise the pause icon is shown and playback starts from the seek
                // bar's progress, so a clip dragged to 40 starts at 40.
                if (MediaPlayerState.isPlaying(it)) {
                    view.playIcon.setImageDrawable(view.getPlayDrawable(view.isLeftAligned(), message.getHasComment()));
                    new AudioPlaybackThread(it, -1, Uri.fromFile(file), message.getId()).start();
                } else {
                    view.playIcon.setImageDrawable(view.getPauseDrawable(view.isLeftAligned(), message.getHasComment()));
                    new AudioPlaybackThread(it, view.seekBar.getProgress(), Uri.fromFile(file), message.getId()).start();
                }
                break;
            }
            case 1: {
                AudioMessageView view = (AudioMessageView) this.fragment;
                Message message = (Message) this.message;
                AttachmentRequest request = (AttachmentRequest) this.payload;
                SalesIQChat chat = (SalesIQChat) this.chat;
                // The download is keyed by chat id and message id, and the file name is built from
                // the attachment's name and the message id read as a long.
                DownloadManager.getInstance().download(message.getChatId(), message.getId(), request, AttachmentFileHelper.INSTANCE.getFileName(message.getAttachment().getFileName(), LiveChatUtil.getLong(message.getId())), message.getAttachment().getSize());
                // The row then switches to its download look and is rebound with the same chat and
                // message.
                view.downloadContainer.setVisibility(View.VISIBLE);
                view.playContainer.setVisibility(View.GONE);
                Drawable drawable = LiveChatUtil.changeDrawableColor(view.getContext(), 2131165717, -1);
                view.statusIcon.setImageDrawable(drawable);
                view.progressIndicator.setVisibility(View.VISIBLE);
                view.bind(chat, message);
                break;
            }
            case 2: {
                CardActionAdapter adapter = (CardActionAdapter) this.fragment;
                String senderIcon = (String) this.payload;
                String senderMessage = (String) this.message;
                String senderName = (String) this.chat;

                ArrayList arrayList = ActionStore.entries;
                Message message2 = adapter.message;

                // All stored entries are searched for one under this message's id with the same
                // icon, text and sender name. A match returns early, so an action already recorded
                // with identical values is not sent again.
                if (arrayList != null && arrayList.size() > i) {
                    for (int i2 = i; i2 < arrayList.size(); i2++) {
                        Hashtable hashtable = (Hashtable) arrayList.get(i2);
                        if (hashtable != null) {
                            ChatNotification chatNotification = (ChatNotification) hashtable.get(message2.getId());
                            if (chatNotification != null && chatNotification.avatarUrl.equals(senderIcon) && chatNotification.message.equals(senderMessage) && chatNotification.senderName.equals(senderName)) {
                                return;
                            }
                        }
                    }
                }

                // Nothing is recorded or sent when no client handler is registered.
                if (ClientActionRegistry.handler != null) {
                    CardElementsHolder holder = adapter.holder;
                    // The element is the one at the holder's current slide position.
                    Message.Meta.DisplayCard.Element element = adapter.card.getElements().get(holder.slidePosition);
                    ChatNotification notification = new ChatNotification(message2.getId(), element.getId(), senderName, senderMessage, senderIcon, null, null, TimeUtil.now(), null);

                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    Hashtable chatNotifListObj = new Hashtable<>();
                    chatNotifListObj.put(message2.getId(), notification);
                    arrayList.add(chatNotifListObj);

                    // The entry is stored before the handler is called, so it counts as sent even
                    // if the handler throws.
                    ActionStore.entries = arrayList;

                    SalesIQCallback callback = new SalesIQCallback(element.getId(), senderName, senderMessage, senderIcon);
                    try {
                        // An exception from the handler or from the refresh is logged and not
                        // passed on; if the handler throws, the refresh is skipped.
                        ClientActionRegistry.handler.handleCustomAction(callback, new ActionResultDispatcher(adapter, callback, 4));
                        holder.actionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LiveChatUtil.log(e);
                    }
                }
                break;
            }
            default: {
                LauncherManager launcherManager = (LauncherManager) this.fragment;
                MobilistenToggleFAB childView = (MobilistenToggleFAB) this.payload;
                LauncherViews launcherView = (LauncherViews) this.message;
                FabContainer parentView = (FabContainer) this.chat;
                Activity activity = ActivityHolder.currentActivity;
                ActionType actionType = ActionType.Clicked;
                // The trigger fetched for a widget click decides it.
                Trigger trigger = AcknowledgementStore.getTrigger(actionType, null);
                boolean isSalesIQChat = trigger != null;
                // The fifth argument is true when a click trigger was found or when UTSUtil says
                // to wait for a widget interaction trigger; ChatCollectorLambda receives the
                // launcher view and the parent container.
                LiveChatUtil.openChat(activity, null, false, true, isSalesIQChat || UTSUtil.shouldWaitForWidgetInteractionTrigger(), true, null, new ChatCollectorLambda(launcherView, 4, parentView), null);
                childView.collapse(false, new SingletonFactory(launcherManager, parentView));
                break;
            }
        }
    }
}
