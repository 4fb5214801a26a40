/*
 * ItemTouchHelper calls onSwiped with the row's holder once a swipe completes. The message at that
 * row is then looked up in the renderer's list, passed to the callback, and the row is rebound.
 */
package app.tasks2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

import app.chat.message.MessageContentRenderer;
import kotlin.jvm.functions.Function1;

/**
 * Swipe-to-reply on the chat screen's message list: a message swiped in the given direction
 * (ItemTouchHelper.LEFT or RIGHT) is handed to the reply callback and its row springs back.
 * Rows are never dragged.
 */
public final class AttachmentOptions extends ItemTouchHelper.SimpleCallback {
    private final Function1<Object, Object> onSwiped;

    public AttachmentOptions(int swipeDirection, Function1 onSwiped) {
        // Drag flags of 0 turn dragging off, so only swipeDirection is accepted.
        super(0, swipeDirection);
        this.onSwiped = onSwiped;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        int position = viewHolder.getBindingAdapterPosition();
        // The callback is not called for a holder bound to any other adapter, or for one at
        // NO_POSITION, such as a row being removed.
        if (!(adapter instanceof MessageContentRenderer) || position == RecyclerView.NO_POSITION) {
            return;
        }
        // The holder's position indexes the renderer's message list, as for a long click.
        List<Message> messages = ((MessageContentRenderer) adapter).messages;
        // A position past the end of the list, as when the list has shrunk, hands null to the
        // callback.
        Message message = position < messages.size() ? messages.get(position) : null;
        this.onSwiped.invoke(message);
        // Rebinding the row brings back its swiped-away view; without it the row would stay off
        // screen.
        adapter.notifyItemChanged(position);
    }
}
