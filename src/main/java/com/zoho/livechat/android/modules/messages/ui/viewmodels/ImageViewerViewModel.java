package com.zoho.livechat.android.modules.messages.ui.viewmodels;

import app.chat.flow.SingletonProvider;
import viewer.StateFactory;

import utils.JsonUtils;

import core.Lazy;

import defaults.EmptyList;

import androidx.lifecycle.ViewModel;

import coroutines.ChatBinding;

import flows.ChatHandler;
import flows.ChatHistory;
import flows.ObservableValue;

/**
 * Holds the image viewer's state: a flow that starts as an empty list, and three values built
 * through JsonUtils.lazy.
 */
public final class ImageViewerViewModel extends ViewModel {
    public ChatBinding loadJob;
    public final ObservableValue stateFlow = ChatHistory.create(EmptyList.INSTANCE);
    /**
     * The two StateFactory instances get this view model and differ only in the index passed, 0
     * here and 1 for viewState.
     */
    public final Lazy listState = JsonUtils.lazy(new StateFactory(this, 0));
    public final Lazy initialState = JsonUtils.lazy(SingletonProvider.INSTANCE_7);
    public final Lazy viewState = JsonUtils.lazy(new StateFactory(this, 1));

    /**
     * Casts what viewState yields to ChatHandler; any other type throws ClassCastException here.
     */
    public final ChatHandler getViewState() {
        return (ChatHandler) this.viewState.getValue();
    }
}
