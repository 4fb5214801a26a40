/*
 * Holds the images of a chat for a viewer screen as a state flow. loadImages cancels any earlier
 * load job and launches an ImageViewerLoader coroutine in the ViewModel scope, so loads stop when
 * the ViewModel is cleared. getImages exposes the lazily created view state.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels;

import app.chat.flow.SingletonProvider;
import viewer.StateFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.chat.flow.ImageViewerLoader;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.zoho.livechat.android.models.a_2;

import java.util.List;

public final class ImageViewerViewModel extends ViewModel {
    public Job loadJob;
    /**
     * Starts holding an empty list.
     */
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public final Lazy listState = LazyKt.lazy(new StateFactory(this, 0));
    public final Lazy initialState = LazyKt.lazy(SingletonProvider.FORM_CONTEXT_MANAGER_DEFAULT);
    /**
     * Each Lazy is built on its first getValue, and the same object is returned afterwards;
     * getImages reads this one.
     */
    public final Lazy viewState = LazyKt.lazy(new StateFactory(this, 1));

    public final StateFlow<List<a_2>> getImages() {
        return (StateFlow<List<a_2>>) this.viewState.getValue();
    }

    /**
     * Loads the images of the chat into the images flow (ImageViewerLoader); a new call replaces a
     * load still running.
     */
    public final void loadImages(String chatId) {
        // The earlier job is cancelled before the new one is stored, so loadJob always refers to
        // the latest load.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ImageViewerLoader(this, chatId));
    }
}
