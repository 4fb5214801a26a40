/*
 * Holds the conversation list screen's state. Chats are written through the ConversationsLiveData
 * field c and observed through d, which is the same object under the read-only LiveData type. The
 * static b attaches stored messages to chats by chat id and changes the chats in place; the list
 * it returns is the same one passed in. The live data's f may be called from any thread, while h
 * sets the value at once and so must run on the main thread, as MutableLiveData.setValue requires.
 */
package com.zoho.livechat.android.modules.conversations.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.download.ChatDownloader;
import app.chat.launch.ChatInitiator;
import app.messages2.FormContextManager;
import app.ui.viewer.SwitchLambda;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

/**
 * The conversation list screen's state (ChatController): the conversations matching the search
 * query, each with its latest stored message. The list is published through c and observed
 * through d; e is the running load of the latest messages and f the query it filters by.
 */
public final class ConversationsViewModel extends ViewModel {
    /** The messages repository that the list's use case reads (SwitchLambda kind 8). */
    public final FormContextManager repository = (FormContextManager) ChatInitiator.sessionStore.getValue();
    /** The list's use case for the stored messages, made on first use. */
    public final Lazy<ChatDownloader> b = LazyKt.lazy((kotlin.jvm.functions.Function0) new SwitchLambda(8, this));
    /** The conversations shown; written through c, observed through d. */
    public final ConversationsLiveData c = new ConversationsLiveData();
    /**
     * Same instance as c, typed as LiveData so observers cannot write to it.
     */
    public final LiveData<ArrayList<SalesIQChat>> d = c;
    /** The running load of the latest messages; a new load cancels it first. */
    public Job e;
    /** The search query the conversations are filtered by. */
    public String f = "";

    /**
     * Gives every conversation the latest message stored for its chat, matched by chat id, and
     * returns the conversations in their given order. A conversation without a stored message keeps
     * the one it has.
     */
    public static ArrayList<SalesIQChat> b(ConversationsViewModel viewModel, List<Message> messages,
                                            ArrayList<SalesIQChat> conversations) {
        // For each conversation, the first message in list order whose chat id equals the
        // conversation's chid wins, so the caller's message order decides which one is set; e.g.
        // messages [m1 (chat A), m2 (chat A)] give chat A m1.
        for (SalesIQChat conversation : conversations) {
            for (Message message : messages) {
                if (message.getChatId().equals(conversation.getChid())) {
                    conversation.setLastMessage(message);
                    // Stops at the first match so a later message for the same chat cannot
                    // overwrite it.
                    break;
                }
            }
        }
        return conversations;
    }

    /**
     * The conversations' live data: f publishes from a background thread (the latest-messages
     * collector on IO), h sets the value on the main thread (the refresh step).
     */
    public static final class ConversationsLiveData extends MutableLiveData<ArrayList<SalesIQChat>> {
        public final void f(ArrayList<SalesIQChat> conversations) {
            // postValue hands the value to the main thread; if several posts arrive before it
            // runs, observers see only the last.
            postValue(conversations);
        }

        public final void h(ArrayList<SalesIQChat> conversations) {
            setValue(conversations);
        }
    }
}
