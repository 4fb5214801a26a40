/*
 * Coroutine body that stores a draft text for one conversation by writing draft into the DRAFT
 * column at the conversations content URI, for rows whose CHATID equals chatId. The write goes
 * through the data source's content resolver and is skipped when that resolver is null. It runs
 * once with no suspension and ends in Unit.
 */
package app.conversations;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import app.livechat.ConversationUris;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import results.CoroutineUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SaveDraftAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationsLocalDataSource source;
    public final String chatId;
    public final String draft;

    public SaveDraftAction(ConversationsLocalDataSource conversationsLocalDataSource, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.source = conversationsLocalDataSource;
        this.chatId = str;
        this.draft = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; the new instance needs only the captured source, chat id
        // and draft.
        return new SaveDraftAction(this.source, this.chatId, this.draft, continuation);
    }

    @Override // callbacks.BinaryCallback
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((SaveDraftAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        String str = this.chatId;
        ContentValues contentValues = new ContentValues();
        // A null draft is stored as SQL NULL, which clears the column.
        contentValues.put("DRAFT", this.draft);
        ContentResolver contentResolver = this.source.getContentResolver();
        if (contentResolver != null) {
            // The count of updated rows is boxed and then dropped, so zero matching rows is not
            // treated as an error.
            Boxing.boxInt(contentResolver.update(ConversationUris.CONTENT_URI, contentValues, "CHATID = ?", new String[]{str}));
        }
        return Unit.INSTANCE;
    }
}
