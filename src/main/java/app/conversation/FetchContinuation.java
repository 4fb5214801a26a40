/*
 * Holds the suspended state of the chat service's fetchActions call. The fields keep its locals
 * between suspension points.
 */
package app.conversation;

import java.util.Hashtable;

import actions.ActionType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public ChatService service;
    public String text;
    public Hashtable parameters;
    public ActionType actionType;
    public int index;
    public boolean flag;
    public Object result;
    public int label;
    public final ChatService owner;
    public FetchContinuation(ChatService chatService, ContinuationImpl completion) {
        super(completion);
        this.owner = chatService;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit in label tells fetchActions it is resuming, which is why placeholder
        // arguments are passed alongside this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchActions(0, null, false, null, this);
    }
}
