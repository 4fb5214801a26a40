/*
 * Runnable that scrolls a RecyclerView vertically by a fixed pixel offset when run; kind only
 * picks the log line, with kind 0 logging the full-bottom message and any other kind the bottom
 * message.
 */
package app.chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerScrollRunnable implements Runnable {
    public final int kind;
    public final int offset;
    public final RecyclerView view;

    /**
     * Arguments come in the order view, offset, kind; a positive offset moves toward later items
     * and a negative one back toward earlier ones.
     */
    public RecyclerScrollRunnable(RecyclerView recyclerView, int offset, int kind) {
        this.kind = kind;
        this.view = recyclerView;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RecyclerView recyclerView = this.view;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                recyclerView.scrollBy(0, this.offset);
                LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom(Item count 1)");
                return;
            default:
                RecyclerView recyclerView2 = this.view;
                Intrinsics.checkNotNullParameter(recyclerView2, "$recyclerView");
                recyclerView2.scrollBy(0, this.offset);
                LiveChatUtil.log("ChatRecyclerView: Scrolling to bottom(Item count 1)");
                return;
        }
    }
}
