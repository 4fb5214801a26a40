/*
 * Keeps several state holders for a chat screen, each created through LazyKt.lazy on first access
 * and then reused.
 */
package com.zoho.livechat.android.ui.activities.viewmodels;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.lifecycle.ViewModel;

import chatstate.AppStateProvider;
import chatstate.ChatActivityStateFactory;

import com.zoho.livechat.android.modules.common.domain.entities.Form;

import forms.FormState;

public final class ChatActivityViewModel extends ViewModel {
    public final Lazy appState = LazyKt.lazy(AppStateProvider.INSTANCE);
    public final Lazy sessionState = LazyKt.lazy(new ChatActivityStateFactory(this, 3));
    public final Lazy pendingState = LazyKt.lazy(new ChatActivityStateFactory(this, 1));
    public final Lazy formState = LazyKt.lazy(new ChatActivityStateFactory(this, 0));
    public final Lazy dataState = LazyKt.lazy(new ChatActivityStateFactory(this, 2));

    public final Form.Message getCurrentFormMessage() {
        // Reading this forces the form state to be built; the current message is cast to
        // Form.Message, so a message of another type throws ClassCastException.
        return (Form.Message) ((FormState) this.formState.getValue()).getState().getMessage();
    }
}
