/*
 * Checks ChatStateHub.resetState. It cancels the jobs of the messages and channel scopes and puts
 * fresh, active scopes into those static fields. The typing scope object and its job are left as
 * they were. The old scopes are captured first because the reset reassigns the fields.
 */
package app.scopes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatStateHubTest {

    @Test
    public void resetCancelsTheMessagesAndChannelScopesButKeepsTyping() {
        CoroutineScope messages = ChatStateHub.messagesState;
        CoroutineScope channel = ChatStateHub.channelState;
        CoroutineScope typing = ChatStateHub.typingState;

        ChatStateHub.resetState();

        assertFalse(JobKt.getJob(messages.getCoroutineContext()).isActive());
        assertFalse(JobKt.getJob(channel.getCoroutineContext()).isActive());
        // assertNotSame shows the fields were replaced, not just cancelled. Callers must read the
        // fields again after a reset rather than keep earlier references.
        assertNotSame(messages, ChatStateHub.messagesState);
        assertNotSame(channel, ChatStateHub.channelState);
        assertTrue(JobKt.getJob(ChatStateHub.messagesState.getCoroutineContext()).isActive());
        assertSame(typing, ChatStateHub.typingState);
        Job typingJob = JobKt.getJob(typing.getCoroutineContext());
        assertTrue(typingJob.isActive());
    }
}
