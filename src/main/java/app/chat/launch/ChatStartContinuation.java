/*
 * Saves the state of StartChatAction.startChat across a suspension. When it resumes, invokeSuspend
 * stores the result, sets the sign bit of stateFlags and calls startChat again with null arguments
 * and this continuation. The fields hold the values that the call keeps between steps.
 */
package app.chat.launch;

import callbacks.ChatCallback;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ChatStartContinuation extends ContinuationImpl {
    public ChatCallback callback;
    public Serializable message;
    public String department;
    public boolean reopen;
    public Object title;
    public Object activity;
    public Object attenderName;
    public String actionName;
    public boolean liveMode;
    public String receiver;
    public Ref.BooleanRef flag;
    public Object intent;
    public Object chatSession;
    public Ref.BooleanRef flagRef;
    public Object chatId;
    public Object result;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit and leaves the lower bits of stateFlags
        // as they were.
        this.stateFlags |= Integer.MIN_VALUE;
        return StartChatAction.startChat(null, null, false, null, null, null, null, null, null, this);
    }

    public ChatStartContinuation(Continuation continuation) {
        super(continuation);
    }
}
