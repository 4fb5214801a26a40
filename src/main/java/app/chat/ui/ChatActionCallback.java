/*
 * Handles the outcome of a chat API call for ChatFragment and chooses its error handling by the
 * kind given at construction. Kind 0 turns the error code into a toast through a coroutine on the
 * fragment's lifecycle scope. Any other kind forwards the message and code to
 * ChatFragment.onConversationError. Start and success do nothing for every kind.
 */
package app.chat.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import app.api.ApiCallback;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

// callback of a chat action; on error shows a toast or reports a conversation error
public final class ChatActionCallback implements ApiCallback {
    public final int $kind$inlined;
    public final ChatFragment this$0;

    public ChatActionCallback(int kind, ChatFragment chatFragment) {
        this.$kind$inlined = kind;
        this.this$0 = chatFragment;
    }

    @Override
    public final void onError(int i10, String msg, String status) {
        switch (this.$kind$inlined) {
            case 0: {
                ChatFragment chatFragment = this.this$0;
                // Launched on the fragment's lifecycle scope, so the toast job is tied to that
                // fragment's lifecycle rather than run on the calling thread.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatTransferErrorToast(i10, chatFragment, null));
                return;
            }
            default: {
                ChatFragment.onConversationError(this.this$0, msg, i10);
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (this.$kind$inlined) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.$kind$inlined) {
            case 0:
            default:
                return;
        }
    }
}
