/*
 * Lookups against a lazily resolved view model store owner, chosen by OVERLOAD: 0 yields its
 * ViewModelStore, and any other value yields its default creation extras.
 */
package app.knowledgebase;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelOwnerLambda extends Lambda implements Function0 {
    public final int OVERLOAD;

    /**
     * The owner is resolved through this lazy value only when invoke first reads it.
     */
    public final kotlin.Lazy viewModelLazy;

    public ViewModelOwnerLambda(kotlin.Lazy lazy, int i) {
        super(0);
        this.OVERLOAD = i;
        this.viewModelLazy = lazy;
    }

    @Override
    public final Object invoke() {
        int i = this.OVERLOAD;
        kotlin.Lazy lazy = this.viewModelLazy;
        switch (i) {
            case 0:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            default:
                ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                // An owner without a default factory gets CreationExtras.Empty.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
