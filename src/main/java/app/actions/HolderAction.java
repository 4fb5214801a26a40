/*
 * Runs one upload-indicator update on a message row as a no-argument Kotlin function. kind decides
 * whether holder is cast to a file row or an audio row, and invoke always returns Unit.
 */
package app.actions;

import chat.ui.AudioMessageView;
import chat.ui.FileAttachmentViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * What a message row does once the action on its message was started (BaseMessageViewHolder's
 * performMessageAction): kind picks the row. Kind 3: a file row shows its upload in progress;
 * any other kind: an audio row shows its upload in progress.
 */
public final class HolderAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object holder;

    public HolderAction(int kind, Object holder) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        // Every kind other than 3, including unknown ones, takes the audio path. A holder whose
        // class does not match its kind fails at the cast with ClassCastException.
        switch (kind) {
            case 3:
                ((FileAttachmentViewHolder) holder).showUploading();
                break;
            default:
                ((AudioMessageView) holder).showUploading();
                break;
        }
        return Unit.INSTANCE;
    }
}
