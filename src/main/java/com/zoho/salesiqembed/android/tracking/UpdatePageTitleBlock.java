package com.zoho.salesiqembed.android.tracking;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Keeps the page title the app gave, for the trigger requests made while the visitor is on that page,
 * and sends the page's access out to the server (AcknowledgementStore.sendAction).
 */
public final class UpdatePageTitleBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String pageTitle;

    public UpdatePageTitleBlock(String pageTitle, Continuation continuation) {
        super(2, continuation);
        this.pageTitle = pageTitle;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdatePageTitleBlock(this.pageTitle, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdatePageTitleBlock) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UTSUtil.pageTitle = this.pageTitle;
        app.chat.triggers.AcknowledgementStore.sendAction(actions.ActionType.AccessedAnyPageOnApp, null);
        return Unit.INSTANCE;
    }
}
