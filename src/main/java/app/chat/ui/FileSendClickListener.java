/*
 * Click handler that sends a file already cached by the chat screen. It renames the cached file so
 * its timestamp part becomes the current time, updating the shared file holder and timestamp. It
 * then removes the given view from the window manager and uploads through
 * ChatFragment.uploadFile$default. Any failure during upload is logged, not rethrown.
 */
package app.chat.ui;

import android.view.View;
import android.view.WindowManager;

import config.TimeUtil;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.text.StringsKt;

public final class FileSendClickListener implements View.OnClickListener {
    public final Ref.ObjectRef $file;
    public final Ref.LongRef $fileConnection;
    public final WindowManager $windowManager;
    public final View $view;
    public final ChatFragment this$0;
    public final InputStream $inpStream;
    public final String $fileName;
    public final long $fileSize;
    public final String $mimeType;

    public FileSendClickListener(Ref.ObjectRef holder, Ref.LongRef fileConnection, WindowManager wm, View view, CoroutineScope scope, ChatFragment chatFragment, InputStream inpStream, String str, long size, String mimeType) {
        this.$file = holder;
        this.$fileConnection = fileConnection;
        this.$windowManager = wm;
        this.$view = view;
        this.this$0 = chatFragment;
        this.$inpStream = inpStream;
        this.$fileName = str;
        this.$fileSize = size;
        this.$mimeType = mimeType;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment chatFragment = this.this$0;
        InputStream inputStream = this.$inpStream;
        String fileName = this.$fileName;
        long j10 = this.$fileSize;
        String str = this.$mimeType;
        Ref.ObjectRef chatHolder = this.$file;
        File fileObj = (File) chatHolder.element;
        Ref.LongRef timestampRef = this.$fileConnection;
        String name;
        String newName;
        // the new name carries a fresh timestamp in place of the old one
        if (fileObj != null && (name = fileObj.getName()) != null) {
            // Java evaluates the old timestamp string before the assignment, so the replace swaps
            // old for new: with element 1000 and a current time of 2000, "img_1000.png" becomes
            // "img_2000.png". Every occurrence is replaced, case-sensitively.
            newName = StringsKt.replace(name, String.valueOf(timestampRef.element), String.valueOf(timestampRef.element = TimeUtil.getCurrentTime()), false);
        } else {
            newName = null;
        }
        // With no cached file the name falls back to empty, and the rename below is skipped
        // because the holder is empty.
        if (newName == null) {
            newName = "";
        }
        File currentFile = (File) chatHolder.element;
        // If renameTo fails, the holder keeps the old file while the timestamp has already moved
        // to the new time.
        if (currentFile != null && currentFile.renameTo(new File(currentFile.getParent(), newName))) {
            File renamedFile = (File) chatHolder.element;
            chatHolder.element = new File(renamedFile != null ? renamedFile.getParent() : null, newName);
        }
        if (this.$windowManager != null) {
            this.$windowManager.removeViewImmediate(this.$view);
        }
        Object result;
        try {
            ChatFragment.uploadFile$default(chatFragment, inputStream, (File) chatHolder.element, fileName, j10, str, timestampRef.element, 64);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }

        // Any Throwable from the upload, errors as well as exceptions, ends up here and is only
        // logged.
        Throwable exOrNull = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exOrNull != null) {
            LiveChatUtil.log(exOrNull);
        }
    }
}
