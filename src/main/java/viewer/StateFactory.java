/*
 * One Function0 class serves both lazy values of the image viewer view model; the kind field picks
 * which one each invoke builds.
 */
package viewer;

import app.messages.wrappers.MessageFetcher;
import app.messages2.FormContextManager;

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.FlowKt;

/**
 * Builds the image viewer view model's lazily made values: kind 0 the messages use case over the
 * view model's messages repository (listState), kind 1 the read-only flow of its images
 * (viewState).
 */
public final class StateFactory extends Lambda implements Function0 {
    public final ImageViewerViewModel viewModel;
    public final int kind;

    public StateFactory(ImageViewerViewModel viewModel, int kind) {
        super(0);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 yields the read-only state flow, so kind 1 and unknown values
        // behave alike.
        switch (this.kind) {
            case 0:
                return new MessageFetcher((FormContextManager) this.viewModel.initialState.getValue());
            default:
                return FlowKt.asStateFlow(this.viewModel.stateFlow);
        }
    }
}
