/*
 * Holds the suspended state of handleGreetingTest on the stored ChatMessageHandler. The pending
 * fields, text, message and SharedPreferences keep intermediate values across suspension points.
 * invokeSuspend stores the awaited result and resumes that instance method with this object as its
 * continuation.
 */
package app.chat.message2;

import android.content.SharedPreferences;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

public final class MessageHandleContinuation extends ContinuationImpl {
    public Object pendingA;
    public Object pendingB;
    public Serializable pendingSerializable;
    public Object pendingC;
    public String text;
    public Object pendingD;
    public SharedPreferences preferences;
    public Message message;
    public Object pendingE;
    public Object result;
    public int label;
    public final ChatMessageHandler repository;

    public MessageHandleContinuation(ChatMessageHandler repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags the resumption while keeping the lower bits that
        // record the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.repository.handleGreetingTest(null, this);
    }
}
